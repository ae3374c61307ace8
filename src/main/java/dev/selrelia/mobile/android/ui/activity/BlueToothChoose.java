/*
 * Runs a screen that lists nearby and already-connected BLE devices and starts a training screen
 * for the one the user picks. The permission flow runs first: requestPermission, or a return from
 * app settings, leads to ensureBluetoothEnabled. That method leads to loadDeviceAssignments, which
 * fetches bound devices and profile once, and then to reScan, which starts scanning. Scan and
 * connection results come back through onBleEvent, which is registered with ObjectHolder for nine
 * event codes in initViews and removed for the same nine in onDestroy. Those events grow
 * deviceList, one DeviceSlot per BLE address, and refresh the adapter. showBatteryTip and
 * connectDevice then lead to startTraining, which opens ControlSetActivity only when the box
 * status is available.
 */
package dev.selrelia.mobile.android.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.MyApp;
import dev.selrelia.mobile.android.model.entity.EnergyBoxStatusData;
import dev.selrelia.mobile.android.network.member.MemberApiLegacyFacade;
import dev.selrelia.mobile.android.response.device.DeviceResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialogHolderActivity;

import unnamed.ActivityResultContract;
import unnamed.ActivityResultLauncher;
import unnamed.AnnotationReaderBase;
import unnamed.AppSession;
import unnamed.BatteryTipConfirmListener;
import unnamed.BleConstants;
import unnamed.BleEventListener;
import unnamed.BleTask;
import unnamed.CertificateValidator;
import unnamed.ChooseBinding;
import unnamed.ChronoRunnable;
import unnamed.DebugLog;
import unnamed.DeviceQueryCallback;
import unnamed.DeviceRegistry;
import unnamed.DeviceSlot;
import unnamed.DialogConfirmListener;
import unnamed.DialogDismissListener;
import unnamed.DisconnectConfirmListener;
import unnamed.Errors;
import unnamed.EventListener;
import unnamed.ModeSelectClickListener;
import unnamed.MpegTables;
import unnamed.MultiTypeListAdapter;
import unnamed.ObjectHolder;
import unnamed.Observables;
import unnamed.PermissionRequest;
import unnamed.ProgressDialog;
import unnamed.RationaleDialog;
import unnamed.ScanFilterTask;
import unnamed.ScanRestartTask;
import unnamed.ScanState;
import unnamed.BackgroundSchedulers;
import unnamed.MainThreadScheduler;
import unnamed.SettingsDialogConfig;
import unnamed.TaskCallback;
import unnamed.TitleBarBinding;
import unnamed.TsUtil;
import unnamed.UiUpdateTask;
import unnamed.DeviceScreenCallback;
import unnamed.ViewFinder;

public class BlueToothChoose extends EventListener implements BleEventListener {

    /**
     * Server id of the device being opened; startTraining uses it only when it is above zero,
     * otherwise it looks the id up in boundDevices.
     */
    public long deviceId;
    /**
     * Passed unchanged to AppSession.toEnergyStatus in connectDevice; nothing shown here changes
     * it from 0.
     */
    public long memberId = 0L;
    /**
     * One DeviceSlot per BLE address; onBleEvent 1233 and reScan check the address before adding,
     * so an address appears at most once through those paths.
     */
    public ArrayList<DeviceSlot> deviceList;
    public MultiTypeListAdapter deviceAdapter;
    public ChooseBinding binding;

    public View dialogView;
    public Dialog pendingDialog;
    public ProgressDialog loadingDialog; // 加载状态对话框

    /**
     * When set, loadDeviceAssignments skips the network request and goes straight to reScan.
     */
    public boolean isBindBluetoothLoaded = false; // 绑定状态是否已经加载

