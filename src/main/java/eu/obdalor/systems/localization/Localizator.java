package eu.obdalor.systems.localization;

import lombok.experimental.UtilityClass;

/**
 * The keys are the display names themselves and no translations are bundled, so a key is shown
 * as it is.
 */
@UtilityClass
public class Localizator {
    public String translate(String key) {
        return key;
    }
}
