package unnamed;

/** Where format changes of playing tracks are reported. */
public interface ListenerSink {
    void onFormatUpdate(TextStyle update);
}
