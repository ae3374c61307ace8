package unnamed;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.ArrayList;

/** Gives each played chunk of a timeline a session id and keeps the sessions' states. */
public final class TextResolver {
    public final Chunk chunk = new Chunk();
    public final Chunk entry = new Chunk();
    public final ArrayList<TrackState> sessions = new ArrayList<>();
    public final SecureRandom random = new SecureRandom();

    /** The id of the session playing period in timeline; a new session when none matches. */
    public synchronized String resolve(LabelContext timeline, LabelSource period) {
        int index = timeline.entryAt(timeline.indexOf(period.uid), entry, false).chunkIndex;
        for (TrackState session : sessions) {
            if (session.index == index && (session.checkpoint == null || session.checkpoint.sequenceNumber == period.sequenceNumber)) {
                return session.id;
            }
        }
        byte[] idBytes = new byte[12];
        random.nextBytes(idBytes);
        TrackState session = new TrackState(this, Base64.encodeToString(idBytes, Base64.URL_SAFE | Base64.NO_WRAP), index, period);
        sessions.add(session);
        return session.id;
    }
}
