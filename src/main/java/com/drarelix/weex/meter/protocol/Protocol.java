/*
 * Builds and checks hex-text command frames for a meter. Each frame is 68, a body, a CRC16.crc16
 * checksum over that body, and 16. The Set builders join fixed header fields, the meter address
 * with a leading "0", and a payload, then checksum everything between 68 and the checksum. Spaces
 * are only cosmetic, because crc16, the checks and strToHexBytes all strip them. CheckCmdFormat
 * validates the start byte, the end byte and the checksum of a frame, and CheckReturnCmd also
 * requires the top two bits of the second byte to be 10.
 */
package com.drarelix.weex.meter.protocol;

/**
 * 用于获取协议字段
 */
public class Protocol {

    /**
     * 封装Set WIFI SSID and WIFI PSD命令
     *
     * @param wifi_addr    表号地址
     * @param wifi_ssid    更改后的SSID
     * @param wifi_psd     更改后的WIFI密码
     * @return
     */
    public static String SetWifiNamePassword(String wifi_addr, String wifi_ssid, String wifi_psd) {
        String head = "68";
        String cmd = "1E ";
        String set_cmd_data = "61 ";
        String set_cmd_addr = "01 ";
        String GPRS_Cmd = "06";
        String control_code = "52";
        String end = "16";
        String new_cmd_data = "";
        String crc = "";
        // The address is sent as given with a zero in front; its length and content are not
        // checked here.
        String addr = "0" + wifi_addr;
        // SSID and password are each padded to 30 bytes and followed by two zero bytes; more than
        // 30 characters throws in StrToASCII.
        String send_wifi_name = StrToASCII(wifi_ssid, 30) + "00 00";
        String send_WIFI_psd = StrToASCII(wifi_psd, 30) + "00 00";
        // The tag bytes run straight into the padded text with no space, which is harmless because
        // spaces are stripped before any parsing.
        send_wifi_name = "85 E0" + send_wifi_name;
        send_WIFI_psd = "85 E1" + send_WIFI_psd;
        new_cmd_data = "06 41 50 53 80 90 A0" + send_wifi_name + send_WIFI_psd;
        crc = cmd + set_cmd_data + set_cmd_addr + GPRS_Cmd + control_code + addr + new_cmd_data;
        // The checksum covers every field except head and end, the same range CheckCmdFormat
        // recomputes.
        crc = CRC16.crc16(crc);
        String data = head + cmd + set_cmd_data + set_cmd_addr + GPRS_Cmd + control_code + addr + new_cmd_data + crc + end;
        return data;
    }

    /**
     * 封装设置wifi参数立即生效
     */
    public static String SetTakesEffectImmediately(String wifi_addr) {
        String head = "68";
        String cmd = "12 ";
        String set_cmd_data = "61 ";
        String set_cmd_addr = "01 ";
        String GPRS_Cmd = "06";
        String control_code = "11";
        String end = "16";
        String new_cmd_data = "";
        String addr = "0" + wifi_addr;
        String crc = "";
        new_cmd_data = "06 41 50 53 80 90 A001 0f 5a";
        crc = cmd + set_cmd_data + set_cmd_addr + GPRS_Cmd + control_code + addr + new_cmd_data;
        crc = CRC16.crc16(crc);
        String data = head + cmd + set_cmd_data + set_cmd_addr + GPRS_Cmd + control_code + addr + new_cmd_data + crc + end;
        return data;
    }

