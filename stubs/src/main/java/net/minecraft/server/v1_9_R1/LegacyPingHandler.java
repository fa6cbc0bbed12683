// Stand-in for net.minecraft.server.v1_9_R1.LegacyPingHandler: answers an old client's server list ping; its body is standin.Wire.LegacyPing.
package net.minecraft.server.v1_9_R1;

import standin.Wire;

public class LegacyPingHandler extends Wire.LegacyPing {
    public LegacyPingHandler(ServerConnection serverConnection) {
    }
}
