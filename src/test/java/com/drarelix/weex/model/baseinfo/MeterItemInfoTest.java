/*
 * Checks the values MeterItemInfo derives from its text fields. getOnlineStatus combines the
 * report time with the balance, getType reads the first two serial digits, and getTokenResult maps
 * bad input to 4. In every case shown, unreadable input gives a fixed fallback and not an
 * exception.
 */
package com.drarelix.weex.model.baseinfo;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;

public class MeterItemInfoTest {

    @Test
    public void onlineStatusFollowsTheReportTimeAndTheBalance() {
        // A report from 10 minutes ago gives 1 with balance 25 and 3 with balance 5. At 40 minutes
        // it gives 4. An unparseable time or an empty balance gives 0.
        assertEquals(1, status(minutesAgo(10), "25"));
        assertEquals(3, status(minutesAgo(10), "5"));
        assertEquals(4, status(minutesAgo(40), "25"));
        assertEquals(0, status("null", "25"));
        assertEquals(0, status("yesterday", "25"));
        assertEquals(0, status(minutesAgo(10), ""));
    }

    @Test
    public void typeIsTheSerialsFirstTwoDigits() {
        MeterItemInfo meter = new MeterItemInfo();
        meter.setMeterID("12345678901");
        assertEquals(12, meter.getType());
        // A serial that is too short, or one whose first two characters are not digits, gives type
        // 0.
        meter.setMeterID("1");
        assertEquals(0, meter.getType());
        meter.setMeterID("AE345678901");
        assertEquals(0, meter.getType());
    }

    @Test
    public void tokenResultIsFourWhenNegativeOrUnreadable() {
        MeterItemInfo meter = new MeterItemInfo();
        meter.setTokenResult("2");
        assertEquals(2, meter.getTokenResult());
        meter.setTokenResult("-1");
        assertEquals(4, meter.getTokenResult());
        meter.setTokenResult("abc");
        assertEquals(4, meter.getTokenResult());
    }

    private static int status(String enableTime, String enableKwh) {
        MeterItemInfo meter = new MeterItemInfo();
        meter.setEnableTime(enableTime);
        meter.setEnableKwh(enableKwh);
        return meter.getOnlineStatus();
    }

    /** The server's ISO form, which getOnlineStatus turns into its own. */
    private static String minutesAgo(int minutes) {
        // The time is formatted with no zone, in the default time zone, as minutes before the
        // current time.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(System.currentTimeMillis() - minutes * 60000L));
    }
}
