/*
 * Drives the app under Robolectric as a user would: start opens the launcher activity, then runs
 * each step of the app.steps property on whatever screen is in front. open and settle keep a
 * device-like stack of activity controllers, with front as the screen in front and behind holding
 * the stopped screens below it. settle also follows activities the app starts, returns results to
 * the screen below when the front one finishes, and prints new toasts. show prints the visible
 * texts of the front screen and any open dialog and saves a PNG of it. find resolves a step's
 * target by id name or visible text.
 */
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
    private ActivityController<? extends Activity> frontController;
    /**
     * Stopped controllers below the front, most recent at the head; open pushes and settle pops.
     */
    private final java.util.ArrayDeque<ActivityController<? extends Activity>> behind = new java.util.ArrayDeque<>();
    /**
     * Counts the saved PNGs to number their file names.
     */
    private int shots;
    /**
     * The toast already printed, so each new toast is printed once.
     */
    private android.widget.Toast lastToast;

    @Test
    public void start() throws Exception {
        // The server is started before the launcher activity opens and stopped after the last
        // step.
        System.out.println("member server stand-in: " + MemberApiServer.start());
        // Kept for the launch step, which opens the launcher activity again.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        // Four simulated seconds in 100-millisecond ticks, sleeping 10 real milliseconds per tick.
        settle(4, 10);
        for (String step : System.getProperty("app.steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("> " + step);
            // The limit of 2 keeps later colons in the argument; a bare step such as "back" yields
            // a single element.
            String[] kv = step.split(":", 2);
            if (kv[0].equals("click")) { // the nearest view that takes clicks, as a touch reaches it
                View view = find(kv[1]);
                CharSequence shown = view instanceof TextView ? ((TextView) view).getText() : "";
                Object[] links = shown instanceof android.text.Spanned
                        ? ((android.text.Spanned) shown).getSpans(0, shown.length(), android.text.style.ClickableSpan.class) : new Object[0];
                // Climbs to the nearest ancestor with a click listener, but stops at a list's row
                // so the row itself can be clicked through its list.
                View row = view;
                while (!row.hasOnClickListeners() && row.getParent() instanceof View && !(row.getParent() instanceof android.widget.AdapterView)) {
                    row = (View) row.getParent();
                }
                if (links.length > 0 && !view.hasOnClickListeners()) { // a link in the text
                    ((android.text.style.ClickableSpan) links[0]).onClick(view);
                } else if (!row.hasOnClickListeners() && row.getParent() instanceof android.widget.AdapterView) { // a list's row, such as a dialog's
                    android.widget.AdapterView<?> rows = (android.widget.AdapterView<?>) row.getParent();
                    int position = rows.getPositionForView(row);
                    rows.performItemClick(row, position, rows.getItemIdAtPosition(position));
                } else {
                    (row.hasOnClickListeners() ? row : view).performClick();
                }
            } else if (kv[0].equals("text")) {
                // The limit of 2 keeps any '=' in the value: "password=a=b" sets "a=b".
                String[] idValue = kv[1].split("=", 2);
                ((TextView) find(idValue[0])).setText(idValue[1]);
            } else if (kv[0].equals("item")) { // a list's row, or a spinner's entry, by position
                String[] idPosition = kv[1].split("=", 2);
                View list = find(idPosition[0]);
                int position = Integer.parseInt(idPosition[1]);
                if (list instanceof android.widget.AbsSpinner) {
                    ((android.widget.AbsSpinner) list).setSelection(position);
                } else if (list instanceof androidx.recyclerview.widget.RecyclerView) {
                    ((androidx.recyclerview.widget.RecyclerView) list).findViewHolderForAdapterPosition(position).itemView.performClick();
                } else {
                    android.widget.AdapterView<?> rows = (android.widget.AdapterView<?>) list;
                    // Children are indexed from the first visible row, so position 5 with row 3
                    // first visible is child 2.
                    rows.performItemClick(rows.getChildAt(position - rows.getFirstVisiblePosition()), position, rows.getItemIdAtPosition(position));
                }
            } else if (kv[0].equals("grant")) {
                ShadowActivity.PermissionsRequest request = shadowOf(front).getLastRequestedPermission();
                shadowOf(app).grantPermissions(request.requestedPermissions);
                // A new int array is all zeros, which is PERMISSION_GRANTED, so every requested
                // permission is reported as granted.
                int[] granted = new int[request.requestedPermissions.length];
                front.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            } else if (kv[0].equals("pick")) { // the outside activity last started for a result, such as the system's picker, answers with that file
                ShadowActivity.IntentForResult started = shadowOf(front).getNextStartedActivityForResult();
                // Activities started for this app's own screens are skipped; the first one aimed
                // at another package receives the result.
                while (started.intent.getComponent() != null && started.intent.getComponent().getPackageName().equals(app.getPackageName())) {
                    started = shadowOf(front).getNextStartedActivityForResult();
                }
                // The result is RESULT_OK and carries a file URI made from the step's path.
                shadowOf(front).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(new File(kv[1]))));
            } else if (kv[0].equals("launch")) { // a tap on the app's icon
                open(launch);
            } else if (kv[0].equals("back")) { // to the dialog in front, as on a device, else the screen
                Dialog dialog = ShadowDialog.getLatestDialog();
                android.view.Window.Callback target = dialog != null && dialog.isShowing() ? dialog : front;
                // A down event and an up event together make one key press.
                target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                settle(1, 10); // a second back falls inside the app's two-second window
                // Back and wait settle on their own terms and skip the two-second settle that
                // other steps get.
                continue;
            } else if (kv[0].equals("wait")) {
                settle(Integer.parseInt(kv[1]), 100); // real time passes too: the app's own threads count it
                continue;
            }
            settle(2, 10);
        }
        MemberApiServer.stop();
    }

    /** The view with that id name, else the shown view with that text, the dialog in front first; "row/id" looks in row. */
    private View find(String name) {
        if (name.contains("/")) {
            String[] scoped = name.split("/", 2);
            // Finds the row by name first, then the id inside it, so "row/id" may name the row by
            // its text.
            return find(scoped[0]).findViewById(app.getResources().getIdentifier(scoped[1], "id", app.getPackageName()));
        }
        // getIdentifier returns 0 for an unknown name, and the id lookups are then skipped in
        // favour of text.
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogRoot = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        // The order is id in the dialog, id in the front screen, text in the dialog, then text in
        // the front screen; the result is null when none matches.
        View view = dialogRoot != null && id != 0 ? dialogRoot.findViewById(id) : null;
        view = view != null ? view : id != 0 ? front.findViewById(id) : null;
        view = view != null || dialogRoot == null ? view : withText(dialogRoot, name);
        return view != null ? view : withText(front.getWindow().getDecorView(), name);
    }

    private static View withText(View view, String text) {
        // Searches depth-first in child order and returns the first shown TextView whose whole
        // text equals the target.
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
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) { // a new task: the screens below close
            behind.forEach(below -> below.get().finish());
            behind.clear();
        }
        // A finishing screen is not covered, so it is neither paused nor pushed.
        boolean cover = front != null && !front.isFinishing();
        if (cover) { // the screen below pauses and stops, as on a device
            frontController.pause();
        }
        // setup creates, starts and resumes the new screen between the pause and the stop of the
        // one below.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        if (cover) {
            behind.push(frontController.stop());
        }
        front = controller.get();
        frontController = controller;
    }

    /** Runs the main looper for the given simulated seconds, sleeping so long each tenth, following started activities. */
    private void settle(int seconds, int sleepMillis) throws Exception {
        // Each pass advances the looper 100 ms of simulated time, so settle(3, 100) runs 30
        // passes: 3 simulated seconds and about 3 real ones.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(sleepMillis);
            // Only one started activity is taken per pass; others wait for later passes.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                // The screen being left is shown before the new one opens.
                show();
                open(next);
            } else if (frontController.get() != front) { // recreated by the app
                front = frontController.get();
            } else if (front.isFinishing() && !behind.isEmpty()) { // back to the screen below, with the result
                show();
                ActivityController<? extends Activity> below = behind.pop();
                try {
                    // receiveResult passes the finishing screen's result code and data to the
                    // screen below.
                    shadowOf(below.get()).receiveResult(front.getIntent(), shadowOf(front).getResultCode(), shadowOf(front).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started without asking for a result
                }
                // The finished screen runs through pause, stop and destroy before the one below
                // comes back.
                frontController.pause().stop().destroy();
                front = below.get();
                frontController = below.restart().resume(); // restart() starts it again
            }
            android.widget.Toast toast = ShadowToast.getLatestToast();
            if (toast != null && toast != lastToast) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
                lastToast = toast;
            }
        }
        // The screen reached at the end of the wait is always shown.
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
        // A PNG is saved only once the decor view has been laid out with a size.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // For the third shot, of WeightListActivity, the file is 03-WeightListActivity.png.
            File file = new File("target/screens", String.format("%02d-%s.png", ++shots, front.getClass().getSimpleName()));
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  png: " + file);
        }
    }

    private void texts(View view, String indent) {
        // Hidden views and all their children are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field shows its hint in parentheses; a view with neither text nor hint
            // prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty()) {
                String id = "";
                try {
                    // Only positive ids are looked up, and the id name prefixes the text, as in
                    // "user: alice".
                    id = view.getId() > 0 ? app.getResources().getResourceEntryName(view.getId()) + ": " : "";
                } catch (RuntimeException notAResource) {
                    // an id made at run time
                }
                System.out.println(indent + id + shown.replace('\n', ' '));
            }
        }
        if (view instanceof android.webkit.WebView) { // the page it was given
            org.robolectric.shadows.ShadowWebView web = shadowOf((android.webkit.WebView) view);
            String page = web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data : web.getLastLoadedUrl();
            // Drops style and script blocks with their contents and every other tag, collapses
            // whitespace, and prints at most 160 characters.
            page = page == null ? "" : page.replaceAll("(?s)<(style|script).*?</\\1>|<[^>]*>", " ").replaceAll("\\s+", " ").trim();
            System.out.println(indent + "web: " + page.substring(0, Math.min(page.length(), 160)));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), indent);
            }
        }
    }
}
