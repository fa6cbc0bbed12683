// Stand-in for net.minecraft.server.@V@.LegacyPingHandler: see standin.Wire.LegacyPing.
package net.minecraft.server.@V@;

public class LegacyPingHandler extends standin.Wire.LegacyPing {
    public LegacyPingHandler(ServerConnection serverConnection) {
    }
}
