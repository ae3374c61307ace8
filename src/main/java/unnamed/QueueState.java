/*
 * Mutable holder for a list of items, done and cancelled flags, and a result.
 */
package unnamed;

import java.util.ArrayList;

public final class QueueState {
   public final ArrayList items = new ArrayList();
   public boolean done;
   public boolean cancelled;
   public Object result;
}
