package eu.obdalor.ui.components.base.field;

import lombok.Generated;

public class FieldAction {
    private final Runnable enter, tab;

    public FieldAction(Runnable enter, Runnable tab) {
        this.enter = enter;
        this.tab = tab;
    }

    @Generated
    public Runnable getEnter() {
        return this.enter;
    }

    @Generated
    public Runnable getTab() {
        return this.tab;
    }
}
