/*
 * Base class of the menu's setting rows. It holds the edited setting, a default height of 19 px
 * and a hover animation, and its render draws the subclass content and then a thin divider under
 * the row. Subclasses override the empty init, key and character hooks as needed. They share
 * trackValue for slider-like input and drawLabel for drawing the row's name.
 */
package eu.obdalor.ui.menu.dropdown.components.settings;

import eu.obdalor.systems.framework.draw.UIContext;
import eu.obdalor.systems.localization.Localizator;
import eu.obdalor.systems.module.setting.Setting;
import eu.obdalor.ui.components.CustomComponent;
import eu.obdalor.utils.animation.base.Animation;
import eu.obdalor.utils.animation.base.Easing;
import eu.obdalor.utils.gui.GuiUtils;
import eu.obdalor.utils.render.colors.Colors;
import eu.obdalor.utils.render.text.msdf.Font;
import eu.obdalor.utils.render.text.msdf.Fonts;

import lombok.Getter;

public abstract class MenuSettingComponent<T extends Setting> extends CustomComponent {
    @Getter
    protected final T setting;
    protected final Animation hoverAnimation = new Animation(200L, Easing.BAKEK);

    public MenuSettingComponent(T setting, CustomComponent parent) {
        this.setting = setting;
        this.height = 19;
    }

    public void onInit() {
    }

    public void onKeyPressed(int keyCode, int scanCode, int modifiers) {
    }

    public void charTyped(char chr, int modifiers) {
    }

    @Override
    public void render(UIContext context, float mouseX, float mouseY) {
        super.render(context, mouseX, mouseY);
        drawSplit(context);
    }

    public void drawSplit(UIContext context) {
        // The divider is drawn after the content, along the bottom edge, so it lies over anything
        // drawn there; an alpha of 5.1 out of 255 keeps it faint.
        context.drawRect(this.x, this.y + this.height, this.width, 0.5F, Colors.getTextColor().withAlpha(5.1F));
    }

    // The value under the pointer on the track from x + 10 to x + width - 10.
    protected float trackValue(double mouseX, float min, float max) {
        // Maps the pointer onto the track from x + 10 to x + width - 10. For example, with x = 0,
        // width = 120, min 0, max 10 and mouseX = 60, (60 - 10) / 100 = 0.5, which gives 5.
        // Positions outside the track clamp to min or max.
        return min + (float) Math.max(0, Math.min(1, (mouseX - x - 10) / (width - 20))) * (max - min);
    }

    // The label row of ModeSettingComponent: 19 px high, brighter while hovered.
    protected void drawLabel(UIContext context, float maxWidth) {
        Font font = Fonts.REGULAR.getFont(8);
        // Text alpha goes from 75% at rest to 100% when fully hovered. The text is centred in the
        // first 19 px even when the row is taller.
        hoverAnimation.update(isHovered(mouseX, mouseY));
        context.drawFadeoutText(font, Localizator.translate(setting.getName()), x + 10, y + GuiUtils.getMiddleOfBox(font.height(), 19),
                Colors.getTextColor().withAlpha(255 * (0.75F + 0.25F * hoverAnimation.getValue())), 0.8F, 1, maxWidth);
    }
}