    /**
     * Every dialog shown through showDialogSafely, kept so onDestroy can dismiss any still open.
     */
    public final ArrayList<Dialog> shownDialogs = new ArrayList<>();
    /**
     * Set true on event 1235 and false on events 1234, 1236, 1237 and 1238 and in onDestroy.
     */
    public boolean isBusy = false;
    /**
     * Passed as the remaining_time extra; stays -1 unless other code assigns it.
     */
    public int remainingTime = -1;
    /**
     * Keyed by BLE name (getBleName), not by address; connectDevice and startTraining both look
     * devices up by that name.
     */
    public final HashMap<String, DeviceResponse> boundDevices = new HashMap<>();
    public RationaleDialog permissionDialog;
    public Dialog tipDialog;
    /** Safely dismiss a dialog, guarding null and isShowing(). */
    public static void dismissSafely(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /**
     * Bound to the main looper, so the delayed ScanRestartTask posted in reScan runs on the UI
     * thread; onDestroy clears every pending task on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Launches the system Bluetooth-enable request from ensureBluetoothEnabled; its result goes to
     * DeviceScreenCallback with selector 3.
     */
    public final ActivityResultLauncher settingsLauncher = registerForActivityResult(new DeviceScreenCallback(this, (byte) 3), new ActivityResultContract(3));
    public final ChronoRunnable scanTimeoutTask = new ChronoRunnable(this, 3);
    public Dialog disconnectDialog;
    public View disconnectView;
    public static final int DEFAULT_CODE = 0;

    @Override
    public final void initViews() {
        // Each required child is looked up in order, and missingId is moved to that child's id
        // before the lookup, so the failure names the first absent view. For example, if
        // devices_list is absent, missingId holds R.id.devices_list when Errors.fail runs.
        View view = getLayoutInflater().inflate(R.layout.activity_blue_tooth_choose, null, false);
        int missingId = R.id.bluetooth_badge;
        // bluetooth_badge, scanButton and textView are only checked for presence; they are not
        // stored in the binding.
        if (ViewFinder.findChildViewById(view, R.id.bluetooth_badge) != null) {
            missingId = R.id.confirm;
            Button confirmButton = (Button) ViewFinder.findChildViewById(view, R.id.confirm);
            if (confirmButton != null) {
                missingId = R.id.devices_list;
                ListView devicesList = (ListView) ViewFinder.findChildViewById(view, R.id.devices_list);
                if (devicesList != null) {
                    missingId = R.id.empty_tip;
                    TextView emptyTip = (TextView) ViewFinder.findChildViewById(view, R.id.empty_tip);
                    if (emptyTip != null) {
                        missingId = R.id.include;
                        View includeView = ViewFinder.findChildViewById(view, R.id.include);
                        if (includeView != null) {
                            TitleBarBinding header = TitleBarBinding.bind(includeView);
                            missingId = R.id.progressBarForLogin;
                            ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(view, R.id.progressBarForLogin);
                            if (progressBar != null) {
                                missingId = R.id.scanButton;
                                if (ViewFinder.findChildViewById(view, R.id.scanButton) != null) {
                                    missingId = R.id.textView;
                                    if (ViewFinder.findChildViewById(view, R.id.textView) != null) {
                                        LinearLayout root = (LinearLayout) view;
                                        binding = new ChooseBinding(root, confirmButton, devicesList, emptyTip, header, progressBar);
                                        setContentView(root);
                                        // The same deviceList instance is handed to the adapter
                                        // here and again in reScan and onBleEvent, so slot changes
                                        // become visible after a notify.
                                        deviceList = new ArrayList<>();
                                        deviceAdapter = new MultiTypeListAdapter((byte) 0);
                                        deviceAdapter.context = this;
                                        deviceAdapter.setItems(deviceList);
                                        binding.devicesList.setAdapter(deviceAdapter);
                                        binding.devicesList.setOnItemClickListener(new ModeSelectClickListener(this, 5));
                                        binding.devicesList.setOnItemLongClickListener(new ModeSelectClickListener(this, 5));
                                        confirmButton.setEnabled(true);
                                        // Registers for nine event codes; onDestroy removes this
                                        // same set, so a code added here must also be removed
                                        // there.
                                        for (int code : new int[]{1232, 1233, 1234, 1235, 1236, 1237, 1238, 27, 170}) ObjectHolder.getInstance().addListener(code, this);
                                        CertificateValidator.applyInsets(this, (LinearLayout) binding.root);
                                        ((TextView) ((TitleBarBinding) binding.header).titleText).setText(R.string.choose_bluetooth);
                                        ((TextView) ((TitleBarBinding) binding.header).titleText).setTextColor(getColor(R.color.selrelia_gray_360));
                                        ((TextView) ((TitleBarBinding) binding.header).titleText).setVisibility(View.VISIBLE);
                                        ((ImageView) ((TitleBarBinding) binding.header).backArrow).setImageResource(R.drawable.ic_back_arrow);

                                        // Shown at once on entry, with no close button and not
                                        // cancelable, so the user must take the positive or
                                        // negative action to go on.
                                        permissionDialog = new RationaleDialog(this);
                                        permissionDialog.showCloseButton = false;
                                        permissionDialog.setCancelable(false);
                                        permissionDialog.onPositive = new DeviceScreenCallback(this, (byte) 4);
                                        permissionDialog.onNegative = new DeviceScreenCallback(this, (byte) 5);
                                        // Showing a dialog on a finishing activity would fail, so
                                        // the show is skipped in that case.
                                        if (!isFinishing()) permissionDialog.show();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 16061 is the request code onPermissionsDenied passes when it opens the app-settings
        // dialog, so this branch runs on return from settings.
        if (requestCode == 16061) {
            // On Android 12 (S) and later the scan and connect permissions are needed, and before
            // that only fine location; the same choice is repeated in three other methods and must
            // stay consistent.
            String[] permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    ? new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"}
                    : new String[]{"android.permission.ACCESS_FINE_LOCATION"};
            // The permissions are checked again because the user may or may not have granted them
            // in settings; only a full grant continues to Bluetooth setup.
            if (TsUtil.hasPermissions(this, permission)) {
                ensureBluetoothEnabled();
            } else {
                Toast.makeText(this, getString(R.string.returned_from_app_settings_to_activity, getString(R.string.no)), Toast.LENGTH_SHORT).show();
            }
        }
        // Called for every request code, so other results still reach the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** Check ble/bt status, then proceed with loading bound devices. */
    public final void ensureBluetoothEnabled() {
        DeviceRegistry.getInstance();
        Ble ble = DeviceRegistry.ble;
        // Without a Ble instance or BLE support the screen cannot work, so it shows a toast and
        // closes.
        if (ble == null || !ble.isSupportBle(MyApp.lastInstance)) {
            // One shared Toast is created once with the application context and then reused, with
            // its text and duration reset each time.
            if (MpegTables.toast == null) {
                MpegTables.toast = Toast.makeText(MyApp.lastInstance, R.string.ble_not_supported, Toast.LENGTH_SHORT);
            } else {
                MpegTables.toast.setText(R.string.ble_not_supported);
                MpegTables.toast.setDuration(Toast.LENGTH_SHORT);
            }
            MpegTables.toast.show();
            finish();
            return;
        }
        DeviceRegistry.getInstance();
        Ble enabledBle = DeviceRegistry.ble;
        // A disabled adapter leads to the system enable request rather than to loading; what
        // follows depends on the settingsLauncher callback.
        if (enabledBle == null || !enabledBle.isBleEnable()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            settingsLauncher.launch(enableBtIntent);
        } else {
            loadDeviceAssignments();
        }
    }

    public final void loadDeviceAssignments() {
        // The permission check here is for the log line only and does not gate anything.
        Log.d("BlueToothChoose", "getDeviceAssignments: isGetBindBluetooth=" + isBindBluetoothLoaded
                + ", hasPermissions=" + TsUtil.hasPermissions(this,
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                ? new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"}
                                : new String[]{"android.permission.ACCESS_FINE_LOCATION"}));
        if (isBindBluetoothLoaded) {
            // Binding list already cached — skip API call, go straight to scan
            Log.d("BlueToothChoose", "getDeviceAssignments: cached assignments, reScan directly");
            reScan();
            return;
        }
        // The same account token is used for both requests below.
        String token = AppSession.getInstance().accountToken;
        Log.d("BlueToothChoose", "getDeviceAssignments: requesting devices and profile/basic");
        // zip waits for both the device list and the basic profile, then combines them in
        // DeviceScreenCallback(this, 0). Requests run on the io scheduler and results arrive on the
        // main thread. The second subscriber receives errors from either request.
        Observables.zip(
                MemberApiLegacyFacade.devices(this, token),
                MemberApiLegacyFacade.profileBasic(this, token),
                new DeviceScreenCallback(this, (byte) 0)
        ).subscribeOn(BackgroundSchedulers.IO)
         .observeOn(MainThreadScheduler.mainThread())
         .subscribe(
                 new DeviceScreenCallback(this, (byte) 1),
                 new DeviceScreenCallback(this, (byte) 2)
         );
    }

    /**
     * Acts as a toggle: while a scan is running, a call stops it, and the next call starts a fresh
     * one.
     */
    public final void reScan() {
        Log.d("BlueToothChoose", "reScan: entered, adapter=" + (deviceAdapter != null)
                + ", deviceList=" + (deviceList == null ? "null" : deviceList.size())
                + ", isScanning=" + DeviceRegistry.getInstance().isScanning());
        // If a scan is currently active, stop it and return without restarting it.
        if (DeviceRegistry.getInstance().isScanning()) {
            Log.d("BlueToothChoose", "reScan: stopping active scan");
            DeviceRegistry.getInstance();
            Ble ble = DeviceRegistry.ble;
            if (ble != null) {
                ble.stopScan();
            }
            return;
        }

        // Without the adapter and list from initViews nothing is scanned; only an error is logged.
        if (deviceAdapter != null && deviceList != null) {
            // 清空旧数据，只显示已连接设备
            deviceAdapter.items.clear();
            ArrayList<BleDevice> connected = DeviceRegistry.getInstance().connectedDevices();
            Log.d("BlueToothChoose", "reScan: connected device count=" + (connected == null ? "null" : connected.size()));
            // A null connected list is treated as empty, so the loop and the scan still run.
            if (connected == null) connected = new ArrayList<>();
            for (BleDevice dev : connected) {
                boolean found = false;
                for (DeviceSlot slot : deviceList) {
                    // Matches on BLE address, so a connected device already in the list is not
                    // added or queried again.
                    if (dev.getBleAddress().equals(slot.address)) { found = true; break; }
                }
                if (!found) {
                    DeviceSlot slot = new DeviceSlot(dev, dev.getBleAddress());
                    deviceList.add(slot);
                    // re-subscribe notify
                    DeviceRegistry.getInstance().ble.startNotify(dev, DeviceRegistry.getInstance().notifyUuid);
                    // Each new slot gets battery, version and status queries, then five more battery
                    // queries, which is eight tasks in all.
                    DeviceRegistry.getInstance().enqueue(new BleTask(dev, BleConstants.CMD_BATTERY));
                    DeviceRegistry.getInstance().enqueue(new BleTask(dev, BleConstants.CMD_INFO));
                    DeviceRegistry.getInstance().enqueue(new BleTask(dev, BleConstants.CMD_STATUS));
                    for (int i = 0; i < 5; i++) {
                        DeviceRegistry.getInstance().enqueue(new BleTask(dev, BleConstants.CMD_BATTERY));
                    }
                }
            }
            // Reset after adding the connected slots so the adapter shows deviceList including
            // them.
            deviceAdapter.setItems(deviceList);
            refreshList();

            Log.d("BlueToothChoose", "reScan: starting BLE scan, displayedDevices=" + deviceList.size());
            ((ProgressBar) binding.progressBar).setVisibility(View.VISIBLE);
            ((TextView) binding.emptyTip).setVisibility(View.GONE);
            DeviceRegistry.getInstance().startScan();
            // Posted on mainHandler, whose pending tasks onDestroy removes.
            mainHandler.postDelayed(new ScanRestartTask(this), 3000);
        } else {
            Log.e("BlueToothChoose", "reScan: adapter or device list is not initialized");
        }
    }

    /**
     * Takes the clicked view but does not use it. With permissions it calls loadDeviceAssignments
     * directly, skipping the BLE support and enable checks in ensureBluetoothEnabled.
     */
    public void startScanDevices(View view) {
        Log.d("BlueToothChoose", "startScanDevices clicked: isScanning=" + DeviceRegistry.getInstance().isScanning()
                + ", isGetBindBluetooth=" + isBindBluetoothLoaded);
        String[] permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"}
                : new String[]{"android.permission.ACCESS_FINE_LOCATION"};
        if (!TsUtil.hasPermissions(this, permission)) {
            Log.d("BlueToothChoose", "startScanDevices: required permissions missing");
            requestPermission();
            return;
        }
        Log.d("BlueToothChoose", "startScanDevices: permissions granted, loading assignments");
        loadDeviceAssignments();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result with this activity as host, so handling keyed to request code 1001
        // can reach the annotated requestPermission or onPermissionsDenied.
        TsUtil.handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Code 1001 is used both as the system request code and as the code reported back through
     * handlePermissionResult.
     */
    @PermissionRequest(1001)
    public void requestPermission() {
        String[] permission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permission = new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
        } else {
            permission = new String[]{"android.permission.ACCESS_FINE_LOCATION"};
        }
        // With permissions already held it goes straight to Bluetooth setup; otherwise it builds
        // the rationale, button texts and a copied permission array for the request.
        if (TsUtil.hasPermissions(this, permission)) {
            ensureBluetoothEnabled();
        } else {
            String rationale = getString(R.string.rationale_location_ble);
            AnnotationReaderBase annReader = AnnotationReaderBase.of(this);
            if (rationale == null) {
                rationale = annReader.getContext().getString(R.string.rationale_ask);
            }
            String positiveText = annReader.getContext().getString(android.R.string.ok);
            String negativeText = annReader.getContext().getString(android.R.string.cancel);
            String[] perms = new String[permission.length];

            System.arraycopy(permission, 0, perms, 0, perms.length);
            // Already granted: reports every permission as granted without asking the system.
            if (TsUtil.hasPermissions(annReader.getContext(), perms)) {
                Object host = annReader.host;
                int[] grantResults = new int[perms.length];
                for (int i = 0; i < perms.length; i++) {
                    grantResults[i] = PackageManager.PERMISSION_GRANTED;
                }
                TsUtil.handlePermissionResult(1001, perms, grantResults, host);
            } else {
                boolean needRationale = false;
                // One permission that needs a rationale is enough to show the rationale dialog
                // instead of asking the system directly.
                for (String s : perms) {
                    if (annReader.shouldShowRationale(s)) {
                        needRationale = true;
                    }
                }
                if (needRationale) {
                    annReader.showRationaleDialog(rationale, positiveText, negativeText, perms);
                } else {
                    annReader.requestPermissions(1001, perms);
                }
            }
        }
    }

    /**
     * Opens the app-settings dialog for the first permission whose rationale should not be shown,
     * and the break means it opens at most once per call. If every denied permission may still
     * show a rationale, nothing happens.
     */
    public final void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.d("BlueToothChoose", "onPermissionsDenied:" + requestCode + ":" + perms.size());
        AnnotationReaderBase directHost = AnnotationReaderBase.of(this);
        for (String permission : perms) {
            if (!directHost.shouldShowRationale(permission)) {
                String rationale = null;
                if (TextUtils.isEmpty(rationale)) {
                    rationale = getString(R.string.rationale_ask_again);
                }
                String title = null;
                if (TextUtils.isEmpty(title)) {
                    title = getString(R.string.title_settings_dialog);
                }
                String positiveText = null;
                if (TextUtils.isEmpty(positiveText)) {
                    positiveText = getString(android.R.string.ok);
                }
                String negativeText = null;
                if (TextUtils.isEmpty(negativeText)) {
                    negativeText = getString(android.R.string.cancel);
                }
                // Request code 16061 ties the settings round trip back to onActivityResult, which
                // checks the permissions again.
                SettingsDialogConfig config = new SettingsDialogConfig(this, rationale, title, positiveText, negativeText, 16061);
                Intent intent = new Intent(this, AppSettingsDialogHolderActivity.class);
                intent.putExtra("extra_app_settings", config);
                Activity hostActivity = config.hostActivity;
                // Starts the settings dialog only when the config has a host activity.
                if (hostActivity != null) {
                    hostActivity.startActivityForResult(intent, 16061);
                }
                break;
            }
        }
    }

    /** Log work item then delegate to the scheduler. */
    public final void enqueueWork(BleTask item) {
        synchronized (this) {
            Log.d("BlueToothChoose", "addWorkItem = " + item.toString());
            DeviceRegistry.getInstance().enqueue(item);
        }
    }

    /**
     * The loading dialog is created once and reused, and the confirm button is disabled before
     * either branch. A connected device with a bound entry opens at once; a connected device
     * without one is first looked up on the server by name and address; an unconnected device is
     * only asked to connect, and the user must select it again once connected.
     */
    public final void connectDevice(BleDevice bleDevice, boolean limitIntensity) {
        if (isFinishing() || isDestroyed()) return;
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this, 1);
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
        ((Button) binding.confirmButton).setEnabled(false);
        if (bleDevice.isConnected()) {
            String bleName = bleDevice.getBleName();
            DeviceResponse assignedDevice = boundDevices.get(bleName);
            if (assignedDevice != null) {
                hideLoading();
                Long assignedId = assignedDevice.id;
                // A bound entry without an id resolves to 0, which startTraining then treats as
                // unresolved.
                deviceId = assignedId == null ? 0L : assignedId;
                EnergyBoxStatusData energyStatus = AppSession.getInstance().toEnergyStatus(assignedDevice, memberId, bleName);
                startTraining(bleDevice, remainingTime, energyStatus, limitIntensity);
            } else {
                MemberApiLegacyFacade.device(this, AppSession.getInstance().accountToken, bleName, bleDevice.getBleAddress())
                        .subscribeOn(BackgroundSchedulers.IO)
                        .observeOn(MainThreadScheduler.mainThread())
                        .subscribe(new DeviceQueryCallback(this, bleName, bleDevice, limitIntensity), new TaskCallback(this, bleName, (byte) 2));
            }
        } else {
            DeviceRegistry.getInstance().connect(bleDevice);
            // The loading dialog is hidden right after the connect call, without waiting for the
            // connection; the later event arrives in onBleEvent.
            hideLoading();
        }
    }

    public final void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Also refreshes the list, so any dismissal through here updates the rows.
        refreshList();
    }

    /**
     * When the box is not available, a mapped status shows a tip dialog with the device name and
     * message on two lines, and an unmapped one logs the status code and shows a network toast.
     * When it is available, it opens ControlSetActivity.
     */
    public final void startTraining(BleDevice bleDevice, int remainingTime, EnergyBoxStatusData energyBoxData, boolean limitIntensity) {
        int statusCode = energyBoxData.getStatus();
        if (!energyBoxData.isAvailable()) {
            Integer statusMsgRes = energyBoxData.getBoxStatusMsgRes();
            if (statusMsgRes != null) {
                String statusMessage = bleDevice.getBleName() + "\n" + getString(statusMsgRes);
                if (!isFinishing() && !isDestroyed()) {
                    Dialog globalDialog = new Dialog(this);
                    View dialogLayout = View.inflate(this, R.layout.dialog_tip, null);
                    TextView tvContent = dialogLayout.findViewById(R.id.dialog_tv_content);
                    tvContent.setText(statusMessage);
                    dialogLayout.findViewById(R.id.dialog_iv_confirm).setOnClickListener(new DialogConfirmListener(globalDialog, 2));
                    globalDialog.setContentView(dialogLayout);
                    globalDialog.setCancelable(false);
                    Window window = globalDialog.getWindow();
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    showDialogSafely(globalDialog);
                }
            } else {
                DebugLog.log(1, "BlueToothChoose", 
                        "Unmapped energy box status: " + statusCode + ", sn: " + energyBoxData.getBluetoothName());
                Toast.makeText(this, R.string.network_anomaly, Toast.LENGTH_LONG).show();
            }
        } else {
            // Fall back to the bound device's id when no device id has been resolved yet
            long resolvedDeviceId = deviceId > 0 ? deviceId : 0L;
            if (resolvedDeviceId <= 0) {
                DeviceResponse fallbackResponse = boundDevices.get(bleDevice.getBleName());
                if (fallbackResponse != null) resolvedDeviceId = fallbackResponse.id != null ? fallbackResponse.id : 0L;
            }
            DebugLog.info("startTraining deviceSn=" + bleDevice.getBleName() + ", deviceId=" + resolvedDeviceId);
            Intent intent = new Intent(this, ControlSetActivity.class);
            intent.putExtra("todevice", bleDevice.getBleAddress());
            intent.putExtra("DEVICE_NAME", bleDevice.getBleName());
            intent.putExtra("DEVICE_ID", resolvedDeviceId);
            intent.putExtra("LIMIT_MAX_INTENSITY", limitIntensity);
            // The box status code travels under the is_bind_bluetooth key.
            intent.putExtra("is_bind_bluetooth", statusCode);
            intent.putExtra("remaining_time", remainingTime);
            // The BLE name is sent twice, under DEVICE_NAME and device_name.
            intent.putExtra("device_name", bleDevice.getBleName());
            startActivity(intent);
        }
    }

    /** Connects directly above 20% battery, otherwise shows a low-battery tip first. */
    public final void showBatteryTip(int battery, DeviceSlot slot) {
        if (isFinishing() || isDestroyed()) return;
        BleDevice bleDevice = slot.bleDevice;
        // The three ranges below cover every value up to 20, so any battery of 20 or less shows
        // exactly one tip. For example 18 gives the twenty-percent text, 12 the fifteen-percent
        // text, and 10, 0 or a negative value the ten-percent text.
        if (battery > 20) {
            connectDevice(bleDevice, false);
            return;
        }
        Dialog batteryDialog = new Dialog(this);
        View dialogLayout = View.inflate(this, R.layout.mode_select_dialog, null);
        // The confirm listener gets the battery level, device and slot, so what happens after the
        // tip is decided there.
        dialogLayout.findViewById(R.id.dialog_iv_confirm).setOnClickListener(new BatteryTipConfirmListener(this, batteryDialog, battery, bleDevice, slot));
        batteryDialog.setContentView(dialogLayout);
        batteryDialog.setCancelable(false);
        Window window = batteryDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (15 < battery && battery <= 20) {
            TextView tvContent = dialogLayout.findViewById(R.id.dialog_tv_content);
            tvContent.setText(R.string.battery_tips_low_twenty);
            showDialogSafely(batteryDialog);
        } else if (10 < battery && battery <= 15) {
            TextView tvContent = dialogLayout.findViewById(R.id.dialog_tv_content);
            tvContent.setText(R.string.battery_tips_low_fifteen);
            showDialogSafely(batteryDialog);
        } else if (battery <= 10) {
            TextView tvContent = dialogLayout.findViewById(R.id.dialog_tv_content);
            tvContent.setText(R.string.battery_tips_low_ten);
            showDialogSafely(batteryDialog);
        }
    }

    /**
     * Replaces the stored BleDevice of the first slot with the same address; an unknown address
     * changes nothing.
     */
    public final void updateDevice(BleDevice dev) {
        for (DeviceSlot slot : deviceList) {
            if (slot.address.equals(dev.getBleAddress())) {
                slot.bleDevice = dev;
                break;
            }
        }
        if (deviceAdapter != null) {
            // The UI update is posted only when the adapter exists.
            runOnUiThread(new UiUpdateTask(this, 1));
        }
    }

    public final void refreshList() {
        // runOnUiThread runs the task at once on the UI thread and posts it from any other thread,
        // so this works from BLE callbacks.
        runOnUiThread(new UiUpdateTask(this, 2));
    }

    public final void updateEmptyTip() {
        // A missing adapter counts as empty, so the empty tip is shown.
        if (deviceAdapter == null || deviceAdapter.items.size() == 0) {
            ((TextView) binding.emptyTip).setVisibility(View.VISIBLE);
        } else {
            ((TextView) binding.emptyTip).setVisibility(View.GONE);
            // The adapter is notified only in the non-empty branch.
            deviceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onBleEvent(int eventType, Object... args) {
        // Resets the matching slot's timeout counter, retry counter and rssiSent flag, so its
        // retry budget starts again. It then queues battery, version and status queries plus sixteen
        // more battery queries, which is 19 tasks after notify.
        if (eventType == 1235) {
            // On 1235 the handshake and the scan filter task are queued before notify starts and
            // before the queries, so they sit ahead of the 19 query tasks in the queue.
            ScanState.active = true;
            BleDevice dev = (BleDevice) args[0];
            if (dev != null) {
                DeviceRegistry.getInstance().enqueue(new BleTask(dev, BleConstants.CMD_HANDSHAKE));
                DeviceRegistry.getInstance().enqueue(new ScanFilterTask(dev, BleConstants.DEFAULT_FILTER));
                isBusy = true;
                // Only the first slot with this address is reset; an unknown address gets the
                // queries but no slot.
                for (DeviceSlot slot : deviceList) {
                    if (slot.address.equals(dev.getBleAddress())) {
                        slot.bleDevice = dev;
                        slot.rssiTimeoutCount = 0;
                        slot.rssiRetryCount = 0;
                        slot.rssiSent = false;
                        break;
                    }
                }
                if (deviceAdapter != null) { deviceAdapter.setItems(deviceList);
                deviceAdapter.notifyDataSetChanged(); }
                DeviceRegistry.getInstance().ble.startNotify(dev, DeviceRegistry.getInstance().notifyUuid);
                DeviceRegistry.getInstance().enqueue(new BleTask(dev, BleConstants.CMD_BATTERY));
                DeviceRegistry.getInstance().enqueue(new BleTask(dev, BleConstants.CMD_INFO));
                DeviceRegistry.getInstance().enqueue(new BleTask(dev, BleConstants.CMD_STATUS));
                for (int i = 0; i < 16; i++) {
                    DeviceRegistry.getInstance().enqueue(new BleTask(dev, BleConstants.CMD_BATTERY));
                }
            }
            refreshList();
        } else if (eventType == 1233) {
            BleDevice bleDevice = (BleDevice) args[0];
            // The RSSI argument is read but not stored by this branch; only unseen addresses are
            // added, and a null address in a slot never matches.
            int rssi = (Integer) args[1];
            if (bleDevice != null) {
                boolean exists = false;
                for (DeviceSlot existing : deviceList) {
                    if (existing.address != null && existing.address.equals(bleDevice.getBleAddress())) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    DeviceSlot deviceData = new DeviceSlot(bleDevice, bleDevice.getBleAddress());
                    deviceList.add(deviceData);
                    deviceAdapter.setItems(deviceList);
                    deviceAdapter.notifyDataSetChanged();
                }
            }
        } else if (eventType == 1232) {
            ((ProgressBar) binding.progressBar).setVisibility(View.GONE);
            updateEmptyTip();
            deviceAdapter.notifyDataSetChanged();
        } else if (eventType == 1236) {
            isBusy = false;
            deviceAdapter.notifyDataSetChanged();
            refreshList();
        } else if (eventType == 1237) {
            ((ProgressBar) binding.progressBar).setVisibility(View.GONE);
            updateEmptyTip();
            isBusy = false;
            refreshList();
        } else if (eventType == 1238) {
            BleDevice dev1238 = (BleDevice) args[0];
            if (dev1238 != null) {
                isBusy = false;
                updateDevice(dev1238);
            }
            refreshList();
        } else if (eventType == 1234) {
            BleDevice dev1234 = (BleDevice) args[0];
            if (dev1234 != null) {
                isBusy = false;
                updateDevice(dev1234);
            }
            refreshList();
        } else if (eventType == 27) {
            int rssi = (Integer) args[1];
            BleDevice bleDevice = (BleDevice) args[0];
            for (DeviceSlot deviceData : deviceList) {
                if (deviceData.bleDevice.getBleAddress().equals(bleDevice.getBleAddress())) {
                    deviceData.rssiSent = true;
                    // The history is changed under the slot's lock and keeps the latest five
                    // values. For example a sixth reading makes the size 6, so index 0 is removed
                    // and the size goes back to 5.
                    synchronized (deviceData.lock) {
                        deviceData.rssiHistory.add(Integer.valueOf(rssi));
                        if (deviceData.rssiHistory.size() > 5) {
                            deviceData.rssiHistory.remove(0);
                        }
                    }
                    deviceData.currentValue = rssi;
                    // The extra UI task runs only for readings of zero or more; the value is
                    // stored either way.
                    if (rssi >= 0) {
                        runOnUiThread(new UiUpdateTask(this, 3));
                    }
                }
            }
            refreshList();
        } else if (eventType == 170) {
            BleDevice timedOutDevice = (BleDevice) args[0];
            for (DeviceSlot slot : deviceList) {
                if (!slot.bleDevice.getBleAddress().equals(timedOutDevice.getBleAddress())) continue;
                // The counter stops at 129: at 129, adding 1 gives 130, which is not below 130, so
                // it stays.
                if (slot.rssiTimeoutCount + 1 < 130) {
                    slot.rssiTimeoutCount++;
                }
                // At most eight retry rounds per slot until a 1235 event resets the counter. Each
                // round queues version and status queries plus sixteen battery queries, 18 tasks.
                if (slot.rssiRetryCount < 8) {
                    DeviceRegistry.getInstance().enqueue(new BleTask(timedOutDevice, BleConstants.CMD_INFO));
                    DeviceRegistry.getInstance().enqueue(new BleTask(timedOutDevice, BleConstants.CMD_STATUS));
                    for (int i = 0; i < 16; i++) {
                        DeviceRegistry.getInstance().enqueue(new BleTask(timedOutDevice, BleConstants.CMD_BATTERY));
                    }
                    slot.rssiRetryCount++;
                }
                break;
            }
            // Posted even when no slot matched the timed-out device.
            runOnUiThread(new UiUpdateTask(this, 0));
            refreshList();
        }
    }

    @Override
    public final void onDestroy() {
        // Removes every pending task on mainHandler, including any ScanRestartTask from reScan, so
        // none runs after destroy.
        mainHandler.removeCallbacksAndMessages(null);
        // Unregisters the same nine codes registered in initViews; a code left registered would
        // keep sending events to this destroyed activity.
        ObjectHolder.getInstance().removeListener(this, 1234);
        ObjectHolder.getInstance().removeListener(this, 1235);
        ObjectHolder.getInstance().removeListener(this, 1236);
        ObjectHolder.getInstance().removeListener(this, 1237);
        ObjectHolder.getInstance().removeListener(this, 1233);
        ObjectHolder.getInstance().removeListener(this, 1232);
        ObjectHolder.getInstance().removeListener(this, 1238);
        ObjectHolder.getInstance().removeListener(this, 27);
        ObjectHolder.getInstance().removeListener(this, 170);
        dismissSafely(permissionDialog);
        dismissSafely(tipDialog);
        dismissSafely(loadingDialog);
        dismissSafely(pendingDialog);
        dismissSafely(disconnectDialog);
        // Iterates over a copy, so a dismiss listener that changes shownDialogs during the loop
        // does not break the iteration.
        for (Dialog dialog : new ArrayList<>(shownDialogs)) {
            dismissSafely(dialog);
        }
        shownDialogs.clear();
        isBusy = false;
        super.onDestroy();
    }

    /**
     * The dialog is recorded before it is shown, so onDestroy can dismiss it; the
     * DialogDismissListener is attached for its own dismissal.
     */
    public final void showDialogSafely(Dialog dialog) {
        if (isFinishing() || isDestroyed()) return;
        shownDialogs.add(dialog);
        dialog.setOnDismissListener(new DialogDismissListener(this, dialog));
        dialog.show();
    }

    public final void showDisconnectDialog(BleDevice bleDevice) {
        if (isFinishing() || isDestroyed()) return;
        // The dialog and its view are built once and reused on later calls.
        if (disconnectDialog == null) {
            disconnectView = View.inflate(this, R.layout.bt_connect_dialog, null);
            TextView title = disconnectView.findViewById(R.id.dialog_tv_title);
            title.setText(R.string.dialog_disconnect_bt_title);
            disconnectView.findViewById(R.id.dialog_iv_cancel).setOnClickListener(new ModeSelectClickListener(this, 2));
            disconnectDialog = new Dialog(this);
            disconnectDialog.setContentView(disconnectView);
            disconnectDialog.setCancelable(false);
            Window window = disconnectDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The confirm listener is set again on every call, so it always acts on the device passed
        // in this time, and the name and address shown are updated to match.
        disconnectView.findViewById(R.id.dialog_iv_confirm).setOnClickListener(new DisconnectConfirmListener(this, bleDevice, 0));
        TextView deviceName = disconnectView.findViewById(R.id.dialog_tv_name);
        deviceName.setText(bleDevice.getBleName());
        TextView deviceAddress = disconnectView.findViewById(R.id.dialog_tv_address);
        deviceAddress.setText(bleDevice.getBleAddress());
        disconnectDialog.show();
    }

}
