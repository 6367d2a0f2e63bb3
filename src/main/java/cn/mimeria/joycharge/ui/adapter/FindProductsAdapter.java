/*
 * Shop grid that binds each product's thumbnail, name and price. A tap opens the product's url in
 * WapActivity with type 0. addData appends a page and clearData empties the list, and each is
 * followed by a full refresh.
 */
package cn.mimeria.joycharge.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.entity.Products;
import cn.mimeria.joycharge.ui.activity.WapActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城网格；点击一件商品在 WapActivity（type 0）里打开它的网页
 */
public class FindProductsAdapter extends RecyclerView.Adapter<FindProductsAdapter.ProductHolder> {
    private Context context;
    private List<Products> list = new ArrayList<>();

    public FindProductsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.find_products_item, parent, false);
        return new ProductHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, int position) {
        // Declared final so the click listener can read this product.
        final Products products = list.get(position);
        // Glide loads the thumbnail into the row's image, cropped to fill it.
        Glide.with(context).load(products.getThumbnail()).centerCrop().into(holder.productImage);
        holder.productName.setText(products.getName());
        holder.productPrice.setText("¥ " + products.getPrice());
        // Set on every bind, so a recycled row opens the product it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WapActivity.class);
                intent.putExtra("type", 0);
                intent.putExtra("url", products.getUrl());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void addData(List<Products> list) {
        // this.list is the adapter's list; the parameter of the same name is the new page,
        // appended at the end.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clearData() {
        // Empties the rows before a reload from the start.
        list.clear();
        notifyDataSetChanged();
    }

    public static class ProductHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_image)
        ImageView productImage;
        @BindView(R.id.product_name)
        TextView productName;
        @BindView(R.id.product_price)
        TextView productPrice;

        public ProductHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
