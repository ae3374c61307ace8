package unnamed;

/**
 * Playback metrics: format changes wait here per track type (video, audio, text) until the next
 * round of events passes them on.
 */
public final class TaskResult {
    public final TextResolver textResolver;
    public TextStyle primaryStyle;
    public TextStyle secondaryStyle;
    public TextStyle tertiaryStyle;

    public TaskResult(TextResolver textResolver) {
        this.textResolver = textResolver;
    }

    /** Reports the waiting format changes to sink and clears them. */
    public void attach(ListenerSink sink, ListenerWrapper events) {
        for (TextStyle update : new TextStyle[] {primaryStyle, secondaryStyle, tertiaryStyle}) {
            if (update != null) {
                sink.onFormatUpdate(update);
            }
        }
        primaryStyle = null;
        secondaryStyle = null;
        tertiaryStyle = null;
    }
}
