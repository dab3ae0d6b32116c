/*
 * Keeps the combat target for the client: one nullable current target plus a list of names marked
 * as targets. Both are exposed through Lombok getters, and the current target also has a setter.
 * The name list is returned as the live list, so callers add or remove names through it directly.
 * getLivingTarget narrows whatever target is stored to the class_1309 type.
 */
package eu.obdalor.systems.target;

import eu.obdalor.Umbrella;
import eu.obdalor.utils.interfaces.IMinecraft;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import net.minecraft.class_1297;
import net.minecraft.class_1309;

import org.jetbrains.annotations.Nullable;

@Getter
public class TargetManager implements IMinecraft {

    @Nullable
    @Setter
    private class_1297 currentTarget = null;

    /**
     * Names are matched by exact, case-sensitive equality; duplicates are allowed and make no
     * difference to isTarget.
     */
    private final List<String> target = new ArrayList<>();

    /**
     * Clears only the current target; the name list is kept.
     */
    public void reset() {
        currentTarget = null;
    }

    public boolean isTarget(String name) {
        return target.contains(name);
    }

    /**
     * Reads the target through the global Umbrella instance's manager, not this object's field,
     * and returns it only when it is a class_1309; a null target or any other type gives null.
     */
    public class_1309 getLivingTarget() {
        class_1297 target = Umbrella.getInstance().getTargetManager().getCurrentTarget();
        if (target instanceof class_1309 livingEntity)
            return livingEntity;
        return null;
    }
}
