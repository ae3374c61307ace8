/*
 * Converts WebVTT cue text into styled Android text and reads a cue's settings line into a
 * CueParser's fields. parseSettings splits the settings into tokens. It splits each token into a
 * name and a value at the first colon, with an optional anchor after a comma. Numbers go through
 * percentage and anchors through anchorOf, and a malformed number abandons only that one setting.
 * parseText scans the markup once, keeping a stack of open tags with their start offsets, and
 * closeTag turns each tag into a span over the text appended since it opened.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayDeque;
import java.util.List;

/** Parses WebVTT cue settings and cue text. */
public final class WebvttParser {
    /**
     * Reads settings such as "line:10% position:50%,start align:end size:35% vertical:rl" into
     * parser. Unknown names and malformed values are skipped.
     */
    public static void parseSettings(String settings, CueParser parser) {
        // Runs of whitespace separate settings; a blank string yields one empty token, which the
        // colon check skips.
        for (String setting : settings.trim().split("\\s+")) {
            int colon = setting.indexOf(':');
            // A token with no colon, or with a colon first as in ":50%", has no name, so it is
            // ignored.
            if (colon <= 0) {
                continue;
            }
            String name = setting.substring(0, colon);
            String value = setting.substring(colon + 1);
            String anchor = null;
            // Only line and position use the part after the comma; for "position:50%,start" the
            // value becomes "50%" and the anchor "start".
            int comma = value.indexOf(',');
            if (comma >= 0) {
                anchor = value.substring(comma + 1);
                value = value.substring(0, comma);
            }
            try {
                switch (name) {
                    case "line":
                        // A percent value is stored as a fraction with lineType 0, so "line:10%"
                        // gives 0.1; a bare integer such as "-1" is stored as is with lineType 1.
                        if (value.endsWith("%")) {
                            parser.line = percentage(value);
                            parser.lineType = 0;
                        } else {
                            parser.line = Integer.parseInt(value);
                            parser.lineType = 1;
                        }
                        if (anchor != null) {
                            parser.lineAnchor = anchorOf(anchor);
                        }
                        break;
                    case "position":
                        parser.position = percentage(value);
                        if (anchor != null) {
                            parser.positionAnchor = anchorOf(anchor);
                        }
                        break;
                    case "size":
                        parser.size = percentage(value);
                        break;
                    case "align":
                        // Any align value other than start, left, end or right, including middle
                        // or an unknown word, centres the text.
                        parser.textAlignment = "start".equals(value) || "left".equals(value) ? Layout.Alignment.ALIGN_NORMAL : "end".equals(value) || "right".equals(value) ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER;
                        break;
                    case "vertical":
                        // An unknown direction stores Integer.MIN_VALUE rather than keeping the
                        // earlier value.
                        parser.verticalType = "rl".equals(value) ? 1 : "lr".equals(value) ? 2 : Integer.MIN_VALUE;
                        break;
                    default:
                        break;
                }
            } catch (NumberFormatException e) {
                // A malformed value leaves the setting unset.
            }
        }
    }

    private static float percentage(String value) {
        // Values without a percent sign raise the same exception as a bad number, so the caller's
        // catch skips them alike; "35%" returns 0.35.
        if (!value.endsWith("%")) {
            throw new NumberFormatException("not a percentage: " + value);
        }
        return Float.parseFloat(value.substring(0, value.length() - 1)) / 100f;
    }

    /** 0 = start, 1 = middle, 2 = end. */
    private static int anchorOf(String anchor) {
        // Any name other than the four listed, such as middle or center, maps to 1.
        switch (anchor) {
            case "start":
            case "line-left":
                return 0;
            case "end":
            case "line-right":
                return 2;
            default:
                return 1;
        }
    }

    /**
     * Turns cue markup into text: b, i and u tags become bold, italic and underline spans, a v tag
     * a voice span, other tags are dropped, and &amp; &lt; &gt; &nbsp; are decoded.
     */
    public static CharSequence parseText(String id, String markup, List styles) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        // Each entry holds the tag name, the text length when the tag opened, and the annotation
        // after the name.
        ArrayDeque<Object[]> open = new ArrayDeque<>();
        int i = 0;
        while (i < markup.length()) {
            char c = markup.charAt(i);
            if (c == '<') {
                int end = markup.indexOf('>', i);
                // A '<' with no later '>' ends parsing, so the rest of the markup is dropped.
                if (end == -1) {
                    break;
                }
                String tag = markup.substring(i + 1, end).trim();
                i = end + 1;
                if (tag.startsWith("/")) {
                    String name = tag.substring(1).split("[ .]")[0];
                    // Pops until the named tag is closed, ending every inner tag still open at the
                    // same offset; if no open tag has that name, every open tag is closed.
                    while (!open.isEmpty()) {
                        Object[] start = open.pop();
                        closeTag((String) start[0], (String) start[2], (Integer) start[1], text);
                        if (start[0].equals(name)) {
                            break;
                        }
                    }
                } else if (!tag.isEmpty() && Character.isLetter(tag.charAt(0))) {
                    String name = tag.split("[ .\\t]")[0];
                    // For "<v Bob>" the name is "v" and the annotation "Bob"; for "<c.loud>" the
                    // annotation is ".loud".
                    String annotation = tag.length() > name.length() ? tag.substring(name.length()).trim() : "";
                    open.push(new Object[] {name, text.length(), annotation});
                }
            } else if (c == '&') {
                int end = markup.indexOf(';', i);
                // Without a ';' the entity is empty and so unknown; an unknown entity outputs the
                // '&' alone and scanning resumes right after it, so "&x;" stays literal.
                String entity = end == -1 ? "" : markup.substring(i + 1, end);
                String decoded = "amp".equals(entity) ? "&" : "lt".equals(entity) ? "<" : "gt".equals(entity) ? ">" : "nbsp".equals(entity) ? " " : null;
                if (decoded == null) {
                    text.append(c);
                    i++;
                } else {
                    text.append(decoded);
                    i = end + 1;
                }
            } else {
                text.append(c);
                i++;
            }
        }
        // Tags still open at the end are closed over the rest of the text.
        while (!open.isEmpty()) {
            Object[] start = open.pop();
            closeTag((String) start[0], (String) start[2], (Integer) start[1], text);
        }
        return text;
    }

    private static void closeTag(String name, String annotation, int start, SpannableStringBuilder text) {
        Object span;
        switch (name) {
            case "b":
                span = new StyleSpan(Typeface.BOLD);
                break;
            case "i":
                span = new StyleSpan(Typeface.ITALIC);
                break;
            case "u":
                span = new UnderlineSpan();
                break;
            case "v":
                span = new VoiceTagSpan(annotation);
                break;
            default:
                // Tags other than b, i, u and v add no span, but the text inside them stays.
                return;
        }
        // For "<b>Hi</b> there" the bold span covers offsets 0 to 2 of "Hi there".
        text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
