/*
 * A mutable record grouping a CallTarget, a reflected Method and a LoadCallback; it has no
 * behaviour.
 */
package unnamed;

import java.lang.reflect.Method;

public final class MethodBinding2 {
    public CallTarget target;
    public Method method;
    public LoadCallback helper;

    public MethodBinding2(CallTarget target, Method method, LoadCallback helper) {
        this.target = target;
        this.method = method;
        this.helper = helper;
    }
}
