/*
 * Robolectric tests that call the member API facade the way screens do and check the results
 * against a local HTTP server started once for the class. Before each test the shared session and
 * the facade's mode cache are cleared. Most tests then sign alice in and store her tokens so that
 * later calls carry a bearer token. Calls subscribe on the IO scheduler and observe on the main
 * thread, and await idles the main looper until a value or error arrives. The tests cover headers
 * and token refresh, key caching and rotation, paging, the mode cache, uploads and the mapping of
 * HTTP and network failures.
 */
package dev.selrelia.mobile.android.network.member;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import dev.selrelia.mobile.android.MyApp;
import dev.selrelia.mobile.android.model.entity.PageData;
import dev.selrelia.mobile.android.model.entity.TrainingHistoryBean;
import dev.selrelia.mobile.android.model.entity.WeightRecord;
import dev.selrelia.mobile.android.request.member.ProfileRequest;
import dev.selrelia.mobile.android.request.training.TrainingStartRequest;
import dev.selrelia.mobile.android.response.device.DeviceListResponse;
import dev.selrelia.mobile.android.response.device.DeviceResponse;
import dev.selrelia.mobile.android.response.member.AuthSession;
import dev.selrelia.mobile.android.response.member.ProfileBasic;
import dev.selrelia.mobile.android.response.member.ProfileExtra;
import dev.selrelia.mobile.android.response.member.UploadedFile;
import dev.selrelia.mobile.android.response.member.VersionStatus;
import dev.selrelia.mobile.android.response.training.TrainingModeCatalog;
import dev.selrelia.stub.server.MemberApiServer;

import com.sun.net.httpserver.Headers;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.ApiObservable;
import unnamed.AppSession;
import unnamed.AvatarUpload;
import unnamed.BackgroundSchedulers;
import unnamed.LanguageHelper;
import unnamed.MainThreadScheduler;
import unnamed.ObjectTreeNode;

