package unnamed;

import java.util.List;

/** Parses one sample of subtitle data into cues. */
public interface TextParser {
    List parse(byte[] data, int offset, int length);
}
