/*
 * Configures an AudioAttributes builder so audio built from it is never spatialized.
 */
package unnamed;

import android.media.AudioAttributes;

public abstract class AudioSpatializationUtil {

  public static void disableSpatialization(AudioAttributes.Builder builder) {
    builder.setSpatializationBehavior(AudioAttributes.SPATIALIZATION_BEHAVIOR_NEVER);
  }
}
