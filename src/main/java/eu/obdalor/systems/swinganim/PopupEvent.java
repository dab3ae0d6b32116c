/*
 * Single-method callback that receives the Popup it is invoked for.
 */
package eu.obdalor.systems.swinganim;

import eu.obdalor.ui.components.popup.Popup;

public interface PopupEvent {

    void call(Popup instance);
}
