package dev.selrelia.mobile.android.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import cn.com.heaton.blelibrary.ble.SimulatedBox;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.AppTestBase;
import dev.selrelia.mobile.android.model.entity.PageData;
import dev.selrelia.mobile.android.model.entity.TrainingHistoryBean;
import dev.selrelia.mobile.android.network.member.ApiResponse;
import dev.selrelia.mobile.android.network.member.MemberApiLegacyFacade;
import dev.selrelia.mobile.android.response.member.AuthSession;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.ApiObservable;
import unnamed.AppSession;
import unnamed.DeviceRegistry;
import unnamed.MainThreadScheduler;
import unnamed.BackgroundSchedulers;

/**
 * Shared steps of the training tests: alice signed in on the member server stand-in, the bound
 * simulated box connected through the registry as the device screen leaves it, and the training
 * screens opened the way the app reaches them.
 */
public abstract class TrainingScreens extends AppTestBase {
    static final SimulatedBox BOX = SimulatedBox.BOUND;
    final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void signInAndConnect() throws Exception {
        SimulatedBox.resetAll();
        signIn();
        DeviceRegistry registry = DeviceRegistry.getInstance();
        DeviceRegistry.ble.stopScan();
        registry.startScan();
        registry.connect(BOX.device);
        DeviceRegistry.ble.stopScan();
        app.getSharedPreferences("userdata", 0).edit().clear().commit();
        idle(300);
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    /** Signs alice in and keeps the tokens as the login screen does. */
    void signIn() throws Exception {
        AuthSession s = (AuthSession) ((ApiResponse<?>) await(MemberApiLegacyFacade.login(app, "alice", "alice123"))).data;
        AppSession.getInstance().saveTokens(s.accessToken, s.refreshToken, s.expiresAt, s.refreshExpiresAt);
    }

    /** Subscribes as the screens do (io, then main) and runs the main looper until the answer came. */
    static Object await(ApiObservable observable) throws Exception {
        Object[] out = new Object[1];
        java.util.function.Consumer<Object> sink = v -> out[0] = v;
        observable.subscribeOn(BackgroundSchedulers.IO).observeOn(MainThreadScheduler.mainThread()).subscribe(sink, sink);
        until(() -> out[0] != null);
        return out[0];
    }

    static List<TrainingHistoryBean> records() throws Exception {
        ApiResponse<?> page = (ApiResponse<?>) await(MemberApiLegacyFacade.trainingHistory(RuntimeEnvironment.getApplication(),
                AppSession.getInstance().token, 1, 10));
        return ((PageData<TrainingHistoryBean>) page.data).getRecords();
    }

    static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Runs the main looper (its clock too) until the condition holds, at most 10 s. */
    static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    <T extends Activity> T screen(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** ControlSetActivity with the extras the device screen hands it, its mode catalog loaded. */
    ControlSetActivity controlSet(int remainingMinutes, long deviceId) throws Exception {
        Intent intent = new Intent(app, ControlSetActivity.class)
                .putExtra("todevice", BOX.device.getBleAddress())
                .putExtra("DEVICE_NAME", BOX.device.getBleName())
                .putExtra("DEVICE_ID", deviceId)
                .putExtra("LIMIT_MAX_INTENSITY", false)
                .putExtra("is_bind_bluetooth", 1)
                .putExtra("remaining_time", remainingMinutes)
                .putExtra("device_name", BOX.device.getBleName());
        ControlSetActivity screen = screen(ControlSetActivity.class, intent);
        until(() -> screen.modeCatalog != null);
        return screen;
    }

    /** The training screen as the mode screen's confirm button opens it. */
    TrainingControlActivity training() throws Exception {
        ControlSetActivity set = controlSet(240, 1);
        set.findViewById(R.id.btn_confirm).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(TrainingControlActivity.class.getName(), next.getComponent().getClassName());
        return screen(TrainingControlActivity.class, next);
    }

    /** The training screen with its session started on the server. */
    TrainingControlActivity session() throws Exception {
        TrainingControlActivity screen = training();
        screen.binding.startButton.performClick();
        until(() -> screen.countingDown);
        return screen;
    }
}
