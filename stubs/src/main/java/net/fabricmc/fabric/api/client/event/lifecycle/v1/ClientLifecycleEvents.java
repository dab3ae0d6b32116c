// Stand-in for Fabric API's ClientLifecycleEvents.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

/**
 * Only CLIENT_STOPPING exists in this stub, while Fabric API also offers CLIENT_STARTED.
 */
public final class ClientLifecycleEvents {
    public static final Event<ClientStopping> CLIENT_STOPPING = new Event<>(list -> client -> {
        for (ClientStopping c : list) c.onClientStopping(client);
    });

    public interface ClientStopping {
        void onClientStopping(class_310 client);
    }
}
