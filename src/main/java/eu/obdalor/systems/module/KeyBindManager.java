/*
 * Captures the next key press as a module's bind. startBinding records the module and restarts the
 * timer, and finishBinding sets the key code on the module and persists it through the module
 * manager. update cancels a session left pending for 5000 ms, and Escape cancels instead of
 * binding. cancelBinding always clears both fields together, so they stay in step.
 */
package eu.obdalor.systems.module;

import eu.obdalor.Umbrella;
import eu.obdalor.utils.time.Timer;

import org.lwjgl.glfw.GLFW;

public class KeyBindManager {
    private Module bindingModule = null;
    private boolean isBinding = false;
    private final Timer bindingTimer = new Timer();

    public void startBinding(Module module) {
        this.bindingModule = module;
        this.isBinding = true;
        this.bindingTimer.reset();
        System.out.println("§e[KeyBind] §fНажмите клавишу для модуля " + module.getName());
    }

    /**
     * Завершает процесс установки бинда.
     * @param keyCode Код нажатой клавиши.
     */
    public void finishBinding(int keyCode) {
        // Without an active session nothing is set or saved; the trailing cancelBinding still
        // resets the state.
        if (bindingModule != null && isBinding) {
            if (keyCode == GLFW.GLFW_KEY_ESCAPE) {
                System.out.println("§c[KeyBind] §fУстановка бинда отменена");
                cancelBinding();
                return;
            }

            // The key is set before saving so that saveModule writes the new code to modules.json.
            bindingModule.setKey(keyCode);
            Umbrella.getInstance().getModuleManager().saveModule(bindingModule);
            System.out.println("§a[KeyBind] §fБинд для модуля " + bindingModule.getName() + " установлен на клавишу " + keyCode);
        }
        cancelBinding();
    }

    /**
     * Отменяет процесс установки бинда.
     */
    public void cancelBinding() {
        this.isBinding = false;
        this.bindingModule = null;
    }

    /**
     * Проверяет таймер и автоматически отменяет бинд по таймауту.
     */
    public void update() {
        // The timeout only fires if update is called repeatedly; e.g. once 5000 ms have passed
        // since startBinding, the next call ends the session with no bind.
        if (isBinding && bindingTimer.finished(5000L)) { // 5 секунд на установку
            System.out.println("§c[KeyBind] §fВремя установки бинда истекло");
            cancelBinding();
        }
    }

    public boolean isBinding() { return isBinding; }
    public Module getBindingModule() { return bindingModule; }
}
