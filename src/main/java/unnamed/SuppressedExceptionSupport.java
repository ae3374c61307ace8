/*
 * When the class loads, finds Throwable's public addSuppressed method that takes a single
 * Throwable, by reflection. If no such method is found, addSuppressedMethod is left null.
 */
package unnamed;

import java.lang.reflect.Method;

public abstract class SuppressedExceptionSupport {
   public static final Method addSuppressedMethod;

   static {
      Method[] methods = Throwable.class.getMethods();
      Method found = null;
      for (Method method : methods) {
         if (Equality.areEqual(method.getName(), "addSuppressed")) {
            Class[] parameterTypes = method.getParameterTypes();
            // Methods with any other parameter count map to null, so they can never match
            // Throwable.class.
            Object single = parameterTypes.length == 1 ? parameterTypes[0] : null;
            if (Equality.areEqual(single, Throwable.class)) {
               found = method;
               break;
            }
         }
      }
      addSuppressedMethod = found;
      for (Method method : methods) {
         if (Equality.areEqual(method.getName(), "getSuppressed")) {
            break;
         }
      }
   }
}
