/*
 * Receives HudRenderEvent and takes no action on it, because onEvent has an empty body.
 */
package eu.obdalor.systems.module.listeners;

import eu.obdalor.systems.event.EventListener;
import eu.obdalor.systems.event.impl.HudRenderEvent;

public class ModuleWidgetRenderer implements EventListener<HudRenderEvent> {

    @Override
    public void onEvent(HudRenderEvent event) {
    }

}
