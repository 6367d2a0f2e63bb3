/*
 * Shows the recent charging points screen by hosting SearchRecentFragment, created with type 0,
 * inside charge_recent_container under a title bar whose back arrow closes the activity.
 */
package cn.mimeria.joycharge.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.ui.fragment.SearchRecentFragment;

public class ChargeRecentActivity extends BaseActivity {
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.charge_recent_container)
    FrameLayout chargeRecentContainer;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_recent);
        ButterKnife.bind(this);
        imageBack.setVisibility(View.VISIBLE);
        title.setText("最近充电点");
        // A restored activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            initView();
        }
    }


    /**
     * Adds the fragment in one committed transaction; SearchRecentFragment receives type 0 through
     * the bundle given to newInstance.
     */
    private void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Bundle bundle = new Bundle();
        bundle.putInt("type",0);
        SearchRecentFragment searchRecentFragment = SearchRecentFragment.newInstance(bundle);
        fragmentManager.beginTransaction().add(R.id.charge_recent_container, searchRecentFragment).commit();

    }

    /**
     * Closes with the same reverse slide animation as the other charge screens.
     */
    @OnClick(R.id.image_back)
    public void onClick() {
        finish();
        overridePendingTransition(R.anim.left_in,R.anim.right_out);
    }
}
