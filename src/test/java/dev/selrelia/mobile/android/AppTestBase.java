package dev.selrelia.mobile.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.selrelia.me.member.R;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import dev.selrelia.mobile.android.network.member.MemberApiClient;
import dev.selrelia.mobile.android.ui.activity.HomeActivity;
import dev.selrelia.mobile.android.ui.activity.NewLoginActivity;
import dev.selrelia.stub.server.MemberApiServer;

import unnamed.AppSession;

/** Runs the app's screens as the manifest starts them, against the member server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
    static {
        try {
            MemberApiServer.start(); // before MemberApiClient reads member.api.url
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    protected Application app;

    @Before
    public void freshInstall() throws Exception {
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("safety", 0).edit().putBoolean("agreed", true).commit(); // agreement tests clear it
        newProcess();
        if (!MemberApiServer.start().equals(MemberApiClient.BASE_URL)) { // stopped by another test class
            restartServer();
        }
    }

    /** As in a new process: the session is read again from what the app kept. */
    protected static void newProcess() throws Exception {
        Field instance = AppSession.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** A fresh server (seeded state) on the port the app was pointed at. */
    protected static void restartServer() throws Exception {
        MemberApiServer.stop();
        MemberApiServer.start(new URL(MemberApiClient.BASE_URL).getPort());
    }

    protected static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 1500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** The next activity the app started, waiting for it. */
    protected Intent started() throws InterruptedException {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    protected static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected NewLoginActivity login(String user, String password) {
        NewLoginActivity screen = open(NewLoginActivity.class, null).get();
        ((TextView) screen.findViewById(R.id.user)).setText(user);
        ((TextView) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.login).performClick();
        return screen;
    }

    /** Alice signs in; home opens with the intent the sign-in screen fired (plus extra_tab if given). */
    protected ActivityController<HomeActivity> home(String tab) throws Exception {
        login("alice", "alice123");
        Intent intent = started();
        assertOpens(HomeActivity.class, intent);
        return open(HomeActivity.class, tab == null ? intent : intent.putExtra("extra_tab", tab));
    }
}
