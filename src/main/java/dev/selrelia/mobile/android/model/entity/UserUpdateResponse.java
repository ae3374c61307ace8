/*
 * Read-only wrapper around a code, a message and a nested UserUpdateData; fields stay 0 or null
 * unless written directly.
 */
package dev.selrelia.mobile.android.model.entity;

public class UserUpdateResponse {

    private int code;

    private UserUpdateData data;

    private String message;

    public int getCode() {
        return code;
    }

    public UserUpdateData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

}
