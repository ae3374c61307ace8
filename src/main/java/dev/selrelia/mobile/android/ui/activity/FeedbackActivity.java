/*
 * Builds and drives a feedback form. initContent inflates the layout, checks that each required
 * view exists, wraps them in a FeedbackBinding, and wires the toolbar, a three-column image grid,
 * two text watchers and three click handlers. setSubmitting locks or unlocks the editable controls
 * and shows the status row around a submission. updateImageCount labels the size of the images
 * list. checkLogSize blocks its calling thread on a latch while today's log size is tested or
 * passed to Logan.s. onDestroy disposes the two PendingTask fields before the superclass teardown.
 */
package dev.selrelia.mobile.android.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dianping.logan.Logan;
import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.response.member.UploadedFile;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.CertificateValidator;
import unnamed.ClickHandler;
import unnamed.DataLoader;
import unnamed.DateFormats;
import unnamed.ErrorReporter2;
import unnamed.EventListener;
import unnamed.FeedbackBinding;
import unnamed.FeedbackCallback;
import unnamed.FeedbackUploadTask;
import unnamed.FontLoadTask;
import unnamed.ImageAdapter;
import unnamed.LogDefaults;
import unnamed.LogSettings;
import unnamed.PendingTask;
import unnamed.Preferences;
import unnamed.ResultContract;
import unnamed.ResultLauncher;
import unnamed.TextWatchHandler;
import unnamed.TimestampAdjustingOutput;

public class FeedbackActivity extends EventListener {
    public FeedbackBinding binding;
    public ImageAdapter imageAdapter;
    /**
     * Picked images; the list is given to the ImageAdapter constructor in initContent, and its
     * size is what updateImageCount prints.
     */
    public final ArrayList images = new ArrayList();
    /**
     * Registered in a field initializer, so the launcher exists from construction on, before any
     * lifecycle callback of this activity runs.
     */
    public final ResultLauncher photoPicker = registerForActivityResult(new FeedbackCallback(this, (byte)0), new ResultContract((byte)1));
    public PendingTask uploadTask;
    public PendingTask logTask;
    /**
     * Written only through setSubmitting in this file; true while a submission is under way and
     * the form is locked.
     */
    public boolean submitting;
    public boolean logIncluded;
    public UploadedFile uploadedFile;
    public final LinkedHashMap extraFields = new LinkedHashMap();

    /**
     * Every input and the submit button take the opposite of submitting, and the button label
     * switches between the submitting and submit strings. The status row is visible only while
     * submitting. A null status clears the status text rather than being passed to setText.
     */
    public final void setSubmitting(String status, boolean submitting) {
        this.submitting = submitting;
        boolean enabled = !submitting;
        this.binding.titleEdit.setEnabled(enabled);
        this.binding.detailEdit.setEnabled(enabled);
        ((LinearLayout)this.binding.logRow).setEnabled(enabled);
        // The log check box stays disabled; the row takes the clicks.
        ((CheckBox)this.binding.logCheck).setEnabled(false);
        this.binding.submitButton.setEnabled(enabled);
        this.binding.submitButton.setText(submitting ? R.string.feedback_submitting : R.string.feedback_submit);
        if (status == null) {
            this.binding.statusText.setText("");
        } else {
            this.binding.statusText.setText(status);
        }

        ((LinearLayout)this.binding.statusRow).setVisibility(submitting ? View.VISIBLE : View.GONE);
    }

    /**
     * Prints the list size followed by "/6"; for example two images give "2/6". Call it after each
     * change to images so the label stays in step.
     */
    public final void updateImageCount() {
        StringBuilder text = new StringBuilder();
        text.append(this.images.size());
        text.append("/6");
        this.binding.imageCount.setText(text.toString());
    }

    /**
     * Returns a message about today's log, or null. The calling thread blocks in latch.await until
     * some branch counts the latch down. The size-zero and too-large branches do that here. The
     * upload branch leaves it to DataLoader, which holds the latch and both references. A stored
     * error is rethrown: runtime exceptions directly, any other exception through
     * ErrorReporter2.rethrow.
     */
    public final String checkLogSize() throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        AtomicReference result = new AtomicReference();
        AtomicReference error = new AtomicReference();
        DataLoader loader = new DataLoader(this, result, latch, error);
        LogSettings settings = LogDefaults.settings;
        if (DateFormats.enabled) {
            Logan.f();
        }

