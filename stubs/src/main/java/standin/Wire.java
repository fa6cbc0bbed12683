// Stand-in for the network side that net.minecraft.server's versions share: the pipeline's handlers
// (frames with a length prefix, packets in Java serialisation, AES/CFB8 once a shared key is set, the legacy
// ping), the bodies of the login packets, RSA, the server hash and the offline UUID. The version classes
// (PacketSplitter, PacketLoginInStart, MinecraftEncryption, ...) extend or call these.
package standin;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bukkit.Bukkit;

import com.mojang.authlib.GameProfile;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.ByteToMessageDecoder;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.codec.MessageToByteEncoder;
import io.netty.util.concurrent.DefaultThreadFactory;

public final class Wire {
    private Wire() {
    }

    public static NioEventLoopGroup group(String name) {
        return new NioEventLoopGroup(0, new DefaultThreadFactory(name, true));
    }

    /** Binds a server channel whose new connections the initializer sets up. */
    public static ChannelFuture bind(EventLoopGroup group, InetAddress address, int port, Consumer<Channel> init) {
        return new ServerBootstrap().channel(NioServerSocketChannel.class).group(group).localAddress(address, port)
            .childHandler(new ChannelInitializer<Channel>() {
                @Override
                protected void initChannel(Channel channel) {
                    init.accept(channel);
                }
            }).bind().syncUninterruptibly();
    }

    /** Adds the four codecs and the packet handler, under the server's names. */
    public static void codecs(ChannelPipeline pipeline, ChannelHandler packetHandler) {
        pipeline.addLast("splitter", new Splitter()).addLast("decoder", new Decoder())
            .addLast("prepender", new Prepender()).addLast("encoder", new Encoder())
            .addLast("packet_handler", packetHandler);
    }

    /** Hands a packet to the listener's method a(packet type). */
    public static void dispatch(Object listener, Object packet) throws ReflectiveOperationException {
        for (Method method : listener.getClass().getMethods()) {
            if (method.getName().equals("a") && method.getParameterCount() == 1
                && method.getParameterTypes()[0].isInstance(packet)) {
                try {
                    method.invoke(listener, packet);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(e.getCause());
                }
                return;
            }
        }
        throw new IllegalStateException(listener.getClass().getSimpleName() + " takes no " + packet.getClass());
    }

    /** Sets AES/CFB8 with the shared key on both directions, as the server and client do after the key exchange. */
    public static void encrypt(Channel channel, SecretKey key) {
        channel.pipeline().addBefore("splitter", "decrypt", new Decrypt(cipher(Cipher.DECRYPT_MODE, key)))
            .addBefore("prepender", "encrypt", new Encrypt(cipher(Cipher.ENCRYPT_MODE, key)));
    }

    private static Cipher cipher(int mode, SecretKey key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CFB8/NoPadding");
            cipher.init(mode, key, new IvParameterSpec(key.getEncoded()));
            return cipher;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static KeyPair rsaKeys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] rsa(int mode, Key key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(mode, key);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The server hash: SHA-1 of the server id, the shared secret and the server's public key. */
    public static byte[] hash(String serverId, PublicKey publicKey, SecretKey secretKey) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(serverId.getBytes(StandardCharsets.ISO_8859_1));
            digest.update(secretKey.getEncoded());
            digest.update(publicKey.getEncoded());
            return digest.digest();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static UUID offlineId(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] bytes(ByteBuf buf) {
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        return bytes;
    }

    public static class Splitter extends LengthFieldBasedFrameDecoder {
        public Splitter() {
            super(1 << 20, 0, 4, 0, 4);
        }
    }

    public static class Prepender extends LengthFieldPrepender {
        public Prepender() {
            super(4);
        }
    }

    public static class Decoder extends ByteToMessageDecoder {
        @Override
        protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) throws Exception {
            try (ObjectInputStream stream = new ObjectInputStream(new ByteBufInputStream(in))) {
                out.add(stream.readObject());
            }
            in.skipBytes(in.readableBytes());
        }
    }

