/*
 * Base container of Setting objects; subclasses fill the protected list, and getSettings returns
 * that same list, not a copy.
 */
package eu.obdalor.systems.swinganim;

import eu.obdalor.systems.module.setting.Setting;
import eu.obdalor.systems.module.setting.SettingsWrapper;

import java.util.ArrayList;
import java.util.List;

public class SwingSettings implements SettingsWrapper {

	protected final List<Setting> settings = new ArrayList<>();

	@Override
	public List<Setting> getSettings() {
		return this.settings;
	}
}
