package unnamed;

/**
 * A piece of a shape's shadow, drawn where the platform cannot cast the shadow of the outline.
 */
public abstract class ShadowOperation {
}
