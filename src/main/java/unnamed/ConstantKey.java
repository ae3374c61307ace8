/*
 * Key without fields: every ConstantKey equals every other, and all share the hash 29791 (31
 * cubed), so any instance matches INSTANCE in hash lookups.
 */
package unnamed;

final public class ConstantKey {
    public static final ConstantKey INSTANCE = new ConstantKey();

    static {
        Util.toKey(1);
        Util.toKey(2);
        Util.toKey(3);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ConstantKey.class != obj.getClass()) {
            return false;
        }
        return true;
    }
    @Override
    public final int hashCode() {
        return 31 * 31 * 31;
    }
}
