package unnamed;

import java.util.ArrayList;

/** Storage of a token buffer: the tokens in order, each with its value (null where none). */
public final class BufferSegment {
    public final ArrayList<JsonTokenType> tokens = new ArrayList<>();
    public final ArrayList<Object> values = new ArrayList<>();

    public void append(JsonTokenType token, Object value) {
        tokens.add(token);
        values.add(value);
    }
}
