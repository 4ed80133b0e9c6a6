/*
 * Shows a list of countries once CountryCache has loaded them, then reports the tapped entry to
 * the Listener. show starts the load. On success the callback reads the cached bean, builds one
 * label per country in list order, and maps the tapped index back to the same list, so labels and
 * entries stay aligned.
 */
package dialog;

import android.app.AlertDialog;

import androidx.appcompat.app.AppCompatActivity;

import com.frame.coin.R;
import com.frame.coin.bean.net.CountryListBean;

import java.util.List;

import app.accountedit.cache.CountryCache;
import callback.CountryCallback;

/** Picks the user's country from the server's list (loaded first when not yet cached). */
public final class ChannelDialog {
    private final AppCompatActivity activity;
    private final Listener listener;

    public interface Listener {
        void onSelected(String countryCode, String channel);
    }

    public ChannelDialog(AppCompatActivity activity, Listener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void show() {
        CountryCache.loadCountries(activity, new CountryCallback() {
            @Override
            public void onSuccess() {
                List<CountryListBean.CountriesMessage> countries = CountryCache.peekCountryBean().getCountriesMessage();
                // A missing list or a finishing activity ends the callback quietly, with no dialog
                // and no listener call.
                if (countries == null || activity.isFinishing()) {
                    return;
                }
                String[] names = new String[countries.size()];
                for (int i = 0; i < names.length; i++) {
                    // Each label is the name followed by the currency code in brackets, for
                    // example Kenya (KES).
                    names[i] = countries.get(i).getCountryName() + " (" + countries.get(i).getCurrencyCode() + ")";
                }
                // The listener receives the picked country's code first and its name second.
                new AlertDialog.Builder(activity).setTitle(R.string.country_dialog_title)
                        .setItems(names, (d, which) -> listener.onSelected(countries.get(which).getCountryCode(),
                                countries.get(which).getCountryName()))
                        .show();
            }

            // A failed load shows nothing and never calls the listener.
            @Override
            public void onFailure() {
            }
        });
    }
}
