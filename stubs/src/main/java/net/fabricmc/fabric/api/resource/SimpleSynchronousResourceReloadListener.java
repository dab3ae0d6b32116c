// Stand-in for Fabric API's SimpleSynchronousResourceReloadListener.
package net.fabricmc.fabric.api.resource;

import net.minecraft.class_2960;
import net.minecraft.class_3300;

/**
 * Fabric API's interface also extends the game's synchronous reloader, whereas this stub's extends
 * nothing.
 */
public interface SimpleSynchronousResourceReloadListener {
    class_2960 getFabricId();

    void method_14491(class_3300 manager);
}
