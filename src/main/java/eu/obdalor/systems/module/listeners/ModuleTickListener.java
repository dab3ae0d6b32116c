/*
 * On each ClientPlayerTickEvent, calls tick() on every module from the module manager that reports
 * itself enabled, in list order, and skips the disabled ones.
 */
package eu.obdalor.systems.module.listeners;

import eu.obdalor.Umbrella;
import eu.obdalor.systems.event.EventListener;
import eu.obdalor.systems.event.impl.ClientPlayerTickEvent;
import eu.obdalor.systems.module.Module;

public class ModuleTickListener implements EventListener<ClientPlayerTickEvent> {

    @Override
    public void onEvent(ClientPlayerTickEvent event) {

        for (Module module : Umbrella.getInstance().getModuleManager().getModules())  {

            if (!module.isEnabled()) continue;

            module.tick();

        }
    }
}
