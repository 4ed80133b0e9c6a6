/*
 * Binds the views of the order_detail layout, whose root is a ScrollView, and supplies the find
 * helper that every binding in this package uses to resolve ids. The constructor looks up each
 * field once. The toolbar is a nested binding built from the view with id toolbar, and its title
 * and back button are searched only inside that view. The inflate overloads create the layout
 * without attaching it and end in bind, which casts the root and calls the constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.frame.coin.R;

/** The views of the order detail screen (layout order_detail). */
public final class OrderDetailBinding implements ViewBinding {
    private final ScrollView rootView;
    public final Toolbar toolbar;
    public final TextView orderId, amount, diamonds, time, localAmount, cardAmount, cardCode, labelText,
            statusText, statusTitle, statusMessage, actionButton;
    public final ImageView cardImage, channelImage, statusImage, arrowImage;
    public final View priceLayout, localAmountLayout, openUrlLayout, openUrlButton, cardLayout, cardCodeLayout,
            statusLayout, helpLayout, copyOrderIdButton, faqButton, supportButton, tipView;

    private OrderDetailBinding(ScrollView root) {
        rootView = root;
        // find on R.id.toolbar gives the toolbar's root view. The nested binding then looks up
        // title and back_button beneath it, so views with the same ids elsewhere on the screen
        // can't be picked up.
        toolbar = new Toolbar(find(root, R.id.toolbar));
        orderId = find(root, R.id.order_id);
        amount = find(root, R.id.amount);
        diamonds = find(root, R.id.diamonds);
        time = find(root, R.id.time);
        localAmount = find(root, R.id.local_amount);
        cardAmount = find(root, R.id.card_amount);
        cardCode = find(root, R.id.card_code);
        labelText = find(root, R.id.label_text);
        statusText = find(root, R.id.status_text);
        statusTitle = find(root, R.id.status_title);
        statusMessage = find(root, R.id.status_message);
        actionButton = find(root, R.id.action_button);
        cardImage = find(root, R.id.card_image);
        channelImage = find(root, R.id.channel_image);
        statusImage = find(root, R.id.status_image);
        arrowImage = find(root, R.id.arrow_image);
        priceLayout = find(root, R.id.price_layout);
        localAmountLayout = find(root, R.id.local_amount_layout);
        openUrlLayout = find(root, R.id.open_url_layout);
        openUrlButton = find(root, R.id.open_url_button);
        cardLayout = find(root, R.id.card_layout);
        cardCodeLayout = find(root, R.id.card_code_layout);
        statusLayout = find(root, R.id.status_layout);
        helpLayout = find(root, R.id.help_layout);
        copyOrderIdButton = find(root, R.id.copy_order_id_button);
        faqButton = find(root, R.id.faq_button);
        supportButton = find(root, R.id.support_button);
        tipView = find(root, R.id.tip_view);
    }

    /** The view with the id; a layout without it is an error that names the id. */
    static <T extends View> T find(View root, int id) {
        // T is inferred from the field being assigned, so the cast to T happens at the caller. A
        // view of another class throws ClassCastException there, after this null check has passed.
        T view = root.findViewById(id);
        if (view == null) {
            // getResourceName turns the numeric id into its full name in the form
            // package:id/entry, so the message says which view the layout lacks.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the new root itself. Passing the parent still
        // lets it give the root matching layout parameters.
        View root = inflater.inflate(R.layout.order_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderDetailBinding bind(@NonNull View rootView) {
        return new OrderDetailBinding((ScrollView) rootView);
    }

    /** The screen's title bar. */
    public static final class Toolbar implements ViewBinding {
        private final View rootView;
        public final TextView title;
        public final View backButton;

        /**
         * This constructor is package-private, so only code in this package can build a Toolbar.
         * Here OrderDetailBinding builds it from a view it has already found.
         */
        Toolbar(View root) {
            rootView = root;
            title = find(root, R.id.title);
            backButton = find(root, R.id.back_button);
        }

        @Override
        @NonNull
        public View getRoot() {
            return rootView;
        }
    }
}
