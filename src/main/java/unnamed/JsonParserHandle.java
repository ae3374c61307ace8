/*
 * Reads JSON text token by token on top of Gson's JsonReader, and can build a JsonTreeNode tree
 * from those tokens. nextToken maps each reader token to a JsonTokenType and leaves that token's
 * payload in value, so value always belongs to currentToken. readArrayElements, called while
 * currentToken is START_ARRAY, walks the tokens recursively through readNode. It turns objects
 * into ObjectTreeNode, arrays into JsonArrayNode and scalars into JsonTreeNode. Malformed or
 * truncated text surfaces as JsonParserException, and after close every nextToken returns null.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.MalformedJsonException;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Pull parser over JSON text: each nextToken() moves to the next token and keeps its value
 * (field name, string, number or boolean) in {@link #value}.
 */
public class JsonParserHandle implements Closeable {
    public JsonTokenType currentToken;
    public Object value;
    public boolean closed;
    private final JsonReader reader;

    public JsonParserHandle(String text) {
        this.reader = new JsonReader(new StringReader(text));
    }

    /** Advances to the next token; null once the content (or a closed parser) has no more. */
    public JsonTokenType nextToken() throws IOException {
        // value is cleared first so that structural and null tokens carry no value left over from
        // the previous token.
        value = null;
        currentToken = closed ? null : readToken();
        return currentToken;
    }

    private JsonTokenType readToken() throws IOException {
        try {
            // The default branch covers the reader's END_DOCUMENT, giving null at the end of the
            // content.
            switch (reader.peek()) {
                case BEGIN_OBJECT:
                    reader.beginObject();
                    return JsonTokenType.START_OBJECT;
                case END_OBJECT:
                    reader.endObject();
                    return JsonTokenType.END_OBJECT;
                case BEGIN_ARRAY:
                    reader.beginArray();
                    return JsonTokenType.START_ARRAY;
                case END_ARRAY:
                    reader.endArray();
                    return JsonTokenType.END_ARRAY;
                case NAME:
                    value = reader.nextName();
                    return JsonTokenType.FIELD_NAME;
                case STRING:
                    value = reader.nextString();
                    return JsonTokenType.VALUE_STRING;
                case NUMBER:
                    // nextString returns the number's literal text, so parseNumber, not the
                    // reader, chooses between the long, big-integer and double forms.
                    value = parseNumber(reader.nextString());
                    return numberToken(value);
                case BOOLEAN:
                    value = reader.nextBoolean();
                    return ((Boolean) value) ? JsonTokenType.VALUE_TRUE : JsonTokenType.VALUE_FALSE;
                case NULL:
                    reader.nextNull();
                    return JsonTokenType.VALUE_NULL;
                default:
                    return null;
            }
        } catch (MalformedJsonException | EOFException e) {
            throw new JsonParserException(this, e.getMessage(), (byte) 0);
        }
    }

    /** Integral text becomes a Long (or BigInteger when too long), any other number a Double. */
    public static Number parseNumber(String text) {
        // Text with no '.', 'e' or 'E' is an integer literal, and a bitLength below 64 fits in a
        // long. For example, "9223372036854775807" gives a Long, while "9223372036854775808"
        // (bitLength 64) stays a BigInteger.
        if (text.indexOf('.') < 0 && text.indexOf('e') < 0 && text.indexOf('E') < 0) {
            BigInteger big = new BigInteger(text);
            return big.bitLength() < 64 ? (Number) big.longValue() : big;
        }
        double d = Double.parseDouble(text);
        // A literal beyond the range of double, such as "1e400", parses to infinity, so it is kept
        // exactly as a BigDecimal instead.
        return Double.isInfinite(d) ? new BigDecimal(text) : (Number) d;
    }

    public static JsonTokenType numberToken(Object number) {
        // Long and BigInteger give VALUE_NUMBER_INT; Double, Float and BigDecimal give
        // VALUE_NUMBER_FLOAT.
        return number instanceof Double || number instanceof Float || number instanceof BigDecimal
                ? JsonTokenType.VALUE_NUMBER_FLOAT : JsonTokenType.VALUE_NUMBER_INT;
    }

    public boolean hasToken(JsonTokenType token) {
        return currentToken == token;
    }

    public boolean isArrayStart() {
        return currentToken == JsonTokenType.START_ARRAY;
    }

    /**
     * Precondition: currentToken is the first token of a value. On return, the value's last token
     * (the scalar, END_OBJECT or END_ARRAY) is current.
     */
    private JsonTreeNode readNode() throws IOException {
        switch (currentToken) {
            case START_OBJECT: {
                ObjectTreeNode node = new ObjectTreeNode();
                // Each pass reads a FIELD_NAME, steps onto its value and recurses; the loop stops
                // at the first token that is not a field name.
                while (nextToken() == JsonTokenType.FIELD_NAME) {
                    String name = (String) value;
                    nextToken();
                    node.children.put(name, readNode());
                }
                // Any token other than END_OBJECT at this point, including null at the end of the
                // content, is malformed.
                expect(JsonTokenType.END_OBJECT);
                return node;
            }
            case START_ARRAY:
                return readArrayElements(new JsonArrayNode(ByteCarrier.DEFAULT));
            case VALUE_STRING:
            case VALUE_NUMBER_INT:
            case VALUE_NUMBER_FLOAT:
            case VALUE_TRUE:
            case VALUE_FALSE:
            case VALUE_NULL:
                // nextToken already set value for this scalar. For VALUE_NULL it is null, which
                // gives a JSON-null node.
                return new JsonTreeNode(value);
            default:
                throw new JsonParserException(this, "Unexpected token " + currentToken + " for a value", (byte) 0);
        }
    }

    /** Adds each value up to the END_ARRAY that closes the array whose START_ARRAY is current. */
    public JsonArrayNode readArrayElements(JsonArrayNode array) throws IOException {
        // A nested array consumes its own END_ARRAY inside readNode. For "[1,[2]]", the outer loop
        // sees 1, then the inner array, then its own END_ARRAY.
        while (nextToken() != JsonTokenType.END_ARRAY) {
            // If the content ends before END_ARRAY, expect throws here instead of the loop
            // spinning on null tokens.
            if (currentToken == null) {
                expect(JsonTokenType.END_ARRAY);
            }
            array.elements.add(readNode());
        }
        return array;
    }

    private void expect(JsonTokenType token) throws JsonParserException {
        if (currentToken != token) {
            throw new JsonParserException(this, "Expected " + token + " but got " + currentToken, (byte) 0);
        }
    }

    @Override
    public void close() throws IOException {
        // closed is set before the reader is closed, so later nextToken calls return null without
        // touching the closed reader.
        closed = true;
        reader.close();
    }
}
