/*
 * Lists coupons in a RecyclerView, one coupons_item row each, showing price, title, content and
 * expiry. The list grows through addCoupons and is emptied through clearCoupons. A caller that
 * reloads from the start must clear first. Each change redraws the whole list through
 * notifyDataSetChanged.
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
import cn.mimeria.joycharge.entity.Coupons;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表。CouponsActivity only asks for type 1 (coupons), so type selects nothing here.
 */
public class PersonalInforRvAdapter extends RecyclerView.Adapter<PersonalInforRvAdapter.CouponHolder> {
    private Context context;
    private List<Coupons> coupons = new ArrayList<>();

    public PersonalInforRvAdapter(Context context, int type) {
        this.context = context;
    }

    @Override
    public CouponHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.coupons_item, parent, false);
        return new CouponHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponHolder holder, int position) {
        Coupons coupon = coupons.get(position);
        // The price gets a "¥ " prefix and the expiry follows 有效期至 exactly as the entity returns
        // it, without any date formatting here.
        holder.couponPrice.setText("¥ " + coupon.getPrice());
        holder.couponTitle.setText(coupon.getTitle());
        holder.couponContent.setText(coupon.getContent());
        holder.couponTime.setText("有效期至 " + coupon.getExpired_at());
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    public void addCoupons(List<Coupons> list) {
        // Appends without removing duplicates, so the same page added twice appears twice.
        coupons.addAll(list);
        notifyDataSetChanged();
    }

    public void clearCoupons() {
        coupons.clear();
        notifyDataSetChanged();
    }

    public static class CouponHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.coupon_price)
        TextView couponPrice;
        @BindView(R.id.coupon_title)
        TextView couponTitle;
        @BindView(R.id.coupon_content)
        TextView couponContent;
        @BindView(R.id.coupon_time)
        TextView couponTime;

        public CouponHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
