package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

/**
 * A node of a JSON tree. This class itself holds a scalar: a String, Number or Boolean, or null
 * for a JSON null; ObjectTreeNode and JsonArrayNode hold containers.
 */
public class JsonTreeNode {
    public final Object value;

    public JsonTreeNode(Object value) {
        this.value = value;
    }

    /** The tree of a Gson element; a number keeps its integral or decimal form. */
    public static JsonTreeNode of(JsonElement element) {
        if (element.isJsonObject()) {
            ObjectTreeNode node = new ObjectTreeNode();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                node.children.put(entry.getKey(), of(entry.getValue()));
            }
            return node;
        }
        if (element.isJsonArray()) {
            JsonArrayNode node = new JsonArrayNode(ByteCarrier.DEFAULT);
            for (JsonElement item : (JsonArray) element) {
                node.elements.add(of(item));
            }
            return node;
        }
        if (element.isJsonNull()) {
            return new JsonTreeNode(null);
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        return new JsonTreeNode(primitive.isNumber() ? JsonParserHandle.parseNumber(primitive.getAsString())
                : primitive.isBoolean() ? (Object) primitive.getAsBoolean() : primitive.getAsString());
    }

    /** The number, a boolean as 1 or 0, or text that reads as a number; 0 for anything else. */
    public long asLong() {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof String) {
            try {
                return (long) Double.parseDouble(((String) value).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /** The scalar as text; "null" for a JSON null. */
    public String asText() {
        return String.valueOf(value);
    }

    /** The (name, node) entries of an object; none for other nodes. */
    public Iterator fieldEntries() {
        return Collections.emptyIterator();
    }

    /** The node as JSON text. */
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder();
        write(out);
        return out.toString();
    }

    public void write(StringBuilder out) {
        out.append(value instanceof String ? new JsonPrimitive((String) value).toString() : String.valueOf(value));
    }
}
