package cn.mimeria.joycharge.ui.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.mimeria.joycharge.R;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void firstLaunchShowsOneGuidePagePerIndicatorDot() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.guides_vp);
        android.widget.LinearLayout dots = (android.widget.LinearLayout) activity.findViewById(R.id.indicator);
        assertEquals(dots.getChildCount(), pager.getAdapter().getCount());
    }
}
