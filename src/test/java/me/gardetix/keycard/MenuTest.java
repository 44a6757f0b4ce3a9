/*
 * Drives a server through text commands and checks the exact lines each command returns, covering
 * the settings menu that a reader's owner opens by sneaking and right-clicking it. The menu can
 * toggle public access, switch to level-or-higher, hand out custom cards, show the access log and
 * remove the reader. Every test starts from the layout built by placeThreeAndSneak, which depends
 * on PlaceTest.placeThree and on stone walls at z 1. The restart tests stop the server and start a
 * new one on the same folder, so the settings must come back from disk.
 */
package me.gardetix.keycard;

import static me.gardetix.keycard.Servers.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

class MenuTest {

	/**
	 * The single line the second player sees when a reader opens for them, shared by the tests
	 * that expect entry.
	 */
	static final List<String> ALLOWED = List.of("[Alex] [KeyCard] Access allowed");

	/**
	 * JUnit gives each test a fresh folder, so data.yml never carries over between tests, while a
	 * restart inside one test reuses it.
	 */
	@TempDir
	Path dir;
	StandInServer server;

	/** Steve places a level 2 reader, a custom reader "lab" and a keypad at x 0, 1 and 2, and sneaks. */
	@BeforeEach
	void placeThreeAndSneak() throws Exception {
		server = start(dir);
		server.run("join Steve op");
		server.run("join Alex");
		// Wall blocks one step behind z 0, where the readers hang; x 3 stays free for the fourth
		// reader in publicAndGreaterStaySetAfterARestart.
		for (int x = 0; x <= 3; x++) {
			server.run("set " + x + " 65 1 STONE");
		}
		PlaceTest.placeThree(server);
		// Each sneak command flips sneaking, as aCustomCardFromTheMenuOpensItsReader shows: while
		// sneaking, the owner's right-click opens the menu, and after sneaking again it tries the
		// held card.
		server.run("Steve sneak");
	}

	@Test
	void publicAndBackOnlyByTheOwner() {
		// The second player sneaks as well, to show that sneaking opens no menu for someone who is
		// not the owner, and the click is only a failed card check.
		server.run("Alex sneak");
		assertEquals(List.of("[Alex] [KeyCard] Keycard invalid"), server.run("Alex right 0 65 0"));
		assertEquals(List.of("Alex has no inventory open"), server.run("Alex view"));
		server.run("Steve right 0 65 0");
		// Slot 10 toggles public access, and the second line of view shows the slot relabelled
		// Public.
		assertEquals(List.of("[Steve] [KeyCard] Changed"), server.run("Steve click 10"));
		assertEquals("slot 10: OAK_TRAPDOOR x1 | name: Public | lore: ---------- / Click to change", server.run("Steve view").get(1));
		// A public reader lets in a player who holds no card.
		assertEquals(ALLOWED, server.run("Alex right 0 65 0"));
		server.run("wait 60");
		// A second click on slot 10 turns public access off again, so the same player is refused.
		server.run("Steve click 10");
		assertEquals(List.of("[Alex] [KeyCard] Keycard invalid"), server.run("Alex right 0 65 0"));
		// Slot 0 prints nothing and leaves no menu item in the owner's inventory.
		assertEquals(List.of(), server.run("Steve click 0"));
		assertEquals(List.of(), server.run("Steve inv"));
	}

	@Test
	void levelOrHigherOpensForAHigherCard() {
		server.run("Steve /keycard give keycardlevel3 Alex");
		// By default the level must match exactly, so a level 3 card is refused at a level 2
		// reader.
		assertEquals(List.of("[Alex] [KeyCard] Needs level 2 only"), server.run("Alex right 0 65 0"));
		server.run("Steve right 0 65 0");
		// Slot 12 switches the reader to level-or-higher, which the third line of view confirms.
		server.run("Steve click 12");
		assertEquals("slot 12: NETHER_STAR x1 | name: Requires a level 2 card or higher | lore: ---------- / Click to change", server.run("Steve view").get(2));
		assertEquals(ALLOWED, server.run("Alex right 0 65 0"));
	}

	@Test
	void aCustomCardFromTheMenuOpensItsReader() {
		server.run("Steve right 1 65 0");
		// In a custom reader's menu, slot 12 hands the owner a card named after that reader,
		// landing in slot 0, which placeThree emptied.
		assertEquals(List.of("[Steve] [KeyCard] Givved"), server.run("Steve click 12"));
		assertEquals(List.of("Steve slot 0: PAPER x1 | name: 'lab' Keycard | lore: Unlimited uses / Use this card in a keycard reader"), server.run("Steve inv"));
		// Close the menu and stop sneaking so that the next right-click tests the held card.
		server.run("Steve close");
		server.run("Steve sneak");
		server.run("Steve hold 0");
		assertEquals(List.of("[Steve] [KeyCard] Access allowed"), server.run("Steve right 1 65 0"));
		// Opening puts a redstone block in place of the wall block behind the reader.
		assertEquals(List.of("block 1 65 1 REDSTONE_BLOCK"), server.run("block 1 65 1"));
	}

