/*
 * Keeps one encryption key set per base URL in a pluggable Storage and reloads it through a Loader
 * when the stored copy is missing, unreadable or no longer valid. A payload is valid only if its
 * expiresAt is later than the injected clock's time and its keys object is non-empty. Each key
 * entry must also have a non-blank name and a value that decodes as a Base64 X.509 RSA public key.
 * load is synchronized on the instance and writes each fresh set back as JSON text.
 */
package dev.selrelia.mobile.android.network.member;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.LongSupplier;

import unnamed.JsonMappingError;
import unnamed.JsonObjectMapper;
import unnamed.JsonProcessingError;
import unnamed.JsonTreeNode;
import unnamed.ObjectTreeNode;

final class EncryptionKeyCache {

    public interface Storage {

        String read(String baseUrl);

        void remove(String baseUrl);

        void write(String baseUrl, String payload);
    }

    public interface Loader {

        ObjectTreeNode load() throws Exception;
    }

    private final Storage storage;
    private final LongSupplier clock;

    public EncryptionKeyCache(Storage storage, LongSupplier clock) {
        this.storage = storage;
        this.clock = clock;
    }

    /**
     * Any exception, such as a non-numeric expiry, bad Base64 or a key RSA rejects, makes the
     * payload invalid instead of propagating. Example: expiresAt 1000 with a clock reading of 1000
     * is already expired.
     */
    private static boolean isValid(ObjectTreeNode payload, long now) {
        try {
            if (payload == null) {
                return false;
            }
            LinkedHashMap children = payload.children;
            JsonTreeNode expiresAtNode = (JsonTreeNode) children.get("expiresAt");
            if (expiresAtNode == null || expiresAtNode.asLong() <= now) {
                return false;
            }
            JsonTreeNode keysNode = (JsonTreeNode) children.get("keys");
            if (keysNode == null || !(keysNode instanceof ObjectTreeNode)
                    || ((ObjectTreeNode) keysNode).children.size() == 0) {
                return false;
            }
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            for (Iterator it = keysNode.fieldEntries(); it.hasNext(); ) {
                Map.Entry entry = (Map.Entry) it.next();
                if (((String) entry.getKey()).trim().isEmpty()) {
                    return false;
                }
                keyFactory.generatePublic(new X509EncodedKeySpec(
                        Base64.getDecoder().decode(((JsonTreeNode) entry.getValue()).asText())));
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public synchronized ObjectTreeNode load(String baseUrl, Loader loader) throws Exception {
        try {
            // Any runtime failure while reading or parsing, including a tree that is not a JSON
            // object, skips to a refetch below.
            String raw = storage.read(baseUrl);
            if (raw != null) {
                JsonObjectMapper mapper = MemberApiClient.MAPPER;
                JsonTreeNode tree;
                try {
                    tree = mapper.readTreeAndClose(mapper.parserFactory.createParser(raw));
                } catch (JsonProcessingError e) {
                    throw e;
                } catch (IOException e) {
                    throw JsonMappingError.fromUnexpectedIoError(e);
                }
                ObjectTreeNode cached = (ObjectTreeNode) tree;
                if (isValid(cached, clock.getAsLong())) {
                    return cached;
                }
            }
        } catch (RuntimeException ignored) {
        }
        // The old entry is removed before fetching, so it is gone even if the loader throws.
        storage.remove(baseUrl);
        ObjectTreeNode fresh = loader.load();
        // A fresh set that fails the same checks is never stored, and the call fails with
        // IOException.
        if (!isValid(fresh, clock.getAsLong())) {
            throw new IOException("Invalid or expired encryption key response");
        }
        storage.write(baseUrl, fresh.toString());
        return fresh;
    }
}
