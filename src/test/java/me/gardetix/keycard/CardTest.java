/*
 * Checks through a server's chat and block output that a reader opens its wall only for the card
 * it asks for: exact level, level or higher, public, custom name or master card. It also covers
 * card uses and the timed redstone signal, starting each test from a level 2 reader whose head
 * sits at 0 65 0 in front of its wall at 0 65 1.
 */
package me.gardetix.keycard;

import static me.gardetix.keycard.Servers.start;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

class CardTest {

	static final List<String> ALLOWED = List.of("[Alex] [KeyCard] Access allowed");

	@TempDir
	Path dir;
	StandInServer server;

	/** A level 2 reader on a stone wall at x 0, placed by Steve; Alex tries it. */
	@BeforeEach
	void placeALevelTwoReader() throws Exception {
		// A fresh temp folder for each test keeps one test's data.yml from reaching the next.
		server = start(dir);
		server.run("join Steve op");
		server.run("join Alex");
		server.run("set 0 65 1 STONE");
		server.run("Steve /keycard give keycardreaderlevel2");
		server.run("Steve place 0 65 1 north");
	}

	@Test
	void exactLevelOpensTheWallUntilTheSignalEnds() {
		// An empty hand is no card, so the refusal is swapped for keycardinvalid.
		assertEquals(List.of("[Alex] [KeyCard] Keycard invalid"), server.run("Alex right 0 65 0"));
		server.run("Steve /keycard give keycardlevel3 Alex");
		// The reader was placed without Greater, so level 3 fails the exact match against 2.
		assertEquals(List.of("[Alex] [KeyCard] Needs level 2 only"), server.run("Alex right 0 65 0"));
		server.run("Steve /keycard give keycardlevel2 Alex");
		// The level 2 card lands in slot 1, behind the level 3 card in slot 0.
		server.run("Alex hold 1");
		assertEquals(ALLOWED, server.run("Alex right 0 65 0"));
		assertEquals(List.of("block 0 65 1 REDSTONE_BLOCK"), server.run("block 0 65 1"));
		// An active reader ignores clicks without a message or a log line.
		assertEquals(List.of(), server.run("Alex right 0 65 0"));
		server.run("wait 59");
		// The wall is still redstone one step before the signal ends and turns back on the next.
		assertEquals(List.of("block 0 65 1 REDSTONE_BLOCK"), server.run("block 0 65 1"));
		server.run("wait 1");
		assertEquals(List.of("block 0 65 1 STONE"), server.run("block 0 65 1"));
		assertEquals(ALLOWED, server.run("Alex right 0 65 0"));
	}

	@Test
	void levelOrHigherAndPublicReadersFromData() throws Exception {
		// Entry 0 asks for level 2 or more; entry 1 is a public level 5 reader.
		Files.writeString(dir.resolve("plugins/Keycard/data.yml"), """
				keycardList:
				  '0': {Location: ['0', '65', '0', world], WallLocation: ['0', '65', '1', world], Owner: Steve, Level: 2, Greater: true}
				  '1': {Location: ['1', '65', '0', world], WallLocation: ['1', '65', '1', world], Owner: Steve, Level: 5, Public: true}
				""");
		server.run("Steve /keycard reload");
		server.run("Steve /keycard give keycardlevel1 2 Alex");
		assertEquals(List.of("[Alex] [KeyCard] Needs level 2 or more"), server.run("Alex right 0 65 0"));
		assertEquals(ALLOWED, server.run("Alex right 1 65 0"));
		// The public reader took no use, so the card still shows 2/2.
		assertEquals(List.of("Alex slot 0: PAPER x1 | name: Keycard Level 1 | lore: 2/2 uses / Use this card in a keycard reader"), server.run("Alex inv"));
		server.run("Steve /keycard give keycardlevel3 Alex");
		server.run("Alex hold 1");
		assertEquals(ALLOWED, server.run("Alex right 0 65 0"));
	}

	@Test
	void customReaderNeedsItsCardAndMasterOpensAll() {
		server.run("set 1 65 1 STONE");
		server.run("Steve /keycard customgive lab");
		server.run("Steve place 1 65 1 north");
		server.run("Steve /keycard give keycardlevel5 Alex");
		assertEquals(List.of("[Alex] [KeyCard] Needs custom keycard only"), server.run("Alex right 1 65 0"));
		server.run("Steve /keycard give keycardmaster Alex");
		server.run("Alex hold 1");
		assertEquals(ALLOWED, server.run("Alex right 1 65 0"));
		// The master card also opens the plain level 2 reader.
		assertEquals(ALLOWED, server.run("Alex right 0 65 0"));
		assertEquals(List.of("block 1 65 1 REDSTONE_BLOCK"), server.run("block 1 65 1"));
	}

	@Test
	void aLimitedCardLosesAUseEachOpeningUntilItIsGone() {
		server.run("Steve /keycard give keycardlevel2 2 Alex");
		assertEquals(ALLOWED, server.run("Alex right 0 65 0"));
		assertEquals(List.of("Alex slot 0: PAPER x1 | name: Keycard Level 2 | lore: 1/2 uses / Use this card in a keycard reader"), server.run("Alex inv"));
		// Waits out the signal, since an active reader would ignore the second click.
		server.run("wait 60");
		assertEquals(ALLOWED, server.run("Alex right 0 65 0"));
		// The use that reaches 0 removes the card, yet Access allowed is still sent.
		assertEquals(List.of(), server.run("Alex inv"));
	}

	@Test
	void stopGivesOpenWallsTheirMaterialBack() {
		server.run("Steve /keycard give keycardmaster");
		server.run("Steve right 0 65 0");
		server.run("stop");
		assertEquals(List.of("block 0 65 1 STONE"), server.run("block 0 65 1"));
	}
}
