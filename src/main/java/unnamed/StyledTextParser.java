package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/**
 * Parses 3GPP timed-text samples: a 16-bit text length, then the text in UTF-8, or in UTF-16
 * when it starts with a byte order mark. A sample gives one cue, or none when its text is empty.
 */
public final class StyledTextParser implements TextParser {
    public final TextStyle style;

    public StyledTextParser(TextStyle style) {
        this.style = style;
    }

    @Override
    public List parse(byte[] data, int offset, int length) {
        ByteWrapper sample = new ByteWrapper(offset + length, data);
        sample.setPosition(offset);
        int textLength = sample.bytesLeft() >= 2 ? sample.readUnsignedShort() : 0;
        if (textLength == 0) {
            return Collections.emptyList();
        }
        boolean utf16 = textLength >= 2 && ((data[sample.position] & 0xFF) == 0xFE && (data[sample.position + 1] & 0xFF) == 0xFF || (data[sample.position] & 0xFF) == 0xFF && (data[sample.position + 1] & 0xFF) == 0xFE);
        CueBuilder builder = new CueBuilder();
        builder.text = new String(data, sample.position, textLength, utf16 ? StandardCharsets.UTF_16 : StandardCharsets.UTF_8);
        return Collections.singletonList(builder.build());
    }
}
