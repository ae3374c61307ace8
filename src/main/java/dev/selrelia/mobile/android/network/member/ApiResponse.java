/*
 * Response envelope in which a code of 0 alone means success; otherwise key and message describe
 * the error.
 */
package dev.selrelia.mobile.android.network.member;

public final class ApiResponse<T> {
    public int code;
    public String key;
    public String message;
    public T data;

    public boolean isSuccess() {
        return code == 0;
    }
}
