/*
 * Runs a first launch of the app under Robolectric. It finds the launcher activity through the
 * package manager instead of naming it, builds it, and prints its class and visible texts. It then
 * moves the guide pager to its last page and clicks the button labelled 立即体验. Next it builds
 * whatever activity that click asked to start and lets the main looper and background replies
 * settle. Finally it prints that screen and draws its window into target/start-screen.png.
 */
package cn.mimeria.joycharge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): launches the app through its launcher intent against the stub
 * backend, walks the first-run guide into the home screen, prints what it shows and writes a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Backend.server() starts the local backend on first use and records its URL in the
        // joycharge.server system property.
        System.out.println("backend: " + Backend.server().url());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolves the activity declared for MAIN/LAUNCHER in this package. info would be null if
        // nothing matched, and the next line would then throw.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Activity guide = Robolectric.buildActivity(
                Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        show(guide);
        ViewPager pager = (ViewPager) guide.findViewById(cn.mimeria.joycharge.R.id.guides_vp);
        // Jumps to the last page (index 2 for three pages) without animation, so the button page
        // exists. idle then runs what the page change posted to the main looper.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        click(pager, "立即体验");
        // Under Robolectric the click only records the start intent and launches nothing. The next
        // activity is therefore built by hand from that intent.
        Intent next = shadowOf(guide).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // idleFor moves the looper clock 2 seconds ahead so delayed main-thread tasks run. The
        // real sleep gives replies on other threads time to arrive, and the last idle delivers
        // what they posted.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        show(main);
        View root = main.getWindow().getDecorView();
        // Size comes from the laid-out decor view. If it had not been laid out, width or height
        // would be 0 and createBitmap would throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    private static void show(Activity activity) {
        System.out.println("activity: " + activity.getClass().getName());
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("texts:" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown is false when this view or any ancestor is not visible or not attached, so
        // hidden subtrees add no text.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void click(View view, String text) {
        // Buttons are TextViews, so they match too. Every shown view whose text equals the label
        // is clicked. The else branch only descends into views that are not matching TextViews.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                click(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
