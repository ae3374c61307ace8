/*
 * An immutable pair of any two objects, compared and hashed by its contents.
 */
package unnamed;

import java.util.Objects;

/**
 * Two values kept together.
 */
public final class ValuePair {
    public final Object first;
    public final Object second;

    public ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals lets null parts match, so (null, "a") equals another (null, "a").
        return o instanceof ValuePair && Objects.equals(first, ((ValuePair) o).first)
                && Objects.equals(second, ((ValuePair) o).second);
    }

    @Override
    public int hashCode() {
        // Combines both hashes with 31, so equal pairs hash alike.
        return Objects.hashCode(first) * 31 + Objects.hashCode(second);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
