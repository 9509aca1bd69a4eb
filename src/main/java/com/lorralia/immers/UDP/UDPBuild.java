/*
 * Sends text commands to the frame as UTF-8 datagrams and hands every reply to one settable
 * listener, all through a single lazily created socket on a system-chosen local port. Sends are
 * queued on a one-thread executor, so they leave in call order and the caller is not held up by
 * the network. Replies are read on a dedicated thread that starts with the instance and runs until
 * the socket closes.
 */
package com.lorralia.immers.UDP;

import android.util.Log;

import com.lorralia.immers.constant.Constant;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 热点配网: talks to the frame over UDP at Constant.UDP_HOST:UDP_PORT from one socket. Sending runs on a
 * background thread; every datagram that comes back goes to the current callback on the receive thread.
 */
public class UDPBuild {
    private static final String TAG = "UDPBuild";
    private static UDPBuild udpBuild;
    private DatagramSocket socket;
    private final ExecutorService sender = Executors.newSingleThreadExecutor();
    private volatile OnUDPReceiveCallbackBlock udpReceiveCallback;

    public interface OnUDPReceiveCallbackBlock {
        void OnParserComplete(DatagramPacket packet);
    }

    private UDPBuild() {
        try {
            socket = new DatagramSocket();
        } catch (SocketException e) {
            Log.e(TAG, "socket", e);
            // Without a socket, no receive thread is started.
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A failed receive is logged and the loop waits for the next datagram.
                while (!socket.isClosed()) {
                    // A fresh 64 KiB buffer per datagram holds the largest UDP payload and lets
                    // the callback keep the packet; getLength gives the bytes actually received.
                    DatagramPacket packet = new DatagramPacket(new byte[64 * 1024], 64 * 1024);
                    try {
                        socket.receive(packet);
                    } catch (IOException e) {
                        Log.e(TAG, "receive", e);
                        continue;
                    }
                    // The volatile field is read once, so a concurrent setter cannot turn it null
                    // between the check and the call. The callback runs on this receive thread,
                    // not the main thread.
                    OnUDPReceiveCallbackBlock callback = udpReceiveCallback;
                    if (callback != null) {
                        callback.OnParserComplete(packet);
                    }
                }
            }
        }, TAG).start();
    }

    /**
     * Synchronized, so two first callers cannot create two sockets and two receive threads.
     */
    public static synchronized UDPBuild getUdpBuild() {
        if (udpBuild == null) {
            udpBuild = new UDPBuild();
        }
        return udpBuild;
    }

    /**
     * This replaces any earlier listener, and datagrams that arrive while it is null are dropped.
     */
    public void setUdpReceiveCallback(OnUDPReceiveCallbackBlock udpReceiveCallback) {
        this.udpReceiveCallback = udpReceiveCallback;
    }

    public void sendMessage(final String message) {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] data = message.getBytes(StandardCharsets.UTF_8);
                    socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(Constant.UDP_HOST), Constant.UDP_PORT));
                } catch (Exception e) {
                    Log.e(TAG, "sendMessage", e);
                }
            }
        });
    }
}
