// Stand-in for net.minecraft.server.@V@.PacketLoginOutEncryptionBegin: see standin.Wire.KeyRequest.
package net.minecraft.server.@V@;

public class PacketLoginOutEncryptionBegin extends standin.Wire.KeyRequest {
    public PacketLoginOutEncryptionBegin(String serverId, java.security.PublicKey key, byte[] nonce) {
        super(serverId, key, nonce);
    }
}
