/*
 * Discover page as a fixed two-row list. Row 0 is a banner carousel built from the banner list,
 * and row 1 is a grid of four entries. A banner click opens the tapped banner's url in WapActivity
 * with type 0. The entries lead to the article list, shop, move-car and car-service screens; the
 * last is WapActivity with type 2. The adapter itself is the click listener for all four entries
 * and tells them apart by view id.
 */
package cn.mimeria.joycharge.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.common.banner.listener.OnBannerListener;
import cn.mimeria.joycharge.common.image.GlideImageLoader;
import cn.mimeria.joycharge.common.manager.JumpManager;
import cn.mimeria.joycharge.entity.Banner;
import cn.mimeria.joycharge.ui.activity.FindMoveCarActivity;
import cn.mimeria.joycharge.ui.activity.WapActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现页：第一行是轮播图，第二行是资讯、商城、挪车转告和汽车服务的入口
 */
public class FindAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * View types: BANNER for position 0, ENTRY for position 1.
     */
    private static final int BANNER = 0;
    private static final int ENTRY = 1;

    private Context context;
    /**
     * Grows with each addBanner call and is never cleared here, so repeated calls append.
     */
    private List<Banner> banners = new ArrayList<>();

    public FindAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == BANNER) {
            View view = LayoutInflater.from(context).inflate(R.layout.find_rv_banner, parent, false);
            return new BannerHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.find_rv_entry, parent, false);
            return new EntryHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == BANNER) {
            BannerHolder bannerHolder = (BannerHolder) holder;
            // Image urls are rebuilt from banners on every bind, in the same order, so the
            // carousel's click position indexes banners directly.
            List<String> images = new ArrayList<>();
            for (Banner banner : banners) {
                images.add(banner.getImage());
            }
            // The carousel is set up and started again on each bind of row 0, for example after
            // addBanner's notifyDataSetChanged.
            bannerHolder.banner.setImages(images).setImageLoader(new GlideImageLoader()).setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    Intent intent = new Intent(context, WapActivity.class);
                    intent.putExtra("type", 0);
                    // Here position is the carousel's index, which shadows the adapter position.
                    intent.putExtra("url", banners.get(position).getUrl());
                    context.startActivity(intent);
                }
            }).start();
        } else {
            EntryHolder entryHolder = (EntryHolder) holder;
            // All four entries share this adapter's onClick.
            entryHolder.findInformation.setOnClickListener(this);
            entryHolder.findProducts.setOnClickListener(this);
            entryHolder.findMoveCar.setOnClickListener(this);
            entryHolder.findCar.setOnClickListener(this);
        }
    }

    @Override
    public int getItemCount() {
        // Always two rows, even before any banners arrive.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? BANNER : ENTRY;
    }

    public void addBanner(List<Banner> list) {
        // notifyDataSetChanged rebinds row 0, so the carousel picks up the new images.
        banners.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_information:
                JumpManager.getInstance().openFindInformationActivity(context);
                break;
            case R.id.find_products:
                JumpManager.getInstance().openFindProductsActivity(context);
                break;
            case R.id.find_move_car:
                context.startActivity(new Intent(context, FindMoveCarActivity.class));
                break;
            case R.id.find_car:
                Intent intent = new Intent(context, WapActivity.class);
                // Only the type extra is sent, with no url.
                intent.putExtra("type", 2);
                context.startActivity(intent);
                break;
        }
    }

    public static class BannerHolder extends RecyclerView.ViewHolder {
        /**
         * Fully qualified because the entity Banner is imported under the same simple name.
         */
        @BindView(R.id.banner)
        cn.mimeria.joycharge.common.banner.Banner banner;

        public BannerHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class EntryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.find_information)
        TextView findInformation;
        @BindView(R.id.find_products)
        TextView findProducts;
        @BindView(R.id.find_move_car)
        TextView findMoveCar;
        @BindView(R.id.find_car)
        TextView findCar;

        public EntryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
