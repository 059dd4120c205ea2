/*
 * Plain JUnit checks of the helper rules: phone, ID-card and name validation and money arithmetic
 * in StringUtils, date and countdown text in DateUtils, MD5 hex from Md5Utils and DigestUtil, and
 * the EventMessage codes, where each alias must share its event's value and distinct events must
 * differ.
 */
package com.quavonia.www.saas.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.quavonia.www.saas.event.EventMessage;
import com.quavonia.www.saas.pay.DigestUtil;

import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class UtilRulesTest {

    @Test
    public void phoneNumberIdCardAndNameRules() {
        // A valid number is eleven digits starting with 1, and both a 13 and a 19 prefix pass.
        assertTrue(StringUtils.isPhoneNumber("13800000000"));
        assertTrue(StringUtils.isPhoneNumber("19912345678"));
        // The second digit is checked as well: a 12 prefix fails even at the right length.
        assertFalse(StringUtils.isPhoneNumber("12800000000"));
        // Exactly eleven characters, all digits: ten digits, twelve digits or a trailing letter
        // all fail.
        assertFalse(StringUtils.isPhoneNumber("1380000000"));
        assertFalse(StringUtils.isPhoneNumber("138000000001"));
        assertFalse(StringUtils.isPhoneNumber("1380000000a"));
        // Null gives false rather than an exception.
        assertFalse(StringUtils.isPhoneNumber(null));

        assertTrue(StringUtils.isIdCard("11010519491231002X"));
        assertTrue(StringUtils.isIdCard("11010519491231002x"));
        // Same digits as the valid number except a 1 as the last character, so only the check
        // character can reject it.
        assertFalse(StringUtils.isIdCard("110105194912310021"));
        assertFalse(StringUtils.isIdCard("1101051949123100"));

        // Han characters pass, including a name joined by a middle dot; Latin letters or a digit
        // make it fail.
        assertTrue(StringUtils.isChineseName("张三"));
        assertTrue(StringUtils.isChineseName("买买提·艾力"));
        assertFalse(StringUtils.isChineseName("Tom"));
        assertFalse(StringUtils.isChineseName("张3"));
    }

    @Test
    public void moneyIsConvertedToCentsAndFormattedExactly() {
        // 0.29 * 100 is 28.999999999999996 in double arithmetic, so a bare cast would give 28; the
        // result must still come out as exactly 29 cents.
        assertEquals(29, (int) StringUtils.multiply(0.29, 100));
        assertEquals(12850, (int) StringUtils.multiply(Double.valueOf("128.50"), 100.0));
        assertEquals("12.50", StringUtils.formatDecimal(12.5));
        assertEquals("0.30", StringUtils.formatDecimal(0.1 + 0.2));
        // The double nearest 1.005 lies just below it, so rounding that binary value half up would
        // give 1.00; the test demands 1.01, as if the written value 1.005 were rounded half up.
        assertEquals("1.01", StringUtils.formatDecimal(1.005));
    }

    @Test
    public void datesAndCountdownFormat() {
        // Calendar months count from zero, so JANUARY is month 0 and must print as 01.
        assertEquals("2019-01-05", DateUtils.format(new GregorianCalendar(2019, Calendar.JANUARY, 5).getTime()));
        // 599 seconds is 9 whole minutes and 59 seconds; the minutes are not padded but the
        // seconds are padded to two digits, as 5 giving 0分05 shows.
        assertEquals("9分59", DateUtils.formatSeconds(599));
        assertEquals("0分05", DateUtils.formatSeconds(5));
    }

    @Test
    public void digestsAreTheStandardMd5OfUtf8Text() {
        // Each expected value is 32 lowercase hex characters, and the non-ASCII input checks that
        // the text is hashed as UTF-8 bytes.
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", Md5Utils.md5("中文"));
        assertEquals("df8181c8806138a59379cfc893067854",
                DigestUtil.digest("appid=wx&key=k".getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void everySpellingOfOneEventHasOneValue() {
        // Every alias must equal its canonical event, so a subscriber that checks either name
        // matches the same message.
        int login = EventMessage.LOGIN_SUCCESS;
        assertEquals(login, EventMessage.LOGIN_CHANGED);
        assertEquals(login, EventMessage.CODE_LOGIN);
        assertEquals(EventMessage.LOGOUT, EventMessage.CODE_LOGOUT);
        assertEquals(EventMessage.PAY_SUCCESS, EventMessage.TYPE_PAY_SUCCESS);
        assertEquals(EventMessage.PAY_FAILED, EventMessage.TYPE_PAY_FAILED);
        assertEquals(EventMessage.PAY_CANCEL, EventMessage.PAY_CANCELED);
        assertEquals(EventMessage.PAY_CANCEL, EventMessage.PAY_CANCELLED);
        assertEquals(EventMessage.PAY_CANCEL, EventMessage.TYPE_PAY_CANCELED);
        assertEquals(EventMessage.REPAY_SUCCESS, EventMessage.CODE_REPAY_SUCCESS);
        assertEquals(EventMessage.REPAY_SUCCESS, EventMessage.LOAN_PAGE_CLOSED);
        assertEquals(EventMessage.CREDIT_CHANGED, EventMessage.CODE_CREDIT_CHANGED);
        assertEquals(EventMessage.CARD_ACTIVE_SUCCESS, EventMessage.AUDIT_SUBMITTED);
        // One canonical value per distinct event; the nested loops compare every pair, which is 78
        // comparisons for these 13 values.
        int[] distinct = {login, EventMessage.LOGOUT, EventMessage.PAY_SUCCESS, EventMessage.PAY_FAILED,
                EventMessage.PAY_CANCEL, EventMessage.REPAY_SUCCESS, EventMessage.CREDIT_CHANGED,
                EventMessage.CARD_ACTIVE_SUCCESS, EventMessage.CARD_BUY_SUCCESS, EventMessage.CODE_ACCOUNT_CHANGED,
                EventMessage.ORDER_PAGE_CLOSED, EventMessage.REFRESH_ORDER, EventMessage.BANK_PHONE_BOUND};
        for (int i = 0; i < distinct.length; i++) {
            for (int j = i + 1; j < distinct.length; j++) {
                assertNotEquals(distinct[i], distinct[j]);
            }
        }
        // getCode and getType must report the same value, and null data is accepted by the
        // constructor.
        EventMessage<String> event = new EventMessage<>(EventMessage.LOGOUT, null);
        assertEquals(event.getCode(), event.getType());
    }
}
