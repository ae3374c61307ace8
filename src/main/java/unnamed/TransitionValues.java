/*
 * Captures a view together with a map of named values and a list of transitions targeting it.
 * Equality and hashing use the view's identity plus the values map; targetedTransitions is
 * ignored.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class TransitionValues {
    public final View view;
    public final HashMap values = new HashMap();
    public final ArrayList targetedTransitions = new ArrayList();

    public TransitionValues(View view) {
        this.view = view;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TransitionValues)) {
            return false;
        }
        TransitionValues transitionValues = (TransitionValues) obj;
        // Views are compared by reference, not by equals, so two captures match only for the very
        // same view object.
        if (this.view != transitionValues.view || !this.values.equals(transitionValues.values)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null view makes hashCode throw NullPointerException, though equals accepts it.
        return (this.view.hashCode() * 31) + this.values.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder header = StringBuilders.of("TransitionValues@" + Integer.toHexString(hashCode()) + ":\n", "    view = ");
        header.append(this.view);
        header.append("\n");
        String strConcat = header.toString().concat("    values:");
        // Each key is cast to String, so a non-String key throws ClassCastException; HashMap
        // iteration gives the lines in no fixed order.
        Iterator it = this.values.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            StringBuilder sb = new StringBuilder();
            sb.append(strConcat);
            sb.append("    ");
            sb.append(key);
            sb.append(": ");
            sb.append(this.values.get(key));
            sb.append("\n");
            strConcat = sb.toString();
        }
        return strConcat;
    }
}
