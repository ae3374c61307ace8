package unnamed;

import java.util.HashMap;

/** The write state as the scalar serializers see it, with the default formats per type. */
public class WriterContext extends SerializerSource {
    public final HashMap<Class, FormatSettings> formats = new HashMap<>();
}
