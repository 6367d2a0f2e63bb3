/*
 * Feeds a RecyclerView with favourite charging parks, each row showing a park's cover, name,
 * address, three prices and an owner icon inside a sliding row that can reveal a delete button.
 * Rows enter through addFavorites and leave through clearData or removeData. Row taps and delete
 * taps go to the listener given to setmIDeleteBtnClickListener, which must be set first because
 * the click handlers call it unguarded. The adapter is also every row's sliding listener and
 * tracks at most one open menu in mMenu, closing it on a content tap, on a touch in another row,
 * or after a removal.
 */
package cn.mimeria.joycharge.ui.adapter;

import android.content.Context;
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
import cn.mimeria.joycharge.common.myview.SlidingButtonView;
import cn.mimeria.joycharge.common.util.DensityUtils;
import cn.mimeria.joycharge.entity.Favorite;
import cn.mimeria.joycharge.entity.Park;

import com.bumptech.glide.Glide;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 收藏列表适配器
 */

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.CollectionHolder> implements SlidingButtonView.IonSlidingButtonListener {

    private Context context;
    /**
     * Backing rows; only addFavorites, clearData and removeData change it, and each of them calls
     * notifyDataSetChanged.
     */
    private List<Favorite> list = new ArrayList<>();
    private IonSlidingViewClickListener mIDeleteBtnClickListener;
    /**
     * Row whose delete menu is open, or null when none is; onMenuIsOpen sets it and closeMenu
     * clears it.
     */
    private SlidingButtonView mMenu = null;
    private int pos;

    public CollectionAdapter(Context context) {
        this.context = context;

    }

    public void setmIDeleteBtnClickListener(IonSlidingViewClickListener mIDeleteBtnClickListener) {
        this.mIDeleteBtnClickListener = mIDeleteBtnClickListener;
    }

    @Override
    public CollectionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The last argument is false so the row is not attached here; RecyclerView adds the
        // returned holder's view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.collection_rv_itrm, parent, false);

        return new CollectionHolder(view);
    }

    @Override
    public void onBindViewHolder(final CollectionHolder holder, final int position) {
        if (list.size() <= 0) {
            return;
        }
        // A favorite may have no park; its row's content views are then not updated in this bind,
        // and its taps open and delete nothing.
        final Park park = list.get(position).getPark();
        if (park != null) {
            // 设置内容布局的宽为屏幕宽度
            holder.layoutContent.getLayoutParams().width = DensityUtils.getScreenWidth(context);

            //封面
            Glide.with(context).load(park.getThumbnail())
                    .centerCrop().
                    into(holder.chargeIcon);

            holder.chargeLocationName.setText(park.getName());

            holder.chargeLocation.setText(park.getAddress());

            //电费
            holder.chargePrice.setText("" + park.getElectric_price());

            //服务费
            holder.servicePrice.setText("" + park.getService_price());

            //停车费
            holder.parkingFee.setText("" + park.getParking_fee());

            // 归属
            setOwnerType(holder.chargeLocationIcon, park.getOwner_type());

        }

        pos = position;

        // Listeners are set again on every bind and capture this bind's position and park. Because
        // removals call notifyDataSetChanged, visible rows are rebound and their captured
        // positions are refreshed.
        holder.layoutContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While any row's menu is open, a tap only closes it, so a single tap never both
                // dismisses a menu and opens an item.
                if (menuIsOpen()) {
                    closeMenu();
                } else if (park != null) {
                    mIDeleteBtnClickListener.onItemClick(v, position, park);
                }
            }
        });

        //   删除点击事件
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A favourite without its park has no id to delete by.
                if (park != null) {
                    mIDeleteBtnClickListener.onDeleteBtnCilck(v, position, park.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addFavorites(List<Favorite> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    /**
     * position must be in range, or ArrayList.remove throws before anything is notified.
     */
    public void removeData(int position) {
        list.remove(position);
        notifyDataSetChanged();
        // Closing afterwards keeps mMenu from pointing at a row view that the rebind may now show
        // for a different favourite.
        if (menuIsOpen()) {
            closeMenu();
        }
    }


    /**
     * ButterKnife.bind fills the annotated fields through the binding class. The row's root view
     * must be a SlidingButtonView, or the cast in the constructor throws ClassCastException.
     */
    public class CollectionHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_delete)
        LinearLayout tvDelete;
        @BindView(R.id.charge_icon)
        CircularImageView chargeIcon;
        @BindView(R.id.charge_location_name)
        TextView chargeLocationName;
        @BindView(R.id.charge_location_icon)
        ImageView chargeLocationIcon;
        @BindView(R.id.charge_location)
        TextView chargeLocation;
        @BindView(R.id.charge_price)
        TextView chargePrice;
        @BindView(R.id.service_price)
        TextView servicePrice;
        @BindView(R.id.layout_content)
        LinearLayout layoutContent;
        @BindView(R.id.special_item)
        SlidingButtonView specialItem;
        @BindView(R.id.parking_fee)
        TextView parkingFee;

        public CollectionHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            ((SlidingButtonView) view).setSlidingButtonListener(CollectionAdapter.this);
        }


    }

    /**
     * 删除菜单打开信息接收
     */
    public interface IonSlidingViewClickListener {
        void onItemClick(View view, int position, Park park);

        void onDeleteBtnCilck(View view, int position, String id);
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Requires an open menu: with mMenu null this throws NullPointerException, which is why
        // callers check menuIsOpen first.
        mMenu.closeMenu();
        mMenu = null;
    }

    public Boolean menuIsOpen() {
        if (mMenu != null) {
            return true;
        }
        return false;
    }

    @Override
    public void onMenuIsOpen(View view) {
        // Records the row that reports its menu as open; the cast assumes every reporting view is
        // a SlidingButtonView.
        mMenu = (SlidingButtonView) view;
    }

    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {

        // A touch on a different row closes the open menu. A touch on the open row itself leaves
        // it, so that row can still be slid shut or tapped.
        if (menuIsOpen()) {
            if (mMenu != slidingButtonView) {
                closeMenu();
            }
        }
    }

    /**
     * Distances above 1 are shown in km with at most one decimal, using the default locale. For
     * example, 2.345 gives "2.3km" and 1234.56 gives "1,234.6km" under English separators.
     * Distances below 1 are truncated to whole metres: 0.9996 gives 999.6, which becomes "999m".
     * Exactly 1 falls to "1km", and so does NaN, since both comparisons are false for it.
     */
    public String getdistance(double d) {
        String distence = "";
        // 1km以上
        if (d > 1) {
            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setMaximumFractionDigits(1);
            distence = nf.format(d) + "km";

        } else if (d < 1) {
            int metres = (int) (d * 1000);
            distence = metres + "m";
        } else distence = "1km";

        return distence;

    }

    /**
     * 归属
     */
    public void setOwnerType(ImageView view, String s) {
        // "悦" and "公" select their icons. A null or empty value also selects the public icon,
        // which is why the later s.equals call cannot see null. Any other string leaves the image
        // unchanged, so a recycled row keeps the icon from the park it showed before.
        if ("悦".equals(s)) {
            view.setImageDrawable(context.getResources().getDrawable(R.mipmap.list_icon_yue));
        } else if ("公".equals(s) || TextUtils.isEmpty(s)) {
            // 设置 公共归属图标
            view.setImageDrawable(context.getResources().getDrawable(R.mipmap.list_icon_public));
        } else if (s.equals("私")) {
            //设置 私有归属图标
            view.setImageDrawable(context.getResources().getDrawable(R.mipmap.list_icon_private));
        }
    }
}
