package unnamed;

import java.io.IOException;

/**
 * OkHttp Call.Factory: runs one request to its response.
 */
public interface HttpClientHandle {
    RawHttpResponse execute(Request request) throws IOException;
}
