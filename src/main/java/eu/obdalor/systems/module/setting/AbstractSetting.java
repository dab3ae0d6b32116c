/*
 * Stores a setting's name and hide condition and adds the setting to its parent's list inside the
 * constructor. This happens before any subclass constructor body runs, so subclass fields are
 * still unset while register executes. The two-argument constructor uses a condition that never
 * hides, and descriptions are the name plus ".description".
 */
package eu.obdalor.systems.module.setting;

import java.util.function.BooleanSupplier;

import lombok.Getter;

import org.jetbrains.annotations.NotNull;

@Getter
public abstract class AbstractSetting implements Setting {

    private final String name;

    @NotNull
    private final BooleanSupplier hideCondition;

    public AbstractSetting(@NotNull SettingsWrapper parent, String name, @NotNull BooleanSupplier hideCondition) {
        this.name = name;
        this.hideCondition = hideCondition;
        register(parent);
    }

    public AbstractSetting(@NotNull SettingsWrapper parent, String name) {
        this(parent, name, () -> false);
    }

    @Override
    public void register(SettingsWrapper parent) {
        parent.getSettings().add(this);
    }

    @Override
    public String getDescription() {
        return getName() + ".description";
    }
}
