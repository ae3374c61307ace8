/*
 * Exercises the feedback screen reached through Mine and then About. It covers the text counters,
 * picking at most six images through ACTION_GET_CONTENT, removing and viewing them, checks before
 * submit, and uploading images or the app log ahead of the report. A pick is simulated by writing
 * a small PNG to the cache directory and returning its file Uri through receiveResult. After
 * submit, the tests read what the server kept through PasswordJobsTest.server, using the
 * 'feedback' list and the 'files' map.
 */
package dev.selrelia.mobile.android;

import static dev.selrelia.mobile.android.PasswordJobsTest.idleFor;
import static dev.selrelia.mobile.android.PasswordJobsTest.server;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selrelia.me.member.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import dev.selrelia.mobile.android.request.member.FeedbackAttachmentRequest;
import dev.selrelia.mobile.android.request.member.FeedbackRequest;
import dev.selrelia.mobile.android.ui.activity.AboutSelreliaActivity;
import dev.selrelia.mobile.android.ui.activity.FeedbackActivity;
import dev.selrelia.mobile.android.ui.activity.HomeActivity;

import unnamed.DebugLog;
import unnamed.LogDefaults;

/** Issue 10: feedback with images and the app log, and the rules they rest on. */
public class FeedbackJobsTest extends AppTestBase {
    /** Signed in, Mine → About → Feedback. */
    private FeedbackActivity feedback() throws Exception {
        HomeActivity home = home("mine").get();
        home.findViewById(R.id.mine_about_us).performClick();
        AboutSelreliaActivity about = open(AboutSelreliaActivity.class, started()).get();
        about.findViewById(R.id.about_feedback).performClick();
        Intent intent = started();
        assertOpens(FeedbackActivity.class, intent);
        return open(FeedbackActivity.class, intent).get();
    }

    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /**
     * idleFor(100) lets the RecyclerView lay out the latest change first.
     * findViewHolderForAdapterPosition gives null for a position that has no bound view.
     */
    private static RecyclerView.ViewHolder cell(FeedbackActivity screen, int position) {
        idleFor(100);
        return ((RecyclerView) screen.findViewById(R.id.feedback_image_list)).findViewHolderForAdapterPosition(position);
    }

    /** Taps the add tile and picks a new PNG in the picker; returns the picker's intent. */
    private ShadowActivity.IntentForResult pick(FeedbackActivity screen, int color) throws Exception {
        // The add tile sits right after the images, at position images.size(); with two images
        // picked, that is position 2.
        cell(screen, screen.images.size()).itemView.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        // The picked file comes back as the data Uri of a RESULT_OK intent answering the request
        // the screen started, as a real picker would answer.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(png(color)));
        return picker;
    }

