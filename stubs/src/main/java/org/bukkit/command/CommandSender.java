// Stand-in for Bukkit's CommandSender: who types a command and reads the replies.
package org.bukkit.command;

public interface CommandSender {
	boolean hasPermission(String permission);

	void sendMessage(String message);
}
