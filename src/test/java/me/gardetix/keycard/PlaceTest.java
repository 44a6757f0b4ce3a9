/*
 * Checks placing the three item kinds: a numbered reader, a reader with a custom name and a
 * keypad. Each must go on the side of a wall block, becomes a PLAYER_WALL_HEAD in front of it,
 * takes the next id and is saved to plugins/Keycard/data.yml. Other tests cover placements that
 * are refused, survival across reload and restart, removal by id and removal by explosion.
 * placeThree and LIST are also used by MenuTest to build and check its layout.
 */
package me.gardetix.keycard;

import static me.gardetix.keycard.Servers.start;
import static me.gardetix.keycard.Servers.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

class PlaceTest {

	/**
	 * The full /keycard list reply after placeThree: a header, a blank line, one line per reader
	 * with id, kind and location, and a closing blank line.
	 */
	static final List<String> LIST = List.of("[Steve] List of Keycard Reader:", "[Steve]  ",
			"[Steve] 0 | Keycard Reader Level 2 | Location: 0 65 0",
			"[Steve] 1 | Keycard Reader lab | Location: 1 65 0",
			"[Steve] 2 | KeyPad | Location: 2 65 0", "[Steve]  ");

	@TempDir
	Path dir;
	StandInServer server;

	@BeforeEach
	void startWithStoneWalls() throws Exception {
		server = start(dir);
		server.run("join Steve op");
		// Stone walls at z 1; x 3 is spare for the tests that place a fourth item.
		for (int x = 0; x <= 3; x++) {
			server.run("set " + x + " 65 1 STONE");
		}
	}

	/** Places a level 2 reader, a custom reader "lab" and a keypad on the walls at x 0, 1 and 2. */
	static void placeThree(StandInServer server) {
		// The three items fill slots 0, 1 and 2 in this order, so holding slot x and placing
		// against the wall at x puts ids 0, 1 and 2 at x 0, 1 and 2.
		server.run("Steve /keycard give keycardreaderlevel2");
		server.run("Steve /keycard customgive lab");
		server.run("Steve /keycard give keypad");
		for (int x = 0; x <= 2; x++) {
			server.run("Steve hold " + x);
			// Placing on the north face of the wall block at z 1 puts the head at z 0.
			server.run("Steve place " + x + " 65 1 north");
		}
	}

	@Test
	void eachKindHangsOnAWallAndIsSaved() throws Exception {
		server.run("Steve /keycard give keycardreaderlevel2");
		assertEquals(List.of("[Steve] [KeyCard] Keycard Reader Placed", "placed PLAYER_WALL_HEAD at 0 65 0"), server.run("Steve place 0 65 1 north"));
		server.run("Steve /keycard customgive lab");
		// Placing used up the first item, so the new one lands in slot 0 again.
		server.run("Steve hold 0");
		assertEquals(List.of("[Steve] [KeyCard] Keycard Reader Placed", "placed PLAYER_WALL_HEAD at 1 65 0"), server.run("Steve place 1 65 1 north"));
		server.run("Steve /keycard give keypad");
		assertEquals(List.of("[Steve] [KeyCard] KeyPad Placed", "placed PLAYER_WALL_HEAD at 2 65 0"), server.run("Steve place 2 65 1 north"));
		assertEquals(LIST, server.run("Steve /keycard list"));
		YamlConfiguration data = YamlConfiguration.loadConfiguration(new File(dir.toFile(), "plugins/Keycard/data.yml"));
		// Location is the head's block and WallLocation the block behind it, each stored as three
		// coordinate strings and a world name.
		assertEquals(List.of("0", "65", "0", "world"), data.getList("keycardList.0.Location"));
		assertEquals(List.of("0", "65", "1", "world"), data.getList("keycardList.0.WallLocation"));
		assertEquals(2, data.getInt("keycardList.0.Level"));
		assertEquals("Steve", data.getString("keycardList.0.Owner"));
		// A custom reader stores its name under Level, while a keypad has neither Level nor a Code
		// until its owner sets one.
		assertEquals("lab", data.getString("keycardList.1.Level"));
		assertEquals(List.of("2", "65", "0", "world"), data.getList("keycardList.2.Location"));
		assertNull(data.getString("keycardList.2.Level"));
		assertNull(data.getString("keycardList.2.Code"));
	}

