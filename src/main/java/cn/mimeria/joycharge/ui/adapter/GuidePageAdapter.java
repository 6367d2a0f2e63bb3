/*
 * Fills a ViewPager with guide pages built in code rather than inflated from a layout. Each page
 * is a vertical, centred LinearLayout whose background colour and large white caption come from
 * the same position in COLORS and WORDS. The last page also holds a button that starts
 * MainActivity and closes the hosting screen with a fade. instantiateItem adds each page to the
 * container and returns that same view as its key, so isViewFromObject can compare by identity and
 * destroyItem removes exactly that view.
 */
package cn.mimeria.joycharge.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.ui.activity.MainActivity;

/**
 * 引导页，页数与activity_guide的指示点数一致，最后一页进入MainActivity
 */
public class GuidePageAdapter extends PagerAdapter {
    /**
     * These are resource ids, not colour values. The array needs at least as many entries as
     * WORDS, because getCount comes from WORDS and instantiateItem indexes both arrays by
     * position.
     */
    private static final int[] COLORS = {R.color.pay_text, R.color.text_color, R.color.blue};
    private static final String[] WORDS = {"找电桩", "扫码充电", "轻松支付"};
    private Context context;

    public GuidePageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return WORDS.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(context.getResources().getColor(COLORS[position]));
        TextView word = new TextView(context);
        word.setText(WORDS[position]);
        word.setTextSize(32);
        word.setGravity(Gravity.CENTER);
        word.setTextColor(context.getResources().getColor(R.color.white));
        page.addView(word);
        // With three words, the button appears only at position 2.
        if (position == getCount() - 1) {
            Button enter = new Button(context);
            enter.setText("立即体验");
            enter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The context is cast to Activity here, so the adapter must be built with an
                    // Activity. overridePendingTransition comes right after finish, so the fade
                    // applies to leaving this screen.
                    context.startActivity(new Intent(context, MainActivity.class));
                    ((Activity) context).finish();
                    ((Activity) context).overridePendingTransition(android.R.anim.fade_in, R.anim.slow_fade_out);
                }
            });
            // Explicit WRAP_CONTENT keeps the button its natural size instead of the full width
            // that a vertical LinearLayout gives by default, so the page's centre gravity can
            // centre it.
            page.addView(enter, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
