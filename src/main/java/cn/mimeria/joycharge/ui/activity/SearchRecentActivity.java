/*
 * Shows two tabs of SearchRecentFragment pages in a ViewPager under a TabLayout: type 1 is titled
 * nearest to me and type 2 is titled lowest price. onCreate binds the views, sets the title, shows
 * the back arrow and then calls initView to build the pages.
 */
package cn.mimeria.joycharge.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.ui.adapter.SearchRecentVpAdapter;
import cn.mimeria.joycharge.ui.fragment.SearchRecentFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索最近充电桩页面
 */

public class SearchRecentActivity extends BaseActivity{

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.toolbar_relative)
    RelativeLayout toolbarRelative;

    /**
     * fragments and list are parallel lists: index 0 of each describes the first tab, so adding a
     * page means adding to both lists in the same order.
     */
    private List<Fragment> fragments =  new ArrayList<>();
    private List<String> list = new ArrayList<>();
    private SearchRecentVpAdapter adapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_recent);
        ButterKnife.bind(this);
        title.setText("城市");
        imageBack.setVisibility(View.VISIBLE);
        initView();
    }

    private void initView() {
        Bundle bundle = new Bundle();
        bundle.putInt("type",1);
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type",2);
        // Each page gets its own Bundle, and the type value is the only thing that tells the two
        // fragments apart.
        fragments.add(SearchRecentFragment.newInstance(bundle));
        fragments.add(SearchRecentFragment.newInstance(bundle1));

        list.add("离我最近");
        list.add("价格最低");

        adapter = new SearchRecentVpAdapter(getSupportFragmentManager(), fragments,list);
        vp.setAdapter(adapter);
        // Linking the TabLayout to the pager creates one tab per adapter page and keeps tab
        // selection and swiping in step.
        tablayout.setupWithViewPager(vp);

    }

    @OnClick(R.id.image_back)
    public void onClick() {
        // The animation override comes right after finish so that the left-in and right-out
        // animations replace the default exit transition.
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
