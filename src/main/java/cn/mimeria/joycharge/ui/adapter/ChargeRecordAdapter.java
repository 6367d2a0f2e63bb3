/*
 * Charge-record list where row 0 shows the totals and each later row shows one record, so list
 * position p maps to records[p - 1]. addData appends a page of records and takes the totals only
 * from page 1. clearData drops both. While no totals are held, the adapter reports zero rows.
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
import cn.mimeria.joycharge.entity.ElectricRecords;
import cn.mimeria.joycharge.entity.ElectricRecordsPrice;
import cn.mimeria.joycharge.entity.ReChargeRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 充电记录：第一行是总计，其后每行一条充电记录
 */
public class ChargeRecordAdapter extends RecyclerView.Adapter {
    /**
     * View types: TOTAL only at position 0, RECORD everywhere else.
     */
    private static final int TOTAL = 0;
    private static final int RECORD = 1;

    private Context context;
    /**
     * Totals from page 1. It stays null until then, which keeps the list empty.
     */
    private ElectricRecordsPrice price;
    private List<ElectricRecords> records = new ArrayList<>();

    public ChargeRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TOTAL) {
            View view = LayoutInflater.from(context).inflate(R.layout.charge_record_total, parent, false);
            return new TotalHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.charge_record_item, parent, false);
            return new RecordHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TOTAL) {
            TotalHolder totalHolder = (TotalHolder) holder;
            totalHolder.totalPrice.setText("总费用 ¥ " + price.getTotal_price());
            totalHolder.electricPrice.setText("电费 ¥ " + price.getElectric_price());
            totalHolder.servicePrice.setText("服务费 ¥ " + price.getService_price());
        } else {
            RecordHolder recordHolder = (RecordHolder) holder;
            // Shifted by one for the totals row, so position 1 shows records[0].
            ElectricRecords record = records.get(position - 1);
            int duration = record.getDuration();
            recordHolder.parkName.setText(record.getPark_name());
            recordHolder.time.setText(record.getCreated_at());
            recordHolder.quantity.setText(record.getQuantity() + "度");
            recordHolder.fee.setText("¥ " + record.getTotal_fee());
            // Duration is in seconds. For example, 3725 gives 1小时2分钟5秒: 3725/3600 = 1, 3725/60 =
            // 62, 62 % 60 = 2, and 3725 % 60 = 5.
            recordHolder.duration.setText(duration / 3600 + "小时" + duration / 60 % 60 + "分钟" + duration % 60 + "秒");
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the totals; for example, 10 records give 11 rows.
        return price == null ? 0 : records.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TOTAL : RECORD;
    }

    /**
     * The totals come with every page; the first page's are kept.
     */
    public void addData(ReChargeRecord record, int page) {
        // Later pages add records only, so the totals row keeps page 1's figures.
        if (page == 1) {
            price = record.getElectricRecordsPrice();
        }
        records.addAll(record.getElectric_records());
        notifyDataSetChanged();
    }

    public void clearData() {
        // Reset before page 1 is loaded again, so totals and records start fresh.
        price = null;
        records.clear();
        notifyDataSetChanged();
    }

    public static class TotalHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.total_price)
        TextView totalPrice;
        @BindView(R.id.electric_price)
        TextView electricPrice;
        @BindView(R.id.service_price)
        TextView servicePrice;

        public TotalHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class RecordHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.park_name)
        TextView parkName;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.quantity)
        TextView quantity;
        @BindView(R.id.fee)
        TextView fee;
        @BindView(R.id.duration)
        TextView duration;

        public RecordHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
