/*
 * Shows a paged list of parks in one of three modes set by the int "type" argument. Mode 0 asks
 * RecentParkPresenter with the login token; modes 1 and 2 ask ParksPresenter with the string
 * "distance" or "price" and a page size. Every request carries the stored location as an [x, y]
 * list. Each mode keeps its own page counter: load-more raises it, the result callback clears the
 * adapter at page 1 and appends otherwise, and accessError lowers it. An RxBus
 * "map_position_success" event resets every counter, rereads the location and reloads page 1.
 */
package cn.mimeria.joycharge.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.common.base.BaseFragment;
import cn.mimeria.joycharge.common.manager.LoginManager;
import cn.mimeria.joycharge.common.util.RxBus;
import cn.mimeria.joycharge.common.util.SharedPerferencesHelper;
import cn.mimeria.joycharge.entity.Park;
import cn.mimeria.joycharge.presenter.ParksPresenter;
import cn.mimeria.joycharge.presenter.RecentParkPresenter;
import cn.mimeria.joycharge.presenter.impl.ParksPresenterImpl;
import cn.mimeria.joycharge.presenter.impl.RecentParkPresenterImpl;
import cn.mimeria.joycharge.ui.adapter.SearchRecentAdapter;
import cn.mimeria.joycharge.view.ParksView;
import cn.mimeria.joycharge.view.RecentParksView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 服务、价格搜索
 */

public class SearchRecentFragment extends BaseFragment implements RecentParksView, XRecyclerView.LoadingListener, ParksView {
    @BindView(R.id.recent_rv)
    XRecyclerView recentRv;

    private SearchRecentAdapter adapter;
    private ParksPresenter parksPresenter;
    private RecentParkPresenter presenter;
    /**
     * Mode from the arguments: 0, 1 or 2; any other value creates no presenter and loads nothing.
     */
    private int type;
    /**
     * Page counters for modes 0, 1 and 2 in turn; each starts at 1, the page whose result replaces
     * the list rather than appending to it.
     */
    private int page = 1;           //分页页面
    /**
     * After loadLocationXY this holds exactly two values, x then y, and every request is built
     * from this same list.
     */
    private List<Double> list = new ArrayList<>();
    private int pageRecent = 1;
    private int pagePrice = 1;
    /**
     * Page size, sent only by the mode 1 and 2 requests.
     */
    private int per = 25;

    public static SearchRecentFragment newInstance(Bundle args) {
        SearchRecentFragment searchRecentFragment = new SearchRecentFragment();
        searchRecentFragment.setArguments(args);
        return searchRecentFragment;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_seachrecent_rv;
    }

    @Override
    public void init(View view) {
        //recyclerview初始化
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getActivity());
        recentRv.setLayoutManager(layoutmanager);
        adapter = new SearchRecentAdapter(getActivity());
        recentRv.setAdapter(adapter);


        // Bundle.getInt gives 0 when the key is absent, so a missing type selects mode 0.
        type = getArguments().getInt("type");

        // Must run before initPresenter, whose first request reads the location list.
        loadLocationXY();

        initPresenter();
        recentRv.setPullRefreshEnabled(false);
        recentRv.setLoadingListener(this);

        subscription = RxBus.getInstance().toObservable().subscribe(
                new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        if (object.equals("map_position_success")) {
                            // Back to page 1 in every mode so the next result replaces the old
                            // list instead of appending to it.
                            page = pageRecent = pagePrice = 1;
                            loadLocationXY();
                            if (type == 0) {
                                loadData();
                            } else if (type == 1) {
                                loadRecentData();
                            } else if (type == 2) {
                                loadPriceData();
                            }
                        }
                    }
                }
        );
    }

    private void initPresenter() {
        if (type == 0) {
            presenter = new RecentParkPresenterImpl(this);
            loadData();
        } else if (type == 1) {
            parksPresenter = new ParksPresenterImpl(this);
            loadRecentData();
        } else if (type == 2) {
            parksPresenter = new ParksPresenterImpl(this);
            loadPriceData();
        }
    }


    private void loadData() {
        presenter.loadRecentPark(getActivity(), LoginManager.getInstance().getToken(getActivity()), new ApiService.RecentParksParameter(list, page));
    }

    private void loadRecentData() {
        parksPresenter.loadParkstRP(getActivity(), new ApiService.ParkRecentParameter("distance", list, pageRecent, per));
    }

    private void loadPriceData() {
        parksPresenter.loadParkstRP(getActivity(), new ApiService.ParkRecentParameter("price", list, pagePrice, per));
    }

    @Override
    public void showRecentParks(List<Park> parks) {
        recentRv.loadMoreComplete();
        // Page 1 replaces the list and later pages append; for example, after one load-more page
        // is 2, so this result goes below the first page. A null or empty result adds nothing,
        // which on page 1 leaves the list empty.
        if (page == 1) {
            adapter.clearData();
        }
        if (parks != null && parks.size() > 0) {
            adapter.addData(parks);
        }
    }

    @Override
    public void accessError(Throwable e) {
        // Ends the load-more state even on failure, so the list can ask for more again, and gives
        // back the page a failed load-more counted, so the next one asks for it again.
        recentRv.loadMoreComplete();
        if (type == 0 && page > 1) {
            page--;
        } else if (type == 1 && pageRecent > 1) {
            pageRecent--;
        } else if (type == 2 && pagePrice > 1) {
            pagePrice--;
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // The counter rises before the request so the result callback sees a page above 1 and
        // appends; for example, pagePrice 1 becomes 2 and page 2 is requested.
        if (type == 0) {
            page++;
            loadData();
        } else if (type == 1) {
            pageRecent++;
            loadRecentData();
        } else if (type == 2) {
            pagePrice++;
            loadPriceData();
        }
    }

    @Override
    public void showParks(List<Park> parks) {
        recentRv.loadMoreComplete();
        // Only modes 1 and 2 clear here, each going by its own counter.
        if (type == 1) {
            if (pageRecent == 1) {
                adapter.clearData();
            }
        } else if (type == 2) {
            if (pagePrice == 1) {
                adapter.clearData();
            }
        }
        if (parks != null && parks.size() > 0) {
            adapter.addData(parks);
        }
    }

    private void loadLocationXY() {
        // Double.parseDouble throws if a stored value is null or not a number, so both keys must
        // hold numeric strings before init runs.
        double xlocation = Double.parseDouble(SharedPerferencesHelper.getInstance(getActivity()).getStringValue("locationX"));
        double ylocation = Double.parseDouble(SharedPerferencesHelper.getInstance(getActivity()).getStringValue("locationY"));

        // Cleared first so a reread replaces the old pair instead of growing the list.
        list.clear();
        list.add(xlocation);
        list.add(ylocation);
    }

}
