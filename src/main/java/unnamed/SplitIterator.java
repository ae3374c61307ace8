/*
 * Yields the pieces of text between separators, left to right. position marks where the next piece
 * starts, and it moves past text.length() after the last piece.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Splits a text at each occurrence of the splitter's separator (its owner, as text), piece by
 * piece.
 */
public final class SplitIterator implements Iterator {
    public final String separator;
    public final MultiDelegate owner;
    public final CharSequence text;
    private int position;

    public SplitIterator(ViewWrapper splitter, MultiDelegate owner, CharSequence text) {
        this.separator = String.valueOf(splitter.owner);
        this.owner = owner;
        this.text = text;
    }

    @Override
    public boolean hasNext() {
        return position <= text.length();
    }

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        String rest = text.toString();
        // An empty separator matches nowhere, so the whole text comes back as one piece. For
        // example, "a,,b" with "," yields "a", "", "b", and empty text yields one empty piece.
        int end = separator.isEmpty() ? -1 : rest.indexOf(separator, position);
        if (end < 0) {
            String last = rest.substring(position);
            // Setting position to length + 1 makes hasNext false. Text that ends with a separator
            // still gets a final empty piece first.
            position = rest.length() + 1;
            return last;
        }
        String piece = rest.substring(position, end);
        position = end + separator.length();
        return piece;
    }
}
