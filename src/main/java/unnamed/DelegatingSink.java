/*
 * Forwards e to LatestIntValues.e and t to LatestIntValues.d for the same target, and builds the
 * base with type 4.
 */
package unnamed;

public class DelegatingSink extends IntValueSink {
    public final LatestIntValues target;

    public DelegatingSink(LatestIntValues target) {
        super(target, (byte) 4);
        this.target = target;
    }

    @Override
    public final void e(int i) {
        LatestIntValues.e(this.target, i);
    }

    @Override
    public final void t(int i) {
        LatestIntValues.d(this.target, i);
    }
}
