package unnamed;

import java.util.Map;

/** The strengths of a local row as the progress request carries them. */
public final class ProgressEncoder {
    public static Map<String, Integer> encode(Object details) {
        return TrainingRecordHelper.toRequestItems(details);
    }
}
