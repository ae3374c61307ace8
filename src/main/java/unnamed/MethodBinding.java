/*
 * An immutable record that pairs a call target with a reflected method, the method's own
 * annotations and an annotation set for each of its parameters.
 */
package unnamed;

import java.lang.reflect.Method;

/** A collected method with its annotations and those of each parameter. */
public final class MethodBinding extends AnnotatedMethodNode {
    public final CallTarget target;
    public final Method method;
    public final ParamAnnotations annotations;
    public final ParamAnnotations[] parameterAnnotations;

    public MethodBinding(CallTarget target, Method method, ParamAnnotations annotations, ParamAnnotations[] parameterAnnotations) {
        this.target = target;
        this.method = method;
        this.annotations = annotations;
        this.parameterAnnotations = parameterAnnotations;
    }
}
