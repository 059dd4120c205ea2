// Stand-in for lib_zxing's CaptureFragment (com.uuzuche.lib_zxing, not served); not that library.
// The camera is a device: this fragment only shows the layout given through
// CodeUtils.setFragmentArgs, and a decoded text handed to handleDecode reaches the AnalyzeCallback.
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CaptureFragment extends Fragment {

    private CodeUtils.AnalyzeCallback analyzeCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getArguments().getInt(CodeUtils.LAYOUT_ID), container, false);
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    /** A code was read: an empty text is a failed read. */
    public void handleDecode(String result) {
        if (analyzeCallback == null) {
            return;
        }
        if (result == null || result.isEmpty()) {
            analyzeCallback.onAnalyzeFailed();
        } else {
            // The bitmap is always null here, unlike lib_zxing, which passes the decoded frame
            // along with the text.
            analyzeCallback.onAnalyzeSuccess(null, result);
        }
    }
}
