/*
 * Shows the user's favourites in a list, opens a detail screen for a tapped row and removes a row
 * through its delete button. Two presenters do the network work with the current login token: one
 * loads the favourites and one sends a delete for a single id. Both report back through this
 * activity's FavoriteView and AddDeleteFavoriteView callbacks. Pull-to-refresh and load-more are
 * switched off, so the list changes only on the first load, a local removal or the reload in
 * favoriteFail.
 */
package cn.mimeria.joycharge.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.common.manager.LoginManager;
import cn.mimeria.joycharge.common.net.ErrorHandler;
import cn.mimeria.joycharge.entity.Favorite;
import cn.mimeria.joycharge.entity.Park;
import cn.mimeria.joycharge.presenter.AddDeleteFavoritePresenter;
import cn.mimeria.joycharge.presenter.FavoritePresenter;
import cn.mimeria.joycharge.presenter.impl.AddDeleteFavoritePresenterImpl;
import cn.mimeria.joycharge.presenter.impl.FavoritePresenterImpl;
import cn.mimeria.joycharge.ui.adapter.CollectionAdapter;
import cn.mimeria.joycharge.view.AddDeleteFavoriteView;
import cn.mimeria.joycharge.view.FavoriteView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class CollectionActivity extends BaseActivity implements CollectionAdapter.IonSlidingViewClickListener,FavoriteView,AddDeleteFavoriteView {


    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.collection_rv)
    XRecyclerView collectionRv;

    /**
     * presenter loads the favourites list and collectionPresenter sends deletes; initData creates
     * both with this activity as their view.
     */
    private CollectionAdapter adapter;

    private FavoritePresenter presenter;
    private AddDeleteFavoritePresenter collectionPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);
        title.setText("收藏");
        imageBack.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        collectionRv.setLayoutManager(layoutManager);
        adapter = new CollectionAdapter(this);
        collectionRv.setAdapter(adapter);
        initData();
        adapter.setmIDeleteBtnClickListener(this);
        // With both gestures off, loadParks is the only way the list is refilled.
        collectionRv.setPullRefreshEnabled(false);
        collectionRv.setLoadingMoreEnabled(false);
    }

    private void initData() {
        presenter=new FavoritePresenterImpl(this);
        collectionPresenter=new AddDeleteFavoritePresenterImpl(this);
        loadParks();
    }

    private void loadDelete(String id) {
        // Sends the row's id together with the current token; the result comes back through the
        // view callbacks.
        collectionPresenter.loadAddDelete(this, LoginManager.getInstance().getToken(this),new ApiService.AddDeleteParemter(id));
    }

    private void loadParks() {
        presenter.loadFavorite(this,LoginManager.getInstance().getToken(this));
    }

    @OnClick(R.id.image_back)
    public void onClick() {
        finish();
        overridePendingTransition(R.anim.left_in,R.anim.right_out);
    }

    @Override
    public void onItemClick(View view, int position, Park park) {
        Intent intent = new Intent(this, SearchParkDetailActivity.class);
        intent.putExtra("id",park.getId());
        startActivity(intent);
        overridePendingTransition(R.anim.right_in,R.anim.left_out);
    }

    @Override
    public void onDeleteBtnCilck(View view, int position, String id) {
        // The row goes before the request is sent; the list is rebuilt from the server only when
        // the request fails.
        adapter.removeData(position);
        loadDelete(id);
    }

    @Override
    public void showFavorite(List<Favorite> parks) {
        // Clearing first makes each load replace the rows instead of appending, which matters for
        // the reload after a failed delete.
        adapter.clearData();
        adapter.addFavorites(parks);
    }

    @Override
    public void accessError(Throwable throwable) {

    }

    @Override
    public void showFavorite() {
    }

    @Override
    public void favoriteFail(Throwable throwable) {
        // The favourite is still on the server, so the reload shows its row again.
        ErrorHandler.handleError(throwable, this);
        loadParks();
    }
}
