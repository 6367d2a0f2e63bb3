/*
 * Acts as the presenter's ParksView and records each answer as the list of park ids, in the order
 * the server returned them. next() waits for the answer after those already recorded, so each load
 * must be followed by exactly one next(). The expected ids depend on the parks held by the test
 * backend around HERE.
 */
package cn.mimeria.joycharge.presenter.impl;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.mimeria.joycharge.Backend;
import cn.mimeria.joycharge.api.ApiService;
import cn.mimeria.joycharge.entity.Park;
import cn.mimeria.joycharge.view.ParksView;

/** The radius and map-rectangle park searches, which no screen makes, through presenter -> server. */
@RunWith(RobolectricTestRunner.class)
public class ParksPresenterImplTest implements ParksView {
    /**
     * Longitude, then latitude, the same order as the corners a to d.
     */
    private static final List<Double> HERE = Arrays.asList(121.501654, 31.238068);
    private final List<List<String>> answers = new ArrayList<>();
    private final ParksPresenterImpl presenter = new ParksPresenterImpl(this);

    @Override
    public void showParks(List<Park> parks) {
        List<String> ids = new ArrayList<>();
        for (Park park : parks) {
            ids.add(park.getId());
        }
        answers.add(ids);
    }

    @Override
    public void accessError(Throwable e) {
        throw new AssertionError(e);
    }

    private List<String> next() {
        int count = answers.size();
        // count is taken before waiting, so an answer that arrived early still counts, and the
        // list returned is the one stored at that index.
        Backend.waitFor("parks", () -> answers.size() > count);
        return answers.get(count);
    }

    @Test
    public void radiusSearchesKeepParksWithinDistanceAndFilters() {
        // This search and the next differ only in "" versus "price". The same four parks come back
        // in a different order: 2,1,4,6 then 4,1,6,2.
        presenter.loadParks(RuntimeEnvironment.getApplication(), new ApiService.ParkParameter(1000, 0, 0, "", "", HERE, 0));
        assertEquals(Arrays.asList("2", "1", "4", "6"), next());
        presenter.loadParks(RuntimeEnvironment.getApplication(), new ApiService.ParkParameter(1000, 0, 0, "", "price", HERE, 0));
        assertEquals(Arrays.asList("4", "1", "6", "2"), next());
        // 悦 parks within 1.5 km at most 0.85 per kWh: 6 costs 0.9, 10 lies 5 km away.
        presenter.loadChooseParks(RuntimeEnvironment.getApplication(), new ApiService.ChooseRxBusParmeter(HERE, 0.85, 0, 1500, "悦"));
        assertEquals(Arrays.asList("1", "7"), next());
    }

    @Test
    public void mapSearchesKeepParksInsideTheRectangle() {
        // The corners run top-left, top-right, bottom-right, bottom-left, covering longitudes
        // 121.49 to 121.51 and latitudes 31.23 to 31.245. HERE lies inside.
        List<Double> a = Arrays.asList(121.49, 31.245), b = Arrays.asList(121.51, 31.245);
        List<Double> c = Arrays.asList(121.51, 31.23), d = Arrays.asList(121.49, 31.23);
        presenter.loadMapParks(RuntimeEnvironment.getApplication(), new ApiService.MapParksParemter(a, b, c, d));
        assertEquals(Arrays.asList("2", "1", "6", "4"), next());
        // Adds the 悦 filter and 0.55 to the same rectangle, which narrows the four parks to park 6
        // alone.
        presenter.loadChooseMapParks(RuntimeEnvironment.getApplication(), new ApiService.ChooseParksParemter(a, b, c, d, 0, 0.55, "悦"));
        assertEquals(Arrays.asList("6"), next());
    }
}
