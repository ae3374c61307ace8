package unnamed;

import com.google.gson.JsonElement;

/** A parser over content already read or buffered as a tree, which it keeps as {@link #content}. */
public final class BufferedTokenParser extends JsonParserHandle {
    public final JsonElement content;

    public BufferedTokenParser(JsonElement content) {
        super(content.toString());
        this.content = content;
    }
}
