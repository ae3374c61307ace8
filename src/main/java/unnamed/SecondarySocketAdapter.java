package unnamed;

/**
 * OkHttp ConscryptSocketAdapter: the sockets of the Conscrypt provider.
 */
public final class SecondarySocketAdapter extends PrimarySocketAdapter {
    public static final LazySocketAdapter.Factory FACTORY = factory("org.conscrypt");

    public SecondarySocketAdapter() {
        super("org.conscrypt");
    }
}
