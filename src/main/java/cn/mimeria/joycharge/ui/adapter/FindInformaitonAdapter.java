/*
 * Article list that binds each Article's title and date to a row. A tap opens WapActivity with
 * type 1 plus the article's id, title and date. loadArticles appends a page and cleaArticles
 * empties the list, and each is followed by a full refresh.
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
import cn.mimeria.joycharge.entity.Article;
import cn.mimeria.joycharge.ui.activity.WapActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯列表；点击一条在 WapActivity（type 1）里打开
 */
public class FindInformaitonAdapter extends RecyclerView.Adapter<FindInformaitonAdapter.ArticleHolder> {
    private Context context;
    private List<Article> articles = new ArrayList<>();

    public FindInformaitonAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ArticleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.find_information_item, parent, false);
        return new ArticleHolder(view);
    }

    @Override
    public void onBindViewHolder(ArticleHolder holder, int position) {
        // Declared final so the click listener below can use this row's article.
        final Article article = articles.get(position);
        holder.articleTitle.setText(article.getTitle());
        holder.articleTime.setText(article.getCreated_at());
        // A new listener is set on each bind, so a recycled row always opens the article it now
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WapActivity.class);
                intent.putExtra("type", 1);
                // Unlike the banner and shop paths, no url is passed; the id identifies the
                // article.
                intent.putExtra("id", article.getId());
                intent.putExtra("title", article.getTitle());
                intent.putExtra("time", article.getCreated_at());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    public void loadArticles(List<Article> list) {
        // Appends, so a fresh load needs cleaArticles first.
        articles.addAll(list);
        notifyDataSetChanged();
    }

    public void cleaArticles() {
        articles.clear();
        notifyDataSetChanged();
    }

    public static class ArticleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.article_title)
        TextView articleTitle;
        @BindView(R.id.article_time)
        TextView articleTime;

        public ArticleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
