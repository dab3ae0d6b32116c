/*
 * Turns a module's settings into the menu components that draw and edit them. createComponents
 * walks the settings in the order the module returns them, asks createComponent for a matching
 * component, initialises it with onInit and collects it, so the returned list keeps that order.
 * createComponent picks the component class by checking the setting's runtime type against a fixed
 * chain of ten setting classes and hands each component the same ModuleListPanel.
 */
package eu.obdalor.ui.menu.dropdown.components.settings;

import eu.obdalor.systems.module.Module;
import eu.obdalor.systems.module.setting.Setting;
import eu.obdalor.systems.module.setting.impl.BezierSetting;
import eu.obdalor.systems.module.setting.impl.BindSetting;
import eu.obdalor.systems.module.setting.impl.BooleanSetting;
import eu.obdalor.systems.module.setting.impl.ButtonSetting;
import eu.obdalor.systems.module.setting.impl.ColorSetting;
import eu.obdalor.systems.module.setting.impl.ModeSetting;
import eu.obdalor.systems.module.setting.impl.RangeSetting;
import eu.obdalor.systems.module.setting.impl.SelectSetting;
import eu.obdalor.systems.module.setting.impl.SliderSetting;
import eu.obdalor.systems.module.setting.impl.StringSetting;
import eu.obdalor.ui.menu.dropdown.components.ModuleListPanel;
import eu.obdalor.ui.menu.dropdown.components.settings.impl.BezierSettingComponent;
import eu.obdalor.ui.menu.dropdown.components.settings.impl.BindSettingComponent;
import eu.obdalor.ui.menu.dropdown.components.settings.impl.BooleanSettingComponent;
import eu.obdalor.ui.menu.dropdown.components.settings.impl.ButtonSettingComponent;
import eu.obdalor.ui.menu.dropdown.components.settings.impl.ColorSettingComponent;
import eu.obdalor.ui.menu.dropdown.components.settings.impl.ModeSettingComponent;
import eu.obdalor.ui.menu.dropdown.components.settings.impl.RangeSettingComponent;
import eu.obdalor.ui.menu.dropdown.components.settings.impl.SelectSettingComponent;
import eu.obdalor.ui.menu.dropdown.components.settings.impl.SliderSettingComponent;
import eu.obdalor.ui.menu.dropdown.components.settings.impl.StringSettingComponent;

import java.util.ArrayList;
import java.util.List;

public class SettingComponentFactory {
    
    /**
     * Returns a new list on each call; a module with no settings gives an empty list, and settings
     * whose type matches no branch are left out rather than stored as null. Each component is
     * initialised before it is added, so callers receive only components that have already had
     * onInit run.
     */
    public static List<MenuSettingComponent<?>> createComponents(Module module, ModuleListPanel moduleListPanel) {
        List<MenuSettingComponent<?>> components = new ArrayList<>();
        
        for (Setting setting : module.getSettings()) {
            MenuSettingComponent<?> component = createComponent(setting, moduleListPanel);
            if (component != null) {
                component.onInit();
                components.add(component);
            }
        }
        
        return components;
    }
    
    /**
     * The first instanceof that matches wins, so if one of these setting classes extends another,
     * the subclass must be tested before its parent or it will get the parent's component. A null
     * setting fails every check and yields null. A new setting type needs its own branch here,
     * otherwise its settings get no component.
     */
    private static MenuSettingComponent<?> createComponent(Setting setting, ModuleListPanel moduleListPanel) {
        if (setting instanceof BooleanSetting) {
            return new BooleanSettingComponent((BooleanSetting) setting, moduleListPanel);
        } else if (setting instanceof SliderSetting) {
            return new SliderSettingComponent((SliderSetting) setting, moduleListPanel);
        } else if (setting instanceof ModeSetting) {
            return new ModeSettingComponent((ModeSetting) setting, moduleListPanel);
        } else if (setting instanceof ColorSetting) {
            return new ColorSettingComponent((ColorSetting) setting, moduleListPanel);
        } else if (setting instanceof BindSetting) {
            return new BindSettingComponent((BindSetting) setting, moduleListPanel);
        } else if (setting instanceof StringSetting) {
            return new StringSettingComponent((StringSetting) setting, moduleListPanel);
        } else if (setting instanceof RangeSetting) {
            return new RangeSettingComponent((RangeSetting) setting, moduleListPanel);
        } else if (setting instanceof SelectSetting) {
            return new SelectSettingComponent((SelectSetting) setting, moduleListPanel);
        } else if (setting instanceof ButtonSetting) {
            return new ButtonSettingComponent((ButtonSetting) setting, moduleListPanel);
        } else if (setting instanceof BezierSetting) {
            return new BezierSettingComponent((BezierSetting) setting, moduleListPanel);
        }
        
        // Null tells createComponents to skip this setting.
        return null;
    }
}
