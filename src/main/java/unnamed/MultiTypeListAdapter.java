/*
 * Uses the standard recycling pattern in getView. A row view is inflated only when convertView is
 * null, its child views are cached in a holder stored as the view tag, and a reused view gets its
 * holder back from that tag before the fields of the item at the given position are bound.
 * getCount, getItem and getItemId switch on viewType, but every branch gives the same answer, so
 * only getView differs by row kind. Binding a device row also writes to the DeviceSlot while
 * connecting. Weight rows pick a BMI label from fixed thresholds.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.MyApp;
import dev.selrelia.mobile.android.model.entity.ModeTraining;
import dev.selrelia.mobile.android.model.entity.TrainingHistoryBean;
import dev.selrelia.mobile.android.model.entity.WeightRecord;
import dev.selrelia.mobile.android.ui.activity.CalorieListActivity;
import dev.selrelia.mobile.android.ui.activity.WeightListActivity;
import dev.selrelia.mobile.android.ui.view.BatteryView;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter serves four row kinds picked by viewType: 0 shows DeviceSlot rows, 1 calorie
 * rows and 2 training rows from TrainingHistoryBean, and any other value shows WeightRecord rows.
 * Set context before the first getView and call setItems before the first getCount.
 */
public final class MultiTypeListAdapter extends BaseAdapter {
    /**
     * Fixed per adapter; the items list must hold the element class this value implies, or the
     * casts in getView throw ClassCastException.
     */
    public final byte viewType;
    /**
     * Assigned from outside. Calorie rows cast it to CalorieListActivity and weight rows to
     * WeightListActivity, so those kinds need that activity as context.
     */
    public Context context;
    /**
     * Null until setItems runs, so getCount or getItem before then throws NullPointerException.
     */
    public List items;

    public MultiTypeListAdapter(byte viewType) {
        this.viewType = viewType;
    }

    /**
     * Keeps the caller's list reference and notifies the view, which then asks again for count and
     * rows; later changes to that list need another notification.
     */
    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public final int getCount() {
        switch (this.viewType) {
            case (byte) 0:
                return this.items.size();
            case (byte) 1:
                return this.items.size();
            case (byte) 2:
                return this.items.size();

        }
        return this.items.size();
    }

    public final Object getItem(int position) {
        switch (viewType) {
            case (byte) 0:
                return items.get(position);
            case (byte) 1:
                return items.get(position);
            case (byte) 2:
                return items.get(position);

        }
         return items.get(position);
    }

