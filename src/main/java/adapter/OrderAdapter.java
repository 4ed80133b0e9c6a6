package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.frame.coin.R;
import com.frame.coin.bean.other.OrderBean;
import com.frame.coin.outside.CoinFun;
import com.frame.coin.ui.activity.OrderDetailActivity;

import java.util.List;

import app.media.MediaUtils;

/** The withdraw orders, a row each: channel icon, amount, time and state; a tap opens the order's details. */
public final class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.Holder> {
    private final Context context;
    private final FragmentActivity activity;
    private final List<OrderBean> orders;

    public OrderAdapter(Context context, FragmentActivity activity, List<OrderBean> orders) {
        this.context = context;
        this.activity = activity;
        this.orders = orders;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        OrderBean order = orders.get(position);
        MediaUtils.loadImage(holder.icon, order.getChannel());
        holder.amount.setText(order.getCurrencyCode() + " " + CoinFun.getInstance().formatAmount(order.getMoneyNumberAndCharge(), false));
        holder.time.setText(order.getTime());
        holder.state.setText(order.getOrderState().getStrId());
        holder.state.setTextColor(context.getResources().getColor(order.getOrderState().getColor()));
        holder.itemView.setOnClickListener(v -> OrderDetailActivity.start(activity, order));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView amount, time, state;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.channel_image);
            amount = view.findViewById(R.id.amount);
            time = view.findViewById(R.id.time);
            state = view.findViewById(R.id.status_text);
        }
    }
}
