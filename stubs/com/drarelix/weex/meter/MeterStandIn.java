package com.drarelix.weex.meter;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Stand-in for the meter (a device): a TCP server on loopback that answers as a meter with the
 * given 11-digit serial. A frame is 68, a body, the Modbus CRC-16 of the body (low byte first) and
 * 16; the body is a command byte, 61 01 06, a control byte, the 6-byte address ("0" and the serial
 * as hex digits, or FF FF FF FF FF FF for any meter) and the data. An answer repeats the head with
 * the command byte's top bit set. A frame it can't read, or one for another meter, gets no answer.
 */
public class MeterStandIn implements Closeable {
    private static final int GET_METER_SN = 0x09;
    private static final int SET_WIFI_NAME_PASSWORD = 0x52;
    private static final int SET_TAKES_EFFECT_IMMEDIATELY = 0x11;

    private final ServerSocket server;
    private final Thread thread;
    private volatile Socket connection;
    private final byte[] address = new byte[6];
    private volatile String wifiSsid;
    private volatile String wifiPassword;

    public MeterStandIn(int port, String serial) throws IOException {
        String digits = "0" + serial;
        for (int i = 0; i < address.length; i++) {
            address[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
        thread = new Thread(this::serve, "meter");
        thread.setDaemon(true);
        thread.start();
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    /** Switches the meter off: it hangs up, and its port is free once this returns. */
    @Override
    public void close() throws IOException {
        server.close();
        Socket socket = connection;
        if (socket != null) {
            socket.close();
        }
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                connection = socket;
                if (server.isClosed()) {
                    return;
                }
                InputStream in = socket.getInputStream();
                OutputStream out = socket.getOutputStream();
                byte[] buffer = new byte[512];
                int length;
                while ((length = in.read(buffer)) > 0) {
                    byte[] answer = answer(Arrays.copyOf(buffer, length));
                    if (answer != null) {
                        out.write(answer);
                        out.flush();
                    }
                }
            } catch (IOException e) {
                // the server was closed, or the app hung up
            }
        }
    }

    private byte[] answer(byte[] frame) {
        int n = frame.length;
        if (n < 16 || (frame[0] & 0xFF) != 0x68 || (frame[n - 1] & 0xFF) != 0x16) {
            return null;
        }
        int crc = crc16(frame, 1, n - 3);
        if ((frame[n - 3] & 0xFF) != (crc & 0xFF) || (frame[n - 2] & 0xFF) != (crc >> 8)) {
            return null;
        }
        byte[] to = Arrays.copyOfRange(frame, 6, 12);
        int control = frame[5] & 0xFF;
        if (control == GET_METER_SN) {
            byte[] any = {-1, -1, -1, -1, -1, -1};
            if (!Arrays.equals(to, any) && !Arrays.equals(to, address)) {
                return null;
            }
            return reply(frame, new byte[]{frame[12], frame[13]}, address);
        }
        if (!Arrays.equals(to, address)) {
            return null;
        }
        if (control == SET_WIFI_NAME_PASSWORD) {
            wifiSsid = field(frame, 0xE0);
            wifiPassword = field(frame, 0xE1);
            return reply(frame);
        }
        if (control == SET_TAKES_EFFECT_IMMEDIATELY) {
            return reply(frame);
        }
        return null;
    }

    /** The text after the tag 85 xx: up to 30 bytes, ended by the first zero. */
    private static String field(byte[] frame, int tag) {
        for (int i = 12; i + 1 < frame.length; i++) {
            if ((frame[i] & 0xFF) == 0x85 && (frame[i + 1] & 0xFF) == tag) {
                int start = i + 2;
                int end = start;
                while (end < start + 30 && end < frame.length && frame[end] != 0) {
                    end++;
                }
                return new String(frame, start, end - start, StandardCharsets.US_ASCII);
            }
        }
        return null;
    }

    private byte[] reply(byte[] request, byte[]... data) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(request[1] | 0x80);
        body.write(request, 2, 4);
        body.write(address, 0, address.length);
        for (byte[] part : data) {
            body.write(part, 0, part.length);
        }
        byte[] bytes = body.toByteArray();
        int crc = crc16(bytes, 0, bytes.length);
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x68);
        frame.write(bytes, 0, bytes.length);
        frame.write(crc & 0xFF);
        frame.write(crc >> 8);
        frame.write(0x16);
        return frame.toByteArray();
    }

    private static int crc16(byte[] bytes, int from, int to) {
        int crc = 0xFFFF;
        for (int i = from; i < to; i++) {
            crc ^= bytes[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }
}
