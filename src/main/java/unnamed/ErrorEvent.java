/*
 * A Runnable meant to be posted to the dispatcher's handler; when run, it passes its one audio
 * sink error to the dispatcher's listener.
 */
package unnamed;

/** Delivers an audio-sink error to the dispatcher's listener (kind 4). */
public final class ErrorEvent implements Runnable {
    public final EventDispatcher dispatcher;
    public final Exception error;
    public final byte kind;

    public ErrorEvent(EventDispatcher dispatcher, Exception error, byte kind) {
        this.dispatcher = dispatcher;
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        dispatcher.listener.onAudioSinkError(error);
    }
}
