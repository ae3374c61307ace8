package unnamed;

/**
 * Cross-fade between the placeholder and the loaded image; kind 1 is the default fade.
 */
public class TransitionFactory {
    public final int durationMillis;

    public TransitionFactory(byte kind) {
        this.durationMillis = 300;
    }
}
