package unnamed;

import java.lang.reflect.Field;

/** A field being collected, with the annotations gathered for it so far. */
public final class FieldBinding {
    public final CallTarget target;
    public final Field field;
    public LoadCallback annotations = AnnotationKeys.EMPTY;

    public FieldBinding(CallTarget target, Field field) {
        this.target = target;
        this.field = field;
    }
}
