/*
 * Search bar with a back button, an input field, a clear button and a search button. The hint text
 * and color come from XML attributes and are applied once the layout is inflated and bound. Each
 * text change toggles the clear button and goes to the SearchListener, and the keyboard's search
 * action submits non-empty text and hides the keyboard. The search button shows only while the
 * input has focus; clicking it drops focus and hides the keyboard without submitting. The back
 * button reports to the HeaderClickListener.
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
import com.quavonia.www.saas.util.KeyboardUtil;

public class AddressSearchView extends RelativeLayout implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    private HeaderClickListener headerClickListener;
    private SearchListener searchListener;
    private String hintText;
    private int hintColor;

    public AddressSearchView(Context context) {
        this(context, null);
    }

    public AddressSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddressSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before initView because the bound views don't exist yet; the array
        // is recycled right after use.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AddressSearchView);
        // The hint color falls back to color_999999 when the attribute is absent.
        hintText = typedArray.getString(R.styleable.AddressSearchView_asv_hint);
        hintColor = typedArray.getColor(R.styleable.AddressSearchView_asv_hintColor, ContextCompat.getColor(getContext(), R.color.color_999999));
        typedArray.recycle();
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.view_address_search, this);
        ButterKnife.bind(this);

        // The hint can only be applied here, since etContent is set by ButterKnife.bind just
        // above.
        setHintContent(hintText);
        setHintColor(hintColor);
        ivBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is hidden for empty text, including right after ivClear empties
                // the field.
                ivClear.setVisibility(TextUtils.isEmpty(s) ? GONE : VISIBLE);
                // Every edit is forwarded, even one that leaves the text empty.
                if (searchListener != null)
                    searchListener.onTextEdited(s);
            }
        });

        // Makes the keyboard's action key a search key, so the listener below receives
        // IME_ACTION_SEARCH.
        etContent.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Empty text is neither submitted nor hides the keyboard; text of only spaces
                    // counts as non-empty.
                    if (searchListener != null && !TextUtils.isEmpty(v.getText().toString())) {
                        searchListener.onSearchSubmit(v.getText().toString());
                        KeyboardUtil.hideKeyboard(getContext(), v);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        etContent.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                tvSearch.setVisibility(hasFocus ? VISIBLE : GONE);
            }
        });

    }

    public EditText getEditText() {
        return etContent;
    }

    //获取输入框内容
    public String getInputTxt() {
        return etContent.getText().toString();
    }


    @Override
    public void onClick(View view) {
        if (view == ivBack) {
            if (headerClickListener != null)
                headerClickListener.onHeaderClick(ivBack);
        } else if (view == tvSearch) {
            // Clearing focus hides the search button through the focus listener; nothing is
            // submitted from here.
            etContent.clearFocus();
            KeyboardUtil.hideKeyboard(getContext(), etContent);
        } else if (view == ivClear) {
            // Setting empty text runs afterTextChanged, which hides ivClear and sends an empty
            // Editable to onTextEdited.
            etContent.setText("");
        }
    }

    //设置提示颜色

    public void setHintColor(int color) {
        this.etContent.setHintTextColor(color);
    }

    //设置提示

    public void setHintContent(String content) {
        this.etContent.setHint(content);
    }

    public void setOnHeaderClickListener(HeaderClickListener listener) {
        this.headerClickListener = listener;
    }

    public void setOnHeaderSearchListener(SearchListener listener) {
        this.searchListener = listener;
    }

    public interface HeaderClickListener {
        void onHeaderClick(View view);
    }

    /**
     * onTextEdited fires on every edit; onSearchSubmit fires only on the keyboard search action
     * with non-empty text.
     */
    public interface SearchListener{
        void onTextEdited(Editable s);
        void onSearchSubmit(String text);
    }
}
