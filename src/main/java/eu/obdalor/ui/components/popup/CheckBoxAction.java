package eu.obdalor.ui.components.popup;

/**
 * Callback invoked with a checkbox's checked state.
 */
public interface CheckBoxAction {

    void handleAction(boolean isChecked);
}