    /**
     * 封装Set Token命令
     *
     * @param wifi_addr    表号地址
     * @param token        需要更改的token值
     * @return
     */
    public static String SetToken(String wifi_addr, String token) {
        String head = "68";
        String cmd = "1E ";
        String set_cmd_data = "61 ";
        String set_cmd_addr = "01 ";
        String GPRS_Cmd = "06";
        String control_code = "20";
        String end = "16";
        String new_cmd_data = "";
        String crc = "";
        String addr = "0" + wifi_addr;
        String s = "14 0F ";
        // The token is inserted verbatim, so it must already be spaced hex text; six zero bytes
        // follow it.
        new_cmd_data = "06 41 50 53 80 90 A0" + s + token + "00 00 00 00 00 00";
        crc = cmd + set_cmd_data + set_cmd_addr + GPRS_Cmd + control_code + addr + new_cmd_data;
        crc = CRC16.crc16(crc);

        String data = head + cmd + set_cmd_data + set_cmd_addr + GPRS_Cmd + control_code + addr + new_cmd_data + crc + end;
        return data;
    }

    /**
     * 校验返回cmd控制字段
     */
    public static boolean CheckReturnCmd(String data) {
        if (CheckCmdFormat(data)) {
            // Reads the frame's second byte, characters 2 and 3 once spaces are removed, as hex;
            // for example, 0x9E is 10011110, whose leading 1 and 0 pass.
            int len = Integer.parseInt(data.replaceAll(" ", "").toUpperCase().substring(2, 4), 16);
            String flag = Integer.toBinaryString(len);
            // Left-padding to eight bits makes charAt(0) bit 7 even for small values; 0x1E becomes
            // 00011110 and fails.
            flag = addCharForStr(flag, 8, "0", "L");
            if (flag.charAt(0) == '1' && flag.charAt(1) == '0') {
                return true;
            }
        }
        return false;
    }

    /**
     * 校验配置表号命令格式是否正确
     *
     * @param cmd 命令
     * @return 命令格式是否正确
     */
    public static boolean CheckCmdFormat(String cmd) {
        try {
            if ((cmd != null) && (cmd.length() >= 8)) {
                cmd = cmd.replaceAll(" ", "").toUpperCase();
                if (cmd.substring(0, 2).equals("68")) {
                    if (cmd.substring(cmd.length() - 2).equals("16")) {
                        // The body is everything after 68 and before the four checksum digits and
                        // 16. crc16 returns lowercase, so it is upper-cased to match the
                        // upper-cased frame; any exception in these steps counts as false.
                        if (CRC16.crc16(cmd.substring(2, cmd.length() - 6)).toUpperCase()
                                .equals(cmd.substring(cmd.length() - 6, cmd.length() - 2))) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    private static String StrToASCII(String str, int n) {
        String str_out = "";
        String str1 = "";
        int i;
        int[] a = new int[n];
        for (i = 0; i < n; i++) {
            a[i] = 0;
        }
        // Each character's UTF-16 code is stored, and unused slots stay zero; a code above 0xFF
        // gives more than two hex digits.
        for (i = 0; i < str.length(); i++) {
            a[i] = str.charAt(i);
        }
        for (i = 0; i < n; i++) {
            // Each value becomes two hex digits plus a trailing space, so n values give 3n
            // characters.
            str1 = Integer.toString(a[i], 16);
            str1 = addCharForStr(str1, 2, "0", "L");
            str_out = str_out + str1 + " ";
        }
        return str_out;
    }

    public static byte[] strToHexBytes(String inHex) {
        return CRC16.strToHexBytes(inHex);
    }

    /**
     * Adds addStr on the left for "L", otherwise on the right, until str reaches strLength; longer
     * input is returned unchanged.
     */
    public static String addCharForStr(String str, int strLength, String addStr, String right_left) {
        int strLen = str.length();
        while (strLen < strLength) {
            StringBuffer sb = new StringBuffer();
            if ("L".equals(right_left)) {
                sb.append(addStr).append(str);// 左补0
            } else {
                sb.append(str).append(addStr);//右补0
            }
            str = sb.toString();
            strLen = str.length();
        }
        return str;
    }

    // 读取表号命令
    public static String GetMeterSN() {
        // A constant read request whose address field is six FF bytes, with its checksum already
        // written in rather than built by crc16.
        return "68 05 61 01 06 09 FF FF FF FF FF FF 05 00 BF 7A 16";
    }
}
