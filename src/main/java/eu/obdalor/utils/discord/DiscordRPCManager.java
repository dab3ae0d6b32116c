/*
 * Shows a Discord presence over DiscordIPC with the short user id and the client version.
 * getInstance keeps one manager. start connects once and sets running, updatePresence passes
 * updates on only while running, and shutdown closes the connection so start can run again.
 */
package eu.obdalor.utils.discord;

import eu.obdalor.Umbrella;
import eu.obdalor.utils.UIDManager;

public class DiscordRPCManager {
    private static DiscordRPCManager instance;
    private DiscordIPC ipc;
    private boolean running = false;
    private long startTime = 0;
    
    private String uid;
    private int uidNumber;
    
    private static final String APPLICATION_ID = "YOUR_APPLICATION_ID";
    
    private DiscordRPCManager() {
        var uidManager = UIDManager.getInstance();
        this.uid = uidManager.getUIDString();
        this.uidNumber = uidManager.getUID();
    }
    
    public static DiscordRPCManager getInstance() {
        if (instance == null) {
            instance = new DiscordRPCManager();
        }
        return instance;
    }
    
    public void start() {
        if (running) return;
        
        System.out.println("§a[DiscordRPC] Запуск...");
        System.out.println("§a[DiscordRPC] Информация о пользователе: " + UIDManager.getInstance().getFullInfo());
        
        this.ipc = new DiscordIPC(APPLICATION_ID);
        if (!ipc.connect()) {
            System.err.println("§c[DiscordRPC] Не удалось подключиться");
            // running stays false here, so a later start call tries to connect again.
            return;
        }
        
        running = true;
        // Seconds since the epoch, taken once per start and passed unchanged with every later
        // update.
        startTime = System.currentTimeMillis() / 1000;
        
        String shortUid = UIDManager.getInstance().getShortUID();
        String line1 = "📱 Telegram - @ExampleChannel";
        String line2 = "👤 ID: " + shortUid + " | 🔨 " + Umbrella.VERSION + " Free";
        
        updatePresence(line1, line2);
        
        System.out.println("§a[DiscordRPC] Запущен");
    }
    
    public void updatePresence(String line1, String line2) {
        // Calls before a successful start or after shutdown are ignored.
        if (!running || ipc == null) return;
        
        ipc.updatePresence(line1, line2, startTime);
    }
    
    public void shutdown() {
        if (ipc != null) {
            ipc.close();
            ipc = null;
        }
        running = false;
        System.out.println("§c[DiscordRPC] Отключен");
    }
    
    public boolean isRunning() {
        return running;
    }

}