        // The first ten characters of the formatted current date form the key. That key is looked
        // up in getAllFilesInfo and also passed to Logan.s, so both sides must use the same
        // format.
        String today = DateFormats.dateFormat.get().format(new Date()).substring(0, 10);
        Map<String, Long> filesInfo = Logan.getAllFilesInfo();
        Long size;
        // A null map and a missing date key both leave size null, which falls into the empty
        // branch below.
        if (filesInfo == null) {
            size = null;
        } else {
            size = filesInfo.get(today);
        }

        // Example: a size of 10485760 or more sets too_large; a size of 5000 goes to Logan.s; a
        // size that is null or 0 stores an empty string.
        if (size != null && size > 0L) {
            // 10 MB
            if (size >= 10485760L) {
                result.set("too_large");
                latch.countDown();
            } else {
                // The latch is not counted down here. Only loader, which is passed to
                // FeedbackUploadTask together with the date, holds it, so the wait below has to
                // end through that path.
                Logan.s(new String[]{today}, new FeedbackUploadTask(today, loader));
            }
        } else {
            result.set("");
            latch.countDown();
        }

        latch.await();
        // A stored error wins over any result that was also set.
        if (error.get() != null) {
            Exception exception = (Exception)error.get();
            if (exception instanceof RuntimeException) {
                throw (RuntimeException)exception;
            } else {
                ErrorReporter2.rethrow(exception);
                return null;
            }
        } else {
            // Mapping: null gives null and too_large gives the too-large message. Every other
            // value gives the empty-log message, including the empty string from the no-log
            // branch.
            String outcome = (String)result.get();
            if (outcome == null) {
                return null;
            } else if ("too_large".equals(outcome)) {
                return this.getString(R.string.feedback_log_too_large);
            } else {
                return this.getString(R.string.feedback_log_empty);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Each task is disposed only if it was assigned and is not yet disposed, so a screen
        // closed before any task started skips both.
        PendingTask task = this.uploadTask;
        if (task != null && !task.isDisposed()) {
            this.uploadTask.dispose();
        }

        task = this.logTask;
        if (task != null && !task.isDisposed()) {
            this.logTask.dispose();
        }

        // Both tasks are released before the superclass tears the activity down.
        super.onDestroy();
    }

    @Override
    public final void initContent() {
        // Inflated without a parent. The root becomes the content view only after every required
        // child has been found.
        View view = this.getLayoutInflater().inflate(R.layout.activity_feedback, null, false);
        // missingId is set to each ID just before its lookup. When a lookup returns null, the
        // nested checks fall through to the failure at the end, which names that ID. For example,
        // a missing feedback_image_list leaves missingId at feedback_image_list.
        int missingId = R.id.feedback_detail_count;
        TextView detailCount = (TextView)Preferences.findViewById(view, R.id.feedback_detail_count);
        if (detailCount != null) {
            missingId = R.id.feedback_detail_edit;
            EditText detailEdit = (EditText)Preferences.findViewById(view, R.id.feedback_detail_edit);
            if (detailEdit != null) {
                missingId = R.id.feedback_image_count;
                TextView imageCount = (TextView)Preferences.findViewById(view, R.id.feedback_image_count);
                if (imageCount != null) {
                    missingId = R.id.feedback_image_list;
                    RecyclerView imageList = (RecyclerView)Preferences.findViewById(view, R.id.feedback_image_list);
                    if (imageList != null) {
                        missingId = R.id.feedback_log_check;
                        CheckBox logCheck = (CheckBox)Preferences.findViewById(view, R.id.feedback_log_check);
                        if (logCheck != null) {
                            missingId = R.id.feedback_log_row;
                            LinearLayout logRow = (LinearLayout)Preferences.findViewById(view, R.id.feedback_log_row);
                            if (logRow != null) {
                                missingId = R.id.feedback_status;
                                LinearLayout statusRow = (LinearLayout)Preferences.findViewById(view, R.id.feedback_status);
                                if (statusRow != null) {
                                    missingId = R.id.feedback_status_progress;
                                    // The progress bar must exist but is not kept in the binding.
                                    if ((ProgressBar)Preferences.findViewById(view, R.id.feedback_status_progress) != null) {
                                        missingId = R.id.feedback_status_text;
                                        TextView statusText = (TextView)Preferences.findViewById(view, R.id.feedback_status_text);
                                        if (statusText != null) {
                                            missingId = R.id.feedback_submit;
                                            Button submitButton = (Button)Preferences.findViewById(view, R.id.feedback_submit);
                                            if (submitButton != null) {
                                                missingId = R.id.feedback_title_count;
                                                TextView titleCount = (TextView)Preferences.findViewById(view, R.id.feedback_title_count);
                                                if (titleCount != null) {
                                                    missingId = R.id.feedback_title_edit;
                                                    EditText titleEdit = (EditText)Preferences.findViewById(view, R.id.feedback_title_edit);
                                                    if (titleEdit != null) {
                                                        missingId = R.id.include;
                                                        View include = Preferences.findViewById(view, R.id.include);
                                                        if (include != null) {
                                                            TimestampAdjustingOutput toolbar = TimestampAdjustingOutput.bind(include);
                                                            LinearLayout root = (LinearLayout)view;
                                                            // The binding is assigned before setContentView and
                                                            // before any listener is attached, because the code
                                                            // below and setSubmitting reach every view through
                                                            // it.
                                                            this.binding = new FeedbackBinding(root, detailCount, detailEdit, imageCount, imageList, logCheck, logRow, statusRow, statusText, submitButton, titleCount, titleEdit, toolbar);
                                                            this.setContentView(root);
                                                            CertificateValidator.fitActivityContent(this, this.binding.root);
                                                            ((TextView)this.binding.toolbar.titleText).setText(this.getResources().getText(R.string.feedback));
                                                            ((TextView)this.binding.toolbar.titleText).setTextColor(this.getColor(R.color.selrelia_gray_360));
                                                            ((TextView)this.binding.toolbar.titleText).setVisibility(View.VISIBLE);
                                                            ((ImageView)this.binding.toolbar.navigationIcon).setImageResource(R.drawable.ic_back_arrow);
                                                            ((ImageView)this.binding.toolbar.navigationIcon).setVisibility(View.VISIBLE);
                                                            ((ImageView)this.binding.toolbar.navigationIcon).setOnClickListener(new ClickHandler(this, (byte)0));
                                                            FontLoadTask imageClick = new FontLoadTask(this, (byte)10);
                                                            FeedbackCallback addCallback = new FeedbackCallback(this, (byte)3);
                                                            FeedbackCallback removeCallback = new FeedbackCallback(this, (byte)4);
                                                            // The adapter receives the images list and three
                                                            // handlers tied to this activity. The grid set up
                                                            // next lays it out in three columns, and a null item
                                                            // animator turns off item change animations.
                                                            this.imageAdapter = new ImageAdapter(this.images, imageClick, addCallback, removeCallback);
                                                            ((RecyclerView)this.binding.imageList).setLayoutManager(new GridLayoutManager(this, 3));
                                                            ((RecyclerView)this.binding.imageList).setAdapter(this.imageAdapter);
                                                            ((RecyclerView)this.binding.imageList).setItemAnimator(null);
                                                            // The title and detail edits each get their own
                                                            // TextWatchHandler, told apart by the byte code.
                                                            this.binding.titleEdit.addTextChangedListener(new TextWatchHandler(this, (byte)0));
                                                            this.binding.detailEdit.addTextChangedListener(new TextWatchHandler(this, (byte)1));
                                                            ((LinearLayout)this.binding.logRow).setOnClickListener(new ClickHandler(this, (byte)1));
                                                            this.binding.submitButton.setOnClickListener(new ClickHandler(this, (byte)2));
                                                            // Sets the first label from the list's current size,
                                                            // for example "0/6" when nothing has been picked.
                                                            this.updateImageCount();
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup failed. getResourceName turns the remembered ID into its full
        // resource name for the message passed to ErrorReporter2.failWith.
        String resourceName = view.getResources().getResourceName(missingId);
        StringBuilder message = new StringBuilder();
        message.append("Missing required view with ID: ");
        message.append(resourceName);
        ErrorReporter2.failWith(message.toString());
    }
}
