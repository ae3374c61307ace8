package unnamed;

/** Holds a renderer whose buffered data can be dropped. */
public final class RendererOwner {
    public final Renderer renderer;

    public RendererOwner(Renderer renderer) {
        this.renderer = renderer;
    }

    /** A renderer that can drop what it has buffered. */
    public interface Renderer {
        void flush();
    }
}
