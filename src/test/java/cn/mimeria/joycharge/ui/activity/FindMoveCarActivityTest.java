/*
 * Checks FindMoveCarActivity, the notify-car-owner screen. With no plate it shows a plate error,
 * and with a plate but no login it opens LoginActivity. After login it reports an unknown plate,
 * and then a successful notice once the owner's car is saved with the entered plate. The car
 * information entry opens FindWriteCarInfoActivity.
 */
package cn.mimeria.joycharge.ui.activity;

import static cn.mimeria.joycharge.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.mimeria.joycharge.Backend;
import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.entity.Login;

@RunWith(RobolectricTestRunner.class)
public class FindMoveCarActivityTest {

    @Test
    public void noticeNeedsAPlateAndALoginAndReachesTheOwnerOfTheCar() {
        FindMoveCarActivity activity = Robolectric.buildActivity(FindMoveCarActivity.class).setup().get();
        EditText plate = (EditText) activity.findViewById(R.id.car_number);
        View tell = activity.findViewById(R.id.tell_master);
        // click is Backend.click, imported statically.
        click(tell);
        assertEquals("车牌号错误", ShadowToast.getTextOfLatestToast());
        plate.setText("D00000");
        click(tell);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Login owner = Backend.login();
        // The plate is D followed by the owner's telephone from the seventh character on, so it is
        // tied to this login.
        String number = "D" + owner.getTelephone().substring(6);
        HttpMethod.getApiService(activity).getSaveCars(owner.getAuth_token(),
                new ApiService.SaveCars(owner.getTelephone(), "沪" + number, "", "")).toBlocking().first();
        // The field still holds D00000, which matches no saved car.
        click(tell);
        Backend.waitFor("unknown plate", () -> "未找到该车辆的车主".equals(ShadowToast.getTextOfLatestToast()));
        // The number without its prefix matches the car saved above.
        plate.setText(number);
        click(tell);
        Backend.waitFor("notice", () -> "通知成功".equals(ShadowToast.getTextOfLatestToast()));

        click(activity.findViewById(R.id.car_information));
        assertEquals(FindWriteCarInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
