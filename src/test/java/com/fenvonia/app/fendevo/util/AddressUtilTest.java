/*
 * Checks the address lists that AddressUtil builds from its bundled data, using Robolectric's
 * application as the context. Cities must appear once each, in data order. A city's districts must
 * be distinct and sorted. Neighbourhoods are looked up by city and district together. Each list is
 * also checked in its variant with a leading "all" marker, which must be followed by exactly the
 * plain list.
 */
package com.fenvonia.app.fendevo.util;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddressUtilTest {
    /**
     * Robolectric's application supplies the context that AddressUtil reads its data through.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void citiesComeOnceEachInDataOrder() {
        List<String> cities = AddressUtil.getCitiesData(context);
        assertEquals("서울특별시", cities.get(0));
        assertEquals("부산광역시", cities.get(1));
        assertEquals("제주특별자치도", cities.get(cities.size() - 1));
        // 17 is the count of distinct top-level entries, so a city repeated in the data would
        // raise it.
        assertEquals(17, cities.size());

        List<String> withAll = AddressUtil.getCitiesData(context, true);
        assertEquals(AddressUtil.ALL_CITY, withAll.get(0));
        assertEquals(cities, withAll.subList(1, withAll.size()));
    }

    @Test
    public void districtsOfACityAreDistinctAndSorted() {
        List<String> gu = AddressUtil.getGuData(context, "서울특별시");
        // Sorting a copy and comparing it with the original proves that the 25 districts come back
        // already in ascending order.
        assertEquals(25, gu.size());
        List<String> sorted = new ArrayList<>(gu);
        Collections.sort(sorted);
        assertEquals(sorted, gu);

        List<String> withAll = AddressUtil.getGuData(context, "서울특별시", true);
        assertEquals(AddressUtil.ALL_GU, withAll.get(0));
        assertEquals(gu, withAll.subList(1, withAll.size()));

        // The nationwide entry has only the all-district marker; an unknown city has nothing.
        assertEquals(Collections.singletonList(AddressUtil.ALL_GU), AddressUtil.getGuData(context, AddressUtil.ALL_CITY));
        assertTrue(AddressUtil.getGuData(context, "없는시").isEmpty());
    }

    @Test
    public void dongsBelongToTheirCityAndDistrict() {
        List<String> dongs = AddressUtil.getDongData(context, "서울특별시", "강남구");
        assertTrue(dongs.contains("역삼동"));
        // A district name from another city must not turn up in this district's neighbourhood
        // list.
        assertTrue(!dongs.contains("해운대구"));
        // The same district name in another city has its own neighbourhoods.
        List<String> busanJung = AddressUtil.getDongData(context, "부산광역시", "중구");
        assertTrue(busanJung.contains("남포동"));
        assertTrue(!busanJung.contains("명동"));
    }
}
