/*
 * Record of a constructor found by reflection. It holds the constructor's owning target, the
 * constructor, its own annotations and the per-parameter annotations, all fixed when built.
 */
package unnamed;

import java.lang.reflect.Constructor;

/** A collected constructor with its annotations and those of each parameter. */
public final class ConstructorBinding extends AnnotatedMemberNode {
    public final FactoryRef target;
    public final Constructor constructor;
    public final ParamAnnotations annotations;
    public final ParamAnnotations[] parameterAnnotations;

    public ConstructorBinding(FactoryRef target, Constructor constructor, ParamAnnotations annotations, ParamAnnotations[] parameterAnnotations) {
        this.target = target;
        this.constructor = constructor;
        this.annotations = annotations;
        this.parameterAnnotations = parameterAnnotations;
    }
}
