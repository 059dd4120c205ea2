/*
 * Builds a search header with a back button, a text field, a search button and a clear icon. The
 * constructor reads the hint text and color from attributes. init then inflates the layout, binds
 * the children, and wires up clicks, text changes and the keyboard's search action. Button taps go
 * to OnHeaderClickListener, while typing and keyboard searches go to OnHeaderSearchListener, so a
 * caller sets whichever it needs.
 */
package com.quavonia.www.saas.view.mine;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavonia.www.saas.R;

public class MySearchView extends RelativeLayout implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    private String hint;
    private int hintColor;
    private OnHeaderClickListener headerClickListener;
    private OnHeaderSearchListener searchListener;

    public MySearchView(Context context) {
        this(context, null);
    }

    public MySearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MySearchView);
        hint = a.getString(R.styleable.MySearchView_msv_hint);
        // The hint color falls back to color_999999 when the attribute is absent.
        hintColor = a.getColor(R.styleable.MySearchView_msv_hintColor, ContextCompat.getColor(getContext(), R.color.color_999999));
        a.recycle();

        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_search, this);
        ButterKnife.bind(this);
        setHintContent(hint);
        setHintColor(hintColor);
        ivBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        // Gives the keyboard a search action key, which onEditorAction below listens for.
        etContent.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the field holds at least one character;
                // spaces count, since the text is not trimmed here.
                ivClear.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
                if (searchListener!=null){
                    searchListener.afterTextChanged(s);
                }
            }
        });
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchListener != null) {
                        // The untrimmed text is passed on only for the search action; other editor
                        // actions are ignored.
                        searchListener.onSearch(v.getText().toString());
                    }
                }
                // Returning false leaves the action unconsumed, so the default handling of the key
                // still runs.
                return false;
            }
        });
    }

    public EditText getEditText() {
        return etContent;
    }

    public String getInputTxt() {
        // Returned untrimmed, with any spaces kept.
        return etContent.getText().toString();
    }

    @Override
    public void onClick(View v) {
        if (v == ivBack) {
            if (headerClickListener != null) {
                headerClickListener.onBackClick(ivBack);
            }
        } else if (v == tvSearch) {
            // The header listener gets the button view, not the entered text.
            if (headerClickListener != null) {
                headerClickListener.onSearchClick(tvSearch);
            }
        } else if (v == ivClear) {
            // Emptying the field fires afterTextChanged, which hides this clear icon and reports
            // the empty text to the search listener.
            etContent.setText("");
        }
    }

    public void setHintColor(int hintColor) {
        etContent.setHintTextColor(hintColor);
    }

    public void setHintContent(String hint) {
        etContent.setHint(hint);
    }

    public void setInputTxt(CharSequence inputTxt) {
        etContent.setText(inputTxt);
        // Moves the cursor to the end of the new text, e.g. index 5 for "shoes"; null or empty
        // input skips this step.
        if (!TextUtils.isEmpty(inputTxt)){
            etContent.setSelection(inputTxt.length());
        }
    }

    public interface OnHeaderClickListener {
        void onBackClick(View view);

        void onSearchClick(View view);
    }

    public interface OnHeaderSearchListener {
        void afterTextChanged(Editable editable);

        void onSearch(String key);
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        headerClickListener = listener;
    }

    public void setOnHeaderSearchListener(OnHeaderSearchListener listener) {
        searchListener = listener;
    }
}
