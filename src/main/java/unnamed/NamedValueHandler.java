/*
 * Adds one named request parameter built from an argument's string form. Kind 0 adds it as a query
 * value, kind 1 as a field, and any other kind through addValue, each carrying the encoded flag. A
 * null argument, or a null toString() result, adds nothing.
 */
package unnamed;

import java.util.Objects;

public final class NamedValueHandler extends NalUtil {
    public final String name;
    public final boolean encoded;
    public final byte kind;

    /**
     * Every branch stores the same values, so the kind matters only in apply(). A null name throws
     * NullPointerException with the message "name == null" for any kind.
     */
    public NamedValueHandler(String paramName, boolean isEncoded, byte type) {
        kind = type;
        switch (type) {
            case 1: {
                name = Objects.requireNonNull(paramName, "name == null");
                encoded = isEncoded;
                return;
            }
            case 2: {
                name = Objects.requireNonNull(paramName, "name == null");
                encoded = isEncoded;
                return;
            }
        }
        name = Objects.requireNonNull(paramName, "name == null");
        encoded = isEncoded;
    }

    @Override
    public void apply(RequestParams builder, Object target) {
        switch (kind) {
            case 0: {
                if (target == null) {
                    return;
                }
                String value = target.toString();
                if (value == null) {
                    return;
                }
                builder.addQuery(name, value, encoded);
                return;
            }
            case 1: {
                if (target == null) {
                    return;
                }
                String value = target.toString();
                if (value == null) {
                    return;
                }
                builder.addField(name, value, encoded);
                return;
            }
        }
        if (target == null) {
            return;
        }
        String value = target.toString();
        if (value == null) {
            return;
        }
        builder.addValue(name, value, encoded);
    }
}
