/*
 * Contract every module implements. A module can be switched on and off directly or through
 * setEnabled with a silent flag, and holds an integer key that ModuleManager matches against
 * input. It reports its category and info, and exposes settings through SettingsWrapper so they
 * can be saved and loaded.
 */
package eu.obdalor.systems.module;

import eu.obdalor.systems.module.api.ModuleCategory;
import eu.obdalor.systems.module.api.ModuleInfo;
import eu.obdalor.systems.module.setting.SettingsWrapper;
import eu.obdalor.utils.animation.base.Animation;
import eu.obdalor.utils.interfaces.IMinecraft;
import eu.obdalor.utils.interfaces.Toggleable;

public interface Module extends Toggleable, IMinecraft, SettingsWrapper {
    void disable();

    void enable();

    void tick();

    ModuleInfo getInfo();

    String getName();

    int getKey();

    ModuleCategory getCategory();

    boolean isEnabled();

    boolean isHidden();

    Animation getKeybindsAnimation();

    void setKey(int key);

    void setEnabled(boolean enabled, boolean silently);

    String getDescription();
}
