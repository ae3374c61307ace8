/*
 * Drives the Bluetooth device-choice screen end to end under Robolectric. Before each test the
 * member signs in against the MemberApiServer started once for the class, and the screen is opened
 * from the home tab's device entry. Tests answer the permission rationale, scan the SimulatedBox
 * devices, and connect, tap and long-press rows. DeviceRegistry, SimulatedBox and the server's
 * member record are static and shared between tests, so signInAndOpen resets the registry and the
 * boxes first, and close tears the activity down afterwards. The last tests call the adapter, the
 * served-list callback, the battery tip and the registry filter directly.
 */
package dev.selrelia.mobile.android.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.heaton.blelibrary.ble.SimulatedBox;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.network.member.ApiResponse;
import dev.selrelia.mobile.android.network.member.MemberApiLegacyFacade;
import dev.selrelia.mobile.android.response.device.DeviceListResponse;
import dev.selrelia.mobile.android.response.device.DevicePrefixResponse;
import dev.selrelia.mobile.android.response.device.DeviceResponse;
import dev.selrelia.mobile.android.response.member.AuthSession;
import dev.selrelia.stub.server.MemberApiServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

import unnamed.AppSession;
import unnamed.DeviceRegistry;
import unnamed.DeviceSlot;
import unnamed.MultiTypeListAdapter;
import unnamed.ObjectHolder;
import unnamed.DeviceScreenCallback;

