/*
 * Writes data.yml and config.yml by hand before the first start. The test checks that saved
 * readers load with new consecutive ids, that recipes are registered and follow config edits, and
 * that player edits to lang.yml are kept while a deleted key is written back.
 */
package me.gardetix.keycard;

import static me.gardetix.keycard.Servers.start;
import static me.gardetix.keycard.Servers.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

class StartTest {

	@Test
	void startRestoresDataAndRecipesAndUsesLangEdits(@TempDir Path dir) throws Exception {
		Path folder = Files.createDirectories(dir.resolve("plugins/Keycard"));
		// Saved ids 3, 5 and 7 with gaps are listed as 0, 1 and 2, in file order.
		Files.writeString(folder.resolve("data.yml"), """
				keycardList:
				  '3': {Location: ['1', '65', '0', world], WallLocation: ['1', '65', '1', world], Owner: Steve, Level: 2}
				  '5': {Location: ['2', '65', '0', world], WallLocation: ['2', '65', '1', world], Owner: Steve, Level: lab}
				  '7': {Location: ['3', '65', '0', world], WallLocation: ['3', '65', '1', world], Owner: Steve, Code: '1234'}
				""");
		// An override of the level 1 card's recipe to PAPER plus eight X, checked by the craft
		// below.
		Files.writeString(folder.resolve("config.yml"), "editable:\n  signal-duration: 3\nkeycard1-crafting: [PAPER, X, X, X, X, X, X, X, X]\n");
		StandInServer server = start(dir);
		server.run("join Steve op");
		String list = text(server.run("Steve /keycard list"));
		assertTrue(list.contains("0 | Keycard Reader Level 2 | Location: 1 65 0"), list);
		assertTrue(list.contains("1 | Keycard Reader lab | Location: 2 65 0"), list);
		assertTrue(list.contains("2 | KeyPad | Location: 3 65 0"), list);
		// Crafting is on by default, so all 11 recipes are registered.
		assertEquals(11, server.run("recipes").size());
		assertEquals("Steve crafted PAPER x1 | name: Keycard Level 1 | lore: Unlimited uses / Use this card in a keycard reader",
				server.run("Steve craft PAPER X X X X X X X X").get(0));
		assertEquals("Steve crafted PLAYER_HEAD x1 | name: KeyPad | skin: http://textures.minecraft.net/texture/929f76da5930535aca60735ab6fb8fa9a2d4d9ad9518912d112d785c2994f870",
				server.run("Steve craft STONE_BUTTON ENDER_PEARL STONE_BUTTON REPEATER REDSTONE_BLOCK REPEATER GOLD_INGOT GOLD_INGOT GOLD_INGOT").get(0));
		server.run("stop");

		Path lang = folder.resolve("lang.yml");
		// Rewrite the list header and delete the keycard-master line to see how the next start
		// treats each edit.
		Files.writeString(lang, Files.readString(lang).replace("List of Keycard Reader:", "Placed here:").replaceAll("  keycard-master: .*\n", ""));
		Path config = folder.resolve("config.yml");
		// Turning crafting off leaves no recipes registered after the restart.
		Files.writeString(config, Files.readString(config).replace("crafting: true", "crafting: false"));
		StandInServer again = start(dir);
		again.run("join Steve op");
		assertTrue(text(again.run("Steve /keycard list")).contains("Placed here:"));
		assertEquals(List.of(), again.run("recipes"));
		String kept = Files.readString(lang);
		// The edited header stays, and the deleted key comes back with its default text.
		assertTrue(kept.contains("Placed here:") && kept.contains("keycard-master: '&b&lMaster Keycard'"), kept);
	}
}
