// Stand-in for Fabric Loader's mixin bootstrap: names the Mixin service to Mixin.
package stubs.launch;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public final class Bootstrap implements IMixinServiceBootstrap {
    @Override
    public String getName() {
        return "stubs";
    }

    @Override
    public String getServiceClassName() {
        return Service.class.getName();
    }

    @Override
    public void bootstrap() {
    }
}
