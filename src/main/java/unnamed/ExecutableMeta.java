package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;

/** A constructor with its annotations and parameter count, each read once on first use. */
public final class ExecutableMeta {
    public final Constructor constructor;
    public Annotation[] declaredAnnotations;
    public Annotation[][] parameterAnnotations;
    /** Negative until computed. */
    public int parameterCount = -1;

    public ExecutableMeta(Constructor constructor) {
        this.constructor = constructor;
    }
}
