/*
 * An array node that writes its elements, in order, as JSON text between brackets.
 */
package unnamed;

import java.util.ArrayList;

/** A JSON array node. */
public class JsonArrayNode extends JsonTreeNode {
    public final ByteCarrier nodeFactory;
    public final ArrayList<JsonTreeNode> elements = new ArrayList<>();

    public JsonArrayNode(ByteCarrier nodeFactory) {
        super(null);
        this.nodeFactory = nodeFactory;
    }

    @Override
    public String asText() {
        return "";
    }

    @Override
    public void write(StringBuilder out) {
        out.append('[');
        for (int i = 0; i < elements.size(); i++) {
            // A comma goes before every element but the first, so no elements give [] and two give
            // [a,b].
            if (i > 0) {
                out.append(',');
            }
            elements.get(i).write(out);
        }
        out.append(']');
    }
}
