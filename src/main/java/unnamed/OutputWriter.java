package unnamed;

/** JSON writer as the tree nodes and the separators use it. */
public class OutputWriter extends OutputGenerator {
    public void writeNull() {
        writeValueText("null");
    }

    /** Writes the character as is, outside any value. */
    public void writeChar(char c) {
        out.append(c);
    }
}
