package unnamed;

/** Told by the video output when its first frame shows and when its surface goes. */
public interface SurfaceCallback {
    void signalFirstFrame();

    void clearSurfaceState();
}
