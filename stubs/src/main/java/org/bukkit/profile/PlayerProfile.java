// Part of the stand-in in stubs/ (not the real Bukkit API): only the members that the plug-in, bStats and the console call.
package org.bukkit.profile;

import java.util.Objects;
import java.util.UUID;

public class PlayerProfile {

	private final UUID uniqueId;
	private PlayerTextures textures = new PlayerTextures();

	public PlayerProfile(UUID uniqueId, String name) {
		this.uniqueId = uniqueId;
	}

	public PlayerTextures getTextures() {
		return textures;
	}

	public void setTextures(PlayerTextures textures) {
		this.textures = textures == null ? new PlayerTextures() : textures;
	}

	/** Profiles with the same id and skin are the same head. */
	@Override
	public boolean equals(Object o) {
		return o instanceof PlayerProfile p && Objects.equals(p.uniqueId, uniqueId)
				&& Objects.equals(String.valueOf(p.textures.getSkin()), String.valueOf(textures.getSkin()));
	}

	@Override
	public int hashCode() {
		return Objects.hash(uniqueId, String.valueOf(textures.getSkin()));
	}
}
