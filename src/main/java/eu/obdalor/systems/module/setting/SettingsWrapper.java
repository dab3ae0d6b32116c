/*
 * Supplies the list that AbstractSetting.register appends each new setting to.
 */
package eu.obdalor.systems.module.setting;

import java.util.List;

public interface SettingsWrapper {

    List<Setting> getSettings();

}
