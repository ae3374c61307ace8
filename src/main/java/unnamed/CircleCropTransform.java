package unnamed;

/** Glide's CircleCrop under the name the Mine tab uses. */
public final class CircleCropTransform extends CircleTransform {
}
