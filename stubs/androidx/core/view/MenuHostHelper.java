/*
 * Stand-in for androidx.core's MenuHostHelper (core 1.7+, newer than the core this build can use):
 * the list of menu providers a toolbar hands its menu item selections to.
 */
package androidx.core.view;

import java.util.concurrent.CopyOnWriteArrayList;

public class MenuHostHelper {
    public final CopyOnWriteArrayList<Object> mMenuProviders = new CopyOnWriteArrayList<>();
}
