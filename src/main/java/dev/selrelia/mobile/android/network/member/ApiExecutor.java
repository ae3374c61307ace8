/*
 * Runs one member API call and turns every outcome into either the unwrapped data field or an
 * ApiException. Transport exceptions are mapped to a NetworkCause. A missing body becomes an HTTP
 * or bad-response error, and a body with a non-zero code becomes a business error.
 * executeEncrypted adds one retry for requests whose encrypted fields the server rejected, after
 * the caller clears its cached encryption keys.
 */
package dev.selrelia.mobile.android.network.member;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import unnamed.HttpCall;
import unnamed.HttpResult;
import unnamed.RawHttpResponse;

public final class ApiExecutor {
    private ApiExecutor() {
    }

    public static <T> T execute(HttpCall<ApiResponse<T>> call) {
        HttpResult<ApiResponse<T>> response;
        try {
            // The narrower IOException subclasses are caught before IOException itself; with the
            // order reversed, every transport failure would be reported as IO.
            response = call.execute();
        } catch (SocketTimeoutException e) {
            throw ApiException.network(ApiException.NetworkCause.TIMEOUT, e);
        } catch (UnknownHostException e) {
            throw ApiException.network(ApiException.NetworkCause.DNS, e);
        } catch (SSLException e) {
            throw ApiException.network(ApiException.NetworkCause.SSL, e);
        } catch (ConnectException e) {
            throw ApiException.network(ApiException.NetworkCause.CONNECTION, e);
        } catch (IOException e) {
            // Checked before the class-name test, so an IOException raised on a cancelled call is
            // reported as CANCELLED rather than as IO or a bad response.
            if (call.isCanceled()) {
                throw ApiException.network(ApiException.NetworkCause.CANCELLED, e);
            }
            // Jackson parse errors are IOException subclasses; matching them by package name
            // reports a malformed body as BAD_RESPONSE without referring to Jackson types here.
            if (e.getClass().getName().startsWith("com.fasterxml.jackson")) {
                throw ApiException.badResponse(e);
            }
            throw ApiException.network(ApiException.NetworkCause.IO, e);
        } catch (RuntimeException e) {
            // Any other runtime failure while executing is treated as an unreadable response.
            throw ApiException.badResponse(e);
        }

        RawHttpResponse httpResponse = response.rawResponse;
        ApiResponse<T> body = response.body;
        // With no body, a status the raw response reports as successful means the payload could
        // not be produced, so this becomes a bad response; any other status is reported with its
        // code, for example http(503).
        if (body == null) {
            throw httpResponse.isSuccessful()
                    ? ApiException.badResponse(null)
                    : ApiException.http(httpResponse.code);
        }
        if (!body.isSuccess()) {
            throw ApiException.business(body.code, body.key, body.message);
        }
        // May be null when the server reports success without data; the article and key loaders
        // check for that.
        return body.data;
    }

    public interface CallFactory<T> {
        HttpCall<ApiResponse<T>> create() throws Exception;
    }

    /**
     * Only a business error with CODE_INVALID_ENCRYPTED_FIELD triggers the single retry. The
     * factory is called again so that the new call is built after the keys are cleared. A second
     * failure of any kind propagates unchanged, and exceptions thrown by the factory are never
     * retried.
     */
    public static <T> T executeEncrypted(CallFactory<T> factory, Runnable clearCachedEncryptionKeys) throws Exception {
        try {
            return execute(factory.create());
        } catch (ApiException e) {
            if (e.getKind() != ApiException.Kind.BUSINESS
                    || e.getBusinessCode() != ApiException.CODE_INVALID_ENCRYPTED_FIELD) {
                throw e;
            }
            clearCachedEncryptionKeys.run();
            return execute(factory.create());
        }
    }
}