	@Test
	void floorAndRedstoneWallsAreRefusedAndKeepTheItem() {
		// A redstone wall at x 3 and a floor block whose top face (up) is tried.
		server.run("set 3 65 1 REDSTONE_BLOCK");
		server.run("set 5 64 0 STONE");
		// Each kind of item faces both refusals.
		for (String item : List.of("give keycardreaderlevel1", "customgive lab", "give keypad")) {
			server.run("Steve /keycard " + item);
			assertEquals(List.of("[Steve] [KeyCard] You can only place in a wall!", "place cancelled"), server.run("Steve place 5 64 0 up"));
			assertEquals(List.of("[Steve] [KeyCard] Keycard Reader Not Placed. Don't place Reader in redstone blocks!", "place cancelled"),
					server.run("Steve place 3 65 1 north"));
			// Nothing is placed and the item stays: inv still lists exactly one slot.
			assertEquals(List.of("block 3 65 0 AIR"), server.run("block 3 65 0"));
			assertEquals(1, server.run("Steve inv").size());
			// A valid placement followed by remove all empties both the inventory and the reader
			// list before the next kind is tried.
			server.run("Steve place 0 65 1 north");
			server.run("Steve /keycard remove all");
		}
		assertEquals(List.of("[Steve] [KeyCard] There are no keycard readers"), server.run("Steve /keycard list"));
	}

	@Test
	void placedReadersComeBackWithTheirIdsAfterReloadAndRestart() throws Exception {
		placeThree(server);
		// A reload must read the same ids back from data.yml.
		server.run("Steve /keycard reload");
		assertEquals(LIST, server.run("Steve /keycard list"));
		server.run("stop");
		StandInServer again = start(dir);
		again.run("join Steve op");
		assertEquals(LIST, again.run("Steve /keycard list"));
		// After the restart a new reader takes id 3, next after the highest saved id.
		again.run("set 3 65 1 STONE");
		again.run("Steve /keycard give keycardreaderlevel4");
		again.run("Steve place 3 65 1 north");
		YamlConfiguration data = YamlConfiguration.loadConfiguration(new File(dir.toFile(), "plugins/Keycard/data.yml"));
		assertEquals(4, data.getInt("keycardList.3.Level"));
		assertEquals(List.of("[Steve] [KeyCard] Keycard Reader Level 2 removed successfully."), again.run("Steve /keycard remove 0"));
		// Removing by id also deletes that key from data.yml.
		assertFalse(YamlConfiguration.loadConfiguration(new File(dir.toFile(), "plugins/Keycard/data.yml")).contains("keycardList.0"));
	}

	@Test
	void anExplosionRemovesOnlyWhatItHitsAndTellsTheOwner() {
		placeThree(server);
		// The first explosion reaches only the keypad, and its owner is told where it blew up.
		assertEquals(List.of("[Steve] [KeyCard] Your keyPad exploded at coordinates X: 2, Y: 65, Z: 0", "explosion destroyed 1 blocks"),
				server.run("explode 2 65 0 0.5"));
		server.run("Steve /keycard reload");
		// Readers 0 and 1 remain, which are the first four lines of LIST.
		assertEquals(LIST.subList(0, 4), server.run("Steve /keycard list").subList(0, 4));
		assertFalse(text(server.run("Steve /keycard list")).contains("KeyPad"));
		// The second explosion hits both remaining readers, and each owner message names the
		// level, or the custom name for reader 1.
		assertEquals(List.of("[Steve] [KeyCard] Your keycard reader level 2 exploded at coordinates X: 0, Y: 65, Z: 0",
				"[Steve] [KeyCard] Your keycard reader level lab exploded at coordinates X: 1, Y: 65, Z: 0",
				"explosion destroyed 3 blocks"), server.run("explode 0 65 0 1"));
		server.run("Steve /keycard reload");
		assertEquals(List.of("[Steve] [KeyCard] There are no keycard readers"), server.run("Steve /keycard list"));
	}
}
