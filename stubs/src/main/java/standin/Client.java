// Stand-in for a Minecraft client: it connects to the server from a loopback address, sends the handshake (LOGIN)
// and the login start, answers an encryption request as a premium client does (joining the session with its
// account when it is told to use it and the accounts file holds the name), prints the message of a disconnect,
// and tells how the login ended.
package standin;

import java.math.BigInteger;
import java.net.InetAddress;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import com.mojang.authlib.GameProfile;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

final class Client extends SimpleChannelInboundHandler<Object> {
    private static final NioEventLoopGroup GROUP = Wire.group("Client IO");
    private final StandInServer server;
    private final String name;
    private final boolean withAccount;
    private final CompletableFuture<String> result = new CompletableFuture<>();

    private Client(StandInServer server, String name, boolean withAccount) {
        this.server = server;
        this.name = name;
        this.withAccount = withAccount;
    }

    /** Gives the kick message, or null once the player has joined. */
    static String login(StandInServer server, int port, String name, String ip, boolean withAccount)
        throws Exception {
        Client client = new Client(server, name, withAccount);
        new Bootstrap().group(GROUP).channel(NioSocketChannel.class).localAddress(InetAddress.getByName(ip), 0)
            .handler(new ChannelInitializer<Channel>() {
                @Override
                protected void initChannel(Channel channel) {
                    Wire.codecs(channel.pipeline(), client);
                }
            }).connect(InetAddress.getLoopbackAddress(), port).syncUninterruptibly();
        return client.result.get(30, TimeUnit.SECONDS);
    }

    private Class<?> type(String name) throws ClassNotFoundException {
        return Class.forName("net.minecraft.server." + server.version() + "." + name);
    }

    private Object packet(String type, Object... args) throws ReflectiveOperationException {
        return type(type).getConstructors()[0].newInstance(args);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        ctx.write(packet("PacketHandshakingInSetProtocol", Enum.valueOf((Class) type("EnumProtocol"), "LOGIN")));
        ctx.writeAndFlush(packet("PacketLoginInStart", new GameProfile(null, name)));
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, Object packet) throws Exception {
        if (packet instanceof Wire.KeyRequest) {
            Wire.KeyRequest request = (Wire.KeyRequest) packet;
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(128);
            SecretKey secret = generator.generateKey();
            GameProfile account = server.mojang.account(name);
            if (withAccount && account != null) {
                String hash = new BigInteger(Wire.hash(request.serverId, request.publicKey, secret)).toString(16);
                server.mojang.sessions.joinServer(account, hash);
            }
            ctx.writeAndFlush(packet("PacketLoginInEncryptionBegin", secret, request.publicKey, request.nonce));
            Wire.encrypt(ctx.channel(), secret);
        } else if (packet instanceof Wire.Kick) {
            StandInServer.LOG.info(name + " was disconnected: " + ((Wire.Kick) packet).reason);
            result.complete(((Wire.Kick) packet).reason);
            ctx.close();
        } else if (packet instanceof Wire.Success) {
            result.complete(null);
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) {
        result.complete("Connection closed");
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        result.complete("Connection error: " + cause);
        ctx.close();
    }
}
