// Part of the stand-in in stubs/ (not the real Bukkit API): only the members that the plug-in, bStats and the console call.
package org.bukkit;

public final class ChatColor {

	public static final char COLOR_CHAR = '\u00A7';
	private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx";

	private ChatColor() {
	}

	/** Turns altColorChar followed by a colour or format code into the § form. */
	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		char[] b = textToTranslate.toCharArray();
		for (int i = 0; i < b.length - 1; i++) {
			if (b[i] == altColorChar && CODES.indexOf(b[i + 1]) > -1) {
				b[i] = COLOR_CHAR;
				b[i + 1] = Character.toLowerCase(b[i + 1]);
			}
		}
		return new String(b);
	}

	/** Removes every § code, as the console prints text. */
	public static String stripColor(String input) {
		return input == null ? null : input.replaceAll(COLOR_CHAR + ".", "");
	}
}
