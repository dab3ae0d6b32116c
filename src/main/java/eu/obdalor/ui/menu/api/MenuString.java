/*
 * Wraps one string, set by the constructor and read back through getValue.
 */
package eu.obdalor.ui.menu.api;

public class MenuString {
    private String value;

    public MenuString(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
