/*
 * Runs /keycard and its tab completion as players and as console, then checks the chat lines,
 * inventories, blocks and data.yml that result. placeByHand writes readers straight into data.yml
 * and reloads, so list, fix and remove can be checked against known indexes; the give tests
 * compare the items each player ends up holding.
 */
package me.gardetix.keycard;

import static me.gardetix.keycard.Servers.start;
import static me.gardetix.keycard.Servers.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

class CommandTest {

	@TempDir
	Path dir;
	/**
	 * Started afresh for each test, with Steve as operator and Alex without permissions.
	 */
	StandInServer server;

	@BeforeEach
	void startWithTwoPlayers() throws Exception {
		server = start(dir);
		server.run("join Steve op");
		server.run("join Alex");
	}

	/** Writes two readers, a custom reader and a keypad into data.yml, heads on the wall for all but the first. */
	private void placeByHand() throws Exception {
		// Level lab makes entry 2 a custom reader and Code makes entry 3 a keypad; the ids also
		// give the list order.
		Files.writeString(dir.resolve("plugins/Keycard/data.yml"), """
				keycardList:
				  '0': {Location: ['0', '65', '0', world], WallLocation: ['0', '65', '1', world], Owner: Steve, Level: 1}
				  '1': {Location: ['1', '65', '0', world], WallLocation: ['1', '65', '1', world], Owner: Steve, Level: 3}
				  '2': {Location: ['2', '65', '0', world], WallLocation: ['2', '65', '1', world], Owner: Steve, Level: lab}
				  '3': {Location: ['3', '65', '0', world], WallLocation: ['3', '65', '1', world], Owner: Steve, Code: '1234'}
				""");
		// No head is set at 0 65 0, so entry 0 is the one fix finds missing.
		for (int x = 1; x <= 3; x++) {
			server.run("set " + x + " 65 0 PLAYER_WALL_HEAD");
		}
		assertEquals(List.of("[Steve] [KeyCard] Config reloaded"), server.run("Steve /keycard reload"));
	}

	@Test
	void helpAndInfo() {
		// A bare /keycard prints the same lines as help.
		assertEquals(server.run("Steve /keycard help"), server.run("Steve /keycard"));
		assertTrue(text(server.run("Steve /keycard help")).contains("/keycard remove <index/all>: remove a keycard reader"));
		assertTrue(text(server.run("Steve /keycard info")).contains("Keycard Plugin 2.3.0"));
	}

	@Test
	void listIsEmptyThenShowsWhatDataHolds() throws Exception {
		assertEquals(List.of("[Steve] [KeyCard] There are no keycard readers"), server.run("Steve /keycard list"));
		placeByHand();
		// Plain readers come first, then custom readers, then keypads, numbered on from one list
		// to the next: 0 and 1 are the readers, 2 is lab and 3 the keypad.
		assertEquals(List.of("[Steve] List of Keycard Reader:", "[Steve]  ",
				"[Steve] 0 | Keycard Reader Level 1 | Location: 0 65 0",
				"[Steve] 1 | Keycard Reader Level 3 | Location: 1 65 0",
				"[Steve] 2 | Keycard Reader lab | Location: 2 65 0",
				"[Steve] 3 | KeyPad | Location: 3 65 0", "[Steve]  "), server.run("Steve /keycard list"));
	}

	@Test
	void fixRemovesReadersWhoseHeadIsGone() throws Exception {
		placeByHand();
		// Only entry 0 lacks its head, so one is removed and the level 3 reader moves up to index
		// 0.
		assertEquals(List.of("[Steve] [KeyCard] 1 Keycard Readers have been removed."), server.run("Steve /keycard fix"));
		assertTrue(text(server.run("Steve /keycard list")).contains("0 | Keycard Reader Level 3"));
		// The removal reaches data.yml as well as the list.
		assertFalse(Files.readString(dir.resolve("plugins/Keycard/data.yml")).contains("'0':"));
	}

	@Test
	void removeCountsAcrossTheThreeLists() throws Exception {
		placeByHand();
		// Index 2 is lab, found by counting past the two plain readers; its head is cleared to
		// air.
		assertEquals(List.of("[Steve] [KeyCard] Keycard Reader 'lab' removed successfully."), server.run("Steve /keycard remove 2"));
		assertEquals(List.of("block 2 65 0 AIR"), server.run("block 2 65 0"));
		// With lab gone the keypad slides to index 2, and after it nothing is left there.
		assertEquals(List.of("[Steve] [KeyCard] KeyPad removed successfully."), server.run("Steve /keycard remove 2"));
		assertEquals(List.of("[Steve] [KeyCard] Keycard Reader not found!"), server.run("Steve /keycard remove 2"));
		// A word that is neither a number nor all is refused.
		assertEquals(List.of("[Steve] [KeyCard] Use a NUMBER or Player"), server.run("Steve /keycard remove one"));
		assertEquals(List.of("[Steve] [KeyCard] All keycard readers have been removed."), server.run("Steve /keycard remove all"));
		// remove all also clears the heads, here the level 3 reader's at 1 65 0.
		assertEquals(List.of("block 1 65 0 AIR"), server.run("block 1 65 0"));
		assertEquals(List.of("[Steve] [KeyCard] There are no keycard readers"), server.run("Steve /keycard list"));
	}

