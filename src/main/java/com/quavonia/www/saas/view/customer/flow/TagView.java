/*
 * Wraps one tag view in a FrameLayout that can be checked, and adds the platform's checked state
 * to its drawable state so state-based drawables can reflect the selection.
 */
package com.quavonia.www.saas.view.customer.flow;

import android.content.Context;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class TagView extends FrameLayout implements Checkable {

    private static final int[] CHECKED_STATE = { android.R.attr.state_checked};
    private boolean checked;

    public TagView(Context context) {
        super(context);
    }

    public View getTagView(){
        // Returns the first child, the tag view held by this wrapper.
        return getChildAt(0);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {

        // One extra slot is reserved for the merged checked state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE);
        }
        return drawableState;

    }

    @Override
    public void setChecked(boolean check) {
        // Only a real change refreshes the drawable state; setting the same value does nothing.
        if (this.checked != check) {
            this.checked = check;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
