package unnamed;

/**
 * The colours of a system bar in light and dark mode.
 */
public final class SystemBarStyle {
    public final int lightScrim;
    public final int darkScrim;

    public SystemBarStyle(int lightScrim, int darkScrim) {
        this.lightScrim = lightScrim;
        this.darkScrim = darkScrim;
    }
}
