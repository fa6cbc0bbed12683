// Stand-in for net.minecraft.server.@V@.PacketLoginInEncryptionBegin: see standin.Wire.KeyResponse.
package net.minecraft.server.@V@;

public class PacketLoginInEncryptionBegin extends standin.Wire.KeyResponse {
    public PacketLoginInEncryptionBegin(javax.crypto.SecretKey secret, java.security.PublicKey key, byte[] nonce) {
        super(secret, key, nonce);
    }
}
