package com.brareto.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * An HTTP server on 127.0.0.1 for tests: one request per connection, each recorded as request
 * line, headers, a blank line and the body; every request gets the current answer.
 */
public final class LocalServer {

    private final ServerSocket socket;
    private final List<String> requests = new ArrayList<>();
    /**
     * Until a test calls answer, the reply is an empty 200. A new answer applies to every later
     * request, not just the next one.
     */
    private volatile int answerCode = 200;
    private volatile byte[] answer = new byte[0];

    public LocalServer() throws IOException {
        // Port 0 lets the system choose a free port, which url reads back. 10 is the backlog of
        // pending connections.
        socket = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::serve);
        // Made a daemon so the endless accept loop does not keep the JVM alive after the tests.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * path is appended as given, so url("/") yields a base URL that ends in a slash.
     */
    public String url(String path) {
        return "http://127.0.0.1:" + socket.getLocalPort() + path;
    }

    public void answer(int code, String body) {
        answer(code, body.getBytes(StandardCharsets.UTF_8));
    }

    public void answer(int code, byte[] body) {
        answerCode = code;
        answer = body;
    }

    /**
     * Returns a copy taken under the lock, so the caller can iterate over it while the server
     * thread keeps adding.
     */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public String lastRequest() {
        List<String> all = requests();
        return all.get(all.size() - 1);
    }

    /**
     * Reads up to \n or the end of the stream and drops every \r, so CRLF and LF endings give the
     * same text. At the end of the stream it returns what it has, possibly empty, which also ends
     * the header loop in serve.
     */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') line.write(b);
        }
        return line.toString("UTF-8");
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                InputStream in = client.getInputStream();
                StringBuilder request = new StringBuilder();
                int length = 0;
                // Header lines are stored with \n endings. The empty line that ends them is not
                // stored here but is added back before the body.
                for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                    request.append(line).append('\n');
                    if (line.toLowerCase().startsWith("content-length:")) {
                        // 15 is the length of "content-length:", so the trimmed rest is the
                        // number. Without that header the body length stays 0.
                        length = Integer.parseInt(line.substring(15).trim());
                    }
                }
                byte[] body = new byte[length];
                for (int read = 0; read < length; ) {
                    read += in.read(body, read, length - read);
                }
                request.append('\n').append(new String(body, StandardCharsets.UTF_8));
                synchronized (requests) {
                    requests.add(request.toString());
                }
                // The volatile field is read once, so the Content-Length and the bytes written
                // come from the same array.
                byte[] bytes = answer;
                OutputStream out = client.getOutputStream();
                // The status text is a bare X. The closing of the socket at the end of the try
                // block matches the Connection: close header.
                out.write(("HTTP/1.1 " + answerCode + " X\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length
                        + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(bytes);
                out.flush();
            } catch (IOException ignored) {
                // connection dropped
            }
        }
    }
}
