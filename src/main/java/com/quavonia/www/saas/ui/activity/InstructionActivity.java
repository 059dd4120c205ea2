/*
 * Shows a fixed page of text: the header's left button closes the screen, and initView fills the
 * single text view from the bundled asset "instruction.txt". The base class gets the layout,
 * status bar colour and flags through the overrides. No bundle data or events are used.
 */
package com.quavonia.www.saas.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.quavonia.www.saas.R;
import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.ui.activity.base.BaseActivity;
import com.quavonia.www.saas.view.mine.SuperHeaderView;

import java.io.IOException;
import java.io.InputStream;

public class InstructionActivity extends BaseActivity {

    /**
     * InstructionActivity_ViewBinding fills these fields from header_instruction and tv_content,
     * and they are null after unbind.
     */
    @BindView(R.id.header_instruction)
    SuperHeaderView mHeader;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected void initData(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_instruction;
    }

    @Override
    protected int getStatusBarColor() {
        // The status bar takes the app colour resource, resolved against this activity's theme
        // through ContextCompat.
        return ContextCompat.getColor(this, R.color.appColor);
    }

    @Override
    protected View getPlaceholderTarget() {
        return null;
    }

    @Override
    protected void initView() {
        // Only the left header button does anything; middle and right clicks are ignored.
        mHeader.setOnHeaderViewClickListener(new SuperHeaderView.OnHeaderViewClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onMiddleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });
        // The whole asset is read into one buffer sized by available() and decoded as UTF-8. On an
        // IOException the trace is printed and the text view keeps its layout content. The stream
        // is closed either way.
        try (InputStream is = getAssets().open("instruction.txt")) {
            int length=is.available();
            byte  [] buffer=new byte[length];
             is.read(buffer);
            String result=new String(buffer, "utf-8");
            tvContent.setText(result);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean useEventBus() {
        // The event bus is off, so onEventComing below is left empty.
        return false;
    }

    @Override
    protected void onEventComing(EventMessage eventMessage) {

    }

    @Override
    protected boolean hasTransitionAnim() {
        return false;
    }
}
