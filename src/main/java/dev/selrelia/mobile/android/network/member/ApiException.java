/*
 * Carries every failure of a member API call as one unchecked exception tagged with a Kind: a
 * business error from the response body with its code, key and message; an HTTP status with no
 * readable body; or a network failure with a NetworkCause. Instances come only from the four
 * static factories. Each factory fills just the fields of its kind and leaves the rest at 0 or
 * null, so callers check getKind or isBusiness before reading the kind-specific getters.
 * isAuthFailure groups the business codes that mean the session is no longer usable.
 */
package dev.selrelia.mobile.android.network.member;

public class ApiException extends RuntimeException {
    public static final int CODE_FORBIDDEN = 1002;
    public static final int CODE_UNAUTHORIZED = 1001;
    public static final int CODE_INVALID_TOKEN = 2004;
    public static final int CODE_INVALID_ENCRYPTED_FIELD = 2005;
    public static final int CODE_SESSION_OFFLINE = 2006;
    public static final int CODE_PASSWORD_CHANGE_REQUIRED = 2007;
    public static final int CODE_LOGIN_COUNTRY_CHANGED = 2008;
    public static final int CODE_SERVICE_UNAVAILABLE = 9001;

    public enum Kind {
        BUSINESS,
        HTTP,
        NETWORK
    }

    public enum NetworkCause {
        TIMEOUT,
        DNS,
        SSL,
        CONNECTION,
        CANCELLED,
        BAD_RESPONSE,
        IO
    }

    private final Kind kind;
    private final int businessCode;
    private final String businessKey;
    private final int httpStatus;
    private final NetworkCause networkCause;

    /**
     * Private so that a kind and its matching fields are always set together by one of the
     * factories.
     */
    private ApiException(Kind kind, int businessCode, String businessKey, String message, int httpStatus, NetworkCause networkCause, Throwable cause) {
        super(message, cause);
        this.kind = kind;
        this.businessCode = businessCode;
        this.businessKey = businessKey;
        this.httpStatus = httpStatus;
        this.networkCause = networkCause;
    }

    public static ApiException business(int code, String key, String message) {
        return new ApiException(Kind.BUSINESS, code, key, message, 0, null, null);
    }

    public static ApiException http(int status) {
        return new ApiException(Kind.HTTP, 0, null, null, status, null, null);
    }

    public static ApiException network(NetworkCause cause, Throwable throwable) {
        return new ApiException(Kind.NETWORK, 0, null, null, 0, cause, throwable);
    }

    /**
     * Reported as a NETWORK failure rather than HTTP, so a body that could not be produced is
     * handled like other transport problems; cause may be null.
     */
    public static ApiException badResponse(Throwable cause) {
        return new ApiException(Kind.NETWORK, 0, null, null, 0, NetworkCause.BAD_RESPONSE, cause);
    }

    public int getBusinessCode() {
        return businessCode;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    /**
     * Only business errors pass a message to the superclass; HTTP and network instances pass null,
     * so this returns null for them.
     */
    public String getBusinessMessage() {
        return getMessage();
    }

    /**
     * Zero for every kind except HTTP.
     */
    public int getHttpStatus() {
        return httpStatus;
    }

    public Kind getKind() {
        return kind;
    }

    public NetworkCause getNetworkCause() {
        return networkCause;
    }

    /**
     * True only for business errors with CODE_UNAUTHORIZED, CODE_INVALID_TOKEN or
     * CODE_SESSION_OFFLINE; for example, CODE_FORBIDDEN and CODE_PASSWORD_CHANGE_REQUIRED return
     * false.
     */
    public boolean isAuthFailure() {
        return kind == Kind.BUSINESS && (
                businessCode == CODE_UNAUTHORIZED
                        || businessCode == CODE_INVALID_TOKEN
                        || businessCode == CODE_SESSION_OFFLINE
        );
    }

    public boolean isBusiness() {
        return kind == Kind.BUSINESS;
    }
}
