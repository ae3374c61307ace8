/*
 * Holds an immutable name, char symbol, byte of flags and index. The shorter constructor sets
 * index to -1.
 */
package unnamed;

public final class CharSpec {
    public final String name;
    public final char symbol;
    public final int index;
    public final byte flags;

    public CharSpec(String name, int symbol, int flags) {
        this.name = name;
        // The casts keep only the low 16 bits of symbol and the low 8 bits of flags.
        this.symbol = (char) symbol;
        this.flags = (byte) flags;
        this.index = -1;
    }

    public CharSpec(String name, int symbol, int flags, int index) {
        this.name = name;
        this.symbol = (char) symbol;
        this.flags = (byte) flags;
        this.index = index;
    }
}
