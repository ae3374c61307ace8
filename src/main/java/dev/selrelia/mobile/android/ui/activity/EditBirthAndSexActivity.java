/*
 * Collects a birthday from three spinners, a sex choice from two icons and a size text, and
 * submits them together with the height and weight held in the UpdateUserInfo singleton.
 * bindLayout must run first: it inflates and checks every view, builds the binding and restores
 * stored values from the session settings. setSex switches the highlighted icon and the male flag.
 * nextStep validates the date, writes it into UpdateUserInfo and calls profileInit or
 * profileUpdate depending on session.needsProfileInit. The request is subscribed on
 * BackgroundSchedulers.IO and observed on MainThreadScheduler.mainThread().
 */
package dev.selrelia.mobile.android.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.model.entity.UpdateUserInfo;
import dev.selrelia.mobile.android.network.member.MemberApiLegacyFacade;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import unnamed.ActivityHelper;
import unnamed.AppSession;
import unnamed.BirthAndSexBinding;
import unnamed.CertificateValidator;
import unnamed.ErrorReporter;
import unnamed.EventListener;
import unnamed.Failures;
import unnamed.MainThreadScheduler;
import unnamed.MpegTables;
import unnamed.NavigationClickListener;
import unnamed.ParamAnnotations;
import unnamed.ProfileCallback;
import unnamed.BackgroundSchedulers;
import unnamed.TaskCallback;
import unnamed.UserSettings;
import unnamed.ViewLookup;

// Birthday, sex and size form; submits the profile.
public class EditBirthAndSexActivity extends EventListener {
    /**
     * Built once in bindLayout; every other method casts its fields, so none of them may run
     * before bindLayout has finished.
     */
    public BirthAndSexBinding binding;

    /**
     * Seeded in bindLayout from stored settings and changed by setSex; nextStep turns it into 1 or
     * 2 for the request but 1 or 0 for the entity.
     */
    public boolean male;
    /**
     * Packed as year*10000 + month*100 + day with 0 for an unset part, so month 5 and no day gives
     * year*10000 + 500.
     */
    public int birthday;
    /**
     * Copied from UpdateUserInfo in bindLayout and passed unchanged to the request, except that
     * weight is scaled to thousandths.
     */
    public int height;
    public double weight;
    public String sizeText;

    /**
     * Eight labels, XXS through XXXL; nothing in this class reads the list after it is assigned.
     */
    public List sizes;

    /**
     * Captured in bindLayout; its needsProfileInit flag chooses the step-screen behaviour there
     * and the init or update request in nextStep.
     */
    public AppSession session;

    // Finishes the profile step activities that are still open.
    public static void finishStepActivities() {
        // For each of the four keys, the activity stored under it in
        // ParamAnnotations.getInstance().activities is finished and its entry removed. An absent
        // key is skipped, and an activity that is already finishing is left alone and keeps its
        // map entry.
        for (String key : new String[] {
                "EditBirthAndSexActivity",
                "EditHeightAndWeightActivity",
                "ContactInformationActivity",
                "ResetPasswordActivity"}) {
            ParamAnnotations facade = ParamAnnotations.getInstance();
            Activity step = (Activity) facade.activities.get(key);
            if (step != null && !step.isFinishing()) {
                step.finish();
                facade.activities.remove(key);
            }
        }
    }

