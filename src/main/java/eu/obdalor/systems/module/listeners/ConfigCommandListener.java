/*
 * Handles client chat commands that begin with ".cfg" by managing named configs through the config
 * manager held by the Umbrella singleton. A matching message is marked cancelled and split on
 * single spaces. It is then dispatched on its lowercased second word to save, load, list, delete
 * or current, and any other word gets an unknown-command reply. Every outcome is reported back
 * through sendMessage, which writes formatted text via field_1724 and drops it when that field is
 * null.
 */
package eu.obdalor.systems.module.listeners;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.event.EventListener;
import eu.obdalor.systems.event.impl.ChatMessageEvent;

import java.util.List;

import net.minecraft.class_2561;

public class ConfigCommandListener implements EventListener<ChatMessageEvent> {

    @Override
    public void onEvent(ChatMessageEvent event) {
        String message = event.getMessage();

        // The prefix test has no word boundary, so ".cfgx save a" is handled too, with ".cfgx"
        // sitting unused in args[0].
        if (message.startsWith(".cfg")) {
            // The event is cancelled before any argument checks, so malformed .cfg lines are
            // consumed here as well.
            event.setCancelled(true);

            // Splitting on one space keeps empty tokens: ".cfg  save a" gives [".cfg", "", "save",
            // "a"], so the action is the empty string and falls to default. Only args[2] is used
            // as a name, so "save my cfg" saves "my".
            String[] args = message.split(" ");

            if (args.length < 2) {
                sendMessage("§cИспользование:");
                sendMessage("§7.cfg save <название> §8- §fСохранить текущие настройки");
                sendMessage("§7.cfg load <название> §8- §fЗагрузить настройки");
                sendMessage("§7.cfg list §8- §fСписок всех конфигов");
                sendMessage("§7.cfg delete <название> §8- §fУдалить конфиг");
                sendMessage("§7.cfg current §8- §fПоказать текущий конфиг");
                return;
            }

            // Only the action is lowercased; config names are passed on with their case unchanged.
            String action = args[1].toLowerCase();

            switch (action) {
                case "save" -> {
                    if (args.length < 3) {
                        sendMessage("§cУкажите название конфига: .cfg save <название>");
                        return;
                    }
                    String saveName = args[2];
                    Umbrella.getInstance().getConfigManager().saveConfig(saveName);
                    sendMessage("§aКонфиг '" + saveName + "' сохранён!");
                }

                case "load" -> {
                    if (args.length < 3) {
                        sendMessage("§cУкажите название конфига: .cfg load <название>");
                        return;
                    }
                    String loadName = args[2];

                    // Existence is checked first so a missing name gets an error reply instead of
                    // reaching loadConfig.
                    if (!Umbrella.getInstance().getConfigManager().configExists(loadName)) {
                        sendMessage("§cКонфиг '" + loadName + "' не найден!");
                        return;
                    }

                    Umbrella.getInstance().getConfigManager().loadConfig(loadName);
                    sendMessage("§aКонфиг '" + loadName + "' загружен!");
                }

                case "list" -> {
                    List<String> configs = Umbrella.getInstance().getConfigManager().getConfigsList();

                    if (configs.isEmpty()) {
                        sendMessage("§7Нет сохранённых конфигов");
                    } else {
                        sendMessage("§6Сохранённые конфиги:");
                        String current = Umbrella.getInstance().getConfigManager().getCurrentConfigName();
                        for (String cfg : configs) {
                            // Marks the entry equal to the current config name; no entry matches
                            // if that name is null.
                            if (cfg.equals(current)) {
                                sendMessage("§a• " + cfg + " §7(текущий)");
                            } else {
                                sendMessage("§7• " + cfg);
                            }
                        }
                    }
                }

                case "delete" -> {
                    if (args.length < 3) {
                        sendMessage("§cУкажите название конфига: .cfg delete <название>");
                        return;
                    }
                    String deleteName = args[2];

                    // The current config cannot be deleted; deleteName is never null here, so a
                    // null current name simply fails this test.
                    if (deleteName.equals(Umbrella.getInstance().getConfigManager().getCurrentConfigName())) {
                        sendMessage("§cНельзя удалить текущий конфиг!");
                        return;
                    }

                    // A false return from deleteConfig is reported as not found, whatever its
                    // cause.
                    if (Umbrella.getInstance().getConfigManager().deleteConfig(deleteName)) {
                        sendMessage("§aКонфиг '" + deleteName + "' удалён!");
                    } else {
                        sendMessage("§cКонфиг '" + deleteName + "' не найден!");
                    }
                }

                case "current" -> {
                    sendMessage("§aТекущий конфиг: §e" + Umbrella.getInstance().getConfigManager().getCurrentConfigName());
                }

                default -> {
                    sendMessage("§cНеизвестная команда: " + action);
                }
            }
        }
    }

    private void sendMessage(String message) {
        // Messages are dropped silently while field_1724 is null.
        if (Umbrella.getInstance().getMc().field_1724 != null) {
            Umbrella.getInstance().getMc().field_1724.method_7353(
                    class_2561.method_43470(message),
                    false
            );
        }
    }
}
