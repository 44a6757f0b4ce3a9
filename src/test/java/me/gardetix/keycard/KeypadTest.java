/*
 * Checks the keypad through its panel: the owner's first entry becomes the code and is saved, the
 * right code opens the wall, other entries are denied and logged, and the code survives a restart
 * and can be changed from the owner's menu.
 */
package me.gardetix.keycard;

import static me.gardetix.keycard.Servers.start;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

class KeypadTest {

	/**
	 * Indexed by digit, giving the panel slot that enters it: 0 is slot 38 and 1 to 9 fill three
	 * rows of three.
	 */
	static final int[] SLOTS = {38, 10, 11, 12, 19, 20, 21, 28, 29, 30};

	@TempDir
	Path dir;
	StandInServer server;

	/** Steve places a keypad on a stone wall at x 2. */
	@BeforeEach
	void placeAKeypad() throws Exception {
		server = start(dir);
		server.run("join Steve op");
		server.run("join Alex");
		server.run("set 2 65 1 STONE");
		server.run("Steve /keycard give keypad");
		server.run("Steve place 2 65 1 north");
	}

	/** Opens the panel (unless the menu's Code button did), clicks the digits, then Enter; returns what Enter printed. */
	static List<String> enter(StandInServer server, String player, String digits) {
		// After the menu's Code button the panel is already open, so the right-click is skipped.
		if (server.run(player + " view").get(0).startsWith(player + " has no")) {
			server.run(player + " right 2 65 0");
		}
		for (char digit : digits.toCharArray()) {
			server.run(player + " click " + SLOTS[digit - '0']);
		}
		// Slot 39 is Enter, which judges the entry and closes the panel.
		return server.run(player + " click 39");
	}

	@Test
	void onlyTheOwnerSetsTheFirstCode() throws Exception {
		// Before the owner sets a code, others get this message and no panel opens.
		assertEquals(List.of("[Alex] [KeyCard] Keypad being set up. Wait for the owner to set the code."), server.run("Alex right 2 65 0"));
		assertEquals(List.of("Alex has no inventory open"), server.run("Alex view"));
		assertEquals(List.of("[Steve] [KeyCard] Password set correctly."), enter(server, "Steve", "1234"));
		// The code is saved to data.yml as a string.
		assertTrue(Files.readString(dir.resolve("plugins/Keycard/data.yml")).contains("Code: '1234'"));
	}

	@Test
	void theRightCodeOpensTheWallAndOthersAreDenied() {
		enter(server, "Steve", "1234");
		server.run("Alex right 2 65 0");
		server.run("Alex click 10");
		server.run("Alex click 11");
		// Slots 23 onward show the digits entered so far as numbered heads.
		assertEquals(List.of("slot 23: PLAYER_HEAD x1 | name: 1", "slot 24: PLAYER_HEAD x1 | name: 2"),
				server.run("Alex view").stream().filter(line -> line.matches("slot 2[3-6]: .*")).toList());
		// Cancel at slot 37 prints nothing, drops the entry and closes the panel.
		assertEquals(List.of(), server.run("Alex click 37"));
		assertEquals(List.of("Alex has no inventory open"), server.run("Alex view"));
		// The entry holds four digits, so the fifth is dropped and 1234 still matches.
		assertEquals(List.of("[Alex] [KeyCard] Access allowed"), enter(server, "Alex", "12345"));
		assertEquals(List.of("block 2 65 1 REDSTONE_BLOCK"), server.run("block 2 65 1"));
		server.run("wait 60");
		assertEquals(List.of("block 2 65 1 STONE"), server.run("block 2 65 1"));
		assertEquals(List.of("[Alex] [KeyCard] Access denied"), enter(server, "Alex", "9999"));
		assertEquals(List.of("[Alex] [KeyCard] Access denied"), enter(server, "Alex", "12"));
		server.run("Steve sneak");
		server.run("Steve right 2 65 0");
		// Only tries judged against a code are logged, so setting it left no line.
		assertEquals(List.of("[Steve] Alex - Access allowed", "[Steve] Alex - Access denied", "[Steve] Alex - Access denied"), server.run("Steve click 13"));
	}

	@Test
	void theCodeSurvivesARestartAndTheMenuChangesIt() throws Exception {
		enter(server, "Steve", "1234");
		// The first entry sets the code; the second opens the wall with it.
		enter(server, "Steve", "1234");
		server.run("stop");
		assertEquals(List.of("block 2 65 1 STONE"), server.run("block 2 65 1"));
		StandInServer again = start(dir);
		again.run("set 2 65 1 STONE");
		again.run("join Alex");
		// The loaded code works before its owner is online.
		assertEquals(List.of("[Alex] [KeyCard] Access allowed"), enter(again, "Alex", "1234"));
		again.run("join Steve op");
		again.run("Steve /keycard reload");
		again.run("Steve sneak");
		again.run("Steve right 2 65 0");
		// The Code button asks for a new password and opens the panel, so the owner's next entry
		// becomes the code.
		assertEquals(List.of("[Steve] [KeyCard] Set a new password"), again.run("Steve click 11"));
		assertEquals(List.of("[Steve] [KeyCard] Password set correctly."), enter(again, "Steve", "5678"));
		assertEquals(List.of("[Alex] [KeyCard] Access denied"), enter(again, "Alex", "1234"));
	}
}
