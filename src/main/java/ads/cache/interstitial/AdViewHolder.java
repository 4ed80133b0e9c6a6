/*
 * Binds a placement view model to a reusable row view. bind looks up the request and show buttons,
 * the request label and the instance-status view, sets accessibility descriptions from the
 * placement's display name, and stores the holder as the view's tag. Subclasses then fill the row
 * in bindContent and react to the view model in bindViewModel, and both run only after the view
 * references are set.
 */
package ads.cache.interstitial;

import android.view.View;

import androidx.annotation.NonNull;

import com.fyber.fairbid.sdk.R;
import com.fyber.offerwall.PlacementViewModel;

public abstract class AdViewHolder<VM extends PlacementViewModel> {

    public View rootView;
    public View requestButton;
    public View showButton;
    public View requestLabel;
    public View instanceStatus;
    public final VM viewModel;

    public AdViewHolder(VM viewModel) {
        super();
        this.viewModel = viewModel;
    }

    /**
     * The background drawable and the enabled state change together, so a button never looks
     * enabled while ignoring taps, or the reverse.
     */
    public static void setButtonEnabled(View view, boolean enable) {
        if (enable) {
            view.setBackgroundResource(R.drawable.fb_ts_button_background_default);
            view.setEnabled(true);
        } else {
            view.setBackgroundResource(R.drawable.fb_ts_button_background_disabled);
            view.setEnabled(false);
        }
    }

    public final void bind(@NonNull View view) {

        // A recycled view may still carry an earlier holder in its tag. That holder is unbound and
        // its view references cleared, so it cannot keep updating a row it no longer owns.
        AdViewHolder holder = (AdViewHolder) view.getTag(R.id.fb_ts_traditional_placement_holder_key);

        if (holder != null && holder != this) {
            holder.unbind();
            holder.rootView = null;
            holder.requestButton = null;
            holder.showButton = null;
            holder.requestLabel = null;
            holder.instanceStatus = null;
        }

        rootView = view;

        requestButton = view.findViewById(R.id.request);

        showButton = view.findViewById(R.id.show);

        requestLabel = view.findViewById(R.id.request_label);

        instanceStatus = view.findViewById(R.id.instance_status);

        requestButton.setContentDescription(viewModel.placement.displayName + " request button");

        showButton.setContentDescription(viewModel.placement.displayName + " show button");

        // The tag is set before bindContent and bindViewModel, so a later bind of this view by
        // another holder finds this one and detaches it.
        view.setTag(R.id.fb_ts_traditional_placement_holder_key, this);

        bindContent();

        // The request button is enabled on every bind after bindContent runs. bindViewModel runs
        // last and sees it enabled.
        setButtonEnabled(requestButton, true);

        bindViewModel(viewModel);
    }

    public void unbind() {
        /* no-op */
    }

    public abstract void bindViewModel(VM viewModel);

    public abstract void bindContent();
}
