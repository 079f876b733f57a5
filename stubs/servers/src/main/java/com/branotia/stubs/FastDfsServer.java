/*
 * Serves the tracker and the storage on two loopback ports from one process, with one group and
 * files kept in memory, and answers only upload, download, delete and the tracker queries that
 * lead to them.
 */
package com.branotia.stubs;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for a FastDFS tracker and storage server in one, group "group1", files kept in memory.
 * It speaks the part of the binary protocol that the service's client uses: a 10-byte header
 * (8-byte body length, command, status) and the body. Tracker: 101 (which storage takes an upload),
 * 102 and 103 (which storage holds a file, to fetch or to change). Storage: 11 upload (store path
 * index, size, 6-byte extension, bytes; answers group and "M00/00/00/&lt;name&gt;.&lt;ext&gt;"), 14 download
 * (offset, length, group, path), 12 delete. Both answer 111 (active test) and close on 82 (quit).
 * An unknown group or file answers status 2 (ENOENT).
 */
public final class FastDfsServer {

    public static final String GROUP = "group1";

    private static final byte RESP = 100;
    private static final byte QUIT = 82;
    private static final byte ACTIVE_TEST = 111;
    private static final byte QUERY_STORE = 101;
    private static final byte QUERY_FETCH = 102;
    private static final byte QUERY_UPDATE = 103;
    private static final byte UPLOAD = 11;
    private static final byte DELETE = 12;
    private static final byte DOWNLOAD = 14;
    private static final byte ENOENT = 2;
    private static final byte EINVAL = 22;

    private final ServerSocket tracker;
    private final ServerSocket storage;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "fastdfs-stub");
        t.setDaemon(true);
        return t;
    });
    /**
     * Real FastDFS storage writes files to disk; here they live in this map and are gone once the
     * process ends.
     */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    private FastDfsServer(int trackerPort, int storagePort) throws IOException {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        tracker = new ServerSocket(trackerPort, 50, local);
        storage = new ServerSocket(storagePort, 50, local);
        accept(tracker, true);
        accept(storage, false);
    }

    public static FastDfsServer start(int trackerPort, int storagePort) throws IOException {
        return new FastDfsServer(trackerPort, storagePort);
    }

    public int trackerPort() {
        return tracker.getLocalPort();
    }

    public int storagePort() {
        return storage.getLocalPort();
    }

    /** The stored bytes of "group1/M00/…", or null. */
    public byte[] file(String fullPath) {
        return files.get(fullPath);
    }

    public void stop() throws IOException {
        tracker.close();
        storage.close();
        pool.shutdownNow();
    }

    private void accept(ServerSocket server, boolean isTracker) {
        pool.execute(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    pool.execute(() -> serve(s, isTracker));
                } catch (IOException e) {
                    // closed
                }
            }
        });
    }

    private void serve(Socket s, boolean isTracker) {
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                long length;
                try {
                    length = in.readLong();
                } catch (EOFException e) {
                    return;
                }
                byte cmd = in.readByte();
                in.readByte();
                if (cmd == QUIT) {
                    return;
                }
                if (cmd == UPLOAD && !isTracker) {
                    upload(in, length, out);
                    continue;
                }
                byte[] body = new byte[(int) length];
                in.readFully(body);
                if (cmd == ACTIVE_TEST) {
                    answer(out, (byte) 0, new byte[0]);
                } else if (isTracker) {
                    tracker(cmd, body, out);
                } else {
                    storage(cmd, body, out);
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private void tracker(byte cmd, byte[] body, OutputStream out) throws IOException {
        if (cmd == QUERY_STORE) {
            answer(out, (byte) 0, node(true));
        } else if (cmd == QUERY_FETCH || cmd == QUERY_UPDATE) {
            String group = text(body, 0, 16);
            answer(out, GROUP.equals(group) ? (byte) 0 : ENOENT, GROUP.equals(group) ? node(false) : new byte[0]);
        } else {
            answer(out, EINVAL, new byte[0]);
        }
    }

    /** group (16), ip (15), port (8) and, for a store, the store path index (1). */
    private byte[] node(boolean store) {
        ByteBuffer b = ByteBuffer.allocate(store ? 40 : 39);
        b.put(fixed(GROUP, 16)).put(fixed("127.0.0.1", 15)).putLong(storage.getLocalPort());
        if (store) {
            // The store path index is always 0 here, and upload reads and discards the one the
            // client sends back, where a real storage server picks the store path by it.
            b.put((byte) 0);
        }
        return b.array();
    }

    private void upload(DataInputStream in, long length, OutputStream out) throws IOException {
        in.readByte();
        long size = in.readLong();
        String ext = text(readN(in, 6), 0, 6);
        if (size != length - 15) {
            answer(out, EINVAL, new byte[0]);
            throw new IOException("bad upload length");
        }
        byte[] data = readN(in, (int) size);
        byte[] name = new byte[18];
        random.nextBytes(name);
        // Real FastDFS builds the name from the storage address, time, size and CRC32, under
        // two-level hex subdirectories; this stub uses 18 random bytes under M00/00/00.
        String path = "M00/00/00/" + Base64.getUrlEncoder().withoutPadding().encodeToString(name) + (ext.isEmpty() ? "" : "." + ext);
        files.put(GROUP + "/" + path, data);
        byte[] p = path.getBytes(StandardCharsets.UTF_8);
        answer(out, (byte) 0, ByteBuffer.allocate(16 + p.length).put(fixed(GROUP, 16)).put(p).array());
    }

    private void storage(byte cmd, byte[] body, OutputStream out) throws IOException {
        if (cmd == DOWNLOAD) {
            ByteBuffer b = ByteBuffer.wrap(body);
            long offset = b.getLong();
            long count = b.getLong();
            byte[] data = files.get(text(body, 16, 16) + "/" + text(body, 32, body.length - 32));
            if (data == null || offset > data.length) {
                answer(out, ENOENT, new byte[0]);
                return;
            }
            int end = count <= 0 ? data.length : (int) Math.min(data.length, offset + count);
            byte[] part = new byte[end - (int) offset];
            System.arraycopy(data, (int) offset, part, 0, part.length);
            answer(out, (byte) 0, part);
        } else if (cmd == DELETE) {
            byte[] gone = files.remove(text(body, 0, 16) + "/" + text(body, 16, body.length - 16));
            answer(out, gone == null ? ENOENT : 0, new byte[0]);
        } else {
            // Real storage servers also take metadata, appender and slave-file commands, which all
            // answer EINVAL here.
            answer(out, EINVAL, new byte[0]);
        }
    }

    private static void answer(OutputStream out, byte status, byte[] body) throws IOException {
        out.write(ByteBuffer.allocate(10 + body.length).putLong(body.length).put(RESP).put(status).put(body).array());
        out.flush();
    }

    private static byte[] readN(DataInputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        in.readFully(b);
        return b;
    }

    private static byte[] fixed(String s, int n) {
        byte[] b = new byte[n];
        byte[] v = s.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(v, 0, b, 0, Math.min(n, v.length));
        return b;
    }

    private static String text(byte[] b, int from, int n) {
        int end = from;
        while (end < from + n && b[end] != 0) {
            end++;
        }
        return new String(b, from, end - from, StandardCharsets.UTF_8);
    }
}
