/*
 * Supplies the member API's encryption key set as a JSON object tree, cached in the
 * encryption_key_cache preferences under the base URL. load wires an EncryptionKeyCache to those
 * preferences and the system clock, with fetchEncryptionKeys as the loader. fetchEncryptionKeys
 * calls the encryption keys endpoint and converts the typed response into a tree. invalidate drops
 * the stored entry so the next load fetches again. Both are synchronized on the class, so a load
 * and an invalidate never overlap.
 */
package dev.selrelia.mobile.android.network.member;

import android.content.Context;
import android.content.SharedPreferences;

import dev.selrelia.mobile.android.response.member.EncryptionKeySet;

import java.io.IOException;

import unnamed.BufferSegment;
import unnamed.BufferedTokenParser;
import unnamed.ByteCarrier;
import unnamed.DeserializationOption;
import unnamed.Failures;
import unnamed.JsonObjectMapper;
import unnamed.JsonTreeNode;
import unnamed.ObjectTreeNode;
import unnamed.OutputContext;
import unnamed.TokenBufferHandle;
import unnamed.ValueSerializerProvider;

public final class EncryptionKeyStore {

    private static final String PREFS_NAME = "encryption_key_cache";

    private EncryptionKeyStore() {
    }

    static ObjectTreeNode fetchEncryptionKeys() throws Exception {
        EncryptionKeySet response = ApiExecutor.execute(MemberApiClient.create().encryptionKeys());
        if (response == null) {
            // A null payload must not reach the cache, so it is reported as a failure here.
            Failures.raise("Encryption keys payload empty");
            return null;
        }
        // Converts the response into a JSON tree through a token buffer.
        JsonObjectMapper mapper = MemberApiClient.MAPPER;
        ValueSerializerProvider provider = mapper.serializerProviderFor(mapper.serializationConfig);
        // The token buffer's fields are set by hand to an empty starting state before the response
        // is written into it.
        TokenBufferHandle buffer = new TokenBufferHandle();
        buffer.streamLimits = ByteCarrier.DEFAULTS;
        buffer.bigDecimalForced = false;
        buffer.codec = mapper;
        buffer.generatorFeatures = TokenBufferHandle.DEFAULT_FEATURES;
        buffer.writeContext = new OutputContext(0, null, null);
        buffer.firstSegment = buffer.lastSegment = new BufferSegment();
        buffer.appendIndex = 0;
        buffer.nativeTypeIds = false;
        buffer.nativeObjectIds = false;
        buffer.mayHaveNativeIds = false;
        mapper.deserializationConfig.isEnabled(DeserializationOption.USE_BIG_DECIMAL_FOR_FLOATS);
        JsonTreeNode tree;
        try {
            // The response is serialized into the token buffer and read back as a tree, which
            // avoids producing JSON text; I/O errors are rethrown as IllegalArgumentException.
            provider.serializeValue(buffer, response);
            try (BufferedTokenParser parser = buffer.asParser(mapper)) {
                tree = mapper.readTree(parser);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        return (ObjectTreeNode) tree;
    }

    public static synchronized void invalidate(Context context) {
        // Only the entry for the current BASE_URL is removed.
        preferences(context).edit().remove(MemberApiClient.BASE_URL).apply();
    }

    public static synchronized ObjectTreeNode load(Context context) throws Exception {
        SharedPreferences prefs = preferences(context);
        // A new cache object is built on each call; all state lives in the preferences, and the
        // class lock serializes access to them.
        return new EncryptionKeyCache(new EncryptionKeyCache.Storage() {
            @Override
            public String read(String baseUrl) {
                return prefs.getString(baseUrl, null);
            }

            @Override
            public void remove(String baseUrl) {
                prefs.edit().remove(baseUrl).apply();
            }

            @Override
            public void write(String baseUrl, String payload) {
                prefs.edit().putString(baseUrl, payload).apply();
            }
        }, System::currentTimeMillis).load(MemberApiClient.BASE_URL, EncryptionKeyStore::fetchEncryptionKeys);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
