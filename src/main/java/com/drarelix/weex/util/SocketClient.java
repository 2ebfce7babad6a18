/*
 * Holds a single socket in a static field. SocketConnect on any instance sets it, and the static
 * sendMessage and readMessage then use it, so all callers share one connection. Connecting and
 * each read time out after three seconds.
 */
package com.drarelix.weex.util;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

/**
 * 与电表的Socket连接。连接为静态的，发送和读取都通过静态方法。
 */
public class SocketClient {
    private static Socket socket;

    /**
     * A failure leaves the client unconnected.
     */
    public void SocketConnect(String ip, int port) {
        try {
            Socket newSocket = new Socket();
            newSocket.connect(new InetSocketAddress(ip, port), 3000);
            // Reads wait at most 3000 ms, so readMessage fails with an IOException instead of
            // blocking on a silent meter.
            newSocket.setSoTimeout(3000);
            socket = newSocket;
        } catch (IOException e) {
            socket = null;
        }
    }

    public boolean isConnected() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    public void SocketClose() {
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        socket = null;
    }

    public static void sendMessage(byte[] message) throws IOException {
        socket.getOutputStream().write(message);
        socket.getOutputStream().flush();
    }

    /**
     * The bytes of one reply; an IOException when none comes within the timeout.
     */
    public static byte[] readMessage() throws IOException {
        byte[] buffer = new byte[1024];
        int len = socket.getInputStream().read(buffer);
        // read gives -1 at end of stream. A 12-byte reply is copied out of the 1024-byte buffer as
        // a 12-byte array.
        if (len < 0) {
            throw new IOException("connection closed");
        }
        return Arrays.copyOf(buffer, len);
    }
}
