package unnamed;

import android.app.Activity;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;

/**
 * Two roles. (a) Jackson's AnnotationMap: the annotations found on a member or parameter
 * (type 1 starts empty). (b) The app's registry of open profile-step screens, by simple name.
 */
public final class ParamAnnotations {
    private static ParamAnnotations instance;

    public final Map<Class<?>, Annotation> annotations = new HashMap<>();
    public final Map<String, Activity> activities = new HashMap<>();

    public ParamAnnotations(byte type) {
    }

    public static synchronized ParamAnnotations getInstance() {
        if (instance == null) {
            instance = new ParamAnnotations((byte) 0);
        }
        return instance;
    }
}
