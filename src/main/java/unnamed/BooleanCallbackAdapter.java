/*
 * Turns an object result into a Boolean for a ValueConsumer: kind 0 passes the result through as a
 * Boolean, and any other kind reports false whatever the result was.
 */
package unnamed;

public final class BooleanCallbackAdapter implements ResultCallback {
    public final byte kind;

    public final ValueConsumer consumer;

    public BooleanCallbackAdapter(ValueConsumer consumer, byte kind) {
        this.kind = kind;
        this.consumer = consumer;
    }

    @Override
    public final void accept(Object result) {
        switch (this.kind) {
            case 0:
                // The cast throws ClassCastException if a kind 0 adapter receives a non-Boolean,
                // non-null result.
                this.consumer.accept((Boolean) result);
                return;
            default:
                // a failure is reported as false
                this.consumer.accept(Boolean.FALSE);
        }
    }
}