    /**
     * The id is just the position, so ids shift whenever items are inserted or removed.
     */
    public final long getItemId(int position) {
        switch (viewType){
            case (byte) 0:
                return position;
            case (byte) 1:
                return position;
            case (byte) 2:
                return position;

        }
        return position;

    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (this.viewType) {
            case (byte) 0: {
                DeviceViewHolder holder;
                Context mContext = this.context;
                View contentView = convertView;
                // The tag cast on reuse holds only because this adapter produces a single row
                // kind, so a recycled view always carries the holder type set here.
                if (contentView == null) {
                    holder = new DeviceViewHolder();
                    contentView = LayoutInflater.from(mContext).inflate(R.layout.device_item, null);
                    holder.deviceName = (TextView) contentView.findViewById(R.id.device_name);
                    holder.deviceState = (TextView) contentView.findViewById(R.id.device_state);
                    holder.progressBar = (ProgressBar) contentView.findViewById(R.id.progress_bar);
                    holder.batteryImage = (BatteryView) contentView.findViewById(R.id.battery_image);
                    holder.batteryLevel = (TextView) contentView.findViewById(R.id.battery_level);
                    contentView.setTag(holder);
                } else {
                    holder = (DeviceViewHolder) contentView.getTag();
                }
                DeviceSlot bleDevice = (DeviceSlot) this.items.get(position);
                // The slot's rssiTimeoutCount drives the progress and battery visibility in the
                // connected branch.
                int typeCode = bleDevice.rssiTimeoutCount;
                BleDevice bDevice = bleDevice.bleDevice;
                String showName = bDevice.getBleName();
                // Connecting is tested before connected, so a device reporting both is shown as
                // connecting.
                if (bDevice.isConnectting()) {
                    holder.deviceState.setText(R.string.connecting);
                    holder.deviceState.setBackgroundResource(R.drawable.bg_outline_green_button);
                    holder.deviceState.setTextColor(mContext.getColor(R.color.selrelia_green_240));
                    // Binding a connecting row resets the slot's currentValue to -1 and empties
                    // its rssiHistory, so every redraw in this state repeats the reset.
                    bleDevice.currentValue = -1;
                    bleDevice.rssiHistory.clear();
                    holder.progressBar.setVisibility(View.GONE);
                    holder.batteryImage.setVisibility(View.GONE);
                    holder.batteryLevel.setVisibility(View.GONE);
                } else if (bDevice.isConnected()) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.deviceState.setText(R.string.connected);
                    holder.deviceState.setBackgroundResource(R.drawable.bg_connected_button);
                    holder.deviceState.setTextColor(mContext.getColor(R.color.base_white));
                    // Later blocks override earlier ones: above 1 shows the progress bar, above
                    // 128 hides everything, and the battery block below decides last. For example,
                    // count 5 with no battery reading and rssiSent false leaves the progress bar
                    // visible and both battery views hidden.
                    if (typeCode > 1) {
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.batteryImage.setVisibility(View.GONE);
                        holder.batteryLevel.setVisibility(View.GONE);
                    }
                    if (typeCode > 128) {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.batteryImage.setVisibility(View.GONE);
                        holder.batteryLevel.setVisibility(View.GONE);
                    }
                    // A value of -1 takes the no-reading branch; any other value hides the
                    // progress bar, but the battery views appear only when rssiSent is true.
                    int power = bleDevice.getBatteryLevel();
                    if (power != -1) {
                        holder.progressBar.setVisibility(View.GONE);
                        if (bleDevice.rssiSent) {
                            holder.batteryLevel.setText(String.valueOf(power));
                            holder.batteryImage.setVisibility(View.VISIBLE);
                            holder.batteryLevel.setVisibility(View.VISIBLE);
                            holder.batteryImage.setPro(power);
                        }
                    } else {
                        if (bleDevice.rssiSent) {
                            holder.progressBar.setVisibility(View.VISIBLE);
                        }
                        holder.batteryImage.setVisibility(View.GONE);
                        holder.batteryLevel.setVisibility(View.GONE);
                    }
                } else {
                    holder.deviceState.setText(R.string.disconnect);
                    holder.deviceState.setBackgroundResource(R.drawable.bg_outline_green_button);
                    holder.deviceState.setTextColor(mContext.getColor(R.color.selrelia_green_240));
                    holder.progressBar.setVisibility(View.GONE);
                    holder.batteryImage.setVisibility(View.GONE);
                    holder.batteryLevel.setVisibility(View.GONE);
                }
                // A null or empty BLE name falls back to the unknown_device string, so the name
                // view never stays blank.
                if (showName != null && showName.length() > 0) {
                    holder.deviceName.setText(showName);
                } else {
                    holder.deviceName.setText(R.string.unknown_device);
                }
                return contentView;

            }
            case (byte) 1: {
                CalorieViewHolder holder;
                View contentView = convertView;
                if (contentView == null) {
                    contentView = LayoutInflater.from((CalorieListActivity) this.context).inflate(R.layout.calorie_item, parent, false);
                    holder = new CalorieViewHolder();
                    holder.recordDate = (TextView) contentView.findViewById(R.id.record_date);
                    holder.calorieValue = (TextView) contentView.findViewById(R.id.original_weight_value);
                    contentView.setTag(holder);
                } else {
                    holder = (CalorieViewHolder) contentView.getTag();
                }
                TrainingHistoryBean record = (TrainingHistoryBean) this.items.get(position);
                // The threshold is strict, so a value of exactly 1000 still shows in the plain
                // Kcal form and only larger values are divided by 1000.
                String showCal = NumberFormatter.format(record.getCal(), "#0") + "Kcal";
                if (record.getCal() > 1000) {
                    showCal = NumberFormatter.format(record.getCal() / 1000, "#0") + "K/Kcal";
                }
                TextView textView = holder.recordDate;
                textView.setText(DateFormatter.format(record.getStartedAt(), "yyyy-MM-dd HH:mm"));
                holder.calorieValue.setText(showCal);
                return contentView;

            }
            case (byte) 2: {
                TrainingViewHolder holder;
                View contentView = convertView;
                if (contentView == null) {
                    contentView = LayoutInflater.from(this.context).inflate(R.layout.item_training_data, null);
                    holder = new TrainingViewHolder();
                    holder.recordDate = (TextView) contentView.findViewById(R.id.record_date);
                    holder.recordMode = (TextView) contentView.findViewById(R.id.record_mode);
                    holder.recordData = (TextView) contentView.findViewById(R.id.record_data);
                    holder.modeImage = (ImageView) contentView.findViewById(R.id.mode_img);
                    contentView.setTag(holder);
                } else {
                    holder = (TrainingViewHolder) contentView.getTag();
                }
                TrainingHistoryBean record = (TrainingHistoryBean) this.items.get(position);
                String showCal = NumberFormatter.format((float) record.getCal(), "#0") + " kcal";
                if (record.getCal() > 1000) {
                    // Divides by a float and formats with one decimal, so 2500 kcal passes 2.5 to
                    // the formatter, unlike the whole-number calorie rows.
                    showCal = NumberFormatter.format(record.getCal() / 1000.0F, "#0.0") + " k kcal";
                }
                TextView textView = holder.recordData;
                StringBuilder stringBuilder = new StringBuilder();
                // The scheduled time is divided by 60.0 for minutes, so 90 becomes 1.5, followed
                // by the separator and the calorie text.
                stringBuilder.append(NumberFormatter.format(record.getScheduledTrainingTime() / 60.0, "#0.0"));
                stringBuilder.append(" min \u00b7 ");
                stringBuilder.append(showCal);
                textView.setText(stringBuilder.toString());
                holder.recordDate.setText(DateFormatter.format(record.getStartedAt(), "yyyy-MM-dd HH:mm:ss"));
                holder.recordMode.setText(record.getModeName());
                // The mode image is looked up with the mode tag turned into a String, so the map's
                // keys must be the string forms of the tags.
                holder.modeImage.setImageDrawable(ModeTraining.recordModeImgMap.get(String.valueOf(record.getModeTag())));
                return contentView;

            }
        }
        // Reached for every viewType other than 0, 1 and 2, because each of those cases returns
        // from inside the switch.
        WeightViewHolder holder;
        View contentView = convertView;
        if (contentView == null) {
            contentView = LayoutInflater.from((WeightListActivity) this.context).inflate(R.layout.weight_item, parent, false);
            holder = new WeightViewHolder();
            holder.recordDate = (TextView) contentView.findViewById(R.id.record_date);
            holder.weightValue = (TextView) contentView.findViewById(R.id.original_weight_value);
            holder.bmiTag = (TextView) contentView.findViewById(R.id.bmi_tag);
            contentView.setTag(holder);
        } else {
            holder = (WeightViewHolder) contentView.getTag();
        }
        holder.weightValue.setText(WeightFormatter.format(((WeightRecord) this.items.get(position)).getWeight()).concat("kg"));
        holder.recordDate.setText(DateFormatter.format(((WeightRecord) this.items.get(position)).getRecordDate(), "yyyy-MM-dd"));
        int weightUnit = ProfileRepository.getInstance().getProfile().weightUnit;
        double bmi = ((WeightRecord) this.items.get(position)).getBmi();
        TextView textView = holder.bmiTag;
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append("BMI ");
        stringBuilder2.append(NumberFormatter.format(bmi, "#0.0"));
        stringBuilder2.append(" | ");
        // The label starts as underweight and keeps that value when no threshold below matches.
        String tag = MyApp.instance.getString(R.string.underweight);
        String normal = MyApp.instance.getString(R.string.normal);
        String overweight = MyApp.instance.getString(R.string.overweight);
        String fat = MyApp.instance.getString(R.string.fat);
        String obesity = MyApp.instance.getString(R.string.obesity);
        // Thresholds run from highest down and each is strict, so BMI 32.0 is fat, 24.0 is normal,
        // 24.1 is overweight and 18.5 stays underweight.
        if (bmi > 32.0d) {
            tag = obesity;
        } else if (bmi > 28.0d) {
            tag = fat;
        } else if (bmi > 24.0d) {
            tag = overweight;
        } else if (bmi > 18.5d) {
            tag = normal;
        }
        stringBuilder2.append(tag);
        textView.setText(stringBuilder2.toString());
        return contentView;

    }
}
