/*
 * Serves as the launch screen and chooses between the first-run guide pages and a short splash. A
 * stored boolean flag picks the path. On first run it shows the ViewPager with page-indicator dots
 * and sets the flag at once, so the next start takes the other path. Otherwise it shows the
 * background layout and posts a delayed switch to MainActivity on handler, which onDestroy clears.
 * onPageSelected keeps the indicator dots in step with the current page.
 */
package cn.mimeria.joycharge.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.common.util.SharedPerferencesHelper;
import cn.mimeria.joycharge.ui.adapter.GuidePageAdapter;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.guides_vp)
    ViewPager guidesVp;
    @BindView(R.id.guide_bg_relative)
    RelativeLayout guideBgRelative;
    @BindView(R.id.indicator)
    LinearLayout indicator;
    private GuidePageAdapter adapter;
    /**
     * Index of the dot drawn as selected. It starts at 0 to match the pager's first page.
     */
    private int oldPosition = 0;
    private Boolean isNotFirstOpen = false;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        // Only a stored true skips the guide.
        isNotFirstOpen = SharedPerferencesHelper.getInstance(this).getBooleanValue("isNotFirstOpen");
        if (!isNotFirstOpen) {// 如果是第一次进入
            guideBgRelative.setVisibility(View.GONE);
            adapter = new GuidePageAdapter(this);
            guidesVp.setAdapter(adapter);
            // Keeps up to five pages on each side of the current one alive, so swiping back and
            // forth does not rebuild the guide pages.
            guidesVp.setOffscreenPageLimit(5);
            guidesVp.addOnPageChangeListener(this);
            // The flag is set as soon as the guide is shown, before any page is seen, so leaving
            // partway through still skips the guide next time.
            SharedPerferencesHelper.getInstance(this).putBooleanValue("isNotFirstOpen", true);
        } else {
            guideBgRelative.setVisibility(View.VISIBLE);
            // 1500 ms delay before switching to MainActivity, dropped if this screen is closed first.
            // This screen is finished so back does not return to it.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                    startActivity(intent);
                    GuideActivity.this.finish();
                    overridePendingTransition(android.R.anim.fade_in, R.anim.slow_fade_out);
                }
            }, 1500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token clears every pending runnable and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Each pager position needs a matching ImageView child in indicator, since getChildAt
        // returns null for an index it does not hold.
        ImageView currentView = (ImageView) indicator.getChildAt(position);
        ImageView oldView = (ImageView) indicator.getChildAt(oldPosition);
        currentView.setImageResource(R.drawable.guide_radius_green);
        oldView.setImageResource(R.drawable.gray_radius);

        // The old dot shrinks back to an 8dp circle and the new one widens to 16dp by 8dp. For
        // example, moving from page 0 to 1 turns dot 0 gray at 8x8 and dot 1 green at 16x8.
        LinearLayout.LayoutParams oldLayoutParams = (LinearLayout.LayoutParams) oldView.getLayoutParams();
        oldLayoutParams.width = getResources().getDimensionPixelSize(R.dimen.eight_dp);
        oldLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.eight_dp);
        oldView.setLayoutParams(oldLayoutParams);

        LinearLayout.LayoutParams currentLayoutParams = (LinearLayout.LayoutParams) currentView.getLayoutParams();
        currentLayoutParams.width = getResources().getDimensionPixelSize(R.dimen.sixteen_dp);
        currentLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.eight_dp);
        currentView.setLayoutParams(currentLayoutParams);

        // Remembered so the next selection knows which dot to reset.
        oldPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
