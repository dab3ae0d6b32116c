/*
 * Base class of the HUD elements: each one is a component and a settings owner, with a name, a
 * showing flag and three animations. update advances all three once per frame. animation follows
 * showing, visible is always driven toward shown, and dragAnim follows the dragging flag that Hud
 * sets while it moves the element.
 */
package eu.obdalor.ui.hud;

import eu.obdalor.systems.framework.draw.UIContext;
import eu.obdalor.systems.module.setting.Setting;
import eu.obdalor.systems.module.setting.SettingsWrapper;
import eu.obdalor.ui.components.CustomComponent;
import eu.obdalor.utils.animation.base.Animation;
import eu.obdalor.utils.animation.base.Easing;
import eu.obdalor.utils.interfaces.IMinecraft;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * An element the Hud updates, then renders, each frame; dragAnim is 1 while it is dragged.
 */
public abstract class HudElement extends CustomComponent implements SettingsWrapper, IMinecraft {
    @Getter
    private final List<Setting> settings = new ArrayList<>();
    @Getter
    private final String name;
    @Getter @Setter
    private boolean showing = true;
    /**
     * Package-private, so that Hud in the same package can set it directly.
     */
    boolean dragging;

    protected final Animation animation = new Animation(300L, Easing.BAKEK);
    protected final Animation visible = new Animation(300L, Easing.BAKEK);
    protected final Animation dragAnim = new Animation(200L, Easing.BAKEK);

    protected HudElement(String name, String iconPath) {
        this.name = name;
    }

    public void pos(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void update(UIContext context) {
        animation.update(showing);
        // visible is updated with true every frame, so it climbs to its end value and stays there.
        visible.update(true);
        dragAnim.update(dragging);
    }
}
