/*
 * Builds its layout in code, with a title text above a web view that takes the remaining height.
 * It fills the title and loads the page from the two intent extras that a caller puts under
 * EXTRA_TITLE and EXTRA_URL.
 */
package com.frame.coin.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A help page: a title over a web page (extras EXTRA_TITLE and EXTRA_URL). */
public class BankHelpActivity extends Activity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setTextSize(18);
        // The padding is given in pixels, not dp, so it looks smaller on denser screens.
        title.setPadding(32, 32, 32, 32);
        // A missing title extra gives null, which the TextView shows as empty.
        title.setText(getIntent().getStringExtra(EXTRA_TITLE));
        root.addView(title);
        WebView web = new WebView(this);
        // With a height of 0 and a weight of 1, the web view takes all the vertical space below
        // the title.
        root.addView(web, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // A missing or empty address leaves the web view blank instead of loading nothing.
        if (url != null && !url.isEmpty()) {
            web.loadUrl(url);
        }
    }
}
