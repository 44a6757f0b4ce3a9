// Part of the stand-in in stubs/ (not the real Bukkit API): only the members that the plug-in, bStats and the console call.
package org.bukkit.inventory.meta;

import java.util.Objects;

import org.bukkit.profile.PlayerProfile;

public class SkullMeta extends ItemMeta {

	private PlayerProfile ownerProfile;

	public PlayerProfile getOwnerProfile() {
		return ownerProfile;
	}

	public void setOwnerProfile(PlayerProfile profile) {
		this.ownerProfile = profile;
	}

	@Override
	public SkullMeta clone() {
		return (SkullMeta) super.clone();
	}

	@Override
	public boolean equals(Object o) {
		return super.equals(o) && Objects.equals(((SkullMeta) o).ownerProfile, ownerProfile);
	}

	@Override
	public int hashCode() {
		return Objects.hash(super.hashCode(), ownerProfile);
	}
}
