// Part of the stand-in in stubs/ (not the real Bukkit API): only the members that the plug-in, bStats and the console call.
// A player typed on the console: what it is sent prints as "[<name>] <text>" without colour codes.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class Player extends HumanEntity implements CommandSender {

	private final boolean op;
	private final Set<String> permissions = new HashSet<>();
	private final Set<String> scoreboardTags = new LinkedHashSet<>();
	private final Consumer<String> out;
	private boolean sneaking;

	public Player(String name, boolean op, Consumer<String> out) {
		super(name);
		this.op = op;
		this.out = out;
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public void sendMessage(String message) {
		out.accept("[" + getName() + "] " + ChatColor.stripColor(message));
	}

	/** An op holds every node; anyone else only the nodes given to them. */
	@Override
	public boolean hasPermission(String name) {
		return op || permissions.contains(name);
	}

	/** Stand-in: gives a permission node. */
	public void addPermission(String name) {
		permissions.add(name);
	}

	public Set<String> getScoreboardTags() {
		return scoreboardTags;
	}

	public boolean addScoreboardTag(String tag) {
		return scoreboardTags.add(tag);
	}

	public boolean removeScoreboardTag(String tag) {
		return scoreboardTags.remove(tag);
	}

	public boolean isSneaking() {
		return sneaking;
	}

	public void setSneaking(boolean sneak) {
		this.sneaking = sneak;
	}

	/** The same player, by id, even after a rejoin. */
	@Override
	public boolean equals(Object o) {
		return o instanceof Player p && p.getUniqueId().equals(getUniqueId());
	}

	@Override
	public int hashCode() {
		return getUniqueId().hashCode();
	}
}
