// Stand-in for Android-PickerView's OptionsPickerView (com.bigkoo.pickerview, not served), written
// from this app's calls; it is not that library. One to three linked wheels: the second lists the
// children of the first's choice, the third those of the second's. Confirm reports the indexes.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.bigkoo.pickerview.view.BasePickerView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel1;
    private NumberPicker wheel2;
    private NumberPicker wheel3;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    private OptionsPickerView(Builder builder) {
        super(builder.context, builder.title, builder.submitColor, builder.cancelColor, builder.backgroundColor,
                builder.contentTextSize, builder.textColorCenter);
        this.listener = builder.listener;
        wheel1 = addWheel();
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        setValues(wheel1, texts(options1Items));
        if (options2Items != null && wheel2 == null) {
            wheel2 = addWheel();
            wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refreshWheel2();
                }
            });
        }
        if (options3Items != null && wheel3 == null) {
            wheel3 = addWheel();
            wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refreshWheel3();
                }
            });
        }
        refreshWheel2();
    }

    private void refreshWheel2() {
        if (wheel2 != null) {
            setValues(wheel2, texts(child(options2Items, wheel1.getValue())));
            refreshWheel3();
        }
    }

    private void refreshWheel3() {
        if (wheel3 != null) {
            setValues(wheel3, texts(child(child(options3Items, wheel1.getValue()), wheel2.getValue())));
        }
    }

    private static <E> E child(List<E> list, int index) {
        return list != null && index < list.size() ? list.get(index) : null;
    }

    /** The wheel's index, kept inside the list its parent wheel chose. */
    private static int index(NumberPicker wheel, List<?> items) {
        return wheel == null || items == null ? 0 : Math.max(0, Math.min(wheel.getValue(), items.size() - 1));
    }

    private static String[] texts(List<?> items) {
        String[] texts = new String[items == null ? 0 : items.size()];
        for (int i = 0; i < texts.length; i++) {
            // Every item must implement IPickerViewData here, or the cast throws. The library's
            // wheel instead falls back to toString for other items.
            texts[i] = ((IPickerViewData) items.get(i)).getPickerViewText();
        }
        return texts;
    }

    @Override
    protected void onSubmit(View v) {
        if (listener != null) {
            int option1 = wheel1.getValue();
            int option2 = index(wheel2, child(options2Items, option1));
            listener.onOptionsSelect(option1, option2, index(wheel3, child(child(options3Items, option1), option2)), v);
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private int submitColor;
        private int cancelColor;
        private int backgroundColor = 0x60000000;
        private int contentTextSize;
        private int textColorCenter;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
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

        /** Colour of the screen around the panel. */
        public Builder setBackgroundId(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /** In sp. */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        /** The platform wheel draws its own dividers. */
        public Builder setDividerColor(int dividerColor) {
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
