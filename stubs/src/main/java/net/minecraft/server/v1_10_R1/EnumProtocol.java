// Stand-in for net.minecraft.server.v1_10_R1.EnumProtocol: the protocol a handshake asks for.
package net.minecraft.server.v1_10_R1;

public enum EnumProtocol {
    HANDSHAKING, PLAY, STATUS, LOGIN
}
