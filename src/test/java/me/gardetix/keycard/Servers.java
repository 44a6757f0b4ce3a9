package me.gardetix.keycard;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import standin.StandInServer;

/**
 * Starts the stand-in server on the compiled plug-in, in a folder of the test's own, as the
 * server loads it: through plugin.yml, with a class loader of its own.
 */
final class Servers {

	private Servers() {
	}

	static StandInServer start(Path dir) throws Exception {
		return new StandInServer(dir.toFile(), new File("target/classes"), null);
	}

	static String text(List<String> lines) {
		return String.join("\n", lines);
	}
}
