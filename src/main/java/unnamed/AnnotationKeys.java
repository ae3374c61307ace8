package unnamed;

import java.lang.annotation.Annotation;
import java.util.LinkedHashMap;

/** Holds the empty annotation collector that every collection starts from. */
public final class AnnotationKeys {
    public static final LoadCallback EMPTY = new Collector(new LinkedHashMap<>());

    private AnnotationKeys() {
    }

    /**
     * Annotations by type. Adding gives a new collector, so a collector (EMPTY above all) never
     * changes once made; a later annotation of the same type replaces the earlier one.
     */
    static final class Collector extends LoadCallback {
        private final LinkedHashMap<Class<?>, Annotation> annotations;

        Collector(LinkedHashMap<Class<?>, Annotation> annotations) {
            this.annotations = annotations;
        }

        @Override
        public LoadCallback addOrOverride(Annotation annotation) {
            LinkedHashMap<Class<?>, Annotation> added = new LinkedHashMap<>(annotations);
            added.put(annotation.annotationType(), annotation);
            return new Collector(added);
        }

        @Override
        public ParamAnnotations build() {
            ParamAnnotations map = new ParamAnnotations((byte) 1);
            map.annotations.putAll(annotations);
            return map;
        }
    }
}
