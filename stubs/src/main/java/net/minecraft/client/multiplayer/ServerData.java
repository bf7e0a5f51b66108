// Stand-in for the entry of the server the client is on: only its address.
package net.minecraft.client.multiplayer;

public class ServerData {
    public final String ip;

    public ServerData(String ip) {
        this.ip = ip;
    }
}
