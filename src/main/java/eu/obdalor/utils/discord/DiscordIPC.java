/*
 * Talks to a local Discord client over a Unix domain socket to set a rich-presence activity.
 * connect looks for a socket, sends the handshake and keeps the channel only after a READY event.
 * updatePresence then sends one SET_ACTIVITY command per call and waits for a reply, and close
 * sends a close frame and drops the channel. All public methods are synchronized on the instance
 * because they share channel, which is null whenever no connection is held.
 */
package eu.obdalor.utils.discord;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.EOFException;
import java.io.IOException;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

/**
 * Discord's local IPC: frames of a little-endian op code and length, then UTF-8 JSON.
 */
public class DiscordIPC {
    private final String applicationId;
    private SocketChannel channel;

    public DiscordIPC(String applicationId) {
        this.applicationId = applicationId;
    }

    public synchronized boolean connect() {
        // Drops any earlier connection before the search starts.
        close();
        // Directories are tried in this order, and within each one the socket names with suffixes
        // 0 to 9; the first socket that answers READY is kept. Unset variables are skipped.
        for (String dir : new String[]{System.getenv("XDG_RUNTIME_DIR"), System.getenv("TMPDIR"), System.getenv("TMP"), System.getenv("TEMP"), "/tmp"}) {
            if (dir == null) continue;
            for (int i = 0; i < 10; i++) {
                Path path = Path.of(dir, "discord-ipc-" + i);
                if (!Files.exists(path)) continue;
                try {
                    SocketChannel ch = SocketChannel.open(UnixDomainSocketAddress.of(path));
                    JsonObject hello = new JsonObject();
                    hello.addProperty("v", 1);
                    hello.addProperty("client_id", applicationId);
                    // The op 0 frame carries the handshake, with version 1 and the application id.
                    write(ch, 0, hello);
                    JsonElement evt = read(ch).get("evt");
                    if (evt != null && evt.isJsonPrimitive() && evt.getAsString().equals("READY")) {
                        channel = ch;
                        return true;
                    }
                    ch.close();
                } catch (IOException | RuntimeException ignored) {
                }
            }
        }
        return false;
    }

    public synchronized void updatePresence(String line1, String line2, long startEpochSeconds) {
        if (channel == null) return;
        JsonObject timestamps = new JsonObject();
        timestamps.addProperty("start", startEpochSeconds);
        JsonObject activity = new JsonObject();
        activity.addProperty("details", line1);
        activity.addProperty("state", line2);
        activity.add("timestamps", timestamps);
        JsonObject args = new JsonObject();
        args.addProperty("pid", ProcessHandle.current().pid());
        args.add("activity", activity);
        JsonObject frame = new JsonObject();
        frame.addProperty("cmd", "SET_ACTIVITY");
        frame.add("args", args);
        frame.addProperty("nonce", UUID.randomUUID().toString());
        try {
            write(channel, 1, frame);
            // The reply is read and discarded; its content is not checked.
            read(channel);
        } catch (IOException | RuntimeException e) {
            // Any failure drops the connection, and later calls do nothing until connect succeeds
            // again.
            close();
        }
    }

    public synchronized void close() {
        if (channel == null) return;
        try {
            // Sends an op 2 frame with an empty object. A failure here is ignored so the channel
            // is still closed and cleared.
            write(channel, 2, new JsonObject());
        } catch (IOException ignored) {
        }
        try {
            channel.close();
        } catch (IOException ignored) {
        }
        channel = null;
    }

    private static void write(SocketChannel ch, int op, JsonObject json) throws IOException {
        byte[] data = json.toString().getBytes(StandardCharsets.UTF_8);
        // A frame is an 8-byte little-endian header, holding the op and then the body length,
        // followed by the UTF-8 body. For example, op 1 with body {} is 10 bytes, with a length
        // field of 2.
        ByteBuffer buf = ByteBuffer.allocate(8 + data.length).order(ByteOrder.LITTLE_ENDIAN);
        // flip readies the buffer for sending. The loop below repeats because a channel write may
        // send only part of the buffer.
        buf.putInt(op).putInt(data.length).put(data).flip();
        while (buf.hasRemaining()) ch.write(buf);
    }

    private static JsonObject read(SocketChannel ch) throws IOException {
        ByteBuffer header = fill(ch, ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN));
        // The reply's op code is skipped; only the length is used.
        header.getInt();
        ByteBuffer body = fill(ch, ByteBuffer.allocate(header.getInt()));
        // A body that isn't a JSON object throws a runtime exception, which the callers catch.
        return JsonParser.parseString(new String(body.array(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static ByteBuffer fill(SocketChannel ch, ByteBuffer buf) throws IOException {
        while (buf.hasRemaining()) {
            // A negative read means the peer closed the socket partway through a frame.
            if (ch.read(buf) < 0) throw new EOFException();
        }
        return buf.flip();
    }
}
