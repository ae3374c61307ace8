/*
 * Read-only status and message pair; with no setters, its fields stay 0 and null unless written
 * directly.
 */
package dev.selrelia.mobile.android.model.entity;

public class UserUpdateData {

    private int status;
    private String message;

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
