package unnamed;

/** Marks text shown horizontally inside vertical text. */
public final class VerticalRunSpan {
}
