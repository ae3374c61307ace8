/*
 * Processing exception carrying a JsonOutput that getValue returns. The field is transient, so it
 * is left out when the exception is serialized.
 */
package unnamed;

public final class ResolvedTypeRef extends ProcessingException {

    public final transient JsonOutput resolvedValue;

    public ResolvedTypeRef(String message, JsonOutput generator) {
        super(message, null, null);
        this.resolvedValue = generator;
    }

    @Override
    public final Object getValue() {
        return this.resolvedValue;
    }
}
