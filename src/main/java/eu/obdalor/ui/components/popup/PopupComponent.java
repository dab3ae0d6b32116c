package eu.obdalor.ui.components.popup;

import eu.obdalor.systems.framework.draw.UIContext;
import eu.obdalor.ui.components.CustomComponent;

/**
 * Component that draws nothing of its own when rendered.
 */
public class PopupComponent extends CustomComponent {
    @Override
    protected void renderComponent(UIContext context) {
    }
}
