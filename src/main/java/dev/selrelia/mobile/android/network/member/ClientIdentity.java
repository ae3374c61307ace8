/*
 * Holds a per-installation client id of 32 hex characters, kept in the member_api preferences and
 * cached in a volatile static. init must run before get. It reuses a stored id only if it matches
 * the pattern; otherwise it builds a new id from a random UUID with its dashes removed and saves
 * it.
 */
package dev.selrelia.mobile.android.network.member;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;
import java.util.regex.Pattern;

import unnamed.TaggedHandler;

public final class ClientIdentity {
    static final String PREFS_NAME = "member_api";
    static final String CLIENT_ID_KEY = "client_id";

    private static final Pattern CLIENT_ID_PATTERN = Pattern.compile("[0-9a-fA-F]{32}");
    private static volatile String clientId;

    private ClientIdentity() {
    }

    public static String get() {
        String current = clientId;
        if (current != null) {
            return current;
        }
        TaggedHandler.throwIllegalState("ClientIdentity has not been initialized");
        return null;
    }

    public static void init(Context context) {
        if (clientId != null) {
            return;
        }
        // Double-checked locking: the volatile read above skips the lock once the id is set, and
        // the second check stops two threads from generating and saving different ids.
        synchronized (ClientIdentity.class) {
            if (clientId == null) {
                SharedPreferences prefs = context.getApplicationContext()
                        .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                String storedClientId = prefs.getString(CLIENT_ID_KEY, null);
                if (storedClientId == null || !CLIENT_ID_PATTERN.matcher(storedClientId).matches()) {
                    storedClientId = UUID.randomUUID().toString().replace("-", "");
                    prefs.edit().putString(CLIENT_ID_KEY, storedClientId).apply();
                }
                clientId = storedClientId;
            }
        }
    }
}
