package pl.selvilix.auth.nms;

import java.net.InetAddress;

public interface IPendingConnection {

    void disconnect(String reason);

    String getName();

    boolean getOnlineMode();

    InetAddress getSocket();

}
