/*
 * Sets up every subclass dialog the same way in onCreate: content from getLayout, then the window,
 * then four empty hooks that a subclass may override.
 */
package base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A full-width dialog with a transparent window whose content a subclass inflates in {@link #getLayout}; once it is
 * set the hooks run in order: initView, initViews, refreshBankInfo, onReady.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public abstract View getLayout(LayoutInflater inflater);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before the hooks run, so view lookups inside them find the
        // inflated views.
        setContentView(getLayout(getLayoutInflater()));
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background show at its edges
            // instead of the theme's.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        initView();
        initViews();
        refreshBankInfo();
        onReady();
    }

    public void initView() {
    }

    public void initViews() {
    }

    public void refreshBankInfo() {
    }

    public void onReady() {
    }

    /** Closes the dialog. */
    public void hideProgress() {
        // Dismisses the whole dialog, not only a progress view.
        dismiss();
    }
}
