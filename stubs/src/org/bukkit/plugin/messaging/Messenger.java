// Stand-in for the Minecraft server's API: the plugin message channels, outgoing and incoming.
package org.bukkit.plugin.messaging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Channels are kept with no owning plugin and no check on their names, unlike Bukkit's, which
 * validates each one.
 */
public class Messenger {
	private final Set<String> outgoing = new HashSet<String>();
	private final Map<String, List<PluginMessageListener>> incoming = new HashMap<String, List<PluginMessageListener>>();

	public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
		outgoing.add(channel);
	}

	public boolean isOutgoingChannelRegistered(String channel) {
		return outgoing.contains(channel);
	}

	public void registerIncomingPluginChannel(Plugin plugin, String channel, PluginMessageListener listener) {
		if (!incoming.containsKey(channel)) {
			incoming.put(channel, new ArrayList<PluginMessageListener>());
		}
		incoming.get(channel).add(listener);
	}

	/** A message that reached the server on channel, through player's connection. */
	public void dispatchIncomingMessage(Player player, String channel, byte[] message) {
		if (incoming.containsKey(channel)) {
			for (PluginMessageListener listener : incoming.get(channel)) {
				listener.onPluginMessageReceived(channel, player, message);
			}
		}
	}
}
