package eu.obdalor.ui.components.popup;

/**
 * Callback that receives the popup it acts on, to read or change it.
 */
public interface PopupAction {
    void run(Popup popup);
}
