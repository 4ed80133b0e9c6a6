/*
 * Gives typed access to the views of the newbie reward dialog. inflate inflates dialog_newbie,
 * passing the parent only for layout params, and adds the root to the parent only when asked. bind
 * then casts the root to RelativeLayout, and the constructor resolves each child once by id into a
 * public final field. Callers reach the reward layout, ad container, texts, icons and the claim,
 * loading and progress views directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.frame.coin.R;

/** The views of the newbie reward dialog (layout dialog_newbie). */
public final class DialogNewbieBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final LinearLayout rewardLayout;
    public final FrameLayout adContainer;
    public final TextView countdownText, titleText, balanceText, moneyText, rewardCoinText;
    public final ImageView rewardIcon, channelIcon, shineView;
    public final View dialogContent, hintView, progressView, tipView, loadingView, claimButton;

    /**
     * Lookups happen only here. Because the fields are final, a binding stays tied to the root it
     * was made with, and a new root needs a new bind call.
     */
    private DialogNewbieBinding(RelativeLayout root) {
        rootView = root;
        rewardLayout = OrderDetailBinding.find(root, R.id.reward_layout);
        adContainer = OrderDetailBinding.find(root, R.id.ad_container);
        countdownText = OrderDetailBinding.find(root, R.id.countdown_text);
        titleText = OrderDetailBinding.find(root, R.id.title_text);
        balanceText = OrderDetailBinding.find(root, R.id.balance_text);
        moneyText = OrderDetailBinding.find(root, R.id.money_text);
        rewardCoinText = OrderDetailBinding.find(root, R.id.reward_coin_text);
        rewardIcon = OrderDetailBinding.find(root, R.id.reward_icon);
        channelIcon = OrderDetailBinding.find(root, R.id.channel_icon);
        shineView = OrderDetailBinding.find(root, R.id.shine_view);
        dialogContent = OrderDetailBinding.find(root, R.id.dialog_content);
        hintView = OrderDetailBinding.find(root, R.id.hint_view);
        progressView = OrderDetailBinding.find(root, R.id.progress_view);
        tipView = OrderDetailBinding.find(root, R.id.tip_view);
        loadingView = OrderDetailBinding.find(root, R.id.loading_view);
        claimButton = OrderDetailBinding.find(root, R.id.claim_button);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the RelativeLayout that was passed to bind.
        return rootView;
    }

    @NonNull
    public static DialogNewbieBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNewbieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the parent must not be null, since addView is called on it.
        View root = inflater.inflate(R.layout.dialog_newbie, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNewbieBinding bind(@NonNull View rootView) {
        // A view that is not a RelativeLayout makes this cast throw ClassCastException.
        return new DialogNewbieBinding((RelativeLayout) rootView);
    }
}
