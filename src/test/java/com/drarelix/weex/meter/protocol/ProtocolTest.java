/*
 * Checks Protocol's meter frames and its helpers without Android. Frames are hex text with spaces:
 * 68, a body, the CRC-16 of the body low byte first, then 16. The tests check that built frames
 * pass CheckCmdFormat and that damaged ones fail it, that CheckReturnCmd needs a reply bit
 * pattern, the CRC-16 values, and Luhn check digits.
 */
package com.drarelix.weex.meter.protocol;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProtocolTest {
    private static final String SERIAL = "12345678901";

    @Test
    public void theCommandFramesPassTheFormatCheck() {
        assertTrue(Protocol.CheckCmdFormat(Protocol.GetMeterSN()));
        assertTrue(Protocol.CheckCmdFormat(Protocol.SetWifiNamePassword(SERIAL, "HomeWiFi", "pa55word")));
        assertTrue(Protocol.CheckCmdFormat(Protocol.SetTakesEffectImmediately(SERIAL)));
        assertTrue(Protocol.CheckCmdFormat(Protocol.SetToken(SERIAL, "11 22 33 44 55 66 77 88 99 00 ")));
    }

    @Test
    public void theFormatCheckRefusesAWrongHeadTailOrCrcAndAShortFrame() {
        // Removing the spaces leaves two characters per byte, so the substrings can replace whole
        // bytes: the head 68, the tail 16, or the byte right after the head.
        String frame = Protocol.SetTakesEffectImmediately(SERIAL).replace(" ", "");
        assertFalse(Protocol.CheckCmdFormat("69" + frame.substring(2)));
        assertFalse(Protocol.CheckCmdFormat(frame.substring(0, frame.length() - 2) + "17"));
        assertFalse(Protocol.CheckCmdFormat(frame.substring(0, 4) + "62" + frame.substring(6)));
        assertFalse(Protocol.CheckCmdFormat("68 16"));
        assertFalse(Protocol.CheckCmdFormat(null));
    }

    @Test
    public void aReplyNeedsTopBitsOneZeroInItsCommandByte() {
        // The body is a reply from SERIAL's meter, whose address is "0" and SERIAL as hex: 01 23
        // 45 67 89 01. 9E has top bits 10, 1E has 00 and DE has 11, so only the first passes.
        assertTrue(Protocol.CheckReturnCmd(frame("9E 61 01 06 52 01 23 45 67 89 01")));
        assertFalse(Protocol.CheckReturnCmd(frame("1E 61 01 06 52 01 23 45 67 89 01")));
        assertFalse(Protocol.CheckReturnCmd(frame("DE 61 01 06 52 01 23 45 67 89 01")));
        // The body is right, but its CRC 00 00 does not match, so the check fails before the
        // command byte matters.
        assertFalse(Protocol.CheckReturnCmd("68 9E 61 01 06 52 01 23 45 67 89 01 00 00 16"));
    }

    @Test
    public void crc16IsModbusLowByteFirst() {
        // Modbus CRC-16 of ASCII "123456789" is 0x4B37.
        assertEquals("374b", CRC16.crc16("31 32 33 34 35 36 37 38 39"));
        byte[] crc = new byte[2];
        CRC16.get_crc16("123456789".getBytes(), 9, crc);
        assertArrayEquals(new byte[]{0x37, 0x4B}, crc);
    }

    @Test
    public void luhnGivesTheCheckDigitOrMinusOne() {
        Luhn luhn = new Luhn();
        // For 1234567890 the check digit is 3. A first part of one character, or any non-digit,
        // gives "-1".
        assertEquals("3", luhn.getLuhn("12", "34567890"));
        assertEquals("0", luhn.getLuhn("00", "00000000"));
        assertEquals("-1", luhn.getLuhn("1", "34567890"));
        assertEquals("-1", luhn.getLuhn("12", "3456789x"));
    }

    private static String frame(String body) {
        // Builds a reply frame around a body, with its correct CRC text, so only the command byte
        // varies between the cases.
        return "68 " + body + " " + CRC16.crc16(body) + " 16";
    }
}
