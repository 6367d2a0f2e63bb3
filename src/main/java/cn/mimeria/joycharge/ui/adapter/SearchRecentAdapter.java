/*
 * Shows a growing list of Park entries in a RecyclerView, one row per park, and opens a detail
 * screen when a row's detail area is tapped. Callers append results with addData and empty the
 * list with clearData. Both methods notify the whole list, so every visible row is rebound.
 * onBindViewHolder copies the park's thumbnail, name, address, prices and owner-type icon into the
 * reused holder.
 */
package cn.mimeria.joycharge.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.common.myview.CircularImageView;
import cn.mimeria.joycharge.entity.Park;
import cn.mimeria.joycharge.ui.activity.SearchParkDetailActivity;

import com.bumptech.glide.Glide;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class SearchRecentAdapter extends RecyclerView.Adapter<SearchRecentAdapter.RecentHolder> {
    /**
     * addData copies entries into this list rather than keeping the caller's list, and
     * getItemCount follows its size.
     */
    private List<Park> list = new ArrayList<>();
    private Context context;

    public SearchRecentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_recent_rv_item, parent, false);
        return new RecentHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecentHolder holder, int position) {
        // RecyclerView passes only positions below getItemCount, which is the list size.
        final Park park = list.get(position);
        Glide.with(context).load(park.getThumbnail()).centerCrop().into(holder.chargeIcon);
        holder.chargeLocationName.setText(park.getName());
        holder.chargeLocation.setText(park.getAddress());
        // Concatenating with an empty string turns the getter's value into text for setText.
        holder.chargePrice.setText("" + park.getElectric_price());
        holder.servicePrice.setText("" + park.getService_price());
        holder.parkingFee.setText("" + park.getParking_fee());
        setOwnerType(holder.chargeLocationIcon, park.getOwner_type());
        // park is final so the listener captures this row's park; its id goes to
        // SearchParkDetailActivity as the extra "id".
        holder.detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchParkDetailActivity.class);
                intent.putExtra("id", park.getId());
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
    }

    public void addData(List<Park> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Formats a kilometre distance as text. Above 1 it keeps at most one decimal in the locale's
     * format, so 2.36 gives "2.4km". Below 1 it converts to whole metres by truncation, so 0.4567
     * gives "456m". Exactly 1.0 gives "1km".
     */
    public String getdistance(double distance) {
        String s;
        if (distance > 1.0) {
            NumberFormat fmt = NumberFormat.getNumberInstance();
            fmt.setMaximumFractionDigits(1);
            s = fmt.format(distance) + "km";
        } else if (distance < 1.0) {
            int dis = (int) (distance * 1000);
            s = dis + "m";
        } else {
            s = "1km";
        }

        return s;
    }

    /**
     * Picks the owner-type icon by exact string match. An empty type gets the public icon, and any
     * unmatched value leaves whatever icon the view already shows.
     */
    public void setOwnerType(ImageView icon, String type) {
        if (type.equals("悦")) {
            icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.list_icon_yue));
        } else if (type.equals("公") || TextUtils.isEmpty(type)) {
            icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.list_icon_public));
        } else if (type.equals("私")) {
            icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.list_icon_private));
        }
    }

    /**
     * Holder for one search row. ButterKnife.bind fills the annotated fields from itemView, so
     * search_recent_rv_item must contain all nine ids.
     */
    public static class RecentHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.charge_icon)
        CircularImageView chargeIcon;
        @BindView(R.id.charge_location_name)
        TextView chargeLocationName;
        @BindView(R.id.charge_location)
        TextView chargeLocation;
        @BindView(R.id.distance)
        TextView distance;
        @BindView(R.id.charge_price)
        TextView chargePrice;
        @BindView(R.id.service_price)
        TextView servicePrice;
        @BindView(R.id.detail)
        LinearLayout detail;
        @BindView(R.id.charge_location_icon)
        ImageView chargeLocationIcon;
        @BindView(R.id.parking_fee)
        TextView parkingFee;

        public RecentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
