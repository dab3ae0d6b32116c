/*
 * Draws an integer that eases toward a new value, shown with at least two digits. An Animation
 * owns the eased value; currentValue holds the copy that rendering and width use. Call pos and
 * settings before render, and feed update each frame so the value keeps moving.
 */
package eu.obdalor.ui.components;

import eu.obdalor.systems.framework.draw.UIContext;
import eu.obdalor.utils.animation.base.Animation;
import eu.obdalor.utils.animation.base.Easing;
import eu.obdalor.utils.render.colors.ColorRGBA;
import eu.obdalor.utils.render.text.msdf.Font;

public class AnimatedNumber {
    private final Font font;
    private final Animation valueAnim;
    private float x, y;
    private boolean useColor;
    private ColorRGBA color;
    private int targetValue;
    private float currentValue;

    public AnimatedNumber(Font font, float initialValue, long duration, Easing easing) {
        this.font = font;
        this.valueAnim = new Animation(duration, initialValue, easing);
        this.currentValue = initialValue;
    }

    /**
     * currentValue is sampled from the animation only here and in setValue, so render shows the
     * value as of the last call.
     */
    public void update(int newValue) {
        this.targetValue = newValue;
        this.valueAnim.update(newValue);
        this.currentValue = valueAnim.getValue();
    }

    public void pos(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void settings(boolean useColor, ColorRGBA color) {
        this.useColor = useColor;
        this.color = color;
    }

    public void render(UIContext context) {
        // The float is truncated toward zero and single-digit strings get a leading zero: 7.6
        // becomes "07", while -3 stays "-3" since it is already two characters.
        String text = String.valueOf((int) currentValue);
        if (text.length() == 1) {
            text = "0" + text;
        }

        ColorRGBA renderColor = useColor ? color : ColorRGBA.WHITE;
        context.drawText(font, text, x, y, renderColor);
    }

    /**
     * Repeats render's formatting so measured width matches drawn text.
     */
    public float getWidth() {
        String text = String.valueOf((int) currentValue);
        if (text.length() == 1) {
            text = "0" + text;
        }
        return font.width(text);
    }

    /**
     * Jumps without easing by setting both the copy and the animation.
     */
    public void setValue(float value) {
        this.currentValue = value;
        this.valueAnim.setValue(value);
    }
}
