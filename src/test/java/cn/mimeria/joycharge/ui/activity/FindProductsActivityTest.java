/*
 * Tests FindProductsActivity, the product grid. Page one holds twenty items laid out two abreast.
 * The shared helpers from FindInformaitonActivityTest load a twenty-first item and then pull back
 * to page one. A tap on the second item starts WapActivity with type 0 and that product's url. A
 * failed products request is asked for again until the second page arrives.
 */
package cn.mimeria.joycharge.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.mimeria.joycharge.Backend;
import cn.mimeria.joycharge.R;

@RunWith(RobolectricTestRunner.class)
public class FindProductsActivityTest {

    @Test
    public void productsShowTwoAbreastInPagesAndOpenTheirPage() {
        FindProductsActivity activity = Robolectric.buildActivity(FindProductsActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.find_rv_product);
        Backend.waitFor("page 1", () -> grid.getAdapter().getItemCount() == 20);
        // The extra 100 ms lets the grid lay out its children before their positions are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View first = grid.getChildAt(0), second = grid.getChildAt(1);
        // Equal tops with the second item to the right of the first show two columns.
        assertEquals(first.getTop(), second.getTop());
        assertTrue(second.getLeft() >= first.getRight());
        FindInformaitonActivityTest.scrollToEndAndPull(grid, 21);
        Backend.waitFor("page 1 again", () -> grid.getAdapter().getItemCount() == 20);

        // Adapter position 1 is the second product, so its page url ends in /products/2.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WapActivity.class.getName(), page.getComponent().getClassName());
        // Products are opened with type 0 and a url, unlike articles.
        assertEquals(0, page.getIntExtra("type", -1));
        assertEquals("https://charging.example/products/2", page.getStringExtra("url"));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        FindProductsActivity activity = Robolectric.buildActivity(FindProductsActivity.class).setup().get();
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.find_rv_product);
        Backend.waitFor("page 1", () -> grid.getAdapter().getItemCount() == 20);
        // The failure is armed after page one, so it hits the load-more request.
        Backend.server().failNext("v1/products");
        FindInformaitonActivityTest.scrollToEndUntil(grid, 21);
    }
}
