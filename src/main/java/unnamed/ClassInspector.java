/*
 * Reflection helper that walks a class's superclass chain into a list, nearest class first.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

/** Reflection helpers. */
public final class ClassInspector {
    public static final Annotation[] EMPTY_ANNOTATIONS = new Annotation[0];

    private ClassInspector() {
    }

    /**
     * cls (when addClassItself) and its superclasses, nearest first, stopping before endBefore.
     */
    public static List<Class> findSuperClasses(Class cls, Class endBefore, boolean addClassItself) {
        List<Class> result = new ArrayList<>();
        // A null cls, or a cls equal to endBefore, gives an empty list even when addClassItself is
        // set.
        if (cls != null && cls != endBefore) {
            if (addClassItself) {
                result.add(cls);
            }
            // The walk stops at endBefore or at the top of the chain, so a null endBefore includes
            // Object.
            for (Class c = cls.getSuperclass(); c != null && c != endBefore; c = c.getSuperclass()) {
                result.add(c);
            }
        }
        return result;
    }
}
