package unnamed;

/** A parser as the scalar readers see it: the current token and its value. */
public abstract class cq0 {
    /** The enabled parser options, one bit per nw1 ordinal. */
    public int features;

    /** The current token. */
    public abstract dr0 B();

    /** The id of the current token: 1 START_OBJECT, 3 START_ARRAY, 6 STRING, 7 INT, 8 FLOAT, 11 NULL. */
    public abstract int C();

    public boolean h0(dr0 token) {
        return B() == token;
    }

    /** The embedded object of the current token. */
    public abstract Object M();

    /** The current number as a float. */
    public abstract float N();

    /** The text of the current token. */
    public abstract String Y();

    public boolean j0(nw1 feature) {
        return (features & (1 << feature.ordinal())) != 0;
    }

    /** The limits this parser's content must keep to. */
    public abstract ByteCarrier u0();
}
