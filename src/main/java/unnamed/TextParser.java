package unnamed;

/** A parser of subtitle samples into cues. */
public interface TextParser {
}
