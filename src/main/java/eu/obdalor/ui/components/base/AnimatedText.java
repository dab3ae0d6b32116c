/*
 * Swaps one string for another with a slide-and-fade: the old text moves down by offset while
 * fading out, and the new text moves from offset above into place while fading in. update restarts
 * the animation at 0 and each render drives it toward 1.
 */
package eu.obdalor.ui.components.base;

import eu.obdalor.systems.framework.draw.UIContext;
import eu.obdalor.ui.components.CustomComponent;
import eu.obdalor.utils.animation.base.Animation;
import eu.obdalor.utils.animation.base.Easing;
import eu.obdalor.utils.render.colors.ColorRGBA;
import eu.obdalor.utils.render.text.msdf.Font;

import lombok.Getter;

public class AnimatedText extends CustomComponent {
    private final float offset;
    @Getter
    private final Font font;
    private String prev = "";
    private String number = "";
    private final Animation animation;
    private boolean centered;

    public AnimatedText(Font font, float offset, long speed, Easing easing) {
        this.font = font;
        this.offset = offset;
        animation = new Animation(speed, easing);
    }

    @Override
    public void renderComponent(UIContext context) {
        animation.update(1f);
        // At animation value 0.5 with offset 10, prev sits at y+5 and number at y-5, both at alpha
        // 127.5; centering subtracts half of each string's own width.
        context.drawText(font,prev, x - (centered ? font.width(prev) / 2f : 0), y + offset * animation.getValue(), ColorRGBA.WHITE.withAlpha(255f * (1f - animation.getValue())));
        context.drawText(font,number, x - (centered ? font.width(number) / 2f : 0),y - offset + offset * animation.getValue(), ColorRGBA.WHITE.withAlpha((255f * animation.getValue())));
    }

    public AnimatedText centered() {
        this.centered = true;
        return this;
    }

    public void update(String updated) {
        // Equal strings return early so repeated calls do not restart the transition.
        if (number.equals(updated)) return;

        prev = number;
        number = updated;
        animation.setValue(0f);
    }
}
