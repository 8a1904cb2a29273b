// Stand-in for a second user of the app (an anchor, a viewer, a callee, a chat partner): a backend
// account acting over an IM connection of its own, with socket.Client's framing and XOR key.
package server;

import com.teldaren.com.socket.Client;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import pbroom.Room;

public class ImPeer implements Closeable {

    /** One received frame. */
    public static class Frame {
        public final int type;
        public final int seq;
        public final int ret;
        public final byte[] data;

        Frame(int type, int seq, int ret, byte[] data) {
            this.type = type;
            this.seq = seq;
            this.ret = ret;
            this.data = data;
        }
    }

    public final Backend.Account account;
    private final Socket socket;
    private final DataInputStream in;
    private final AtomicInteger seq = new AtomicInteger(1);
    private final BlockingQueue<Frame> received = new LinkedBlockingQueue<>();

    /** Connects to the backend's IM port and logs in as the account. */
    public ImPeer(Backend.Account account) throws IOException, InterruptedException {
        this.account = account;
        socket = new Socket(Backend.imHost, Backend.IM_PORT);
        in = new DataInputStream(socket.getInputStream());
        Thread reader = new Thread(this::read, "im-peer-" + account.id);
        reader.setDaemon(true);
        reader.start();
        send(1000, Room.Login.newBuilder().setUserId(account.id).setToken(account.token).build().toByteArray());
        Frame ack = await(1000, 5000);
        if (ack == null || ack.ret != 0) {
            throw new IOException("IM login refused");
        }
    }

    public void send(int type, byte[] data) throws IOException {
        Backend.send(socket.getOutputStream(), type, seq.getAndIncrement(), 0, data);
    }

    /** The next received frame of the type (others before it are dropped); null after the timeout. */
    public Frame await(int type, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        for (long left = timeoutMs; left > 0; left = end - System.currentTimeMillis()) {
            Frame frame = received.poll(left, TimeUnit.MILLISECONDS);
            if (frame != null && frame.type == type) {
                return frame;
            }
        }
        return null;
    }

    private void read() {
        try {
            while (true) {
                byte[] frame = Backend.readFrame(in);
                byte[] data = new byte[frame.length - Client.MIN_PKG_SIZE];
                System.arraycopy(frame, Client.MIN_PKG_SIZE, data, 0, data.length);
                received.add(new Frame(Client.bytesToUshort(frame, 2), Client.bytesToUshort(frame, 4),
                        Client.bytesToUshort(frame, 6), data));
            }
        } catch (IOException e) {
            // closed
        }
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
