/*
 * One-method callback that passes along the edited Editable.
 */
package com.quavonia.www.saas.callback;

import android.text.Editable;

/**
 * 输入框文字变化回调
 */
public interface TextChangeListener {
    void onTextChanged(Editable editable);
}
