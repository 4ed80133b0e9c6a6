/*
 * Binds a banner view model to a test-suite row. bindContent subscribes an observer to the model
 * and wires the two buttons. Every notification from the model re-runs bindViewModel, which
 * toggles label and status visibility, moves the model's banner view into the placeholder frame
 * and flips which button is enabled. unbind empties the frame, nulls the placeholder and drops the
 * observer. Because the placeholder is looked up on each bind and cleared on unbind, every path
 * that touches it checks it for null first.
 */
package ads.cache.interstitial;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.fyber.fairbid.common.banner.BannerWrapper;
import com.fyber.fairbid.sdk.R;
import com.fyber.offerwall.BannerViewModel;

import java.util.Observable;
import java.util.Observer;

public final class BannerContainerView extends AdViewHolder<BannerViewModel> {
    public FrameLayout bannerPlaceholder;
    /**
     * Kept in a field so that unbind can remove the exact instance that bindContent added.
     */
    public final Observer observer = new Observer() {
        public final void update(Observable observable, Object obj) {
            BannerContainerView.this.onStateChanged(observable, obj);
        }
    };

    public BannerContainerView(BannerViewModel viewModel) {
        super(viewModel);
    }

    /**
     * The observable is assumed to be the bound BannerViewModel; the notification argument is
     * ignored.
     */
    private void onStateChanged(Observable observable, Object args) {
        bindViewModel((BannerViewModel) observable);
    }

    /**
     * Clears any banner currently shown, then lets the model attach its banner to the placeholder
     * looked up fresh from the root view.
     */
    private void onShowBannerClicked(View view) {
        FrameLayout frameLayout = this.bannerPlaceholder;
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }
        this.viewModel.attachTo((ViewGroup) this.rootView.findViewById(R.id.banner_placeholder));
    }

    /**
     * Empties the placeholder and sets the model's banner-expanded flag to true.
     */
    private void onHideBannerClicked(View view) {
        FrameLayout frameLayout = this.bannerPlaceholder;
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }
        this.viewModel.setBannerExpanded(true);
    }

    @Override
    public final void bindViewModel(BannerViewModel vModel) {
        if (this.rootView != null) {
            this.bannerPlaceholder = (FrameLayout) this.rootView.findViewById(R.id.banner_placeholder);
            if (vModel.bannerVisible) {
                // 4 is View.INVISIBLE and 0 is View.VISIBLE, so the label and the status always
                // show opposite states.
                this.requestLabel.setVisibility(4);
                this.instanceStatus.setVisibility(0);
            } else {
                this.requestLabel.setVisibility(0);
                this.instanceStatus.setVisibility(4);
            }
            BannerWrapper banner = vModel.banner;
            if (banner != null) {
                FrameLayout frameLayout = this.bannerPlaceholder;
                if (frameLayout != null) {
                    frameLayout.removeAllViews();
                    BannerWrapper bannerWrapper = banner;
                    View mediationBanner = bannerWrapper.getRealBannerView();
                    // A view can have only one parent, so the banner is detached from any earlier
                    // container before addView; without this, addView would throw.
                    ViewParent parent = mediationBanner.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(mediationBanner);
                    }
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(bannerWrapper.getAdWidth(), bannerWrapper.getAdHeight());
                    // 17 is Gravity.CENTER, which centres the banner at its own ad width and
                    // height inside the frame.
                    layoutParams.gravity = 17;
                    this.bannerPlaceholder.addView(mediationBanner, layoutParams);
                }
                // The button states change only when showButton is bound; the early return skips
                // the no-banner branch below.
                View view = this.showButton;
                if (view != null) {
                    AdViewHolder.setButtonEnabled(view, true);
                    AdViewHolder.setButtonEnabled(this.requestButton, false);
                    return;
                }
                return;
            }
            View view2 = this.showButton;
            if (view2 != null) {
                AdViewHolder.setButtonEnabled(view2, false);
                AdViewHolder.setButtonEnabled(this.requestButton, true);
            }
        }
    }

    @Override
    public final void bindContent() {
        // The observer is registered before the click listeners, so later model changes re-bind
        // this holder.
        this.viewModel.addObserver(this.observer);
        this.requestButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                BannerContainerView.this.onShowBannerClicked(view);
            }
        });
        this.showButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                BannerContainerView.this.onHideBannerClicked(view);
            }
        });
    }

    @Override
    public final void unbind() {
        // The frame is emptied before its reference is dropped, which frees the banner view for a
        // later re-parenting.
        FrameLayout frameLayout = this.bannerPlaceholder;
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }
        this.bannerPlaceholder = null;
        this.viewModel.deleteObserver(this.observer);
    }
}
