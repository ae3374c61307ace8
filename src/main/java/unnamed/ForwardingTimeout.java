/*
 * Passes every timeout and deadline operation to a DeadlineTimeout delegate and returns the
 * delegate's own result. Callers that chain on a returned value therefore continue on the delegate
 * rather than on this wrapper.
 */
package unnamed;

import java.io.InterruptedIOException;

public final class ForwardingTimeout extends DeadlineTimeout {
   /**
    * Public and non-final, so it can be replaced; all later calls then go to the new delegate.
    */
   public DeadlineTimeout delegate;

   public ForwardingTimeout(DeadlineTimeout delegate) {
      super();
      this.delegate = delegate;
   }

   @Override
   public final DeadlineTimeout clearDeadline() {
      return this.delegate.clearDeadline();
   }

   @Override
   public final DeadlineTimeout clearTimeout() {
      return this.delegate.clearTimeout();
   }

   @Override
   public final long timeoutNanos() {
      return this.delegate.timeoutNanos();
   }

   @Override
   public final DeadlineTimeout deadline(long value) {
      return this.delegate.deadline(value);
   }

   @Override
   public final boolean hasDeadline() {
      return this.delegate.hasDeadline();
   }

   @Override
   public final void throwIfReached() throws InterruptedIOException {
      this.delegate.throwIfReached();
   }

   @Override
   public final DeadlineTimeout timeout(long value) {
      return this.delegate.timeout(value);
   }
}
