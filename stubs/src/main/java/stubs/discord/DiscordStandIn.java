// Stand-in for Discord's desktop client: serves its local IPC socket and prints each presence it receives.
package stubs.discord;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.EOFException;
import java.io.IOException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class DiscordStandIn {
    public static void main(String[] args) throws IOException {
        String dir = "/tmp";
        for (String name : new String[]{"TEMP", "TMP", "TMPDIR", "XDG_RUNTIME_DIR"}) {
            if (System.getenv(name) != null) dir = System.getenv(name);
        }
        Path path = Path.of(dir, "discord-ipc-0");
        Files.deleteIfExists(path);
        ServerSocketChannel server = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        server.bind(UnixDomainSocketAddress.of(path));
        Runtime.getRuntime().addShutdownHook(new Thread(() -> path.toFile().delete()));
        System.out.println("[discord] listening on " + path);
        while (true) {
            SocketChannel ch = server.accept();
            new Thread(() -> serve(ch)).start();
        }
    }

    private static void serve(SocketChannel ch) {
        try (ch) {
            while (true) {
                ByteBuffer header = fill(ch, ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN));
                int op = header.getInt();
                JsonObject in = JsonParser.parseString(new String(fill(ch, ByteBuffer.allocate(header.getInt())).array(), StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject out = new JsonObject();
                // The handshake is answered with a READY event that holds only v; Discord's READY
                // also carries config and user data.
                if (op == 0) {
                    System.out.println("[discord] handshake " + in.get("client_id").getAsString());
                    JsonObject data = new JsonObject();
                    data.addProperty("v", 1);
                    out.addProperty("cmd", "DISPATCH");
                    out.addProperty("evt", "READY");
                    out.add("data", data);
                } else if (op == 1) {
                    JsonObject activity = in.getAsJsonObject("args").getAsJsonObject("activity");
                    System.out.println("[discord] " + activity.get("details").getAsString() + " | " + activity.get("state").getAsString());
                    out.add("cmd", in.get("cmd"));
                    out.add("data", activity);
                    out.add("nonce", in.get("nonce"));
                } else {
                    System.out.println("[discord] closed");
                    return;
                }
                byte[] data = out.toString().getBytes(StandardCharsets.UTF_8);
                ByteBuffer buf = ByteBuffer.allocate(8 + data.length).order(ByteOrder.LITTLE_ENDIAN);
                buf.putInt(1).putInt(data.length).put(data).flip();
                while (buf.hasRemaining()) ch.write(buf);
            }
        } catch (IOException | RuntimeException e) {
            System.out.println("[discord] closed");
        }
    }

    private static ByteBuffer fill(SocketChannel ch, ByteBuffer buf) throws IOException {
        while (buf.hasRemaining()) {
            if (ch.read(buf) < 0) throw new EOFException();
        }
        return buf.flip();
    }
}
