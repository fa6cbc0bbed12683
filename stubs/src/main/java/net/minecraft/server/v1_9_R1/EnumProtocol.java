// Stand-in for net.minecraft.server.v1_9_R1.EnumProtocol: the protocol a handshake asks for.
package net.minecraft.server.v1_9_R1;

public enum EnumProtocol {
    HANDSHAKING, PLAY, STATUS, LOGIN
}
