/*
 * A map of named keys with one shared expiry time.
 */
package dev.selrelia.mobile.android.response.member;

import java.util.Map;

public final class EncryptionKeySet {
    public Map<String, String> keys;
    public long expiresAt;
}
