package com.fenvonia.api.api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.junit.Assert.assertEquals;

/** Text's ISO 8601 dates: the server's form and the app's own offset form read as the time they name. */
@RunWith(RobolectricTestRunner.class)
public class TextTest {

    @Test
    public void isoDatesReadAsTheirTime() {
        Date time = new Date(1577934245000L); // 2020-01-02T03:04:05Z
        assertEquals(time, Text.parseDate("2020-01-02T03:04:05Z"));
        assertEquals(time, Text.parseDate("2020-01-02T12:04:05+09:00"));
        // The models' setters store a date this way and their getters read it back.
        assertEquals(time, Text.parseDate(Text.toISO8601String(time)));
    }
}
