/*
 * Closes the menu module when its screen is gone. On each HUD render event, an enabled menu module
 * is disabled if the current screen is not a MenuScreen, including when no screen is open. The
 * constructor subscribes the instance to the event manager, so creating it starts these checks.
 */
package eu.obdalor.ui.listeners;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.event.EventListener;
import eu.obdalor.systems.event.impl.HudRenderEvent;
import eu.obdalor.systems.module.impl.visual.MenuModule;
import eu.obdalor.ui.menu.MenuScreen;
import eu.obdalor.utils.interfaces.IMinecraft;

public class MenuCloseListener implements IMinecraft {
    private final EventListener<HudRenderEvent> onHudRender = event -> {
        Umbrella.getInstance().getMenuScreen();

        // A module manager with no MenuModule gives null, and both checks below then do nothing.
        MenuModule menuModule = Umbrella.getInstance().getModuleManager().getModule(MenuModule.class);

        if (mc.field_1755 == null && menuModule != null && menuModule.isEnabled()) {
            menuModule.disable();
        }

        if (!(mc.field_1755 instanceof MenuScreen) && menuModule != null && menuModule.isEnabled()) {
            menuModule.disable();
        }
    };

    public MenuCloseListener() {
        Umbrella.getInstance().getEventManager().subscribe(this);
    }
}
