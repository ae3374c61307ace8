/*
 * Reads the typed value and checks it is present and numeric. In calorie mode it returns the value
 * as the activity result. Otherwise it posts the value to weightAdd off the main thread and hands
 * the reply to TaskCallback.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.network.member.MemberApiLegacyFacade;
import dev.selrelia.mobile.android.ui.activity.AddWeightRecordActivity;

import java.math.BigDecimal;

/**
 * Add-record dialog: 0 close, 1 confirm. A weight is sent with weightAdd and TaskCallback kind 0
 * takes the result; in calorie mode, which has no endpoint, the value is only handed back.
 */
public final class AddWeightClickListener implements View.OnClickListener {
    public final AddWeightRecordActivity activity;
    public final byte kind;

    public AddWeightClickListener(AddWeightRecordActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 0 is treated as confirm.
        if (kind == 0) {
            activity.finish();
            return;
        }
        // Trimming makes input of only spaces count as empty.
        String text = ((EditText) activity.binding.valueEdit).getText().toString().trim();
        if (text.isEmpty()) {
            Toast.makeText(activity, R.string.input_value_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        BigDecimal value;
        try {
            // Text such as "62.5" parses; text such as "abc" throws and is reported as invalid.
            value = new BigDecimal(text);
        } catch (NumberFormatException e) {
            Toast.makeText(activity, R.string.input_value_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        // The value goes back as plain text. For example, a value parsed from "1E+2" is sent as
        // "100", not in exponent form.
        if (activity.getIntent().getBooleanExtra("isCalorie", false)) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("value", value.toPlainString()));
            activity.finish();
            return;
        }
        // The request runs on the IO scheduler and results arrive on the main thread. Errors go to
        // RequestErrorReporter kind 6.
        MemberApiLegacyFacade.weightAdd(activity, AppSession.getInstance().token, value.toPlainString())
                .subscribeOn(BackgroundSchedulers.IO)
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new TaskCallback(activity, value, (byte) 0), new RequestErrorReporter((byte) 6));
    }
}
