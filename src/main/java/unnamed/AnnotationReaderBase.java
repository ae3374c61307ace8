/*
 * Each constructor fills one role and leaves the other role's field null. Annotation collection
 * needs the introspector constructor, and the permission methods need an Activity host. Collection
 * starts from the shared empty collector and adds annotations one at a time. The permission flow
 * stores the requested permissions in showRationaleDialog and issues the request from onClick.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.lang.annotation.Annotation;

/**
 * Two roles. Base of the reflective annotation readers: collects a member's annotations through
 * the LoadCallback collectors. Permission helper of an activity (of): rationale, dialog and
 * request.
 */
public class AnnotationReaderBase implements DialogInterface.OnClickListener {
    /**
     * Shared zero-length arrays, so callers need not allocate a new empty array each time.
     */
    public static final ParamAnnotations[] NO_ANNOTATION_MAPS = new ParamAnnotations[0];
    public static final Annotation[] NO_ANNOTATIONS = new Annotation[0];
    public final AnnotationIntrospector introspector;
    public final Object host;
    public String[] pendingPermissions;

    public AnnotationReaderBase(AnnotationIntrospector introspector) {
        this.introspector = introspector;
        this.host = null;
    }

    public AnnotationReaderBase(Activity host) {
        this.introspector = null;
        this.host = host;
    }

    public static AnnotationReaderBase of(Activity host) {
        return new AnnotationReaderBase(host);
    }

    public LoadCallback collectAnnotations(Annotation[] annotations) {
        return addAnnotations(AnnotationKeys.EMPTY, annotations);
    }

    /**
     * addOrOverride returns a new collector, so the result must be reassigned each time. Given
     * annotations [A1, B, A2] of types A, B, A, the result holds A2 and B. A keeps its first
     * position because a LinkedHashMap replacement keeps insertion order.
     */
    public LoadCallback addAnnotations(LoadCallback collector, Annotation[] annotations) {
        for (Annotation annotation : annotations) {
            collector = collector.addOrOverride(annotation);
        }
        return collector;
    }

    public Context getContext() {
        return (Activity) host;
    }

    public boolean shouldShowRationale(String permission) {
        // This is the platform rule: it returns true when the user has denied the permission
        // before but has not blocked further requests.
        return ((Activity) host).shouldShowRequestPermissionRationale(permission);
    }

    /**
     * The argument order is swapped to match Activity.requestPermissions(permissions,
     * requestCode).
     */
    public void requestPermissions(int requestCode, String[] permissions) {
        ((Activity) host).requestPermissions(permissions, requestCode);
    }

    /** The positive button asks the system for the permissions (request code 1001). */
    public void showRationaleDialog(String rationale, String positive, String negative, String[] permissions) {
        // Saved because onClick receives only the dialog and button. A second dialog shown before
        // a click replaces the saved permissions.
        pendingPermissions = permissions;
        new AlertDialog.Builder(getContext())
                .setCancelable(false)
                .setMessage(rationale)
                .setPositiveButton(positive, this)
                .setNegativeButton(negative, null)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button index is not checked. Only the positive button has this listener; the
        // negative one has none and just closes the dialog.
        requestPermissions(1001, pendingPermissions);
    }
}