/**
 * The device jobs of issue 12: alice signs in, opens the home tab's device entry and works the
 * screen against the member server stand-in and the simulated boxes; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class BlueToothChooseTest {
    /**
     * The two runtime permissions the screen asks for. answerPermissions grants them in the shadow
     * application as well as passing them in the result, so later permission checks by the screen
     * also see them as granted.
     */
    private static final String[] PERMS = {"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
    /**
     * A serial in the member's served device list, so tapping it once connected goes straight on
     * without a server check.
     */
    private static final String BOUND = "SL2024000001";
    /**
     * Passes the served prefix filter, so the scan shows it, but it is not in the member's list,
     * so a tap asks the server about it.
     */
    private static final String UNBOUND = "SL2024000003";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so that close can drive the screen through pause, stop and destroy after each test.
     */
    private ActivityController<BlueToothChoose> controller;
    private BlueToothChoose screen;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class. Its member record keeps changes, such as trained
        // minutes, from one test to the next.
        MemberApiServer.start();
    }

    @Before
    public void signInAndOpen() {
        // DeviceRegistry is a singleton, so a scan left running by an earlier test is stopped
        // before the boxes under it are reset.
        if (DeviceRegistry.getInstance().isScanning()) DeviceRegistry.ble.stopScan();
        SimulatedBox.resetAll();
        DeviceRegistry.getInstance().queue.clear();
        // Empty prefixes and serials with serialsEmpty true let the registry accept any name until
        // the served lists arrive. The filter test checks this with an unserved name.
        DeviceRegistry.allowedPrefixes = Collections.emptyList();
        DeviceRegistry.allowedSerials = Collections.emptySet();
        DeviceRegistry.serialsEmpty = true;
        // The same consumer takes both the success value and the error, so out[0] holds either the
        // response or a Throwable, and the cast below fails loudly on an error. Reading out[0]
        // straight after subscribe relies on login emitting during the subscribe call.
        Object[] out = new Object[1];
        Consumer<Object> sink = value -> out[0] = value;
        MemberApiLegacyFacade.login(app, "alice", "alice123").subscribe(sink, sink);
        AuthSession s = (AuthSession) ((ApiResponse<?>) out[0]).data;
        // The tokens go into the AppSession singleton so that the screen's API calls are made as
        // the signed-in member.
        AppSession.getInstance().saveTokens(s.accessToken, s.refreshToken, s.expiresAt, s.refreshExpiresAt);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_device).performClick();
        // Robolectric records the intent instead of launching it. The screen is then built from
        // that very intent, so any extras the home screen adds reach it.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BlueToothChoose.class.getName(), next.getComponent().getClassName());
        // setup runs create, start and resume, which is where the permission rationale first
        // shows.
        controller = Robolectric.buildActivity(BlueToothChoose.class, next).setup();
        screen = controller.get();
    }

    @After
    public void close() {
        if (DeviceRegistry.getInstance().isScanning()) DeviceRegistry.ble.stopScan();
        controller.pause().stop().destroy();
        SimulatedBox.resetAll();
    }

    /**
     * Up to 800 rounds of a 10 ms sleep followed by draining the main looper, about 8 seconds at
     * most. The sleep lets background work, such as simulated boxes and network calls, move on,
     * and the idle runs the main-thread callbacks that work posted. A condition that is already
     * true returns at once, and one that is still false at the end fails the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The rationale's OK, the system request 1001, and the member's answer to it. */
    private void answerPermissions(boolean grant) throws InterruptedException {
        // The rationale must be the most recent dialog; its positive button is what issues the
        // system request.
        assertSame(screen.permissionDialog, ShadowDialog.getLatestDialog());
        screen.permissionDialog.positiveButton.performClick();
        assertEquals(1001, shadowOf(screen).getLastRequestedPermission().requestCode);
        // Clears earlier started intents, so that later getNextStartedActivity calls only see what
        // happens after the answer.
        shadowOf(app).clearNextStartedActivities();
        if (grant) shadowOf(app).grantPermissions(PERMS);
        // 0 is PackageManager.PERMISSION_GRANTED and -1 is PERMISSION_DENIED. The result is
        // delivered by a direct call, as the system would deliver it.
        screen.onRequestPermissionsResult(1001, PERMS, grant ? new int[]{0, 0} : new int[]{-1, -1});
    }

    /** Granted: the served lists load and the scan lists the three boxes of the served prefix. */
    private void granted() throws InterruptedException {
        answerPermissions(true);
        // Three rows means both the served lists and the scan have finished.
        waitFor(() -> screen.deviceList.size() == 3);
    }

    /**
     * A linear search of the current rows by BLE name. It returns -1 when no row carries the name,
     * which is how a test shows that the scan filter dropped a box.
     */
    private int index(String sn) {
        for (int i = 0; i < screen.deviceList.size(); i++) {
            if (screen.deviceList.get(i).bleDevice.getBleName().equals(sn)) return i;
        }
        return -1;
    }

    private DeviceSlot slot(String sn) {
        return screen.deviceList.get(index(sn));
    }

    private View row(String sn) {
        // Builds a fresh view (no convert view), so it reflects the slot's state at the time of
        // the call. Call it again after anything changes.
        return screen.deviceAdapter.getView(index(sn), null, screen.binding.devicesList);
    }

    private void tap(String sn) {
        // Goes through the ListView's item click listener, the same way a real tap would, with the
        // position also used as the id.
        screen.binding.devicesList.performItemClick(row(sn), index(sn), index(sn));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a box that is not connected yet and waits for its battery reading. */
    private void connect(String sn, int battery) throws InterruptedException {
        // The battery level is set on the simulated box before connecting, so the first reading
        // after connect is this value.
        SimulatedBox.find(slot(sn).address).setBattery(battery);
        tap(sn);
        // Connected alone is not enough: the wait holds until the RSSI request has gone out and
        // the reading has come back with the set level.
        waitFor(() -> slot(sn).bleDevice.isConnected() && slot(sn).rssiSent && slot(sn).currentValue == battery);
    }

    private Intent startedControlSet() {
        // getNextStartedActivity removes the intent it returns, so each started screen can be read
        // only once.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ControlSetActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void rationaleShowsOnOpenAndRefusingLeaves() {
        // The rationale shows as soon as the screen opens, and it has no close button, so the
        // member must either accept or refuse.
        assertTrue(screen.permissionDialog.isShowing());
        assertNull(screen.permissionDialog.closeButton);
        screen.permissionDialog.negativeButton.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void grantingScansTheServedBoxesAndTheScanButtonToggles() throws Exception {
        granted();
        // The served prefix admits both serials, while a name outside it never gets a row.
        assertTrue(index(BOUND) >= 0 && index(UNBOUND) >= 0);
        assertEquals(-1, index("XX9999000001"));
        // The screen's remaining time matches the minutes the server holds for the member.
        assertEquals(minutesLeft(), screen.remainingTime);
        View progress = (View) screen.binding.progressBar;
        View scan = screen.findViewById(R.id.scanButton);
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The scan is already running after the grant, so the first click stops it and the second
        // starts it again.
        scan.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DeviceRegistry.getInstance().isScanning());
        assertEquals(View.GONE, progress.getVisibility());
        scan.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DeviceRegistry.getInstance().isScanning());
        assertEquals(View.VISIBLE, progress.getVisibility());
        // Moving the looper clock on by 3 seconds lets the scan end on its own timer, with no
        // click, and the spinner hides with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(DeviceRegistry.getInstance().isScanning());
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void permanentRefusalOffersAppSettingsAndComingBackChecksAgain() throws Exception {
        // Denied with the rationale already shown, the screen hands over to EasyPermissions, which
        // starts its settings-holder activity for result.
        answerPermissions(false);
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        Intent settings = started.intent;
        assertEquals(AppSettingsDialogHolderActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(16061, started.requestCode);
        // Building the holder activity from the recorded intent is what shows the ask-again
        // dialog; its positive button opens the system app-details settings.
        Activity holder = Robolectric.buildActivity(AppSettingsDialogHolderActivity.class, settings).setup().get();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.rationale_ask_again), shadowOf(offer).getMessage().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(holder).getNextStartedActivityForResult().intent.getAction());
        // Coming back with the permissions still missing produces a toast that carries the "no"
        // string.
        shadowOf(screen).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(app.getString(R.string.returned_from_app_settings_to_activity, app.getString(R.string.no)),
                ShadowToast.getTextOfLatestToast());
        // After the grant, the same return re-checks the permissions and goes on to load the lists
        // and scan.
        shadowOf(app).grantPermissions(PERMS);
        shadowOf(screen).receiveResult(settings, Activity.RESULT_CANCELED, null);
        waitFor(() -> screen.deviceList.size() == 3);
    }

    @Test
    public void aBoxAboveTwentyPercentShowsItsBatteryAndOpensControlSetAtOnce() throws Exception {
        granted();
        connect(BOUND, 21);
        View row = row(BOUND);
        assertEquals("21", text(row, R.id.battery_level));
        assertEquals(app.getString(R.string.connected), text(row, R.id.device_state));
        // The box is connected and above 20 percent, so the second tap opens ControlSet with no
        // tip.
        tap(BOUND);
        Intent next = startedControlSet();
        assertEquals(slot(BOUND).address, next.getStringExtra("todevice"));
        assertEquals(BOUND, next.getStringExtra("DEVICE_NAME"));
        assertEquals(BOUND, next.getStringExtra("device_name"));
        // The device id comes from the served record for BOUND. A battery of 21 leaves
        // LIMIT_MAX_INTENSITY false.
        assertEquals(1L, next.getLongExtra("DEVICE_ID", -1));
        assertFalse(next.getBooleanExtra("LIMIT_MAX_INTENSITY", true));
        assertEquals(0, next.getIntExtra("is_bind_bluetooth", -1));
        assertEquals(minutesLeft(), next.getIntExtra("remaining_time", -1));
    }

    @Test
    public void atTwentyFifteenAndTenPercentTheTipComesFirstAndConfirmingGoesOn() throws Exception {
        granted();
        // Each level is paired with its tip. With batteryTipBoundaries below, the bands are 16 to
        // 20 for the twenty tip, 11 to 15 for the fifteen tip, 10 for the ten tip, and none at 21.
        int[] levels = {20, 15, 10};
        int[] tips = {R.string.battery_tips_low_twenty, R.string.battery_tips_low_fifteen, R.string.battery_tips_low_ten};
        for (int i = 0; i < levels.length; i++) {
            // connect expects a box that is not yet connected, so the boxes are reset before each
            // round.
            SimulatedBox.resetAll();
            connect(BOUND, levels[i]);
            tap(BOUND);
            assertNull(shadowOf(app).getNextStartedActivity());
            Dialog tip = shownDialog();
            assertEquals(app.getString(tips[i]), text(tip.getWindow().getDecorView(), R.id.dialog_tv_content));
            tip.findViewById(R.id.dialog_iv_confirm).performClick();
            assertFalse(tip.isShowing());
            // Going on after a low-battery tip turns the intensity limit on.
            assertTrue(startedControlSet().getBooleanExtra("LIMIT_MAX_INTENSITY", false));
        }
    }

    @Test
    public void theServerCheckDecidesForABoxOutsideTheMembersList() throws Exception {
        granted();
        connect(UNBOUND, 80);
        tap(UNBOUND);
        // The loading dialog can be the latest one while the check runs. The wait holds until the
        // latest showing dialog has a content text.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_content) != null);
        assertEquals(UNBOUND + "\n" + app.getString(R.string.box_status_unbound),
                text(shownDialog().getWindow().getDecorView(), R.id.dialog_tv_content));
        assertFalse(screen.loadingDialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Not cached from the member's list: the server's answer for the box decides.
        screen.boundDevices.clear();
        connect(BOUND, 80);
        tap(BOUND);
        Intent[] next = new Intent[1];
        // next[0] keeps the first intent found, because each getNextStartedActivity call removes
        // what it returns.
        waitFor(() -> next[0] != null || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ControlSetActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(1L, next[0].getLongExtra("DEVICE_ID", -1));
    }

    @Test
    public void noMinutesLeftShowsTheTimeTipAndConfirmingLeaves() throws Exception {
        Object alice = alice();
        Object minutes = field(alice, null, "availableMins");
        // Zero minutes is set on the server's member record by reflection. It is restored in
        // finally so that the tests after this one still have minutes, even if the wait fails.
        setField(alice, "availableMins", 0L);
        try {
            answerPermissions(true);
            waitFor(() -> screen.tipDialog != null && screen.tipDialog.isShowing());
        } finally {
            setField(alice, "availableMins", minutes);
        }
        assertEquals(app.getString(R.string.left_training_time_not_enough_dialog, "0 min"),
                text(screen.tipDialog.getWindow().getDecorView(), R.id.dialog_tv_content));
        // With no minutes left the screen shows the tip instead of listing any boxes.
        assertTrue(screen.deviceList.isEmpty());
        screen.tipDialog.findViewById(R.id.dialog_iv_confirm).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aConnectedBoxIsDisconnectedFromTheList() throws Exception {
        granted();
        connect(BOUND, 80);
        ListView list = screen.binding.devicesList;
        // The long-press listener returns true, meaning it consumed the press, and it opens the
        // disconnect dialog for that row.
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, row(BOUND), index(BOUND), index(BOUND)));
        View dialog = screen.disconnectDialog.getWindow().getDecorView();
        assertEquals(BOUND, text(dialog, R.id.dialog_tv_name));
        assertEquals(slot(BOUND).address, text(dialog, R.id.dialog_tv_address));
        // Confirming disconnects the box. The row's state text then reads disconnect.
        dialog.findViewById(R.id.dialog_iv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.disconnectDialog.isShowing());
        assertFalse(slot(BOUND).bleDevice.isConnected());
        assertEquals(app.getString(R.string.disconnect), text(row(BOUND), R.id.device_state));
    }

    @Test
    public void aBoxThatStopsAnsweringShowsItsTimeoutStateOnTheNextScan() throws Exception {
        granted();
        connect(BOUND, 80);
        assertEquals(View.VISIBLE, row(BOUND).findViewById(R.id.battery_level).getVisibility());
        SimulatedBox.find(slot(BOUND).address).answering = false;
        // The scan from the grant is still running, and a click would only stop it. Letting it
        // time out first means the click below starts a new scan.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screen.findViewById(R.id.scanButton).performClick();
        // More than one timeout shows that RSSI requests keep failing against the silent box. The
        // row stays connected with the spinner, but without a battery level.
        waitFor(() -> slot(BOUND).rssiTimeoutCount > 1);
        View row = row(BOUND);
        assertEquals(app.getString(R.string.connected), text(row, R.id.device_state));
        assertEquals(View.VISIBLE, row.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.battery_level).getVisibility());
    }

    // ---- rules ----

    @Test
    public void aReusedRowShowsOnlyWhatItsOwnBoxReports() {
        String[] names = {BOUND, UNBOUND, "SL2024000002"};
        int[] states = {BleDevice.CONNECTED, BleDevice.CONNECTING, BleDevice.CONNECTED};
        ArrayList<DeviceSlot> slots = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            // Each slot gets its own address, built from its index, so the three boxes stay apart.
            slots.add(new DeviceSlot(new BleDevice("D4:36:39:00:01:0" + i, names[i]), "D4:36:39:00:01:0" + i));
            slots.get(i).bleDevice.setConnectionState(states[i]);
        }
        slots.get(0).rssiSent = true;
        slots.get(0).rssiHistory.add(80);
        slots.get(0).currentValue = 80;
        // The adapter is built outside the screen, so its context is set by hand before it
        // inflates rows.
        MultiTypeListAdapter adapter = new MultiTypeListAdapter((byte) 0);
        adapter.context = screen;
        adapter.setItems(slots);
        View row = adapter.getView(0, null, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.battery_level).getVisibility());
        // The same row view is reused for each position, as a ListView would reuse it. Whatever a
        // slot does not report must be cleared from the view.
        adapter.getView(1, row, null); // connecting: no battery from the box shown before
        assertEquals(View.GONE, row.findViewById(R.id.battery_level).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.battery_image).getVisibility());
        adapter.getView(2, row, null); // connected, no reading and no timeout yet: no spinner
        assertEquals(View.GONE, row.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void timeoutsCountUpTo129WithEightRetryRoundsAndPast128TheRowShowsNothing() throws Exception {
        granted();
        DeviceSlot slot = slot(BOUND);
        // The box connects but never answers, so every RSSI request times out.
        SimulatedBox.find(slot.address).answering = false;
        tap(BOUND);
        waitFor(() -> slot.bleDevice.isConnected());
        shadowOf(Looper.getMainLooper()).idle();
        // Each call delivers event 170 for this device to the ObjectHolder listeners. 140 calls is
        // more than the counters allow, which shows where they stop: 129 timeouts and 8 retry
        // rounds.
        for (int i = 0; i < 140; i++) ObjectHolder.getInstance().notifyListeners(170, slot.bleDevice);
        assertEquals(129, slot.rssiTimeoutCount);
        assertEquals(8, slot.rssiRetryCount);
        View row = row(BOUND);
        assertEquals(View.GONE, row.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.battery_level).getVisibility());
    }

    @Test
    public void batteryTipBoundaries() {
        // The slot is built straight from the simulated bound box, so showBatteryTip can be called
        // without a scan or a connection.
        DeviceSlot slot = new DeviceSlot(SimulatedBox.BOUND.device, SimulatedBox.BOUND.device.getBleAddress());
        int[] levels = {16, 11};
        int[] tips = {R.string.battery_tips_low_twenty, R.string.battery_tips_low_fifteen};
        for (int i = 0; i < levels.length; i++) {
            screen.showBatteryTip(levels[i], slot);
            assertEquals(app.getString(tips[i]), text(shownDialog().getWindow().getDecorView(), R.id.dialog_tv_content));
        }
    }

    @Test
    public void servedSerialsAndPrefixesAreTrimmedAndUpperCasedAndFilterTheScan() {
        // No served lists yet, so the registry accepts even an unserved name.
        assertTrue(DeviceRegistry.accepts("XX9999000001"));
        ApiResponse<DeviceListResponse> devices = new ApiResponse<>();
        devices.data = new DeviceListResponse();
        DeviceResponse box = new DeviceResponse();
        box.sn = " sl2024000001 ";
        DevicePrefixResponse prefix = new DevicePrefixResponse();
        prefix.prefix = " xx9 ";
        DevicePrefixResponse blank = new DevicePrefixResponse();
        blank.prefix = "  ";
        // The null device entry and the blank prefix have to be passed over without failing. The
        // second response is empty.
        devices.data.devices = Arrays.asList(box, null);
        devices.data.prefixes = Arrays.asList(prefix, blank);
        // The combined callback is driven directly with the two served responses.
        new DeviceScreenCallback(screen, (byte) 0).combine(devices, new ApiResponse<>());
        // " xx9 " becomes "XX9" by trimming and upper-casing, and the blank prefix is dropped.
        assertEquals(Collections.singletonList("XX9"), DeviceRegistry.allowedPrefixes);
        assertFalse(DeviceRegistry.serialsEmpty);
        // boundDevices is keyed by the serial exactly as served, spaces included, while the
        // registry filter uses the trimmed, upper-cased form.
        assertSame(box, screen.boundDevices.get(" sl2024000001 "));
        assertTrue(DeviceRegistry.accepts("SL2024000001"));
        // Names are compared after upper-casing, so a lower-case name matching the served prefix
        // is accepted.
        assertTrue(DeviceRegistry.accepts("xx9999000001"));
        assertFalse(DeviceRegistry.accepts("SL2024000003"));
        // A box with no name is never accepted.
        assertFalse(DeviceRegistry.accepts(null));
    }

    /** Alice as the server stand-in keeps her (other tests may have trained some minutes away). */
    private static Object alice() throws Exception {
        // Reads the private static running server, then its members map, then the record under key
        // 1001L. Changes made to this object are what the server answers with.
        return ((Map<?, ?>) field(field(null, MemberApiServer.class, "running"), null, "members")).get(1001L);
    }

    private static int minutesLeft() throws Exception {
        // The member's available minutes as an int, the same form the screen keeps and the
        // remaining_time extra carries.
        return ((Long) field(alice(), null, "availableMins")).intValue();
    }

    /**
     * With a type, it reads a static field of that class (owner may be null). Without one, it
     * reads from the owner's runtime class. getDeclaredField does not search superclasses.
     */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        Field f = (type != null ? type : owner.getClass()).getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * Looks only at the owner's runtime class, not its superclasses.
     */
    private static void setField(Object owner, String name, Object value) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(owner, value);
    }
}