	@Test
	void theLogShowsEachTry() {
		// Three tries in order: no card, a level 1 card on this level 2 reader, then the master
		// card, which goes to slot 1 and must be held.
		server.run("Alex right 0 65 0");
		server.run("Steve /keycard give keycardlevel1 Alex");
		server.run("Alex right 0 65 0");
		server.run("Steve /keycard give keycardmaster Alex");
		server.run("Alex hold 1");
		server.run("Alex right 0 65 0");
		server.run("Steve right 0 65 0");
		// Slot 14 prints the log oldest first, with one line per try.
		assertEquals(List.of("[Steve] Alex - Access denied", "[Steve] Alex - Access denied", "[Steve] Alex - Access allowed"), server.run("Steve click 14"));
		server.run("Steve right 2 65 0");
		// In the keypad's menu the log is at slot 13, and nobody has tried the keypad yet.
		assertEquals(List.of("[Steve] Empty log"), server.run("Steve click 13"));
	}

	@Test
	void removingFromTheMenuTakesItFromListDataAndWorld() throws Exception {
		server.run("Steve right 1 65 0");
		// The remove button sits at slot 16 for a custom reader but at slot 15 for a keypad.
		assertEquals(List.of("[Steve] [KeyCard] Removed"), server.run("Steve click 16"));
		server.run("Steve right 2 65 0");
		assertEquals(List.of("[Steve] [KeyCard] Removed"), server.run("Steve click 15"));
		// Removing closes the menu and clears the head from the world.
		assertEquals(List.of("Steve has no inventory open"), server.run("Steve view"));
		assertEquals(List.of("block 1 65 0 AIR"), server.run("block 1 65 0"));
		assertEquals(List.of("block 2 65 0 AIR"), server.run("block 2 65 0"));
		// Only reader 0 is left: a header, a blank line, its entry and a closing blank line make 4
		// lines.
		assertEquals(PlaceTest.LIST.subList(0, 3), server.run("Steve /keycard list").subList(0, 3));
		assertEquals(4, server.run("Steve /keycard list").size());
		// The quoted key '1' is how data.yml stores id 1, so its absence shows the entry was
		// deleted.
		assertFalse(Files.readString(dir.resolve("plugins/Keycard/data.yml")).contains("'1':"));
	}

	@Test
	void publicAndGreaterStaySetAfterARestart() throws Exception {
		server.run("set 3 65 1 STONE");
		// Stop sneaking to place the fourth reader, then sneak again to open menus; it gets id 3.
		server.run("Steve sneak");
		server.run("Steve /keycard give keycardreaderlevel2");
		server.run("Steve hold 0");
		server.run("Steve place 3 65 1 north");
		server.run("Steve sneak");
		// Reader 0 becomes level-or-higher (slot 12) and reader 3 becomes public (slot 10).
		server.run("Steve right 0 65 0");
		server.run("Steve click 12");
		server.run("Steve right 3 65 0");
		server.run("Steve click 10");
		server.run("stop");
		StandInServer again = start(dir);
		again.run("join Alex");
		again.run("join Steve op");
		// Public survives the restart: entry without any card.
		assertEquals(ALLOWED, again.run("Alex right 3 65 0"));
		again.run("Steve /keycard give keycardlevel3 Alex");
		// Level-or-higher survives: a level 3 card opens the level 2 reader.
		assertEquals(ALLOWED, again.run("Alex right 0 65 0"));
	}

	@Test
	void ownersGetTheirMenusBackWhenTheyJoinAfterARestart() throws Exception {
		server.run("stop");
		StandInServer again = start(dir);
		again.run("join Alex");
		// A keypad whose code was never set tells other players that it is still being set up.
		assertEquals(List.of("[Alex] [KeyCard] Keypad being set up. Wait for the owner to set the code."), again.run("Alex right 2 65 0"));
		// This player's name begins with the owner's name but is not the owner's, and even after a
		// reload his sneaking right-click is only a failed card check.
		again.run("join Stevenson op");
		again.run("Stevenson /keycard reload");
		again.run("Stevenson sneak");
		assertEquals(List.of("[Stevenson] [KeyCard] Keycard invalid"), again.run("Stevenson right 0 65 0"));
		again.run("join Steve op");
		again.run("Steve sneak");
		again.run("Steve right 0 65 0");
		// The real owner, joining after the restart, opens the settings menu again; the first view
		// line is its title.
		assertEquals("view Keycard Reader Settings", again.run("Steve view").get(0));
	}
}
