package com.zenrarix.userappv3.general.Utility;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Rules of the shared utilities that the jobs rest on: server dates shown and sent, prices, the
 * checks of typed data, the downloaded text, and the value types every reply map is read with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilityRulesTest {

    @Test
    public void serverDatesAreShownAndParsed() {
        assertEquals("2024/01/05", DateFormatUtility.getDateFormat("20240105123000"));
        assertEquals("2024/01/05", DateFormatUtility.getDateFormat("2024/01/05"));
        assertEquals("", DateFormatUtility.getDateFormat(null));
        assertEquals("2024/01/05 12:30", DateFormatUtility.getDateAndTimeFormat("20240105123000"));
        // callers use the parsed date unchecked, and compare language versions with it
        assertEquals(0, CalendarUnit.getSpecificDateFromString(null, "yyyyMMddHHmm").getTime());
        assertEquals(0, CalendarUnit.getSpecificDateFromString("", "yyyyMMddHHmm").getTime());
        assertTrue(CalendarUnit.getSpecificDateFromString("201902010000", "yyyyMMddHHmm")
                .after(CalendarUnit.getSpecificDateFromString("201801010000", "yyyyMMddHHmm")));
        // the fill purchase step parses the first 8 characters back as yyyyMMdd
        String minDate = CalendarUnit.getSpecificDateStringFromDate(CalendarUnit.getSpecificDateFromString("20240229", "yyyyMMdd"));
        assertEquals("20240229", minDate.substring(0, 8));
        assertEquals("20240105", CalendarUnit.getDateStringByFormat("2024/01/05", "yyyyMMdd"));
        // February 2024: starts on a Thursday (5, Sunday = 1), 29 days; 2024/01/07 is a Sunday (7, Monday = 1)
        assertEquals(5, CalendarUnit.getFirstDayOfWeekOnMonthByDate(CalendarUnit.getSpecificDateFromString("20240215", "yyyyMMdd")));
        assertEquals(29, CalendarUnit.getDayCountOfMonthByDate(CalendarUnit.getSpecificDateFromString("20240215", "yyyyMMdd")));
        assertEquals(7, CalendarUnit.getWeekdayIndex(CalendarUnit.getSpecificDateFromString("20240107", "yyyyMMdd")));
        assertEquals("20240201", CalendarUnit.getFirstDayOfMonthByDate(CalendarUnit.getSpecificDateFromString("20240215", "yyyyMMdd")));
    }

    @Test
    public void pricesHaveThousandsSeparators() {
        assertEquals("1,234,567", PriceFormatUtility.getPriceThousandAddDot(1234567));
        assertEquals("999", PriceFormatUtility.getPriceThousandAddDot(999));
    }

    @Test
    public void typedDataIsChecked() {
        assertTrue(DataCheckUtility.checkIdNumber("A123456789"));
        assertTrue(DataCheckUtility.checkIdNumber("a123456789"));
        assertFalse(DataCheckUtility.checkIdNumber("A123456788"));
        assertFalse(DataCheckUtility.checkIdNumber("A323456789"));
        assertTrue(DataCheckUtility.isValidEmail("tester@example.com"));
        assertFalse(DataCheckUtility.isValidEmail("tester@example"));
        assertFalse(DataCheckUtility.isValidEmail(null));
        assertTrue(DataCheckUtility.checkInvoicePhoneCode("/AB1.+-9"));
        assertFalse(DataCheckUtility.checkInvoicePhoneCode("AB12345"));
        assertTrue(DataCheckUtility.isValidPassportNameText("CHIA-HUI"));
        assertFalse(DataCheckUtility.isValidPassportNameText("王小明"));
        assertTrue(DataCheckUtility.isValidChinese("王小明"));
    }

    @Test
    public void unreadableWebTextIsEmpty() {
        // the language download writes the text to a file as it comes
        assertEquals("", WebContentUtility.readStringFromWeb("http://127.0.0.1:9/none"));
    }

    @Test
    public void jsonBecomesHashMapArrayListAndDouble() throws Exception {
        Map<String, Object> map = JsonToMapUtility.toMap(new JSONObject("{\"count\":2,\"unit\":{\"list\":[1,{\"none\":null}]},\"name\":\"x\",\"on\":true}"));
        assertEquals(2.0, map.get("count"));
        HashMap<String, Object> unit = (HashMap<String, Object>) map.get("unit");
        List<Object> list = (ArrayList<Object>) unit.get("list");
        assertEquals(1.0, list.get(0));
        assertTrue(((HashMap<String, Object>) list.get(1)).containsKey("none"));
        assertNull(((HashMap<String, Object>) list.get(1)).get("none"));
        assertEquals("x", map.get("name"));
        assertEquals(true, map.get("on"));
    }
}