    /**
     * Each early return shows a toast and leaves the fields and UpdateUserInfo untouched. Any
     * exception is passed to ErrorReporter.report and no toast is shown.
     */
    public void nextStep(View view) {
        try {
            // Get date from dropdowns and combine
            String dayStr = ((Spinner) binding.day).getSelectedItemPosition() > 0 ? ((Spinner) binding.day).getSelectedItem().toString().trim() : "";
            // Position 0 holds the placeholder and becomes an empty string; a real entry such as
            // "05" later parses as 5.
            String monthStr = ((Spinner) binding.month).getSelectedItemPosition() > 0 ? ((Spinner) binding.month).getSelectedItem().toString().trim() : "";
            String yearStr = ((Spinner) binding.year).getSelectedItemPosition() > 0 ? ((Spinner) binding.year).getSelectedItem().toString().trim() : "";

            // Check if year is selected (day and month are optional)
            if (yearStr.isEmpty()) {
                MpegTables.showToast(getString(R.string.birthday_year_required));
                return;
            }

            // Parse values, day and month are optional
            int year = Integer.parseInt(yearStr);
            // A missing month or day becomes 0, the same marker the packed birthday uses for an
            // unset part.
            int month = monthStr.isEmpty() ? 0 : Integer.parseInt(monthStr);
            int day = dayStr.isEmpty() ? 0 : Integer.parseInt(dayStr);

            Calendar cal = Calendar.getInstance();
            // A year is accepted from 1900 through the current year inclusive.
            int currentYear = cal.get(Calendar.YEAR);

            // Validate year (required)
            if (year < 1900 || year > currentYear) {
                MpegTables.showToast(getString(R.string.birthday_invalid));
                return;
            }

            // Validate month if provided (1-12) or 0 for not set
            if (month < 0 || month > 12) {
                MpegTables.showToast(getString(R.string.birthday_invalid));
                return;
            }

            // Validate day if provided (1 to the month's length) or 0 for not set
            if (day < 0 || day > (month == 0 ? 31 : new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH))) {
                // Reached when the day exceeds the real length of the chosen month, which
                // GregorianCalendar computes from month - 1 because its months count from 0. In
                // February of a non-leap year the limit is 28, so day 29 lands here. With month 0
                // the bound is 31, and the next check rejects any day in that case.
                MpegTables.showToast(getString(R.string.birthday_invalid));
                return;
            }

            // Validate: if day is provided, month must also be provided
            if (day > 0 && month == 0) {
                // A day picked with the month left on its placeholder gives month 0 and stops
                // here.
                MpegTables.showToast(getString(R.string.birthday_invalid));
                return;
            }

            // Combine to yyyyMMdd format (0 indicates not set)
            birthday = year * 10000 + month * 100 + day;
            // The packed birthday has just been set: month 5 and day 7 add 507, and a year-only
            // entry ends in 0000.
            sizeText = ((TextView) binding.size).getText().toString();
            // save to entity
            UpdateUserInfo userUpdateEntity = UpdateUserInfo.getInstance();
            // The entity stores 1 for male and 0 otherwise, while both requests below send 1 or 2.
            userUpdateEntity.setBirthday(birthday);
            userUpdateEntity.setSex(male ? 1 : 0);
            userUpdateEntity.setSize(sizeText);

            // First-time setup sends the password, email, phone and country held in
            // UpdateUserInfo, together with this screen's values.
            if (session.needsProfileInit) {
                // Math.round yields a long, so a weight of 65.5 is sent as 65500.
                MemberApiLegacyFacade.profileInit(
                        this,
                        AppSession.get().token,
                        userUpdateEntity.getNewPassword(),
                        userUpdateEntity.getEmail(),
                        userUpdateEntity.getTel(),
                        userUpdateEntity.getCountryId(),
                        male ? 1 : 2,
                        birthday,
                        height,
                        // Weight is sent in thousandths.
                        Math.round(weight * 1000),
                        sizeText)
                .subscribeOn(BackgroundSchedulers.IO)
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new TaskCallback(this, userUpdateEntity, (byte) 7), new ProfileCallback(this, (byte) 0));
            } else {
                // The update path takes email, phone and country from the saved settings rather
                // than from the entity, and sends null for a country id of 0.
                UserSettings userSettings = session.settings();
                MemberApiLegacyFacade.profileUpdate(
                        this,
                        AppSession.get().token,
                        userSettings.email,
                        userSettings.tel,
                        userSettings.countryId == 0 ? null : userSettings.countryId,
                    male ? 1 : 2,
                        birthday,
                        height,
                    // Weight is sent in thousandths.
                    Math.round(weight * 1000),
                        sizeText)
                .subscribeOn(BackgroundSchedulers.IO)
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(new ProfileCallback(this, (byte) 1), new ProfileCallback(this, (byte) 2));
            }

        } catch (Exception e) {
            // Covers parse and request-building failures.
            ErrorReporter.report( "error:  ", e);
        }
    }

    /**
     * Highlights the chosen label in the theme colour and dims the other icon to half alpha. A
     * view with any other ID changes nothing. bindLayout calls this with the icon views to show
     * the stored choice.
     */
    public void setSex(View view) {
        if (view.getId() == R.id.sex_female) {
            ((TextView) binding.labelFemale).setTextColor(getColor(R.color.theme));
            ((TextView) binding.labelMale).setTextColor(getColor(R.color.selrelia_gray_340));
            ((ImageView) binding.maleIcon).setAlpha(0.5f);
            ((ImageView) binding.femaleIcon).setAlpha(1.0f);
            male = false;
        } else if (view.getId() == R.id.sex_male) {
            ((TextView) binding.labelMale).setTextColor(getColor(R.color.theme));
            ((TextView) binding.labelFemale).setTextColor(getColor(R.color.selrelia_gray_340));
            ((ImageView) binding.maleIcon).setAlpha(1.0f);
            ((ImageView) binding.femaleIcon).setAlpha(0.5f);
            male = true;
        }
    }

    /**
     * Each view is looked up only after missingId is set to its ID, so a break out of the block
     * reports the first missing view to Failures.raise. next_button is only checked for presence
     * and is not kept in the binding.
     */
    @Override
    public final void bindLayout() {
        View view = getLayoutInflater().inflate(R.layout.activity_edit_birth_and_sex, null, false);
        int missingId;
        lookup: {
            missingId = R.id.back;
            ImageView back = (ImageView) ViewLookup.findView(view, R.id.back);
            if (back == null) break lookup;
            missingId = R.id.birthday_day;
            Spinner day = (Spinner) ViewLookup.findView(view, R.id.birthday_day);
            if (day == null) break lookup;
            missingId = R.id.birthday_month;
            Spinner month = (Spinner) ViewLookup.findView(view, R.id.birthday_month);
            if (month == null) break lookup;
            missingId = R.id.birthday_year;
            Spinner year = (Spinner) ViewLookup.findView(view, R.id.birthday_year);
            if (year == null) break lookup;
            missingId = R.id.guideline;
            View guideline = ViewLookup.findView(view, R.id.guideline);
            if (guideline == null) break lookup;
            missingId = R.id.label_sex_female;
            TextView labelFemale = (TextView) ViewLookup.findView(view, R.id.label_sex_female);
            if (labelFemale == null) break lookup;
            missingId = R.id.label_sex_male;
            TextView labelMale = (TextView) ViewLookup.findView(view, R.id.label_sex_male);
            if (labelMale == null) break lookup;
            missingId = R.id.next_button;
            if ((Button) ViewLookup.findView(view, R.id.next_button) == null) break lookup;
            missingId = R.id.sex_female;
            ImageView femaleIcon = (ImageView) ViewLookup.findView(view, R.id.sex_female);
            if (femaleIcon == null) break lookup;
            missingId = R.id.sex_male;
            ImageView maleIcon = (ImageView) ViewLookup.findView(view, R.id.sex_male);
            if (maleIcon == null) break lookup;
            missingId = R.id.size;
            TextView size = (TextView) ViewLookup.findView(view, R.id.size);
            if (size == null) break lookup;

            // The inflated root must be a LinearLayout, because the binding and the inset call
            // both take it as one.
            LinearLayout root = (LinearLayout) view;
            binding = new BirthAndSexBinding(root, back, day, month, year, guideline, labelFemale, labelMale,
                    femaleIcon, maleIcon, size);
            setContentView(root);

            CertificateValidator.applyInsets((LinearLayout) binding.root);

            // Reads the height and weight that EditHeightAndWeightActivity.nextStep stored before
            // starting this screen.
            UpdateUserInfo userUpdateEntity = UpdateUserInfo.getInstance();
            height = userUpdateEntity.getHeight();
            weight = userUpdateEntity.getWeight();
            sizes = Arrays.asList("XXS", "XS", "S", "M", "L", "XL", "XXL", "XXXL");
            session = AppSession.get();
            UserSettings userSettings = session.settings();
            // A stored sex of 0 is mapped to 2 and any other value to 1 before
            // ErrorReporter.sexIsMale decides the flag.
            male = ErrorReporter.sexIsMale(userSettings.sex == 0 ? 2 : 1);
            // In the first-time flow the screen is registered as a step and the back button is
            // hidden. Otherwise back gets the listener with code 0.
            if (session.needsProfileInit) {
                ActivityHelper.registerStep(this);
                ((ImageView) binding.back).setVisibility(View.GONE);
            } else {
                ((ImageView) binding.back).setOnClickListener(new NavigationClickListener(this, (byte) 0));
            }
            int birthdayValue = userSettings.birthday;

            // Needs the binding set above, since it installs adapters on the spinners.
            setupCompositeBirthdayPicker(birthdayValue);

            // Default size is L when none is stored.
            if (userSettings.size.isEmpty()) {
                ((TextView) binding.size).setText("L");
            } else {
                ((TextView) binding.size).setText(String.valueOf(userSettings.size));
            }
            // Passing the icon whose ID setSex matches applies the visuals for the flag read from
            // settings.
            if (!male) {
                setSex((ImageView) binding.femaleIcon);
            } else {
                setSex((ImageView) binding.maleIcon);
            }

            ((TextView) binding.size).setOnClickListener(new NavigationClickListener(this, (byte) 1));
            // Skips the failure below, which is reached only through a break.
            return;
        }
        Failures.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Fills the three spinners, each with a placeholder at index 0, then selects the parts of a
     * stored birthday.
     */
    private void setupCompositeBirthdayPicker(int birthdayValue) {
        Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);

        List<String> dayList = new ArrayList<>();
        List<String> monthList = new ArrayList<>();
        List<String> yearList = new ArrayList<>();

        // Add placeholder and years (current year - 10 down to current year - 100)
        yearList.add(getString(R.string.birthday_year));
        // Runs from ten to one hundred years back, newest first: 91 years plus the placeholder
        // make 92 entries.
        for (int y = currentYear - 10; y >= currentYear - 100; y--) {
            yearList.add(String.valueOf(y));
        }
        // Add placeholder and months 1-12
        monthList.add(getString(R.string.birthday_month));
        for (int m = 1; m <= 12; m++) {
            // Two-digit text, so position m holds month m and nextStep parses "05" as 5.
            monthList.add(String.format("%02d", m));
        }
        // Add placeholder and days 1-31
        dayList.add(getString(R.string.birthday_day));
        for (int d = 1; d <= 31; d++) {
            dayList.add(String.format("%02d", d));
        }

        ArrayAdapter<String> dayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, dayList);
        ArrayAdapter<String> monthAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, monthList);
        ArrayAdapter<String> yearAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, yearList);

        ((Spinner) binding.day).setAdapter(dayAdapter);
        ((Spinner) binding.month).setAdapter(monthAdapter);
        ((Spinner) binding.year).setAdapter(yearAdapter);

        // Select the stored birthday (yyyyMMdd); index 0 is the placeholder
        if (birthdayValue > 0) {
            // A stored value that is 0 or negative leaves all three spinners on their
            // placeholders. Otherwise the month and day numbers are used directly as positions,
            // and 0 selects the placeholder. A year outside the list gives indexOf -1, which
            // Math.max clamps to the placeholder.
            int year = birthdayValue / 10000;
            int month = (birthdayValue / 100) % 100;
            int day = birthdayValue % 100;

            ((Spinner) binding.year).setSelection(Math.max(0, yearList.indexOf(String.valueOf(year))));
            ((Spinner) binding.month).setSelection(Math.max(0, month));
            ((Spinner) binding.day).setSelection(Math.max(0, day));
        }
    }
}