	@Test
	void giveEveryItemToOneselfAndToAnother() {
		String[] items = {"keycardreaderlevel1", "keycardreaderlevel2", "keycardreaderlevel3", "keycardreaderlevel4", "keycardreaderlevel5",
				"keypad", "keycardlevel1", "keycardlevel2", "keycardlevel3", "keycardlevel4", "keycardlevel5", "keycardmaster"};
		// Each item goes once to Steve and once to Alex, so both inventories hold twelve items in
		// the same order.
		for (String item : items) {
			server.run("Steve /keycard give " + item);
			server.run("Steve /keycard give " + item + " Alex");
		}
		List<String> mine = server.run("Steve inv");
		// Giving to another player must yield the same items as giving to oneself.
		assertEquals(mine.stream().map(line -> line.replace("Steve", "Alex")).toList(), server.run("Alex inv"));
		assertEquals(12, mine.size());
		// Slot 4 is the last reader, and its line shows the head's skin URL.
		assertTrue(mine.get(4).endsWith("name: Keycard Reader Level 5 | skin: http://textures.minecraft.net/texture/70af9ab45256fa337ed79b309906bcc960e86f02630a820cfb84de7ce07fec0f"));
		assertEquals("Steve slot 11: PAPER x1 | name: Master Keycard | lore: Unlimited uses / Use this card in a keycard reader", mine.get(11));
	}

	@Test
	void giveWithUsesToOneselfOrAPlayer() {
		// A number alone after the item is the uses, with the card going to the sender; the lore
		// shows it as 5/5.
		assertEquals(List.of("[Steve] [KeyCard] Given Keycard Level 2 with 5 uses to Steve"), server.run("Steve /keycard give keycardlevel2 5"));
		// The master card also takes uses, shown as 3/3 in place of Unlimited uses.
		assertEquals(List.of("[Steve] [KeyCard] Given Keycard Reader 'master' to Alex"), server.run("Steve /keycard give keycardmaster 3 Alex"));
		assertEquals(List.of("Steve slot 0: PAPER x1 | name: Keycard Level 2 | lore: 5/5 uses / Use this card in a keycard reader"), server.run("Steve inv"));
		assertEquals(List.of("Alex slot 0: PAPER x1 | name: Master Keycard | lore: 3/3 uses / Use this card in a keycard reader"), server.run("Alex inv"));
	}

	@Test
	void customgiveToOneselfAndToAnother() {
		assertEquals(List.of("[Steve] [KeyCard] Given Keycard Reader 'lab' to Steve"), server.run("Steve /keycard customgive lab"));
		assertEquals(List.of("[Steve] [KeyCard] Given Keycard Reader 'lab' to Alex"), server.run("Steve /keycard customgive lab Alex"));
		assertTrue(server.run("Alex inv").get(0).startsWith("Alex slot 0: PLAYER_HEAD x1 | name: 'lab' Keycard Reader | skin: "));
	}

	@Test
	void wrongArgumentsAndUnknownPlayers() {
		// After a uses count, the last argument must name an online player.
		assertEquals(List.of("[Steve] [KeyCard] Player not found!"), server.run("Steve /keycard give keycardlevel1 2 Nobody"));
		// A single extra argument that is neither a number nor an online player is refused.
		assertEquals(List.of("[Steve] [KeyCard] Use a NUMBER or Player"), server.run("Steve /keycard give keycardlevel1 Nobody"));
		assertEquals(List.of("[Steve] [KeyCard] Wrong arguments. Use a valid keycard name!"), server.run("Steve /keycard give keycard9"));
		assertEquals(List.of("[Steve] [KeyCard] Wrong arguments. Type /keycard give <keycardname> [uses] [player]"), server.run("Steve /keycard give"));
		// customgive takes a name and at most a player, so a number or a fourth argument is
		// refused.
		assertEquals(List.of("[Steve] [KeyCard] Wrong arguments. Type /keycard customgive <keycardname>"), server.run("Steve /keycard customgive lab 3"));
		assertEquals(List.of("[Steve] [KeyCard] Wrong arguments. Type /keycard customgive <keycardname>"), server.run("Steve /keycard customgive lab Alex x"));
		assertEquals(List.of("[Steve] [KeyCard] Wrong arguments. Type /keycard remove <index/all>"), server.run("Steve /keycard remove 0 x y"));
		assertEquals(List.of("[Steve] [KeyCard] Incorrect Command. Type /keycard help", "[Steve] /keycard [help|list|info|reload|fix|remove|give|customgive]"),
				server.run("Steve /keycard bogus"));
		// None of the failed commands handed out an item.
		assertEquals(List.of(), server.run("Steve inv"));
	}

	@Test
	void permissionAndConsoleAreRefused() {
		assertEquals(List.of("[Alex] [KeyCard] You don't have permission!"), server.run("Alex /keycard give keycardlevel1"));
		assertEquals(List.of("[Alex] [KeyCard] You don't have permission!"), server.run("Alex /keycard customgive lab"));
		// This one node is enough for Alex to give the level 1 card.
		server.run("perm Alex keycard.command.give.keycard.1");
		assertEquals(List.of("[Alex] [KeyCard] Given Keycard Level 1 to Alex"), server.run("Alex /keycard give keycardlevel1"));
		// The console gets the refusal plus the usage line.
		assertEquals(List.of("[console] [KeyCard] command executable only by the player", "[console] /keycard [help|list|info|reload|fix|remove|give|customgive]"),
				server.run("console /keycard list"));
	}

	@Test
	void tabCompletesEachArgument() {
		assertEquals(List.of("completions: customgive, give, help, list, info, reload, fix, remove"), server.run("Steve tab /keycard _"));
		assertTrue(server.run("Steve tab /keycard give k").get(0).endsWith("keycardlevel5, keycardmaster"));
		assertEquals(List.of("completions: 0, all"), server.run("Steve tab /keycard remove _"));
		// A level card offers a uses count; the master card offers nothing.
		assertEquals(List.of("completions: 1"), server.run("Steve tab /keycard give keycardlevel4 _"));
		assertEquals(List.of("completions: "), server.run("Steve tab /keycard give keycardmaster _"));
	}
}
