/*
 * Exercises UDPBuild over loopback. A local DatagramSocket plays the frame, and Constant's UDP
 * host and port are pointed at it. A message is sent and compared byte for byte with what arrives;
 * the frame then replies to the sender's address, and the test waits for UDPBuild's receive
 * callback to deliver the reply.
 */
package com.lorralia.immers.UDP;

import com.lorralia.immers.constant.Constant;

import org.junit.Test;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

public class UDPBuildTest {

    /** A message reaches the frame's address whole, and the frame's answer comes back to the callback. */
    @Test
    public void messageGoesToTheFrameAndTheAnswerComesBack() throws Exception {
        // Port 0 takes any free port, which is read back into Constant.UDP_PORT.
        try (DatagramSocket frame = new DatagramSocket(0, InetAddress.getLoopbackAddress())) {
            // The receive timeout makes a lost packet fail the test instead of hanging it.
            frame.setSoTimeout(5000);
            Constant.UDP_HOST = "127.0.0.1";
            Constant.UDP_PORT = frame.getLocalPort();
            BlockingQueue<String> answers = new LinkedBlockingQueue<>();
            UDPBuild udp = UDPBuild.getUdpBuild();
            // Decodes only the bytes from the packet's offset for its length, not the whole
            // buffer.
            udp.setUdpReceiveCallback(p -> answers.add(new String(p.getData(), p.getOffset(), p.getLength(), UTF_8)));

            // The non-ASCII SSID checks that UTF-8 text arrives intact.
            String message = "{\"SSID\":\"家的WiFi\",\"password\":\"abc12345\"}";
            udp.sendMessage(message);
            DatagramPacket in = new DatagramPacket(new byte[1024], 1024);
            frame.receive(in);
            assertEquals(message, new String(in.getData(), 0, in.getLength(), UTF_8));

            byte[] answer = "{\"status\":1}".getBytes(UTF_8);
            // Replying to the socket address the message came from reaches the port UDPBuild sent
            // from; the answer only arrives if UDPBuild listens there.
            frame.send(new DatagramPacket(answer, answer.length, in.getSocketAddress()));
            assertEquals("{\"status\":1}", answers.poll(5, TimeUnit.SECONDS));
        }
    }
}
