package com.fenvonia.app.studyroom2.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server's date texts read as times, and the caller's default for a text that holds no date. */
@RunWith(RobolectricTestRunner.class)
public class StudyRoomFuncTest {

    @Test
    public void aDateTextGivesItsTime_anEmptyOrUnreadableOneTheDefault() {
        assertEquals(1481587200000L, StudyRoomFunc.ParseDateTimeToLong("2016-12-13T00:00:00.000+00:00", -1L));
        assertEquals(1481587200000L, StudyRoomFunc.ParseDateTimeToLong("2016-12-13T00:00:00Z", -1L));
        assertEquals(-1L, StudyRoomFunc.ParseDateTimeToLong("", -1L));
        assertEquals(-1L, StudyRoomFunc.ParseDateTimeToLong("13.12.2016", -1L));
    }
}
