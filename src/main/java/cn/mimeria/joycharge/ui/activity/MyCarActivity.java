/*
 * Lists the signed-in user's cars and lets the user delete one or add a new one. onCreate sets up
 * a MyCarAdapter list with refresh and load-more both off, fetches all cars once, and registers
 * itself as the adapter's delete listener. Network calls run on an IO thread and report on the
 * main thread. Each call stores its subscription in the inherited subscription field, replacing
 * the one before. Adding a car opens FindWriteCarInfoActivity and finishes this screen; after a
 * save, that form opens a new instance, which fetches the list again.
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
import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.common.manager.LoginManager;
import cn.mimeria.joycharge.common.net.ErrorHandler;
import cn.mimeria.joycharge.entity.Car;
import cn.mimeria.joycharge.entity.HttpResult;
import cn.mimeria.joycharge.ui.adapter.MyCarAdapter;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

import okhttp3.ResponseBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyCarActivity extends BaseActivity implements MyCarAdapter.OnSlidingViewClickListener{

    private MyCarAdapter adapter;

    @BindView(R.id.my_car_rv)
    XRecyclerView myCarRv;
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.add)
    TextView add;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_car);
        ButterKnife.bind(this);
        add.setVisibility(View.VISIBLE);
        imageBack.setVisibility(View.VISIBLE);
        title.setText("我的爱车");
        initView();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        myCarRv.setLayoutManager(layoutManager);
        adapter = new MyCarAdapter(this);
        myCarRv.setAdapter(adapter);
        // This is the only place loadData is called, and refresh and load-more are turned off just
        // below, so nothing reloads the list in this instance.
        loadData();
        myCarRv.setPullRefreshEnabled(false);
        myCarRv.setLoadingMoreEnabled(false);
        // Delete taps come back to onDeleteBtnCilck through this listener.
        adapter.setmIDeleteBtnClickListener(this);
    }

    private void loadData() {
        subscription = HttpMethod.getApiService(this)
                .getCars(LoginManager.getInstance().getToken(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<Car>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(e, MyCarActivity.this);
                    }

                    @Override
                    public void onNext(HttpResult<List<Car>> listHttpResult) {
                        // A null result adds nothing; otherwise the whole list from getData goes
                        // to addCars in one call.
                        if (null != listHttpResult) {
                            List<Car> cars = listHttpResult.getData();
                            adapter.addCars(cars);
                        }
                    }
                });
    }

    @OnClick({R.id.image_back, R.id.add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_back:
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
                break;
            case R.id.add:
                Intent intent = new Intent(this, FindWriteCarInfoActivity.class);
                startActivity(intent);
                // This screen closes instead of staying underneath, and the form starts a fresh
                // car list once it saves.
                finish();
                break;
        }
    }


    /**
     * The row is removed only after the server answers without error, found again by id, since an
     * earlier delete may have moved it.
     */
    @Override
    public void onDeleteBtnCilck(View view, int position, final String id) {
        // Each delete is its own request. A failed one keeps the row and only reports through
        // ErrorHandler.
        subscription = HttpMethod.getApiService(this)
                .deleteCarInfo(LoginManager.getInstance().getToken(this), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(e, MyCarActivity.this);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // id is final so this callback can still use it after the click handler
                        // has returned.
                        adapter.removeCar(id);
                    }
                });
    }
}
