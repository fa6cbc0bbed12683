// Stand-in for net.minecraft.server.v1_9_R1.PacketLoginOutEncryptionBegin: the encryption request; its body is standin.Wire.KeyRequest.
package net.minecraft.server.v1_9_R1;

import java.security.PublicKey;

import standin.Wire;

public class PacketLoginOutEncryptionBegin extends Wire.KeyRequest {
    public PacketLoginOutEncryptionBegin(String serverId, PublicKey publicKey, byte[] nonce) {
        super(serverId, publicKey, nonce);
    }
}
