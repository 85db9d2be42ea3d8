/*
 * Stand-in for the app's backend (the real server can't be had): the listening socket in front
 * of the JDK HttpServer. The app's H5 URLs put raw JSON ({, }, ") in the query, which clients send
 * as is and the JDK server refuses (400, URISyntaxException); this front percent-encodes such
 * characters in the request line and hands the connection on.
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;

/**
 * One request per connection: the request head gets its target escaped and "Connection: close",
 * the response head gets "Connection: close", then bytes are copied both ways until the inner
 * server closes.
 */
class Front {

    /** Characters java.net.URI refuses in a path or query (besides controls, space and non-ASCII). */
    private static final String UNSAFE = "\"<>\\^`{|}";
    private static final int MAX_HEAD = 64 * 1024;

    private final ServerSocket socket;
    private final int innerPort;
    private final ExecutorService pool;

    Front(int port, int innerPort, ExecutorService pool) throws IOException {
        this.innerPort = innerPort;
        this.pool = pool;
        socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "backend-stand-in-front");
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return socket.getLocalPort();
    }

    void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                final Socket client = socket.accept();
                pool.execute(new Runnable() {
                    @Override
                    public void run() {
                        relay(client);
                    }
                });
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    Store.LOG.warning("accept failed: " + e);
                }
            }
        }
    }

    private void relay(final Socket client) {
        Socket inner = null;
        try {
            InputStream in = client.getInputStream();
            byte[] head = readHead(in);
            if (head == null) {
                return;
            }
            inner = new Socket(InetAddress.getLoopbackAddress(), innerPort);
            final Socket up = inner;
            OutputStream upOut = up.getOutputStream();
            upOut.write(fixRequestHead(new String(head, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1));
            upOut.flush();
            // Response: head with Connection: close, then the rest as is, on another thread.
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        InputStream upIn = up.getInputStream();
                        OutputStream out = client.getOutputStream();
                        byte[] rh = readHead(upIn);
                        if (rh != null) {
                            out.write(closeHeader(new String(rh, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1));
                            copy(upIn, out);
                        }
                    } catch (IOException ignored) {
                        // the client went away
                    } finally {
                        closeQuietly(client);
                        closeQuietly(up);
                    }
                }
            });
            // Request body (and anything else the client sends) goes on until either side closes.
            copy(in, upOut);
            up.shutdownOutput();
        } catch (IOException ignored) {
            // the client or the inner server closed the connection
        } finally {
            if (inner == null) {
                closeQuietly(client);
            }
        }
    }

    /** Bytes up to and including the blank line ending the head; null on EOF or an oversized head. */
    private static byte[] readHead(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int last = 0;
        int b;
        while ((b = in.read()) >= 0) {
            out.write(b);
            // last holds the latest bytes: a head ends with CRLFCRLF (or LFLF from lax clients).
            last = (last << 8) | b;
            if (last == 0x0d0a0d0a || (last & 0xffff) == 0x0a0a) {
                return out.toByteArray();
            }
            if (out.size() > MAX_HEAD) {
                return null;
            }
        }
        return null;
    }

    /** The request head with its target escaped and "Connection: close". */
    private static String fixRequestHead(String head) {
        String[] lines = head.split("\r?\n");
        String line = lines[0];
        int a = line.indexOf(' ');
        int b = line.lastIndexOf(' ');
        if (a > 0 && b > a) {
            lines[0] = line.substring(0, a + 1) + escape(line.substring(a + 1, b)) + line.substring(b);
        }
        return closeHeader(lines);
    }

    private static String closeHeader(String head) {
        return closeHeader(head.split("\r?\n"));
    }

    /** Joins the head lines without Connection / Keep-Alive and adds "Connection: close". */
    private static String closeHeader(String[] lines) {
        StringBuilder sb = new StringBuilder();
        for (String h : lines) {
            String lower = h.toLowerCase();
            if (h.isEmpty() || lower.startsWith("connection:") || lower.startsWith("keep-alive:")) {
                continue;
            }
            sb.append(h).append("\r\n");
        }
        return sb.append("Connection: close\r\n\r\n").toString();
    }

    /** Percent-encodes what java.net.URI refuses; a '%' not starting an escape becomes %25. */
    static String escape(String target) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < target.length(); i++) {
            char c = target.charAt(i);
            boolean escapeStart = c == '%' && i + 2 < target.length()
                    && Character.digit(target.charAt(i + 1), 16) >= 0 && Character.digit(target.charAt(i + 2), 16) >= 0;
            if (c <= 0x20 || c >= 0x7f || UNSAFE.indexOf(c) >= 0 || (c == '%' && !escapeStart)) {
                sb.append('%').append(String.format("%02X", (int) c & 0xff));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        try {
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (SocketException e) {
            // closed by the other side
        }
    }

    private static void closeQuietly(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
            // nothing left to do
        }
    }
}
