/*
 * Image carousel. The setters only store the images, the loader and the click listener; start()
 * then turns each image into a loader-made view kept in views, and a PagerAdapter hands those
 * views to the ViewPager. A Handler runnable moves one page ahead and reposts itself. play()
 * clears any pending post before it schedules a new one; onAttachedToWindow resumes the cycle and
 * onDetachedFromWindow stops it. Setters must be called before start(), because changing images
 * later does not rebuild the pages.
 */
package cn.mimeria.joycharge.common.banner;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.mimeria.joycharge.common.banner.listener.OnBannerListener;
import cn.mimeria.joycharge.common.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：轮播图
 * Shows one page per image in a ViewPager and turns to the next page every DELAY ms while attached.
 */
public class Banner extends FrameLayout {
    /**
     * Auto-play interval in milliseconds.
     */
    private static final int DELAY = 3000;
    private final ViewPager viewPager;
    private final List<View> views = new ArrayList<>();
    private List<?> images = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private OnBannerListener listener;
    private final Handler handler = new Handler();
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            // Wraps from the last page back to the first: with 3 views, item 2 goes to (2 + 1) % 3
            // = 0. views holds more than one entry here, because play() only posts when it does.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size());
            // Reposts itself, so pages keep turning until removeCallbacks clears the task.
            handler.postDelayed(this, DELAY);
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Only stored; pages are built from this list on the next start().
     */
    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Builds the pages from the images given so far and starts the auto-play.
     */
    @SuppressWarnings("unchecked")
    public Banner start() {
        // Drops the pages of any earlier start(), so a second call rebuilds the pages from the
        // current images.
        views.clear();
        for (int i = 0; i < images.size(); i++) {
            // imageLoader must already be set when images is non-empty.
            View view = imageLoader.createImageView(getContext());
            imageLoader.displayImage(getContext(), images.get(i), view, false);
            // Copied into a final local so each click listener reports its own page index.
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after start() still receives
                    // clicks.
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            views.add(view);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is keyed by its own View, because instantiateItem returns that view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Bound inside a RecyclerView, start() runs detached, where only a new layout makes the pages.
        viewPager.requestLayout();
        play();
        return this;
    }

    private void play() {
        // Clearing first keeps at most one advance pending, even when play() runs from both
        // start() and onAttachedToWindow.
        handler.removeCallbacks(task);
        // With one page or none, nothing is scheduled.
        if (views.size() > 1) {
            handler.postDelayed(task, DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the cycle when the view returns to a window, for example after scrolling back
        // into a list.
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the cycle so that no page change is posted while the view is off screen.
        handler.removeCallbacks(task);
    }
}
