// Stand-in for the Aliyun OSS bucket that keeps avatars: path-style PUT /<bucket>/<key> on a raw socket, then GET of the same path.
package com.lorralia.immers.standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps each PUT body in memory under its path, with any query dropped, and replays it on GET,
 * serving each connection on its own thread.
 */
class Oss {
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    void start(int port) throws IOException {
        ServerSocket server = new ServerSocket(port);
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    new Thread(() -> serve(s), "oss-conn").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "oss");
        t.setDaemon(true);
        t.start();
    }

    private void serve(Socket s) {
        try (s) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            String[] request = line(in).split(" ");
            long length = 0;
            boolean chunked = false;
            OutputStream out = s.getOutputStream();
            for (String h = line(in); !h.isEmpty(); h = line(in)) {
                String lower = h.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-length:")) length = Long.parseLong(h.substring(15).trim());
                if (lower.startsWith("transfer-encoding:") && lower.contains("chunked")) chunked = true;
                if (lower.startsWith("expect:") && lower.contains("100-continue")) out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            }
            String path = request.length > 1 ? request[1].split("\\?")[0] : "/";
            byte[] body = chunked ? chunks(in) : in.readNBytes((int) length);
            // Stores any PUT without checking a signature, whereas OSS refuses unsigned writes to
            // a private bucket.
            if ("PUT".equals(request[0])) {
                objects.put(path, body);
                System.out.println("[oss] stored " + path + " (" + body.length + " bytes)");
                head(out, "200 OK", "ETag: \"" + Util.md5(body).toUpperCase(Locale.ROOT) + "\"\r\nx-oss-request-id: "
                        + UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.ROOT) + "\r\nContent-Length: 0\r\n");
            } else if ("GET".equals(request[0]) && objects.containsKey(path)) {
                byte[] data = objects.get(path);
                // Content-Type comes only from a .png ending here, whereas OSS returns the type
                // that was sent with the PUT.
                head(out, "200 OK", "Content-Type: " + (path.toLowerCase(Locale.ROOT).endsWith(".png") ? "image/png" : "image/jpeg")
                        + "\r\nContent-Length: " + data.length + "\r\n");
                out.write(data);
            } else {
                head(out, "404 Not Found", "Content-Length: 0\r\n");
            }
            out.flush();
        } catch (IOException | RuntimeException e) {
            System.out.println("[oss] " + e);
        }
    }

    private static void head(OutputStream out, String status, String headers) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\n" + headers + "Connection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
    }

    private static byte[] chunks(DataInputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int n; (n = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0; line(in)) body.write(in.readNBytes(n));
        while (!line(in).isEmpty()) ;
        return body.toByteArray();
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) if (c != '\r') b.append((char) c);
        return b.toString();
    }
}
