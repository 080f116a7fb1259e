// Stand-in for the BungeeCord proxy: answers the plugin messages that players send on "BungeeCord".
package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Proxy {
	/** The servers that it knows, with their player counts. */
	public final Map<String, Integer> servers = new LinkedHashMap<String, Integer>();

	/**
	 * GetServers and PlayerCount (of a known server, or ALL) are answered on "BungeeCord" through the same
	 * player; Connect is printed. Knowing no server, it answers nothing.
	 */
	public void receive(Player player, byte[] message) {
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(answer);
			String subchannel = in.readUTF();
			out.writeUTF(subchannel);
			if (subchannel.equals("Connect")) {
				System.out.println("[proxy] " + player.getName() + " -> " + in.readUTF());
				return;
			} else if (subchannel.equals("GetServers") && !servers.isEmpty()) {
				out.writeUTF(String.join(", ", servers.keySet()));
			} else if (subchannel.equals("PlayerCount")) {
				String server = in.readUTF();
				int count = 0;
				for (Map.Entry<String, Integer> entry : servers.entrySet()) {
					if (server.equals("ALL") || server.equals(entry.getKey())) {
						count += entry.getValue();
					}
				}
				if (!server.equals("ALL") && !servers.containsKey(server)) {
					return;
				}
				out.writeUTF(server);
				out.writeInt(count);
			} else {
				return;
			}
			Bukkit.getMessenger().dispatchIncomingMessage(player, "BungeeCord", answer.toByteArray());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
