package eu.obdalor.systems.module.impl.player;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.event.EventListener;
import eu.obdalor.systems.event.impl.ClientPlayerTickEvent;
import eu.obdalor.systems.module.api.BaseModule;
import eu.obdalor.systems.module.api.ModuleCategory;
import eu.obdalor.systems.module.api.ModuleInfo;
import eu.obdalor.utils.UIDManager;
import eu.obdalor.utils.discord.DiscordRPCManager;

@ModuleInfo(name = "Discord RPC", category = ModuleCategory.OTHER, enabledByDefault = false)
public class DiscordRPCModule extends BaseModule {

    /**
     * Holds the most recently constructed module, or null before one exists.
     */
    private static DiscordRPCModule instance;
    private DiscordRPCManager rpc;
    private String shortUid;
    private long lastUpdate = 0;

    public DiscordRPCModule() {
        instance = this;
    }

    @Override
    public void onEnable() {
        super.onEnable();
        shortUid = UIDManager.getInstance().getShortUID();
        rpc = DiscordRPCManager.getInstance();

        // Запускаем RPC в отдельном потоке
        new Thread(() -> {
            try {
                // Starts after 2 s on a separate thread so enabling never blocks the tick, unless
                // the module was turned off meanwhile. If starting fails, the exception is
                // swallowed and isRunning stays false, so ticks skip updates.
                Thread.sleep(2000);
                if (isEnabled()) rpc.start();
            } catch (Exception e) {
            }
        }).start();
    }

    @Override
    public void onDisable() {
        super.onDisable();
        if (rpc != null) {
            rpc.shutdown();
        }
    }

    @Override
    public void initSettings() {
        setDescription("§7Изменяет вашу активность в Discord.");
    }

    private final EventListener<ClientPlayerTickEvent> onTick = event -> {
        // Nothing is sent until the background start has finished.
        if (!isEnabled() || rpc == null || !rpc.isRunning()) return;

        // lastUpdate starts at 0, so the first tick after start updates at once; after that,
        // updates come after more than 5000 ms.
        long now = System.currentTimeMillis();

        // Обновляем каждые 5 секунд
        if (now - lastUpdate > 5000) {
            String line1 = "📱 Telegram - @ExampleChannel";
            // shortUid is read once in onEnable and stays the same until the next enable.
            String line2 = "👤 ID: " + shortUid + " | 🔨 " + Umbrella.VERSION + " Free";

            rpc.updatePresence(line1, line2);
            lastUpdate = now;
        }
    };

    public static DiscordRPCModule getInstance() {
        return instance;
    }
}
