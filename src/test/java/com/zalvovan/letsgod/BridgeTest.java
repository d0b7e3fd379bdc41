/*
 * Pins the static conversions shared with the game scripts: the '$'-terminated payload fields, the
 * two-way number maps for channels, connect options and ciphers, and the moving of an alarm time
 * into its allowed hours. None of these checks starts an activity or a session.
 */
package com.zalvovan.letsgod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Calendar;

import net.zalvovan.Channel;
import net.zalvovan.CipherType;
import net.zalvovan.Result;
import net.zalvovan.Session.ChannelConnectOptionType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the payloads, number maps and alarm hours shared with Unity rest on. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    @Test
    public void payloadFieldsEndInDollarAndStringsCarryTheirLength() {
        assertEquals("7$", NMUnityPlayerActivity.addIntValue(7));
        assertEquals("-3$", NMUnityPlayerActivity.addByteValue((byte) -3));
        assertEquals("9000000000$", NMUnityPlayerActivity.addLongValue(9000000000L));
        assertEquals("1.5$", NMUnityPlayerActivity.addDoubleValue(1.5));
        assertEquals("true$", NMUnityPlayerActivity.addBooleanValue(true));
        // A string carries its length first, so a '$' inside the text is read by length rather
        // than split on: a$b becomes 3$a$b$. A null string is written as an empty one, 0$$.
        assertEquals("3$a$b$", NMUnityPlayerActivity.addStringValue("a$b"));
        assertEquals("0$$", NMUnityPlayerActivity.addStringValue(null));
        // A Result is its domain string, its code, then its message string: 12 characters of
        // domain, code 1002 for INVALID_PARAMETER, then 3$bad$.
        assertEquals("12$net.zalvovan$1002$3$bad$",
                NMUnityPlayerActivity.addResultValue(new Result(Result.INVALID_PARAMETER, "bad")));
    }

    @Test
    public void numbersMapToChannelsOptionsAndCiphers() {
        for (Channel channel : Channel.values()) {
            assertSame(channel, NMUnityPlayerActivity.getChannel(NMUnityPlayerActivity.getChannelNumber(channel)));
        }
        assertEquals(7, NMUnityPlayerActivity.getChannelNumber(Channel.Naver));
        assertSame(Channel.EveryZalvovan, NMUnityPlayerActivity.getChannel(3));
        assertEquals(0, NMUnityPlayerActivity.getChannelNumber(null));

        for (ChannelConnectOptionType type : ChannelConnectOptionType.values()) {
            assertSame(type, NMUnityPlayerActivity.getChannelConnectOptionType(type.getValue()));
        }
        assertSame(ChannelConnectOptionType.Cancel, NMUnityPlayerActivity.getChannelConnectOptionType(4));

        assertSame(CipherType.AES_128_CBC, NMUnityPlayerActivity.getCipherType(1));
        assertSame(CipherType.RC4_40, NMUnityPlayerActivity.getCipherType(0));
        // A number with no cipher of its own, 5 here, falls back to RC4_40, the same as 0.
        assertSame(CipherType.RC4_40, NMUnityPlayerActivity.getCipherType(5));
    }

    @Test
    public void alarmTimeMovesIntoTheAllowedHours() {
        AlarmReceiver.AlarmData data = new AlarmReceiver.AlarmData();
        data.nStartLimit = 9;
        data.nEndLimit = 22;
        data.nAlarmTime = 10;

        // With allowed hours 9 to 22 and alarm hour 10, 07:10 is too early and moves to 10:00 the
        // same day. 12:34 is kept. 23:30 on 31 January is too late and moves to 10:00 the next
        // day, rolling into February.
        assertEquals("2027-03-05 10:00:00", alarm(data, 2027, Calendar.MARCH, 5, 7, 10));
        assertEquals("2027-03-05 12:34:00", alarm(data, 2027, Calendar.MARCH, 5, 12, 34));
        assertEquals("2027-02-01 10:00:00", alarm(data, 2027, Calendar.JANUARY, 31, 23, 30));
    }

    private static String alarm(AlarmReceiver.AlarmData data, int year, int month, int day, int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.set(year, month, day, hour, minute, 0);
        Calendar moved = AlarmReceiver.SetAlarmTime(null, data, time);
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(moved.getTime());
    }
}
