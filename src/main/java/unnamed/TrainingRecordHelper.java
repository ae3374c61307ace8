package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Fills a finished session's summary into its row; strengths travel as "part=level;part=level". */
public final class TrainingRecordHelper {
    /**
     * summary: 0 seconds trained (Integer), 1 calories (Integer), 2 strength per body part
     * (Map<String, Integer>).
     */
    public static void fillSummary(LocalTrainingRecord r, int modeId, int version, java.util.ArrayList summary) {
        r.modeId = modeId;
        r.version = Math.max(version, r.version + 1);
        r.actualTime = (Integer) summary.get(0);
        r.calories = (Integer) summary.get(1);
        r.strengths = encode((Map<String, Integer>) summary.get(2));
        r.checkHash = checkHash(r);
    }

    /** A digest of what the server is told, so that a changed row shows. */
    public static String checkHash(LocalTrainingRecord r) {
        String text = r.recordId + "|" + r.version + "|" + r.actualTime + "|" + r.calories + "|" + r.strengths;
        return Integer.toHexString(text.hashCode());
    }

    public static String encode(Map<String, Integer> values) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Integer> e : values.entrySet()) {
            if (sb.length() > 0) sb.append(';');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    public static Map<String, Integer> toRequestItems(Object encoded) {
        LinkedHashMap<String, Integer> values = new LinkedHashMap<>();
        if (encoded == null || encoded.toString().isEmpty()) return values;
        for (String pair : encoded.toString().split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) values.put(pair.substring(0, eq), Integer.valueOf(pair.substring(eq + 1)));
        }
        return values;
    }
}
