/*
 * Holds a JSON object's members in insertion order and writes them as compact JSON text, with each
 * value written by its own node.
 */
package unnamed;

import com.google.gson.JsonPrimitive;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/** A JSON object node: its members by name, in the order they were read or added. */
public class ObjectTreeNode extends JsonTreeNode {
    public final LinkedHashMap children = new LinkedHashMap();

    public ObjectTreeNode() {
        super(null);
    }

    @Override
    public String asText() {
        return "";
    }

    @Override
    public Iterator fieldEntries() {
        return children.entrySet().iterator();
    }

    @Override
    public void write(StringBuilder out) {
        out.append('{');
        boolean first = true;
        for (Object o : children.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (!first) {
                out.append(',');
            }
            first = false;
            // JsonPrimitive.toString gives the key quoted and escaped, so members a = 1 and b = 2
            // write {"a":1,"b":2}.
            out.append(new JsonPrimitive((String) entry.getKey()).toString()).append(':');
            ((JsonTreeNode) entry.getValue()).write(out);
        }
        out.append('}');
    }
}
