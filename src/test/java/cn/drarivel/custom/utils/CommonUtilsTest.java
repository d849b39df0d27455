/*
 * Tests CommonUtils text helpers without Android: design-code recognition and id extraction,
 * trimming price text to at most two decimals, reading server timestamps with their offsets, and
 * the thirty-minute payment countdown.
 */
package cn.drarivel.custom.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;

public class CommonUtilsTest {

    @Test
    public void designCodeCarriesItemId() {
        assertTrue(CommonUtils.isDesignCode("DR1000042"));
        // The digit after "DR" is the id, so DR3123456 gives 3. The rejected cases are a first
        // digit of 2, six or eight digits, a lowercase prefix and plain text.
        assertEquals(1, CommonUtils.getIdFromCode("DR1000042"));
        assertEquals(3, CommonUtils.getIdFromCode("DR3123456"));
        assertEquals(6, CommonUtils.getIdFromCode("DR6000001"));
        for (String bad : new String[]{"DR2000042", "DR100004", "DR10000421", "dr1000042", "keyboard"}) {
            assertFalse(bad, CommonUtils.isDesignCode(bad));
        }
    }

    @Test
    public void priceTextKeepsAtMostTwoDecimals() {
        assertEquals("118", CommonUtils.subStrDecimal2("118.0"));
        assertEquals("98.5", CommonUtils.subStrDecimal2("98.5"));
        assertEquals("12.34", CommonUtils.subStrDecimal2("12.345"));
        // 0.1 + 0.2 is 0.30000000000000004 as a double, and the helper must still give "0.3" with
        // no trailing zero.
        assertEquals("0.3", CommonUtils.subStrDecimal2("" + (0.1 + 0.2)));
    }

    @Test
    public void serverTimesAreReadWithTheirOffset() {
        TimeZone saved = TimeZone.getDefault();
        // The default zone is pinned to GMT+08:00 and restored in finally so that other tests keep
        // their own zone. Output is in device time, so 00:35 Z reads as 08:35.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        try {
            assertEquals("2026-12-18 08:35", CommonUtils.getFormatTime("2026-12-18T08:35:12+08:00"));
            assertEquals("2026-12-18 08:35", CommonUtils.getFormatTime("2026-12-18T00:35:12Z"));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void timeLeftToPayEndsThirtyMinutesAfterCreation() {
        // serverTime writes the instant in GMT-05:00 with its offset, so the countdown is right
        // only if the offset is honoured. Allowing 19:59 covers a second passing before the call.
        long now = System.currentTimeMillis();
        // Ten minutes old, written in another zone than the device's: twenty minutes are left.
        assertTrue(CommonUtils.calculateTime(serverTime(now - 10 * 60 * 1000L)).matches("00:(19:59|20:00)"));
        // Once past thirty minutes, and for text that cannot be parsed, the result is an empty
        // string.
        assertEquals("", CommonUtils.calculateTime(serverTime(now - 31 * 60 * 1000L)));
        assertEquals("", CommonUtils.calculateTime("not a time"));
    }

    private static String serverTime(long millis) {
        // XXX writes the offset as -05:00, the same form as the server times above.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT-05:00"));
        return format.format(new Date(millis));
    }
}
