/*
 * Checks the car form in FindWriteCarInfoActivity against the test backend: save is refused with a
 * toast until the plate and then the contact number are filled, the plate is drawn in capitals,
 * and a full form finishes the screen, opens MyCarActivity and stores the car on the server with a
 * "沪" prefix.
 */
package cn.mimeria.joycharge.ui.activity;

import static cn.mimeria.joycharge.Backend.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.mimeria.joycharge.Backend;
import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.entity.Car;
import cn.mimeria.joycharge.entity.Login;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FindWriteCarInfoActivityTest {

    @Test
    public void carFormShowsThePlateInCapitalsRefusesMissingFieldsAndSavesTheCar() {
        Login login = Backend.login();
        FindWriteCarInfoActivity activity = Robolectric.buildActivity(FindWriteCarInfoActivity.class).setup().get();
        EditText plate = (EditText) activity.findViewById(R.id.car_number);
        View save = activity.findViewById(R.id.save);
        click(save);
        assertEquals("请填写车牌号码", ShadowToast.getTextOfLatestToast());
        // A lowercase "e" plus the phone's digits from index 6 gives a plate unique to this user
        // whose letter can be checked for capitalisation.
        String number = "e" + login.getTelephone().substring(6);
        plate.setText(number);
        click(save);
        assertEquals("请填写联系号码", ShadowToast.getTextOfLatestToast());
        // Reads the laid-out text, so it checks what is drawn on screen, not only what the field
        // holds.
        assertEquals(number.toUpperCase(), plate.getLayout().getText().toString());

        ((EditText) activity.findViewById(R.id.human_number)).setText(login.getTelephone());
        click(save);
        // Saving goes through the server asynchronously, so the test polls until the screen
        // finishes instead of asserting straight away.
        Backend.waitFor("saved", activity::isFinishing);
        assertEquals(MyCarActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        List<Car> cars = HttpMethod.getApiService(activity).getCars(login.getAuth_token()).toBlocking().first().getData();
        // The stored code is the province "沪" followed by the capitalised plate, e.g. "e1234" is
        // saved as "沪E1234".
        assertEquals("沪" + number.toUpperCase(), cars.get(0).getCar_code());
    }
}
