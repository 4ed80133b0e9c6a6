/*
 * Hosts either the withdraw page or the withdraw order list inside one frame. launch starts it
 * with a type extra. onCreate adds WithdrawFragment for any type except TYPE_RECORDS, and for
 * TYPE_RECORDS it first loads orders through OrderManager, then adds OrderListFragment with a
 * callback that refreshes orders.
 */
package com.frame.coin.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.frame.coin.R;
import com.frame.coin.model.OrderManager;
import com.frame.coin.ui.fragment.WithdrawFragment;

import fragment.OrderListFragment;
import kotlin.Unit;

/** The withdraw page; launched with type 2 it shows the withdraw orders instead. */
public class WithdrawActivity extends AppCompatActivity {
    public static final String EXTRA_TYPE = "type";
    public static final int TYPE_RECORDS = 2;
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public void launch(Context context, int type) {
            Intent intent = new Intent(context, WithdrawActivity.class).putExtra(EXTRA_TYPE, type);
            if (!(context instanceof android.app.Activity)) {
                // A context that is not an activity has no task to start in, so without this flag
                // startActivity would throw.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(R.id.withdraw_content);
        setContentView(content);
        // After a recreation the fragment manager restores the fragment it had, so adding another
        // one here would stack a second fragment in the frame.
        if (savedInstanceState != null) {
            return;
        }
        // A missing extra reads 0, which is not TYPE_RECORDS, so it shows the withdraw page.
        if (getIntent().getIntExtra(EXTRA_TYPE, 0) != TYPE_RECORDS) {
            getSupportFragmentManager().beginTransaction().add(R.id.withdraw_content, new WithdrawFragment()).commit();
            return;
        }
        // The first page of orders, then the list; pulling it reloads, scrolling to its end loads the next page.
        OrderManager.instance.loadOrders(this, true, orders -> {
            // The orders arrive after the request returns, when the activity may be closing. The
            // commit allows state loss because it can run after the activity state has been saved.
            if (!isFinishing()) {
                getSupportFragmentManager().beginTransaction().add(R.id.withdraw_content, new OrderListFragment(
                        OrderManager.getOrders(), true, (first, done) -> {
                            // done runs when the refresh returns, whatever lists it brings, so the
                            // list always leaves its loading state. The first flag is passed
                            // through unchanged.
                            OrderManager.instance.refreshOrders(this, first, (all, ongoing, finished) -> done.invoke());
                            return Unit.INSTANCE;
                        })).commitAllowingStateLoss();
            }
            return Unit.INSTANCE;
        });
    }
}
