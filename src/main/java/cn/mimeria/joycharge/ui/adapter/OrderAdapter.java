/*
 * Shows orders in a RecyclerView, one order_item row per Orders.Order, with price, channel, status
 * and creation time. All rows come from one list that only grows through addata and empties
 * through clearData. Both methods call notifyDataSetChanged, so the whole list redraws after every
 * change.
 */
package cn.mimeria.joycharge.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.entity.Orders;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值记录适配器
 */
public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderHolder> {
    private Context context;
    private List<Orders.Order> list = new ArrayList<>();

    public OrderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public OrderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.order_item, parent, false);
        return new OrderHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderHolder holder, int position) {
        Orders.Order order = list.get(position);
        // The price follows a yuan sign and a space. The number is converted by plain string
        // concatenation, so no rounding or fixed decimals are applied here.
        holder.price.setText("¥ " + order.getPrice());
        holder.channel.setText(order.getChannel());
        holder.status.setText(order.getStatus());
        holder.time.setText(order.getCreated_at());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Appends the page's orders; OrderActivity clears before page 1.
     */
    public void addata(Orders orders, int page) {
        // The page is appended as given, with no check for duplicates. Loading the same page twice
        // without clearing shows its rows twice.
        list.addAll(orders.getOrders());
        notifyDataSetChanged();
    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    public static class OrderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.channel)
        TextView channel;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.time)
        TextView time;

        public OrderHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the four @BindView fields from itemView; they stay null until this
            // call.
            ButterKnife.bind(this, itemView);
        }
    }
}
