package dev.selrelia.mobile.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dev.selrelia.stub.server.MemberApiServer;

/**
 * The app's start: launches the manifest's launcher activity under Robolectric with the member
 * server stand-in on localhost, lets the main looper run, and for each screen reached prints the
 * activity and the texts it shows and writes a PNG under target/screens/. Optional steps, run in
 * order on the screen in front, walk the app: -Dapp.steps="text:user=alice;text:password=alice123;
 * click:login;wait:3;back;grant;click:OK". Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity front;
    private final java.util.ArrayDeque<Activity> behind = new java.util.ArrayDeque<>();
    private int shots;
    private String lastToast;

    @Test
    public void start() throws Exception {
        System.out.println("member server stand-in: " + MemberApiServer.start());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        settle(4);
        for (String step : System.getProperty("app.steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("> " + step);
            String[] kv = step.split(":", 2);
            if (kv[0].equals("click")) {
                find(kv[1]).performClick();
            } else if (kv[0].equals("text")) {
                String[] idValue = kv[1].split("=", 2);
                ((TextView) find(idValue[0])).setText(idValue[1]);
            } else if (kv[0].equals("grant")) {
                ShadowActivity.PermissionsRequest request = shadowOf(front).getLastRequestedPermission();
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                front.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            } else if (kv[0].equals("back")) {
                front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (kv[0].equals("wait")) {
                settle(Integer.parseInt(kv[1]));
                continue;
            }
            settle(2);
        }
        MemberApiServer.stop();
    }

    /** The view with that id name, else the shown view with that text, the dialog in front first. */
    private View find(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogRoot = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        View view = dialogRoot != null && id != 0 ? dialogRoot.findViewById(id) : null;
        view = view != null ? view : id != 0 ? front.findViewById(id) : null;
        view = view != null || dialogRoot == null ? view : withText(dialogRoot, name);
        return view != null ? view : withText(front.getWindow().getDecorView(), name);
    }

    private static View withText(View view, String text) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        if (front != null && !front.isFinishing()) {
            behind.push(front);
        }
        front = controller.get();
    }

    /** Runs the main looper for the given simulated seconds, following started activities. */
    private void settle(int seconds) throws Exception {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                show();
                open(next);
            } else if (front.isFinishing() && !behind.isEmpty()) { // back to the screen below, with the result
                show();
                Activity below = behind.pop();
                try {
                    shadowOf(below).receiveResult(front.getIntent(), shadowOf(front).getResultCode(), shadowOf(front).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started without asking for a result
                }
                front = below;
            }
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast != null && !toast.equals(lastToast)) {
                System.out.println("  toast: " + toast);
                lastToast = toast;
            }
        }
        show();
    }

    private void show() throws Exception {
        System.out.println("== " + front.getClass().getSimpleName() + (front.isFinishing() ? " (finished)" : ""));
        View root = front.getWindow().getDecorView();
        texts(root, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog:");
            texts(dialog.getWindow().getDecorView(), "    ");
        }
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screens", String.format("%02d-%s.png", ++shots, front.getClass().getSimpleName()));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  png: " + file);
        }
    }

    private void texts(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty()) {
                String id = "";
                try {
                    id = view.getId() > 0 ? app.getResources().getResourceEntryName(view.getId()) + ": " : "";
                } catch (RuntimeException notAResource) {
                    // an id made at run time
                }
                System.out.println(indent + id + shown.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), indent);
            }
        }
    }
}
