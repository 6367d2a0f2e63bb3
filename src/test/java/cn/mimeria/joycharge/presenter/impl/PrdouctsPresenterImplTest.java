/*
 * Requests product details by id through PrdouctsPresenterImpl, with the test as its view. A known
 * id must arrive as a one-element list. An unknown id must come back as an error whose code and
 * toast come through the app's ErrorHandler.
 */
package cn.mimeria.joycharge.presenter.impl;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.mimeria.joycharge.Backend;
import cn.mimeria.joycharge.common.net.ErrorHandler;
import cn.mimeria.joycharge.entity.Products;
import cn.mimeria.joycharge.view.ProductsView;

@RunWith(RobolectricTestRunner.class)
public class PrdouctsPresenterImplTest implements ProductsView {
    private List<Products> products;
    private Throwable error;

    @Override
    public void showProducts(List<Products> productsList) {
        products = productsList;
    }

    @Override
    public void accessError(Throwable e) {
        // Besides recording the error, this passes it to ErrorHandler.handleError, which shows the
        // toast the second test reads.
        error = e;
        ErrorHandler.handleError(e, RuntimeEnvironment.getApplication());
    }

    @Test
    public void productDetailAnswersTheProductAsked() {
        new PrdouctsPresenterImpl(this).loadProductDetail(RuntimeEnvironment.getApplication(), "2");
        Backend.waitFor("product", () -> products != null);
        assertEquals(1, products.size());
        assertEquals("便携充电宝", products.get(0).getName());
        // Compared with delta 0, so the price must be exactly 99.0.
        assertEquals(99.0, products.get(0).getPrice(), 0);
    }

    @Test
    public void unknownProductShowsTheServersMessage() {
        new PrdouctsPresenterImpl(this).loadProductDetail(RuntimeEnvironment.getApplication(), "99");
        Backend.waitFor("error", () -> error != null);
        // For id 99 the server answers 404, and the toast text is the server's message as shown by
        // handleError.
        assertEquals(404, ErrorHandler.getErrorCode(error));
        assertEquals("商品不存在", ShadowToast.getTextOfLatestToast());
    }
}