    private Uri png(int color) throws Exception {
        // An 8×8 bitmap filled with one colour and saved as PNG, so each colour gives different
        // file content.
        File file = File.createTempFile("picked", ".png", app.getCacheDir());
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Records the server's feedback count, taps submit and waits for the screen to finish. It then
     * expects the sent toast and exactly one new entry. Indexing by the old count returns the
     * report this submit added.
     */
    private static FeedbackRequest submitted(FeedbackActivity screen) throws Exception {
        List<?> held = (List<?>) server("feedback");
        int before = held.size();
        screen.findViewById(R.id.feedback_submit).performClick();
        waitUntil(screen::isFinishing);
        assertEquals(screen.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, held.size());
        return (FeedbackRequest) held.get(before);
    }

    /**
     * The server keeps files by filePath. The stored object's private bytes field is read by
     * reflection to check the content.
     */
    private static byte[] stored(FeedbackAttachmentRequest attachment) throws Exception {
        Object file = ((Map<?, ?>) server("files")).get(attachment.filePath);
        Field bytes = file.getClass().getDeclaredField("bytes");
        bytes.setAccessible(true);
        return (byte[]) bytes.get(file);
    }

    private File todaysLog() {
        return new File(LogDefaults.settings.directory, new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
    }

    /**
     * The counters show character counts: 'Strap' is 5 and 'It slips off' is 12. Six picks fill
     * the list to 6/6, and a seventh result is refused with the limit toast. A long press on the
     * first cell removes it, which moves the old second image to position 0; tapping that image
     * opens it with ACTION_VIEW on its Uri.
     */
    @Test
    public void reportCountsTextAndTakesUpToSixImages() throws Exception {
        FeedbackActivity screen = feedback();
        type(screen, R.id.feedback_title_edit, "Strap");
        type(screen, R.id.feedback_detail_edit, "It slips off");
        assertEquals("5", text(screen, R.id.feedback_title_count));
        assertEquals("12", text(screen, R.id.feedback_detail_count));
        assertEquals("0/6", text(screen, R.id.feedback_image_count));

        ShadowActivity.IntentForResult picker = null;
        for (int i = 0; i < 6; i++) {
            // 0xff000000 | i * 40 gives opaque colours whose blue part runs 0, 40 and on up to
            // 200, one per pick.
            picker = pick(screen, 0xff000000 | i * 40);
        }
        assertEquals("6/6", text(screen, R.id.feedback_image_count));
        assertEquals(6, ((RecyclerView) screen.findViewById(R.id.feedback_image_list)).getAdapter().getItemCount());
        // With six images the adapter holds 6 items and has no add tile, so the last picker
        // request is replayed to deliver a seventh image.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(png(0xffff0000)));
        assertEquals(screen.getString(R.string.feedback_image_limit), ShadowToast.getTextOfLatestToast());
        assertEquals(6, screen.images.size());

        Object second = screen.images.get(1);
        cell(screen, 0).itemView.performLongClick();
        assertEquals("5/6", text(screen, R.id.feedback_image_count));
        assertEquals(second, screen.images.get(0));
        cell(screen, 0).itemView.performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(second, view.getData());
    }

    /**
     * Submitting with an empty title, then with an empty detail, stops each time with its own
     * toast. With both filled, the two images upload first and the status reads image 1 of 2, then
     * 2 of 2. The report then carries both attachments.
     */
    @Test
    public void submitUploadsImagesOneByOneThenTheReport() throws Exception {
        FeedbackActivity screen = feedback();
        screen.findViewById(R.id.feedback_submit).performClick();
        assertEquals(screen.getString(R.string.feedback_title_empty), ShadowToast.getTextOfLatestToast());
        type(screen, R.id.feedback_title_edit, "Strap");
        screen.findViewById(R.id.feedback_submit).performClick();
        assertEquals(screen.getString(R.string.feedback_detail_empty), ShadowToast.getTextOfLatestToast());
        type(screen, R.id.feedback_detail_edit, "It slips off");
        pick(screen, 0xff00ff00);
        pick(screen, 0xff0000ff);

        // A TextWatcher records every status text, because the texts change during upload and only
        // the last one would be visible afterwards.
        List<String> statuses = new ArrayList<>();
        ((TextView) screen.findViewById(R.id.feedback_status_text)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                statuses.add(s.toString());
            }
        });
        FeedbackRequest report = submitted(screen);
        assertTrue(statuses.contains(screen.getString(R.string.feedback_uploading_image, 1, 2)));
        assertTrue(statuses.contains(screen.getString(R.string.feedback_uploading_image, 2, 2)));
        assertEquals("Strap", report.title);
        assertEquals("It slips off", report.detail);
        assertEquals(2, report.attachments.size());
        for (FeedbackAttachmentRequest attachment : report.attachments) {
            // Image attachments are kind 1. Each stored file starts with 0x89, the first byte of
            // the PNG signature.
            assertEquals(1, attachment.kind);
            assertEquals(0x89, stored(attachment)[0] & 0xff);
        }
    }

    /**
     * A line written with DebugLog plus a tap on the log row sets logIncluded, and the report then
     * has one kind 2 attachment holding that text. A second screen whose log for today was deleted
     * still submits, with no attachments, and shows the log-empty toast.
     */
    @Test
    public void theAppLogGoesWithTheReportAndAMissingLogIsToldButSkipped() throws Exception {
        FeedbackActivity screen = feedback();
        DebugLog.log("strap slipped during a session");
        screen.findViewById(R.id.feedback_log_row).performClick();
        assertTrue(screen.logIncluded);
        type(screen, R.id.feedback_title_edit, "Log");
        type(screen, R.id.feedback_detail_edit, "See the log");
        FeedbackRequest report = submitted(screen);
        assertEquals(1, report.attachments.size());
        assertEquals(2, report.attachments.get(0).kind);
        String log = new String(stored(report.attachments.get(0)), StandardCharsets.UTF_8);
        assertTrue(log.contains("strap slipped during a session"));
        // An empty listing means no file ending in .copy is left in the log directory.
        assertArrayEquals(new String[0], todaysLog().getParentFile().list((dir, name) -> name.endsWith(".copy")));

        FeedbackActivity next = open(FeedbackActivity.class, null).get();
        assertTrue(todaysLog().delete());
        next.findViewById(R.id.feedback_log_row).performClick();
        type(next, R.id.feedback_title_edit, "No log");
        type(next, R.id.feedback_detail_edit, "None today");
        report = submitted(next);
        assertTrue(report.attachments == null || report.attachments.isEmpty());
        assertTrue(ShadowToast.showedToast(next.getString(R.string.feedback_log_empty)));
    }

    /**
     * checkLogSize returns the message to show. A missing log for today gives log_empty. A file of
     * exactly 10 × 1024 × 1024 = 10,485,760 bytes gives log_too_large, so that size already counts
     * as too large. In neither case is a file uploaded or the screen closed.
     */
    @Test
    public void logSizeCheckLeavesOutNoLogAndTenMegabytes() throws Exception {
        FeedbackActivity screen = open(FeedbackActivity.class, null).get();
        File log = todaysLog();
        log.delete();
        assertEquals(screen.getString(R.string.feedback_log_empty), screen.checkLogSize());
        try (RandomAccessFile big = new RandomAccessFile(log, "rw")) {
            big.setLength(10L * 1024 * 1024);
        }
        assertEquals(screen.getString(R.string.feedback_log_too_large), screen.checkLogSize());
        assertNull(screen.uploadedFile);
        assertFalse(screen.isFinishing());
    }
}
