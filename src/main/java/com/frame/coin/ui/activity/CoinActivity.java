/*
 * Shows the user's cash balance as a single line of text, built from CoinFun's currency symbol and
 * formatted total.
 */
package com.frame.coin.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.frame.coin.R;
import com.frame.coin.outside.CoinFun;

/** The user's coin balance. */
public class CoinActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView balance = new TextView(this);
        // The fixed id lets the view be found by its resource id, since no layout file declares
        // it.
        balance.setId(R.id.coin_balance);
        CoinFun fun = CoinFun.getInstance();
        // The value is read once in onCreate, so the text does not change while the page stays
        // open.
        balance.setText(fun.getCurrencySymbol() + fun.formatAmount(fun.getTotalCash(), false));
        setContentView(balance);
    }
}
