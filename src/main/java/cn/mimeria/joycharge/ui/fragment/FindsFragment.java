/*
 * Inflates the same fragment_find layout as FindFragment and binds its back arrow, title and list
 * views.
 */
package cn.mimeria.joycharge.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.common.banner.Banner;
import cn.mimeria.joycharge.common.base.BaseFragment;

public class FindsFragment extends BaseFragment {

    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.find_rv)
    RecyclerView findRv;


    private Banner banner;


    /**
     * The layout is shared with FindFragment, so every id bound above must exist in fragment_find.
     */
    @Override
    public int setLayout() {
        return R.layout.fragment_find;
    }

    @Override
    public void init(View view) {


    }
}
