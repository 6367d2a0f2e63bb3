/*
 * Lists banners in a vertical RecyclerView under the title 发现. init builds the list and adapter,
 * then asks a BannerPresenter, which answers through showBanner.
 */
package cn.mimeria.joycharge.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.common.base.BaseFragment;
import cn.mimeria.joycharge.entity.Banner;
import cn.mimeria.joycharge.presenter.BannerPresenter;
import cn.mimeria.joycharge.presenter.impl.BannerPresenterImpl;
import cn.mimeria.joycharge.ui.adapter.FindAdapter;
import cn.mimeria.joycharge.view.BannerView;

import java.util.List;

public class FindFragment extends BaseFragment implements BannerView {

    @BindView(R.id.find_rv)
    RecyclerView findRv;
    private FindAdapter adapter;
    @BindView(R.id.title)
    TextView title;
    private BannerPresenter bannerPresenter;

    public static FindFragment newInstance() {
        return new FindFragment();
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_find;
    }

    @Override
    public void init(View view) {
        title.setText("发现");
        // Vertical list, using the LinearLayoutManager default orientation.
        LinearLayoutManager layoutManage = new LinearLayoutManager(getActivity());
        findRv.setLayoutManager(layoutManage);
        adapter = new FindAdapter(getActivity());
        findRv.setAdapter(adapter);
        bannerPresenter = new BannerPresenterImpl(this);
        loadData();

    }

    private void loadData() {
        bannerPresenter.loadBanner(getActivity());
    }

    @Override
    public void showBanner(List<Banner> list) {
        // A null or empty result leaves the adapter untouched rather than clearing what is already
        // shown.
        if (list!=null && list.size()>0){
            adapter.addBanner(list);
        }
    }

    /**
     * A failed load keeps the list as it was, and nothing is shown to the user.
     */
    @Override
    public void accessError(Throwable throwable) {


    }
}
