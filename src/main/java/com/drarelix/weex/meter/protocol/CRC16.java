/*
 * Computes a reflected CRC-16 with start value 0xFFFF and polynomial 0xA001, in two forms.
 * get_crc16 works over a byte array and writes the low byte and then the high byte into a caller
 * array. GetModBusCRC works over a hex string. crc16 wraps GetModBusCRC and returns four hex
 * digits, low byte first, which Protocol appends to command frames.
 */
package com.drarelix.weex.meter.protocol;

/*
 * 用于添加CRC校验
 * */
public class CRC16 {
    // CRC校验
    public static int get_crc16(byte[] bufData, int buflen, byte[] CRC) {
        // Each byte is XORed into the register, which is then shifted right eight times, XORing
        // 0xA001 whenever the bit shifted out was 1.
        int crc_reg = 0xFFFF;
        int check = 0x00;

        // Empty input leaves CRC untouched and returns 0, the same value as the normal path.
        if (buflen == 0) {
            return 0;
        }

        for (int i = 0; i < buflen; i++) {
            crc_reg = crc_reg ^ (bufData[i] & 0xFF);
            check = 0x00;
            while (check < 8) {
                if ((crc_reg & 0x0001) != 0) {
                    crc_reg = crc_reg >> 1;
                    crc_reg = crc_reg ^ 0xA001;
                } else {
                    crc_reg = crc_reg >> 1;
                }
                check++;
            }
        }

        System.out.println(Integer.toHexString(crc_reg));

        // Low byte first; CRC must have room for at least two bytes.
        CRC[0] = (byte) (crc_reg & 0xFF);
        CRC[1] = (byte) (crc_reg >> 8);

        return 0;
    }

    public static String crc16(String str) {
        str = str.replace(" ", "");
        long lngCrc = GetModBusCRC(str);
        // The result is split into a high byte i and a low byte ii, and the low byte is written
        // first: 0x1234 gives i=0x12 and ii=0x34, so the output is "3412".
        int i = (int) lngCrc / 256;
        int ii = (int) lngCrc % 256;
        // Each byte is padded to two lowercase digits, so the result is always four characters.
        if (Integer.toHexString(ii).length() < 2) {
            str = "0" + Integer.toHexString(ii);
        } else {
            str = Integer.toHexString(ii);
        }
        if (Integer.toHexString(i).length() < 2) {
            str = str + "0" + Integer.toHexString(i);
        } else {
            str = str + Integer.toHexString(i);
        }

        System.out.println(str);

        return str;
    }

    public static byte[] strToHexBytes(String inHex) {
        int name_Len;
        inHex = inHex.replace(" ", "");
        //按两个字节转换为一个字节
        if (inHex.length() % 2 == 0) {
            name_Len = inHex.length() / 2;
        } else {
            // An odd-length input gets a trailing space, so the last pair is a digit plus a space,
            // and parseInt then throws NumberFormatException.
            inHex = inHex + " ";
            name_Len = inHex.length() / 2;
        }
        byte[] szByte = new byte[name_Len];
        for (int nLen = 0; nLen < name_Len; nLen++) {
            // Each pair of hex digits, in either case, becomes one byte; values above 0x7F are
            // stored as negative bytes.
            int nb = Integer.parseInt(inHex.substring(nLen * 2, nLen * 2 + 2), 16);
            nb = nb & 0x0FF;
            szByte[nLen] = (byte) (nb & 0x0FF);
        }
        return szByte;
    }

    private static int[] strToHexByte(String inHex) {
        int name_Len;
        inHex = inHex.replace(" ", "");
        //按两个字节转换为一个字节
        if (inHex.length() % 2 == 0) {
            name_Len = inHex.length() / 2;
        } else {
            inHex = inHex + " ";
            name_Len = inHex.length() / 2;
        }
        int[] nByte = new int[name_Len];
        for (int nLen = 0; nLen < name_Len; nLen++) {
            int nb = Integer.parseInt(inHex.substring(nLen * 2, nLen * 2 + 2), 16);
            nb = nb & 0x0FF;
            nByte[nLen] = nb;
        }
        return nByte;
    }

    public static long GetModBusCRC(String q) {
        long CRC;
        int[] r = strToHexByte(q);
        long m;
        CRC = 65535;
        for (int i = 0; i <= r.length - 1; i++) {

            // m is rebuilt from CRC's high and low bytes, giving the same value as CRC, so the XOR
            // acts on the whole register.
            m = CRC;
            m = m / 256;
            m = m * 256 + CRC % 256;
            CRC = m ^ r[i];
            for (long z = 0; z <= 7; z++) {
                m = CRC & 0X1;
                // Dividing by 2 is the right shift, and 40961 is 0xA001, the same polynomial
                // get_crc16 uses.
                CRC = CRC / 2;

                if (m == 1) {
                    CRC = CRC ^ 40961;
                }
            }
        }
        // The register never exceeds 0xFFFF, so the modulo leaves the value as it is.
        return CRC % 65536;
    }
}
