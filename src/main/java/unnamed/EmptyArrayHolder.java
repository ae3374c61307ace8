/*
 * Keeps zero-length entry and holder arrays and a one-element carrier array as static constants;
 * toPayload wraps the shared empty entry array in a new PayloadWrapper on each call.
 */
package unnamed;

import java.io.Serializable;

/**
 * Holds shared static array instances.
 */
public final class EmptyArrayHolder implements Serializable {

  public static final ExerciseEntry[] emptyEntries = new ExerciseEntry[0];
  public static final HolderEntry[] emptyHolders = new HolderEntry[0];
  public static final ByteCarrier[] defaultCarriers = { new ByteCarrier((byte) 14) };

  public final PayloadWrapper toPayload() {
    return new PayloadWrapper(emptyEntries);
  }

}
