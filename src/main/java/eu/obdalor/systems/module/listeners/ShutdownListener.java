/*
 * register() hooks module saving to two exit paths: Fabric's CLIENT_STOPPING event and a JVM
 * shutdown hook. Each path first checks the Umbrella instance and its module manager for null. As
 * a result, a normal exit can call saveModules twice, and each register() call adds another pair
 * of hooks.
 */
package eu.obdalor.systems.module.listeners;

import eu.obdalor.Umbrella;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;

public class ShutdownListener {
    public static void register() {
        // Сохранение при закрытии клиента
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> {
            if (Umbrella.getInstance() != null && Umbrella.getInstance().getModuleManager() != null) {
                Umbrella.getInstance().getModuleManager().saveModules();
            }
        });

        // Дополнительно: сохранение при завершении JVM
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            if (Umbrella.getInstance() != null && Umbrella.getInstance().getModuleManager() != null) {
                Umbrella.getInstance().getModuleManager().saveModules();
            }
        }));
    }
}
