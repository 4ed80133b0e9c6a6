/*
 * Tells the user the account is frozen. start packs the type, the reasons and the remaining time
 * into an intent, and onCreate builds a title, one line for each reason and an optional time line
 * from those extras. All views are created in code.
 */
package com.frame.coin.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.media.MediaUtils;

import com.frame.coin.R;

import java.util.ArrayList;

/** Tells the user the account is frozen: the reasons and the time left. */
public class FreezeActivity extends Activity {
    /**
     * These keys are shared by start and onCreate, so renaming one on only one side loses that
     * value.
     */
    static final String EXTRA_TYPE = "type";
    static final String EXTRA_REASONS = "reasons";
    static final String EXTRA_REMAINING = "remaining";

    public static void start(Activity activity, int type, ArrayList<String> reasons, long remainingMillis) {
        // A null activity makes the call do nothing instead of throwing.
        if (activity == null) return;
        activity.startActivity(new Intent(activity, FreezeActivity.class)
                .putExtra(EXTRA_TYPE, type)
                .putStringArrayListExtra(EXTRA_REASONS, reasons)
                .putExtra(EXTRA_REMAINING, remainingMillis));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setId(R.id.freeze_title);
        title.setText(R.string.freeze_title);
        root.addView(title);
        ArrayList<String> reasons = getIntent().getStringArrayListExtra(EXTRA_REASONS);
        // A missing or null reason list shows only the title.
        if (reasons != null) {
            for (String reason : reasons) {
                TextView line = new TextView(this);
                line.setText(reason);
                root.addView(line);
            }
        }
        // When the extra is missing it defaults to 0, and then the time line is left out.
        long remaining = getIntent().getLongExtra(EXTRA_REMAINING, 0L);
        if (remaining > 0) {
            TextView time = new TextView(this);
            time.setId(R.id.freeze_time);
            // Milliseconds are turned into whole seconds by integer division, so 90500 ms becomes
            // 90, and that number goes to formatDuration.
            time.setText(getString(R.string.freeze_time, MediaUtils.formatDuration(remaining / 1000)));
            root.addView(time);
        }
        setContentView(root);
    }
}
