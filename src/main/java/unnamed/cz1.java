package unnamed;

/**
 * The colours of a system bar in light and dark mode.
 */
public final class cz1 {
    public final int lightScrim;
    public final int darkScrim;

    public cz1(int lightScrim, int darkScrim) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
    }
}
