package unnamed;

/** One video-list request of a panel; a later request supersedes it. */
public final class RequestTicket {
    public final int id;
    public final Object target;

    public RequestTicket(int id, Object target) {
        this.id = id;
        this.target = target;
    }
}
