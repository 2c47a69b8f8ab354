/*
 * Shows a bottom popup with up to six numeric wheels for year, month, day, hour, minute and
 * second, all kept in step with one shared Calendar that holds the chosen instant. The constructor
 * inflates the views, chooses the visible wheels and the header date pattern, wires click and
 * wheel listeners, runs the onPostCreate hook, and then builds adapters from the min and max
 * fields. A wheel turn goes through onWheelChanged to a per-field handler and then to
 * updateCalendarField, which writes the Calendar and calls notifyChanged. That redraws the header
 * text, resyncs the wheels and reports the new millis to the listener. Confirm reports the final
 * millis and dismisses the popup.
 */
package com.minelio.custom.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.minelio.commonutil.LogUtils;
import com.minelio.commonutil.Utils;
import com.minelio.cos.R;
import com.minelio.custom.widget.wheel.OnWheelChangedListener;
import com.minelio.custom.widget.wheel.WheelView;
import com.minelio.custom.widget.wheel.adapter.NumericWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimeSelector implements View.OnClickListener, PopupWindow.OnDismissListener,
        OnWheelChangedListener {

    /**
     * Flags that choose which wheels become visible and which parts enter the header format; the
     * no-argument form leaves every flag false.
     */
    public static class DisplayFields {

        public boolean showYear = false;
        public boolean showMonth = false;
        public boolean showDay = false;
        public boolean showHour = false;
        public boolean showMinute = false;
        public boolean showSecond = false;

        public DisplayFields() {
            super();
        }

        public DisplayFields(boolean showYear, boolean showMonth, boolean showDay, boolean showHour,
                             boolean showMinute, boolean showSecond) {
            super();

            this.showYear = showYear;
            this.showMonth = showMonth;
            this.showDay = showDay;
            this.showHour = showHour;
            this.showMinute = showMinute;
            this.showSecond = showSecond;
        }
    }

    /**
     * Shared presets whose fields are public and mutable, so changing one affects every selector
     * built from it afterwards.
     */
    public static final DisplayFields FIELDS_ALL = new DisplayFields(true, true, true, true, true, true);
    public static final DisplayFields FIELDS_NO_SECOND = new DisplayFields(true, true, true, true, true, false);
    public static final DisplayFields FIELDS_DATE = new DisplayFields(true, true, true, false, false, false);
    public static final DisplayFields FIELDS_TIME = new DisplayFields(false, false, false, true, true, true);

    /**
     * Both callbacks receive epoch milliseconds from the shared Calendar: onTimeChanged after each
     * wheel-driven change, onTimeConfirmed only when the confirm button is pressed.
     */
    public interface TimeListener {

        void onTimeChanged(long time);

        void onTimeConfirmed(long time);

    }

    /**
     * Inclusive wheel ranges; a wheel index plus its min gives the calendar value, e.g. year index
     * 124 gives 1900 + 124 = 2024. initAdapters reads these once, so a subclass must change them
     * in onPostCreate for the wheels to match.
     */
    protected int minYear = 1900;
    protected int maxYear = 2100;
    /**
     * Month bounds only label the wheel 1 to 12; the index itself is used as the zero-based
     * Calendar.MONTH, so index 0 shows 1 and means January.
     */
    protected int minMonth = 1;
    protected int maxMonth = 12;
    protected int minDay = 1;
    protected int maxDay = 31;
    protected int minHour = 0;
    protected int maxHour = 23;
    protected int minMinute = 0;
    protected int maxMinute = 59;
    protected int minSecond = 0;
    protected int maxSecond = 59;

    @NonNull
    protected Context context;
    protected PopupWindow popupWindow;
    protected View cancelButton;
    protected TextView confirmButton;
    protected TextView timeText;
    protected WheelView yearWheel;
    protected WheelView monthWheel;
    protected WheelView dayWheel;
    protected WheelView hourWheel;
    protected WheelView minuteWheel;
    protected WheelView secondWheel;

    /**
     * Holds only the wheels enabled by DisplayFields, in display order; its positions decide the
     * alternating backgrounds.
     */
    @NonNull
    protected final List<WheelView> wheels = new ArrayList<>();
    @Nullable protected TimeListener listener = null;
    /**
     * Single holder of the selected instant; wheel positions and header text are always derived
     * from it, never stored separately.
     */
    @NonNull protected final Calendar calendar = Calendar.getInstance();
    protected SimpleDateFormat dateFormat;

    /**
     * One day adapter per possible month length, swapped in by syncWheels so the day wheel offers
     * only the days the current month has.
     */
    protected NumericWheelAdapter dayAdapter28;
    protected NumericWheelAdapter dayAdapter29;
    protected NumericWheelAdapter dayAdapter30;
    protected NumericWheelAdapter dayAdapter31;

    /**
     * A null currentDate means now. Order matters: the views must exist before setDisplayFields
     * and bindListeners touch the wheels, and onPostCreate runs before initAdapters so an override
     * can still change the ranges.
     */
    public TimeSelector(@NonNull Context context, @Nullable Date currentDate,
                        @NonNull DisplayFields displayFields) {
        super();

        this.context = context;
        this.calendar.setTime(currentDate == null ? new Date() : currentDate);
        this.initViews();
        this.setDisplayFields(displayFields);
        this.bindListeners();
        this.onPostCreate();
        this.initAdapters();
    }

    protected void initViews() {
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.jz, null);
        this.cancelButton = contentView.findViewById(R.id.af_);
        this.confirmButton = (TextView) contentView.findViewById(R.id.a_v);
        this.timeText = (TextView) contentView.findViewById(R.id.a_r);
        this.yearWheel = (WheelView) contentView.findViewById(R.id.ahn);
        this.monthWheel = (WheelView) contentView.findViewById(R.id.ahl);
        this.dayWheel = (WheelView) contentView.findViewById(R.id.ahi);
        this.hourWheel = (WheelView) contentView.findViewById(R.id.ahj);
        this.minuteWheel = (WheelView) contentView.findViewById(R.id.ahk);
        this.secondWheel = (WheelView) contentView.findViewById(R.id.ahm);

        this.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setOutsideTouchable(true);
        // A background drawable is set so outside touches can dismiss the popup, which older
        // platform versions require.
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Utils.getColorRes(R.color.oo)));
        this.popupWindow.setOnDismissListener(this);
        this.popupWindow.update();
        this.popupWindow.setTouchable(true);
        this.popupWindow.setFocusable(true);
    }

    protected void onYearChanged(int year) {
        this.updateCalendarField(this.minYear, year, Calendar.YEAR);
    }

    /**
     * Sets field to min + step, where step is the wheel index. The day is parked at 1 first so
     * that changing month or year cannot roll over; e.g. on March 31, choosing February 2023 sets
     * Feb 1, the actual maximum is 28, and the day becomes min(31, 28) = 28.
     */
    protected void updateCalendarField(int min, int step, int field) {
        int day = this.calendar.get(Calendar.DAY_OF_MONTH);
        this.calendar.set(Calendar.DAY_OF_MONTH, 1);
        this.calendar.set(field, min + step);
        // A day change already wrote the exact day, so clamping it again is skipped.
        if (field != Calendar.DAY_OF_MONTH) {
            this.calendar.set(Calendar.DAY_OF_MONTH,
                    Math.min(day, this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        this.notifyChanged();
    }

    /**
     * Only moves the Calendar; the wheels and text show the new time at the next show or the next
     * wheel change.
     */
    public void setTimeMillis(long millis) {
        this.calendar.setTimeInMillis(millis);
    }

    /**
     * Refreshes first so the popup opens showing the current Calendar, including any value set
     * through setTimeMillis.
     */
    public void show(@NonNull View root) {
        this.refreshViews();
        this.popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds the header pattern from the enabled fields, using - or : only when the preceding
     * field is also shown and a space otherwise; e.g. FIELDS_NO_SECOND gives " yyyy-MM-dd EE
     * HH:mm" and FIELDS_TIME gives " HH:mm:ss".
     */
    protected void setDisplayFields(@NonNull DisplayFields displayFields) {
        StringBuilder formatBuilder = new StringBuilder("yyyy-MM-dd EE HH:mm:ss".length());
        if (displayFields.showYear) {
            this.wheels.add(this.yearWheel);
            formatBuilder.append(" yyyy");
        }
        if (displayFields.showMonth) {
            this.wheels.add(this.monthWheel);
            formatBuilder.append(displayFields.showYear ? "-MM" : " MM");
        }
        if (displayFields.showDay) {
            this.wheels.add(this.dayWheel);
            formatBuilder.append(displayFields.showMonth ? "-dd EE" : " dd EE");
        }
        if (displayFields.showHour) {
            this.wheels.add(this.hourWheel);
            formatBuilder.append(" HH");
        }
        if (displayFields.showMinute) {
            this.wheels.add(this.minuteWheel);
            formatBuilder.append(displayFields.showHour ? ":mm" : " mm");
        }
        if (displayFields.showSecond) {
            this.wheels.add(this.secondWheel);
            formatBuilder.append(displayFields.showMinute ? ":ss" : " ss");
        }
        this.dateFormat = new SimpleDateFormat(formatBuilder.toString(), Locale.getDefault());

        for (int i = 0; i < this.wheels.size(); i++) {
            this.wheels.get(i).setVisibility(View.VISIBLE);
            // Even positions (0, 2, 4) among the visible wheels get the alternate background, so
            // the stripes follow the visible order rather than the fixed layout.
            if ((i & 1) == 0) {
                this.wheels.get(i).setWheelBackground(R.color.qv);
            }
        }
    }

    public void setListener(@Nullable TimeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        // Dispatches by view id, which must match the ids looked up in initViews; newValue is the
        // wheel index, not the calendar value.
        switch (wheel.getId()) {
            case R.id.ahn:
                this.onYearChanged(newValue);
                break;
            case R.id.ahl:
                this.onMonthChanged(newValue);
                break;
            case R.id.ahi:
                this.onDayChanged(newValue);
                break;
            case R.id.ahj:
                this.onHourChanged(newValue);
                break;
            case R.id.ahk:
                this.onMinuteChanged(newValue);
                break;
            case R.id.ahm:
                this.onSecondChanged(newValue);
                break;
        }
    }

    protected void bindListeners() {
        this.cancelButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.yearWheel.addChangedListener(this);
        this.monthWheel.addChangedListener(this);
        this.dayWheel.addChangedListener(this);
        this.hourWheel.addChangedListener(this);
        this.minuteWheel.addChangedListener(this);
        this.secondWheel.addChangedListener(this);
    }

    protected void onMonthChanged(int month) {
        this.updateCalendarField(0, month, Calendar.MONTH);
    }

    protected void onPostCreate() {
    }

    protected void onDayChanged(int day) {
        this.updateCalendarField(this.minDay, day, Calendar.DAY_OF_MONTH);
    }

    /**
     * The day wheel starts on the 30-day adapter only as a placeholder; syncWheels swaps in the
     * right one before every display and after every change.
     */
    protected void initAdapters() {
        this.yearWheel.setViewAdapter(new NumericWheelAdapter(
                this.context, this.minYear, this.maxYear));
        this.monthWheel.setViewAdapter(new NumericWheelAdapter(
                this.context, this.minMonth, this.maxMonth));
        this.dayAdapter28 = new NumericWheelAdapter(
                this.context, this.minDay, 28);
        this.dayAdapter29 = new NumericWheelAdapter(
                this.context, this.minDay, 29);
        this.dayAdapter30 = new NumericWheelAdapter(
                this.context, this.minDay, 30);
        this.dayAdapter31 = new NumericWheelAdapter(
                this.context, this.minDay, 31);
        this.dayWheel.setViewAdapter(this.dayAdapter30);
        this.hourWheel.setViewAdapter(new NumericWheelAdapter(
                this.context, this.minHour, this.maxHour));
        this.minuteWheel.setViewAdapter(new NumericWheelAdapter(
                this.context, this.minMinute, this.maxMinute));
        this.secondWheel.setViewAdapter(new NumericWheelAdapter(
                this.context, this.minSecond, this.maxSecond));
        this.yearWheel.setVisibleItems(7);
        this.monthWheel.setVisibleItems(7);
        this.dayWheel.setVisibleItems(7);
        this.hourWheel.setVisibleItems(7);
        this.minuteWheel.setVisibleItems(7);
        this.secondWheel.setVisibleItems(7);
    }

    protected void onHourChanged(int hour) {
        this.updateCalendarField(this.minHour, hour, Calendar.HOUR_OF_DAY);
    }

    protected void refreshViews() {
        this.updateDateText();
        this.syncWheels();
    }

    protected void onMinuteChanged(int minute) {
        this.updateCalendarField(this.minMinute, minute, Calendar.MINUTE);
    }

    protected void updateDateText() {
        this.timeText.setText(this.dateFormat.format(this.calendar.getTime()));
    }

    protected void onSecondChanged(int second) {
        this.updateCalendarField(this.minSecond, second, Calendar.SECOND);
    }

    /**
     * Each item is the calendar value minus the wheel's min. The day adapter is swapped before the
     * day item is set, so that an index such as 30 (day 31) is valid for the adapter in use.
     */
    protected void syncWheels() {
        this.yearWheel.setCurrentItem(this.calendar.get(Calendar.YEAR) - this.minYear);
        this.monthWheel.setCurrentItem(this.calendar.get(Calendar.MONTH) - 0);
        this.dayWheel.setViewAdapter(this.getDayAdapter());
        this.dayWheel.setCurrentItem(this.calendar.get(Calendar.DAY_OF_MONTH) - this.minDay);
        this.hourWheel.setCurrentItem(this.calendar.get(Calendar.HOUR_OF_DAY) - this.minHour);
        this.minuteWheel.setCurrentItem(this.calendar.get(Calendar.MINUTE) - this.minMinute);
        this.secondWheel.setCurrentItem(this.calendar.get(Calendar.SECOND) - this.minSecond);
    }

    @NonNull
    protected NumericWheelAdapter getDayAdapter() {
        int days = this.calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        NumericWheelAdapter dayAdapter = this.dayAdapter31;
        switch (days) {
            case 28:
                dayAdapter = this.dayAdapter28;
                break;
            case 29:
                dayAdapter = this.dayAdapter29;
                break;
            case 30:
                dayAdapter = this.dayAdapter30;
                break;
            case 31:
                dayAdapter = this.dayAdapter31;
                break;
        }
        return dayAdapter;
    }

    /**
     * Empty hook called on the cancel click; subclasses put their cancel handling here.
     */
    protected void onCancel() {
    }

    /**
     * The listener is told before the dismiss, so it receives the final millis while the popup is
     * still open.
     */
    protected void onConfirm() {
        if (this.listener != null) {
            this.listener.onTimeConfirmed(this.calendar.getTimeInMillis());
        }
        this.popupWindow.dismiss();
    }

    /**
     * Refreshes the views before calling the listener, so the text and wheels already match the
     * Calendar when onTimeChanged runs.
     */
    protected void notifyChanged() {
        this.refreshViews();
        if (this.listener != null) {
            this.listener.onTimeChanged(this.calendar.getTimeInMillis());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.af_:
                this.onCancel();
                break;
            case R.id.a_v:
                this.onConfirm();
                break;
        }
    }

    /**
     * Dismissal only logs; the Calendar keeps the last selection for the next show.
     */
    @Override
    public void onDismiss() {
        LogUtils.Logger2.log("TimeSelector", "dismiss");
    }
}
