/*
 * Handles the .cfg chat command: args[1] picks save, load, list, delete or current, and args[2]
 * holds the config name where one is needed. Each branch checks its arguments, calls the shared
 * ConfigManager, and reports the result through sendMessage, which prints a local chat line.
 */
package eu.obdalor.commands;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.config.ConfigManager;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * Команда .cfg для управления конфигами
 * 
 * Использование:
 * .cfg save <название> - сохранить текущие настройки
 * .cfg load <название> - загрузить конфиг
 * .cfg list - список всех конфигов
 * .cfg delete <название> - удалить конфиг
 * .cfg current - показать текущий конфиг
 */
public class ConfigCommand {
    /**
     * Read once, when the class is first loaded. If that happens before Umbrella.onInitialize has
     * created the ConfigManager, null is stored here permanently.
     */
    private static final ConfigManager configManager = Umbrella.getInstance().getConfigManager();

    public static void execute(String[] args) {
        // args[0] is the command word itself, so fewer than two entries means no action was given,
        // and the usage list is shown.
        if (args.length < 2) {
            sendMessage("§cИспользование:");
            sendMessage("§7.cfg save <название> §8- §fСохранить текущие настройки");
            sendMessage("§7.cfg load <название> §8- §fЗагрузить настройки");
            sendMessage("§7.cfg list §8- §fСписок всех конфигов");
            sendMessage("§7.cfg delete <название> §8- §fУдалить конфиг");
            sendMessage("§7.cfg current §8- §fПоказать текущий конфиг");
            return;
        }

        // Only the action is lower-cased, so ".cfg SAVE x" works. Names keep their case, and any
        // tokens after args[2] are ignored: ".cfg save my cfg" saves "my".
        String action = args[1].toLowerCase();

        switch (action) {
            case "save":
                if (args.length < 3) {
                    sendMessage("§cУкажите название конфига: .cfg save <название>");
                    return;
                }
                String saveName = args[2];
                configManager.saveConfig(saveName);
                sendMessage("§aКонфиг '" + saveName + "' сохранён!");
                break;

            case "load":
                if (args.length < 3) {
                    sendMessage("§cУкажите название конфига: .cfg load <название>");
                    return;
                }
                String loadName = args[2];
                // Loading checks that the config exists first. Saving has no such check and passes
                // the name straight to saveConfig.
                if (!configManager.configExists(loadName)) {
                    sendMessage("§cКонфиг '" + loadName + "' не найден!");
                    return;
                }
                configManager.loadConfig(loadName);
                sendMessage("§aКонфиг '" + loadName + "' загружен!");
                break;

            case "list":
                List<String> configs = configManager.getConfigsList();
                if (configs.isEmpty()) {
                    sendMessage("§7Нет сохранённых конфигов");
                } else {
                    sendMessage("§6Сохранённые конфиги:");
                    String current = configManager.getCurrentConfigName();
                    // The current config is found by exact, case-sensitive equality with the
                    // listed name.
                    for (String cfg : configs) {
                        if (cfg.equals(current)) {
                            sendMessage("§a• " + cfg + " §7(текущий)");
                        } else {
                            sendMessage("§7• " + cfg);
                        }
                    }
                }
                break;

            case "delete":
                if (args.length < 3) {
                    sendMessage("§cУкажите название конфига: .cfg delete <название>");
                    return;
                }
                String deleteName = args[2];
                // Refuses to delete the config currently in use; because the comparison is
                // case-sensitive, only an exact name match is blocked.
                if (deleteName.equals(configManager.getCurrentConfigName())) {
                    sendMessage("§cНельзя удалить текущий конфиг!");
                    return;
                }
                // A false result from deleteConfig is reported to the user as "not found".
                if (configManager.deleteConfig(deleteName)) {
                    sendMessage("§aКонфиг '" + deleteName + "' удалён!");
                } else {
                    sendMessage("§cКонфиг '" + deleteName + "' не найден!");
                }
                break;

            case "current":
                sendMessage("§aТекущий конфиг: §e" + configManager.getCurrentConfigName());
                break;

            default:
                sendMessage("§cНеизвестная команда: " + action);
                break;
        }
    }

    private static void sendMessage(String message) {
        // When field_1724 is null, the message is silently dropped.
        if (class_310.method_1551().field_1724 != null) {
            class_310.method_1551().field_1724.method_7353(
                class_2561.method_43470(message),
                false
            );
        }
    }
}