/** The member API jobs of issue 4, through the facade as the screens call it, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApp.class)
public class MemberApiTest {
    /**
     * Application context from Robolectric, fetched afresh before each test.
     */
    private Context ctx;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server is started once for the class. The failure test stops it and restarts it on
        // the same port, so later tests still reach BASE_URL.
        MemberApiServer.start();
    }

    @Before
    public void setUp() {
        ctx = RuntimeEnvironment.getApplication();
        // The session singleton and the static mode cache both outlive a test, so clearing them
        // stops tokens or catalogs leaking from the previous test.
        AppSession.getInstance().clear(ctx);
        MemberApiLegacyFacade.invalidateModeCache();
    }

    /** Subscribes as the screens do (io, then main) and runs the main looper until a callback came. */
    private static Object await(ApiObservable observable) throws Exception {
        // out[0] holds the value or error, out[1] the thread it arrived on. One sink serves both
        // paths, so an error is returned rather than thrown.
        Object[] out = new Object[2];
        Consumer<Object> sink = value -> {
            out[0] = value;
            out[1] = Thread.currentThread();
        };
        observable.subscribeOn(BackgroundSchedulers.IO).observeOn(MainThreadScheduler.mainThread()).subscribe(sink, sink);
        // Polls up to 1500 times, 10 ms apart, about 15 seconds in all. Each pass idles the main
        // looper, because the observed callback runs only when the main looper is idled.
        for (int i = 0; out[1] == null && i < 1500; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails if the callback ran on any thread other than main, or never ran while out[1]
        // stayed null.
        assertSame(Looper.getMainLooper().getThread(), out[1]);
        return out[0];
    }

    private static Object data(ApiObservable observable) throws Exception {
        ApiResponse<?> response = (ApiResponse<?>) await(observable);
        // Requires app code 0 and uses the server message as the failure text.
        assertEquals(response.message, 0, response.code);
        return response.data;
    }

    /**
     * Returns the raw response so callers can inspect a failure code instead of asserting success.
     */
    private ApiResponse<?> login(String password) throws Exception {
        return (ApiResponse<?>) await(MemberApiLegacyFacade.login(ctx, "alice", password));
    }

    /** Signs alice in and keeps the tokens as the login screen's callback does. */
    private String signIn() throws Exception {
        AuthSession s = (AuthSession) login("alice123").data;
        // Stores the tokens in the shared session in the same order of arguments the session tests
        // rely on, with the refresh expiry last.
        AppSession.getInstance().saveTokens(s.accessToken, s.refreshToken, s.expiresAt, s.refreshExpiresAt);
        return s.accessToken;
    }

    private SharedPreferences keyPrefs() {
        // Key-cache entries are keyed by server URL, as the lookups under BASE_URL below show.
        return ctx.getSharedPreferences("encryption_key_cache", Context.MODE_PRIVATE);
    }

    @Test
    public void signInCachesKeysAndDeliversSessionAndWrongPasswordArrivesAsCode() throws Exception {
        AuthSession session = (AuthSession) data(MemberApiLegacyFacade.login(ctx, "alice", "alice123"));
        assertFalse(session.accessToken.isEmpty());
        assertFalse(session.refreshToken.isEmpty());
        assertTrue(session.expiresAt > System.currentTimeMillis());
        assertEquals("alice", session.member.username);
        // Signing in has fetched keys and stored them, with an expiresAt stamp, under the server's
        // URL.
        assertTrue(keyPrefs().getString(MemberApiClient.BASE_URL, "").contains("expiresAt"));

        ApiResponse<?> wrong = login("wrong-password");
        // A wrong password is not an observable error. It arrives as a normal response with code
        // 2001 and no data.
        assertEquals(2001, wrong.code);
        assertNull(wrong.data);
    }

    @Test
    public void signedOutOnlyTokenExemptPathsAreSent() throws Exception {
        assertNotNull(((VersionStatus) data(MemberApiLegacyFacade.version(ctx))).latestVersion);
        assertFalse(((List<?>) data(MemberApiLegacyFacade.locales(ctx, ""))).isEmpty());
        // Version and locales go out while signed out with no Authorization header.
        assertNull(MemberApiServer.lastHeaders.getFirst("Authorization"));

        // Clearing lastHeaders proves countries never reached the server. It fails locally with an
        // AuthRequiredException wrapped as a NETWORK ApiException.
        MemberApiServer.lastHeaders = null;
        ApiException error = (ApiException) await(MemberApiLegacyFacade.countries(ctx, ""));
        assertEquals(ApiException.Kind.NETWORK, error.getKind());
        assertTrue(error.getCause() instanceof AuthRequiredException);
        assertNull(MemberApiServer.lastHeaders);
    }

    @Test
    public void headersAreSentAndATokenNearExpiryIsRefreshedFirst() throws Exception {
        String token = signIn();
        data(MemberApiLegacyFacade.profileBasic(ctx, token));
        Headers sent = MemberApiServer.lastHeaders;
        assertEquals("Bearer " + token, sent.getFirst("Authorization"));
        assertEquals(ClientIdentity.get(), sent.getFirst("X-Client-Id"));
        assertEquals(LanguageHelper.acceptLanguage(), sent.getFirst("Accept-Language"));
        assertTrue(sent.getFirst("User-Agent").startsWith("SelreLia/Android"));
        String trace = sent.getFirst("X-Trace-Id");
        // The trace id must pass the validator and its upper-cased form must not, so validity is
        // case-sensitive. A new id is expected on each request.
        assertTrue(trace, MemberRequestHeaders.isValidTraceId(trace));
        assertFalse(MemberRequestHeaders.isValidTraceId(trace.toUpperCase()));

        AppSession session = AppSession.getInstance();
        // Moving access expiry to one minute ahead makes the next call refresh first. The session
        // then holds a new token valid for over an hour, and the request carries that token.
        session.saveTokens(token, session.refreshToken, System.currentTimeMillis() + 60_000L, session.refreshExpiresAt);
        data(MemberApiLegacyFacade.profileBasic(ctx, token));
        assertNotEquals(token, session.token);
        assertTrue(session.expiresAt > System.currentTimeMillis() + 3600_000L);
        assertEquals("Bearer " + session.token, MemberApiServer.lastHeaders.getFirst("Authorization"));
        assertNotEquals(trace, MemberApiServer.lastHeaders.getFirst("X-Trace-Id"));
    }

    @Test
    public void readsAndUpdates() throws Exception {
        String t = signIn();
        assertEquals("alice", ((ProfileBasic) data(MemberApiLegacyFacade.profileBasic(ctx, t))).username);
        ProfileRequest request = new ProfileRequest();
        request.tel = "15100000077";
        // A field update succeeds with Boolean.TRUE, and the new phone number is read back from
        // the basic profile.
        assertEquals(Boolean.TRUE, data(MemberApiLegacyFacade.profileFieldUpdate(ctx, t, request)));
        assertEquals("15100000077", ((ProfileBasic) data(MemberApiLegacyFacade.profileBasic(ctx, t))).tel);

        assertEquals(Boolean.TRUE, data(MemberApiLegacyFacade.weightAdd(ctx, t, "70.5")));
        PageData<?> weights = (PageData<?>) data(MemberApiLegacyFacade.accountInfoList(ctx, t, 1, 10));
        // A weight sent as the text 70.5 comes back as 70500 in both the weight list and the extra
        // profile, a factor of 1000.
        assertEquals(70500, ((WeightRecord) weights.getRecords().get(0)).getWeight());
        assertEquals(Long.valueOf(70500), ((ProfileExtra) data(MemberApiLegacyFacade.profileExtra(ctx, t))).currentWeight);

        assertFalse(((List<?>) data(MemberApiLegacyFacade.countries(ctx, t))).isEmpty());
        DeviceListResponse devices = (DeviceListResponse) data(MemberApiLegacyFacade.devices(ctx, t));
        assertEquals("SL2024000001", devices.devices.get(0).sn);
        DeviceResponse device = (DeviceResponse) data(MemberApiLegacyFacade.device(ctx, t, "SL2024000001", "AA:BB:CC:DD:EE:FF"));
        assertEquals(Long.valueOf(1), device.id);
    }

    @Test
    public void trainingHistoryComesInPages() throws Exception {
        String t = signIn();
        for (int i = 0; i < 3; i++) {
            // Starts three training records directly through the client and executor, so the
            // history has three entries to page over.
            ApiExecutor.execute(MemberApiClient.create().trainingStart(new TrainingStartRequest(1, null, 600, new HashMap<>())));
        }
        List<?> first = ((PageData<?>) data(MemberApiLegacyFacade.trainingHistory(ctx, t, 1, 2))).getRecords();
        // A page size of 2 over three records gives 2 entries, then 1. The newest entry, with the
        // higher record id, comes first.
        List<?> second = ((PageData<?>) data(MemberApiLegacyFacade.trainingHistory(ctx, t, 2, 2, true))).getRecords();
        assertEquals(2, first.size());
        assertEquals(1, second.size());
        TrainingHistoryBean newest = (TrainingHistoryBean) first.get(0);
        assertEquals("Fat burn", newest.getModeName());
        assertTrue(newest.getTrainingRecordId() > ((TrainingHistoryBean) second.get(0)).getTrainingRecordId());
    }

    @Test
    public void modeListIsCachedUntilInvalidated() throws Exception {
        String t = signIn();
        TrainingModeCatalog catalog = (TrainingModeCatalog) data(MemberApiLegacyFacade.modeList(ctx, t, 0));
        assertFalse(catalog.modes.isEmpty());
        MemberApiServer.lastHeaders = null;
        // A second call with a different argument, here -5, returns the same catalog object and
        // sends no request.
        assertSame(catalog, data(MemberApiLegacyFacade.modeList(ctx, t, -5)));
        assertNull(MemberApiServer.lastHeaders);
        MemberApiLegacyFacade.invalidateModeCache();
        // After invalidation the catalog is fetched again, the request reaches the server and a
        // new object is returned.
        assertNotSame(catalog, data(MemberApiLegacyFacade.modeList(ctx, t, 0)));
        assertNotNull(MemberApiServer.lastHeaders);
    }

    @Test
    public void uploadsArriveWithTheirBytes() throws Exception {
        String t = signIn();
        File file = File.createTempFile("shot", ".png");
        // The bytes are written to a temporary file and compared byte for byte with what each
        // returned URL serves.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 1, 2, 3};
        Files.write(file.toPath(), bytes);
        UploadedFile upload = MemberFeedbackClient.uploadImage(file);
        assertArrayEquals(bytes, new URL(upload.url).openStream().readAllBytes());
        assertNotNull(MemberFeedbackClient.submit("Title", "Detail", Collections.singletonList(upload)).id);

        // Uploading the same file as an avatar also sets the basic profile's avatar to the
        // returned URL.
        UploadedFile avatar = (UploadedFile) data(MemberApiLegacyFacade.avatarUpload(ctx, t, new AvatarUpload(file)));
        assertArrayEquals(bytes, new URL(avatar.url).openStream().readAllBytes());
        assertEquals(avatar.url, ((ProfileBasic) data(MemberApiLegacyFacade.profileBasic(ctx, t))).avatar);
    }

    @Test
    public void callbacksWaitForTheMainThread() throws Exception {
        String t = signIn();
        Object[] out = new Object[1];
        // Subscribes directly, without await. After a one-second sleep with no idling nothing has
        // been delivered, and a single idle then runs the callback on the main thread.
        MemberApiLegacyFacade.countries(ctx, t).subscribeOn(BackgroundSchedulers.IO).observeOn(MainThreadScheduler.mainThread())
                .subscribe((Consumer<Object>) value -> out[0] = Thread.currentThread(), (Consumer<Object>) error -> out[0] = error);
        Thread.sleep(1000);
        assertNull(out[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Looper.getMainLooper().getThread(), out[0]);
    }

    @Test
    public void httpAndNetworkFailuresAreMapped() throws Exception {
        signIn();
        // A missing article maps to an HTTP ApiException with status 404. An existing HTML page
        // maps to BAD_RESPONSE.
        ApiException http = assertThrows(ApiException.class, () -> ApiExecutor.execute(MemberApiClient.create().article("none.html")));
        assertEquals(ApiException.Kind.HTTP, http.getKind());
        assertEquals(404, http.getHttpStatus());
        ApiException html = assertThrows(ApiException.class, () -> ApiExecutor.execute(MemberApiClient.create().article("about-us.html")));
        assertEquals(ApiException.NetworkCause.BAD_RESPONSE, html.getNetworkCause());

        // The port is read before stopping the server so the finally block restarts it where the
        // client expects, even if the assertion fails.
        int port = new URL(MemberApiClient.BASE_URL).getPort();
        MemberApiServer.stop();
        try {
            ApiException down = (ApiException) await(MemberApiLegacyFacade.version(ctx));
            assertEquals(ApiException.NetworkCause.CONNECTION, down.getNetworkCause());
        } finally {
            MemberApiServer.start(port);
        }
    }

    @Test
    public void expiredKeysAreRefetchedAndA2005RetriesWithFreshKeys() throws Exception {
        // Builds the cache with map-backed storage and a movable clock, so expiry can be tested
        // without waiting.
        Map<String, String> stored = new HashMap<>();
        long[] now = {System.currentTimeMillis()};
        int[] loads = {0};
        EncryptionKeyCache cache = new EncryptionKeyCache(new EncryptionKeyCache.Storage() {
            public String read(String url) { return stored.get(url); }
            public void remove(String url) { stored.remove(url); }
            public void write(String url, String payload) { stored.put(url, payload); }
        }, () -> now[0]);
        EncryptionKeyCache.Loader loader = () -> {
            loads[0]++;
            return EncryptionKeyStore.fetchEncryptionKeys();
        };
        ObjectTreeNode keys = cache.load("u", loader);
        // A second load within the lifetime returns equal keys without calling the loader, so
        // loads stays at 1.
        assertEquals(keys.toString(), cache.load("u", loader).toString());
        assertEquals(1, loads[0]);
        // Two hours later the entry is stale and the loader runs again. That reload throws
        // IOException and the storage ends empty, so the expired keys are not kept as a fallback.
        now[0] += 2 * 3600_000L;
        assertThrows(IOException.class, () -> cache.load("u", loader));
        assertEquals(2, loads[0]);
        assertTrue(stored.isEmpty());

        // Seeds a cached key set that has not expired but holds a freshly generated RSA public key
        // under an id the server never issued.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        String foreign = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded());
        keyPrefs().edit().putString(MemberApiClient.BASE_URL, "{\"keys\":{\"old\":\"" + foreign
                + "\"},\"expiresAt\":" + (System.currentTimeMillis() + 3600_000L) + "}").commit();
        // Sign-in still ends with code 0, and the seeded key has been replaced in the cache.
        assertEquals(0, login("alice123").code);
        // The default is the seeded key itself, so a missing entry would fail this check as well:
        // a new entry must exist.
        assertFalse(keyPrefs().getString(MemberApiClient.BASE_URL, foreign).contains(foreign));
    }
}
