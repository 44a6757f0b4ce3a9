// Part of the stand-in in stubs/ (not the real Bukkit API): only the members that the plug-in, bStats and the console call.
// Keeps the skin URL; nothing is ever fetched from it.
package org.bukkit.profile;

import java.net.URL;

public class PlayerTextures {

	private URL skin;

	public URL getSkin() {
		return skin;
	}

	public void setSkin(URL skinUrl) {
		this.skin = skinUrl;
	}
}
