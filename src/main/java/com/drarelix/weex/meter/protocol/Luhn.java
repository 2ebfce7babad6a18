/*
 * Computes one check digit from ten decimal digits: the first two characters of strDevNo followed
 * by the first eight of strMeterNo. Every second digit is doubled and its digits summed, all
 * contributions are added, and the digit that brings the total up to a multiple of ten is returned
 * as text. Any parse error or short input yields "-1".
 */
package com.drarelix.weex.meter.protocol;

/*
 * 用于添加luhn校验
 * */
public class Luhn {

    public String getLuhn(String strDevNo, String strMeterNo) {
        try {
            byte[] cardDigit = {Byte.parseByte(strDevNo.substring(0, 1)),
                    Byte.parseByte(strDevNo.substring(1, 2)),
                    Byte.parseByte(strMeterNo.substring(0, 1)),
                    Byte.parseByte(strMeterNo.substring(1, 2)), Byte.parseByte(strMeterNo.substring(2, 3)),
                    Byte.parseByte(strMeterNo.substring(3, 4)),
                    Byte.parseByte(strMeterNo.substring(4, 5)),
                    Byte.parseByte(strMeterNo.substring(5, 6)),
                    Byte.parseByte(strMeterNo.substring(6, 7)), Byte.parseByte(strMeterNo.substring(7, 8)),
            };
            byte nLuhnValue = luhn(cardDigit);
            return String.format("%01d", nLuhnValue);
        } catch (Exception e) {
        }
        return "-1";
    }

    private static byte luhn(byte[] cardDigit) {
        byte[] saltDigit = new byte[5];
        // A byte is wide enough: each pair adds at most 9+1+8=18, so the sum peaks at 90.
        byte sum = 0;
        byte luhnDigit = 0;

        for (int n = 0; n < 5; n++) {
            saltDigit[n] = (byte) (cardDigit[2 * n + 1] * 2);
            luhnDigit = (byte) (cardDigit[2 * n] + saltDigit[n] / 10 + saltDigit[n] % 10);
            sum += luhnDigit;
        }

        // For example, 1234567890 gives 5+11+8+14+9=47, so 47%10 is 7 and the check digit is 3.
        sum = (byte) (sum % 10);

        if (sum != 0) {
            sum = (byte) (10 - sum);
        }

        return sum;
    }
}
