package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * OkHttp OkHttpClient.Builder: timeouts in milliseconds, the DNS lookup and the application
 * interceptors, in the order they run.
 */
public final class OkHttpClientBuilder {
    /** OkHttp Dns: the addresses of a host name. */
    public interface Dns {
        List<InetAddress> lookup(String hostname) throws UnknownHostException;
    }

    public int connectTimeout = 10000;
    public int readTimeout = 10000;
    public int writeTimeout = 10000;
    public boolean retryOnConnectionFailure = true;
    public Dns dns = hostname -> Arrays.asList(InetAddress.getAllByName(hostname));
    public final List<Interceptor> interceptors = new ArrayList<>();

    public OkHttpClientBuilder() {
    }
}
