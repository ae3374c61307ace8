/*
 * One shared immutable empty list, so callers need not create their own.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The shared empty list.
 */
public final class EmptyListHolder {
    public static final List instance = Collections.EMPTY_LIST;

    private EmptyListHolder() {
    }
}
