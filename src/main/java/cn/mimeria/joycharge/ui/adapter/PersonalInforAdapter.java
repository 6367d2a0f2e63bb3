/*
 * Merges two lists of Coupons into one RecyclerView, with coupons at the lower positions and
 * messages after them. All rows use the same infor_item layout of type label, title, content and
 * time. The lists are held separately, so either can be reloaded without touching the other, and
 * the item count is always their sum.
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
 * 信息中心：优惠券在前，消息在后。addData replaces only the list of the type it is given.
 */
public class PersonalInforAdapter extends RecyclerView.Adapter<PersonalInforAdapter.InforHolder> {
    private Context context;
    private List<Coupons> coupons = new ArrayList<>();
    private List<Coupons> messages = new ArrayList<>();

    public PersonalInforAdapter(Context context) {
        this.context = context;
    }

    @Override
    public InforHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.infor_item, parent, false);
        return new InforHolder(view);
    }

    @Override
    public void onBindViewHolder(InforHolder holder, int position) {
        Coupons infor;
        // For example, with 2 coupons and 3 messages getItemCount is 5. Position 1 binds
        // coupons.get(1), and position 3 binds messages.get(3 - 2), which is messages.get(1).
        if (position < coupons.size()) {
            infor = coupons.get(position);
            holder.inforType.setText("优惠券");
        } else {
            infor = messages.get(position - coupons.size());
            holder.inforType.setText("消息");
        }
        holder.inforTitle.setText(infor.getTitle());
        holder.inforContent.setText(infor.getContent());
        holder.inforTime.setText(infor.getCreated_at());
    }

    @Override
    public int getItemCount() {
        return coupons.size() + messages.size();
    }

    /**
     * type is "coupons" or "messages", the path the list was loaded from.
     */
    public void addData(List<Coupons> list, String type) {
        // Any type other than exactly "coupons", including null, selects the messages list. The
        // chosen list is cleared before copying, so a reload replaces that section, and an empty
        // list empties it.
        List<Coupons> data = "coupons".equals(type) ? coupons : messages;
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public static class InforHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.infor_type)
        TextView inforType;
        @BindView(R.id.infor_title)
        TextView inforTitle;
        @BindView(R.id.infor_content)
        TextView inforContent;
        @BindView(R.id.infor_time)
        TextView inforTime;

        public InforHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