    public static class Encoder extends MessageToByteEncoder<Serializable> {
        @Override
        protected void encode(ChannelHandlerContext ctx, Serializable packet, ByteBuf out) throws Exception {
            try (ObjectOutputStream stream = new ObjectOutputStream(new ByteBufOutputStream(out))) {
                stream.writeObject(packet);
            }
        }
    }

    private static final class Decrypt extends ByteToMessageDecoder {
        private final Cipher cipher;

        Decrypt(Cipher cipher) {
            this.cipher = cipher;
        }

        @Override
        protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
            out.add(Unpooled.wrappedBuffer(cipher.update(bytes(in))));
        }
    }

    private static final class Encrypt extends MessageToByteEncoder<ByteBuf> {
        private final Cipher cipher;

        Encrypt(Cipher cipher) {
            this.cipher = cipher;
        }

        @Override
        protected void encode(ChannelHandlerContext ctx, ByteBuf msg, ByteBuf out) {
            if (msg.isReadable()) {
                out.writeBytes(cipher.update(bytes(msg)));
            }
        }
    }

    /** Answers an old client's server list ping (0xFE) with the player counts, then steps aside. */
    public static class LegacyPing extends ChannelInboundHandlerAdapter {
        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) {
            ByteBuf buf = (ByteBuf) msg;
            ctx.pipeline().remove(this);
            if (!buf.isReadable() || buf.getUnsignedByte(buf.readerIndex()) != 0xFE) {
                ctx.fireChannelRead(msg);
                return;
            }
            buf.release();
            String reply = "\u00A71\u0000127\u0000stand-in\u0000A Minecraft Server\u0000"
                + Bukkit.getOnlinePlayers().size() + "\u000020";
            ByteBuf out = ctx.alloc().buffer().writeByte(0xFF).writeShort(reply.length());
            out.writeBytes(reply.getBytes(StandardCharsets.UTF_16BE));
            ctx.writeAndFlush(out).addListener(ChannelFutureListener.CLOSE);
        }
    }

    /** Body of PacketLoginInStart: the name a client logs in with. */
    public static class Start implements Serializable {
        private final String name;

        public Start(GameProfile profile) {
            this.name = profile.getName();
        }

        public GameProfile a() {
            return new GameProfile(null, name);
        }
    }

    /** Body of PacketLoginOutEncryptionBegin: the server asks for a shared key. */
    public static class KeyRequest implements Serializable {
        final String serverId;
        final PublicKey publicKey;
        final byte[] nonce;

        public KeyRequest(String serverId, PublicKey publicKey, byte[] nonce) {
            this.serverId = serverId;
            this.publicKey = publicKey;
            this.nonce = nonce;
        }
    }

    /** Body of PacketLoginInEncryptionBegin: the shared key and the nonce, RSA-encrypted with the server's key. */
    public static class KeyResponse implements Serializable {
        private final byte[] secret;
        private final byte[] nonce;

        public KeyResponse(SecretKey secret, PublicKey publicKey, byte[] nonce) {
            this.secret = rsa(Cipher.ENCRYPT_MODE, publicKey, secret.getEncoded());
            this.nonce = rsa(Cipher.ENCRYPT_MODE, publicKey, nonce);
        }

        public SecretKey a(PrivateKey key) {
            return new SecretKeySpec(rsa(Cipher.DECRYPT_MODE, key, secret), "AES");
        }

        public byte[] b(PrivateKey key) {
            return rsa(Cipher.DECRYPT_MODE, key, nonce);
        }
    }

    /** Body of PacketLoginOutDisconnect: why the server closes the login. */
    public static class Kick implements Serializable {
        final String reason;

        public Kick(String reason) {
            this.reason = reason;
        }
    }

    /** The login is accepted and the player has joined. */
    static class Success implements Serializable {
    }
}
