/*
 * Base for ad view adapters that holds an AdAdapterHolder, lets subclasses supply the ad's views
 * and gets the AdInstance from that holder.
 */
package ad.core;

import android.view.View;

import java.util.List;

public abstract class AdAdapterBase implements AdContainer {

    public final AdAdapterHolder adapter;

    public AdAdapterBase(AdAdapterHolder adapter) {
        this.adapter = adapter;
    }

    public abstract List<View> getViews();

    public final AdInstance getAdInstance() {
        return adapter.getInstance();
    }
}
