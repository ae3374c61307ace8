package unnamed;

/**
 * OkHttp BouncyCastleSocketAdapter: the sockets of the BouncyCastle JSSE provider.
 */
public final class FallbackSocketAdapter extends PrimarySocketAdapter {
    public static final LazySocketAdapter.Factory FACTORY = factory("org.bouncycastle.jsse");

    public FallbackSocketAdapter() {
        super("org.bouncycastle.jsse");
    }
}
