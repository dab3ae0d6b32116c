package eu.obdalor.systems.module.impl.visual;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.event.EventListener;
import eu.obdalor.systems.event.impl.ClientPlayerTickEvent;
import eu.obdalor.systems.module.api.BaseModule;
import eu.obdalor.systems.module.api.ModuleCategory;
import eu.obdalor.systems.module.api.ModuleInfo;
import eu.obdalor.systems.module.setting.impl.StringSetting;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

@ModuleInfo(
        name = "Discord Stats",
        category = ModuleCategory.OTHER
)
public class DiscordStats extends BaseModule {

    private static DiscordStats instance;

    private static final String WEBHOOK_LAUNCH = "ВРЕМЕННО_ВЫКЛЮЧЕНО";

    private static int totalLaunches = 0;
    private static long startTime = 0;

    private final StringSetting discordTag = new StringSetting(this, "Discord тег")
            .placeholder("username#0000")
            .text("");

    private boolean launchNotificationSent = false;

    public DiscordStats() {
        instance = this;
        loadStats();
        loadDiscordTag();
    }

    public static DiscordStats getInstance() {
        return instance;
    }

    private void saveStats() {
        try {
            Path path = Paths.get("config/umbrella/stats.json");
            Files.createDirectories(path.getParent());

            JsonObject stats = new JsonObject();
            stats.addProperty("totalLaunches", totalLaunches);
            stats.addProperty("discordTag", discordTag.getText());

            Files.writeString(path, stats.toString());
        } catch (Exception ignored) {}
    }

    private void loadStats() {
        try {
            Path path = Paths.get("config/umbrella/stats.json");
            if (Files.exists(path)) {
                String content = Files.readString(path);
                JsonObject stats = JsonParser.parseString(content).getAsJsonObject();
                totalLaunches = stats.get("totalLaunches").getAsInt();
            }
        } catch (Exception ignored) {}
    }

    private void loadDiscordTag() {
        try {
            Path path = Paths.get("config/umbrella/stats.json");
            if (Files.exists(path)) {
                String content = Files.readString(path);
                JsonObject stats = JsonParser.parseString(content).getAsJsonObject();
                if (stats.has("discordTag")) {
                    discordTag.setText(stats.get("discordTag").getAsString());
                }
            }
        } catch (Exception ignored) {}
    }

    @Override
    public void onEnable() {
        super.onEnable();
        Umbrella.getInstance().getEventManager().subscribe(this);
        totalLaunches++;
        startTime = System.currentTimeMillis();
        saveStats();
    }

    private final EventListener<ClientPlayerTickEvent> onTick = event -> {
        if (mc.field_1724 == null || mc.field_1687 == null) return;

        long now = System.currentTimeMillis();
        if (!launchNotificationSent && now - startTime > 1000) {
            sendLaunchNotification();
            launchNotificationSent = true;
        }
    };

    private void sendLaunchNotification() {
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                String playerName = mc.field_1724 != null ?
                        mc.field_1724.method_5477().getString() : "Unknown";

                String discord = discordTag.getText();
                String discordDisplay = discord.isEmpty() ? "Не указан" : discord;

                String json = "{" +
                        "\"content\": \"🚀 **funvisuals запущен!**\"," +
                        "\"embeds\": [{" +
                        "\"title\": \"Информация о запуске\"," +
                        "\"color\": 65280," +
                        "\"fields\": [" +
                        "{" +
                        "\"name\": \"👤 **Никнейм игрока**\"," +
                        "\"value\": \"```" + escapeJson(playerName) + "```\"," +
                        "\"inline\": true" +
                        "}," +
                        "{" +
                        "\"name\": \"💬 **Discord**\"," +
                        "\"value\": \"```" + escapeJson(discordDisplay) + "```\"," +
                        "\"inline\": true" +
                        "}," +
                        "{" +
                        "\"name\": \"📊 **Всего запусков**\"," +
                        "\"value\": \"```" + totalLaunches + "```\"," +
                        "\"inline\": true" +
                        "}" +
                        "]," +
                        "\"footer\": {" +
                        "\"text\": \"🕒 " + LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")) + "\"" +
                        "}" +
                        "}]" +
                        "}";

                URL url = new URL(WEBHOOK_LAUNCH);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("User-Agent", "funvisuals-Mod/1.0");
                conn.setDoOutput(true);
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);

                try (OutputStream os = conn.getOutputStream()) {
                    os.write(json.getBytes(StandardCharsets.UTF_8));
                    os.flush();
                }

                conn.getResponseCode();

            } catch (Exception e) {
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }).start();
    }

    // Escapes backslashes and quotes so user text stays inside its JSON string
    private static String escapeJson(String value) {
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    @Override
    public void onDisable() {
    }

    @Override
    public void toggle() {
        if (!isEnabled()) {
            super.toggle();
        }
    }

    public StringSetting getDiscordTag() {
        return discordTag;
    }
}
