// Stand-in for Android-PickerView's BasePickerView (com.bigkoo.pickerview, not served), written
// from this app's calls; it is not that library. A full-screen dialog: the outer background
// colour (setBackgroundId; a tap there cancels) around a bottom panel with cancel, title, confirm
// (R.id.btnCancel, tvTitle, btnSubmit) and a row of the platform's NumberPicker wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.R;

public abstract class BasePickerView {

    protected final Context context;
    private final Dialog dialog;
    private final LinearLayout wheels;
    private final int textSize;
    private final int textColorCenter;

    protected BasePickerView(Context context, String title, int submitColor, int cancelColor, int backgroundColor,
                             int textSize, int textColorCenter) {
        this.context = context;
        this.textSize = textSize;
        this.textColorCenter = textColorCenter;
        View root = LayoutInflater.from(context).inflate(R.layout.pickerview_dialog, null);
        root.setBackgroundColor(backgroundColor);
        wheels = (LinearLayout) root.findViewById(R.id.pickerview_wheels);
        ((TextView) root.findViewById(R.id.tvTitle)).setText(title);
        TextView submit = (TextView) root.findViewById(R.id.btnSubmit);
        TextView cancel = (TextView) root.findViewById(R.id.btnCancel);
        submit.setTextColor(submitColor);
        cancel.setTextColor(cancelColor);
        // The library by default adds its view to the activity's decor view. This stub always
        // opens a Dialog.
        dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setContentView(root);
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        cancel.setOnClickListener(dismiss);
        root.setOnClickListener(dismiss);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubmit(v);
                dismiss();
            }
        });
    }

    /** Called with the confirm button; reports the wheels' values. */
    protected abstract void onSubmit(View v);

    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        // NumberPicker has setTextSize and setTextColor only from API 29. Below that, the content
        // size and centre colour are ignored here, while the library's own wheel applies them on
        // every version.
        if (Build.VERSION.SDK_INT >= 29) {
            if (textSize > 0) {
                wheel.setTextSize(textSize * context.getResources().getDisplayMetrics().scaledDensity);
            }
            if (textColorCenter != 0) {
                wheel.setTextColor(textColorCenter);
            }
        }
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Shows values on the wheel (hidden when there are none) and selects the first. */
    protected static void setValues(NumberPicker wheel, String[] values) {
        wheel.setVisibility(values.length == 0 ? View.GONE : View.VISIBLE);
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, values.length - 1));
        wheel.setDisplayedValues(values.length == 0 ? new String[]{""} : values);
        wheel.setValue(0);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
