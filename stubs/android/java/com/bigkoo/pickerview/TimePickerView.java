// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview, not served), written
// from this app's calls; it is not that library. Wheels for the fields setType enables (year,
// month, day, hour, minute, second), years from the range, days from the chosen month; confirm
// reports the date, kept inside the range.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener listener;
    private final Calendar start;
    private final Calendar end;
    private final String[] labels;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final int[] firsts = new int[FIELDS.length];
    private final Calendar date;

    private TimePickerView(Builder builder) {
        super(builder.context, "", builder.submitColor, builder.cancelColor, builder.backgroundColor,
                builder.contentSize, 0);
        listener = builder.listener;
        start = builder.startDate;
        end = builder.endDate;
        labels = builder.labels;
        // Unlike the library, which defaults to the current date, a 1900 to 2100 range and year,
        // month and day wheels, this stub needs setDate, setRangDate, setType and setLabel.
        // Without them it fails with a NullPointerException.
        date = (Calendar) builder.date.clone();
        clamp(date);
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type[i]) {
                wheels[i] = addWheel();
                wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                        read();
                        refresh();
                    }
                });
            }
        }
        refresh();
    }

    /** Copies the wheels' values into date; the day is kept inside the chosen month. */
    private void read() {
        int day = date.get(Calendar.DAY_OF_MONTH);
        date.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) {
                int value = firsts[i] + wheels[i].getValue();
                if (FIELDS[i] == Calendar.DAY_OF_MONTH) {
                    day = value;
                } else {
                    date.set(FIELDS[i], value);
                }
            }
        }
        date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /** Sets each wheel's values and selection from date. */
    private void refresh() {
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] == null) {
                continue;
            }
            int first;
            int last;
            if (FIELDS[i] == Calendar.YEAR) {
                first = start.get(Calendar.YEAR);
                last = end.get(Calendar.YEAR);
            } else {
                // The library narrows the month, day and time wheels at the ends of the range.
                // Here they always list the field's full span, and only the confirmed date is
                // pulled back into the range by clamp in onSubmit.
                first = date.getActualMinimum(FIELDS[i]);
                last = date.getActualMaximum(FIELDS[i]);
            }
            String[] values = new String[last - first + 1];
            for (int v = first; v <= last; v++) {
                int shown = FIELDS[i] == Calendar.MONTH ? v + 1 : v;
                values[v - first] = (shown < 10 && FIELDS[i] != Calendar.YEAR ? "0" : "") + shown + labels[i];
            }
            firsts[i] = first;
            setValues(wheels[i], values);
            wheels[i].setValue(date.get(FIELDS[i]) - first);
        }
    }

    private void clamp(Calendar calendar) {
        if (calendar.before(start)) {
            calendar.setTimeInMillis(start.getTimeInMillis());
        } else if (calendar.after(end)) {
            calendar.setTimeInMillis(end.getTimeInMillis());
        }
    }

    @Override
    protected void onSubmit(View v) {
        read();
        Calendar chosen = (Calendar) date.clone();
        for (int i = 3; i < FIELDS.length; i++) {
            if (wheels[i] == null) {
                chosen.set(FIELDS[i], 0);
            }
        }
        chosen.set(Calendar.MILLISECOND, 0);
        clamp(chosen);
        if (listener != null) {
            listener.onTimeSelect(chosen.getTime(), v);
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type;
        private String[] labels;
        private int submitColor;
        private int cancelColor;
        private int contentSize;
        private int backgroundColor;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;

        /** The app's callers set every option below. */
        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second get a wheel. */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /** Text after the values of each wheel, in setType's order. */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** The labels stand after every value. */
        public Builder isCenterLabel(boolean isCenterLabel) {
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        /** In sp. */
        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        /** The platform wheel draws its own dividers. */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        /** Colour of the screen around the panel. */
        public Builder setBackgroundId(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /** The date shown first. */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** The picker always opens as a dialog over the window. */
        public Builder setDecorView(ViewGroup decorView) {
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
