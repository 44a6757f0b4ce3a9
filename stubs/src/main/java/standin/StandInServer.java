// Part of the stand-in in stubs/ (not a Minecraft server): a console that loads the plug-in from its jar
// (or its compiled classes) and runs one action a line, as README.md lists them.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Plays a server from console lines: each action builds the matching Bukkit event, fires it
 * through the plugin manager, then applies the outcome itself. Unlike a real server, time moves
 * only on wait, and a line fires no events beyond the one it names.
 */
public class StandInServer implements Server {

	/** Loads the plug-in's own classes itself, as a server keeps each plug-in apart; the API comes from the server. */
	private static final class PluginClassLoader extends URLClassLoader {

		PluginClassLoader(URL url, ClassLoader parent) {
			super(new URL[] {url}, parent);
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				if (loaded == null && findResource(name.replace('.', '/') + ".class") != null) {
					loaded = findClass(name);
				}
				return loaded != null ? loaded : super.loadClass(name, resolve);
			}
		}

		@Override
		public URL getResource(String name) {
			URL own = findResource(name);
			return own != null ? own : super.getResource(name);
		}
	}

	private final World world = new World("world");
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<NamespacedKey, ShapedRecipe> recipes = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager(this::print);
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ConsoleCommandSender console = new ConsoleCommandSender(this::print);
	private final PrintStream echo;
	private final JavaPlugin plugin;
	private List<String> printed = new ArrayList<>();
	private boolean stopped;

	/**
	 * Loads the plug-in (a jar or a folder of classes) with its data folder plugins/<name> under workDir. echo, when
	 * not null, gets every printed line as it comes.
	 */
	public StandInServer(File workDir, File pluginPath, PrintStream echo) throws Exception {
		this.echo = echo;
		File bstats = new File(workDir, "plugins/bStats/config.yml");
		if (!bstats.exists()) {
			Files.createDirectories(bstats.getParentFile().toPath());
			Files.writeString(bstats.toPath(), "enabled: false\n");
		}
		PluginClassLoader loader = new PluginClassLoader(pluginPath.toURI().toURL(), getClass().getClassLoader());
		PluginDescriptionFile description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(in);
		}
		plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(description, new File(workDir, "plugins/" + description.getName()));
		Bukkit.setServer(this);
		plugin.setEnabled(true);
		plugin.onEnable();
		print(description.getName() + " " + description.getVersion() + " enabled");
	}

	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("usage: java -jar standin-1.0.jar <plug-in jar>");
			System.exit(2);
		}
		StandInServer server = new StandInServer(new File("."), new File(args[0]), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while (!server.stopped && (line = in.readLine()) != null) {
			server.run(line);
		}
		server.run("stop");
		System.exit(0);
	}

	/** Runs one console line and returns what it printed. */
	public List<String> run(String line) {
		printed = new ArrayList<>();
		try {
			handle(line.trim(), line.trim().split("\\s+"));
		} catch (RuntimeException e) {
			e.printStackTrace();
			print("error: " + e);
		}
		return printed;
	}

	private void print(String text) {
		printed.add(text);
		if (echo != null) {
			echo.println(text);
		}
	}

	private void handle(String line, String[] w) {
		if (line.isEmpty() || line.startsWith("#") || (stopped && !w[0].equals("block"))) {
			return;
		}
		switch (w[0]) {
		case "join" -> {
			players.put(w[1], new Player(w[1], w.length > 2 && w[2].equals("op"), this::print));
			print(w[1] + " joined");
			pluginManager.callEvent(new PlayerJoinEvent(players.get(w[1])));
		}
		case "perm" -> player(w[1]).addPermission(w[2]);
		case "console" -> command(console, w, 1);
		case "set" -> block(w, 1).setType(Material.valueOf(w[4]));
		case "block" -> print("block " + w[1] + " " + w[2] + " " + w[3] + " " + block(w, 1).getType());
		case "explode" -> explode(w);
		case "wait" -> scheduler.advance(Long.parseLong(w[1]));
		case "recipes" -> recipes.forEach((key, recipe) -> print("recipe " + key + " "
				+ String.join(",", Arrays.stream(grid(recipe)).map(Material::name).toList()) + " -> " + describe(recipe.getResult())));
		case "stop" -> {
			// Here isEnabled() still returns true while onDisable runs, whereas Bukkit's
			// JavaPlugin clears the flag before it calls onDisable.
			plugin.onDisable();
			plugin.setEnabled(false);
			stopped = true;
			print("stopped");
		}
		default -> playerLine(line, w);
		}
	}

	private void playerLine(String line, String[] w) {
		Player player = players.get(w[0]);
		if (player == null || w.length < 2) {
			print("error: unknown line: " + line);
			return;
		}
		if (w[1].startsWith("/")) {
			command(player, w, 1);
			return;
		}
		InventoryView view = player.getOpenInventory();
		switch (w[1]) {
		case "tab" -> {
			String[] args = Arrays.copyOfRange(w, 3, w.length);
			args[args.length - 1] = args[args.length - 1].equals("_") ? "" : args[args.length - 1];
			print("completions: " + String.join(", ", pluginCommand(w[2]).tabComplete(player, w[2].substring(1), args)));
		}
		// Sets the slot without a PlayerItemHeldEvent, which Bukkit fires on a slot change.
		case "hold" -> player.getInventory().setHeldItemSlot(Integer.parseInt(w[2]));
		case "inv" -> {
			for (int slot = 0; slot < player.getInventory().getSize(); slot++) {
				if (player.getInventory().getItem(slot) != null) {
					print(w[0] + " slot " + slot + ": " + describe(player.getInventory().getItem(slot)));
				}
			}
		}
		case "place" -> place(player, w);
		case "sneak" -> {
			// Toggles the flag with no PlayerToggleSneakEvent, which Bukkit fires and lets a
			// listener cancel.
			player.setSneaking(!player.isSneaking());
			print(w[0] + (player.isSneaking() ? " sneaks" : " stands up"));
		}
		case "right" -> pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block(w, 2), EquipmentSlot.HAND));
		case "view" -> {
			if (view == null) {
				print(w[0] + " has no inventory open");
				return;
			}
			print("view " + ChatColor.stripColor(view.getTitle()));
			for (int slot = 0; slot < view.getTopInventory().getSize(); slot++) {
				ItemStack item = view.getTopInventory().getItem(slot);
				if (item != null && !ChatColor.stripColor(item.getItemMeta().getDisplayName()).isBlank()) {
					print("slot " + slot + ": " + describe(item));
				}
			}
		}
		case "click" -> {
			if (view == null) {
				print(w[0] + " has no inventory open");
				return;
			}
			int slot = Integer.parseInt(w[2]);
			InventoryClickEvent event = new InventoryClickEvent(view, slot);
			pluginManager.callEvent(event);
			ItemStack item = view.getTopInventory().getItem(slot);
			// Any uncancelled click moves the whole stack into the player's inventory, whereas in
			// Bukkit the outcome depends on the click type and cursor, which this event does not
			// carry.
			if (!event.isCancelled() && item != null) {
				view.getTopInventory().setItem(slot, null);
				player.getInventory().addItem(item);
				print(w[0] + " took " + describe(item));
			}
		}
		case "close" -> player.closeInventory();
		case "craft" -> craft(player, Arrays.copyOfRange(w, 2, w.length));
		case "quit" -> {
			// Drops the player without a PlayerQuitEvent, which Bukkit fires when a player leaves.
			players.remove(w[0]);
			print(w[0] + " left");
		}
		default -> print("error: unknown line: " + line);
		}
	}

	private void command(CommandSender sender, String[] w, int at) {
		PluginCommand command = pluginCommand(w[at]);
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		command.execute(sender, w[at].substring(1), Arrays.copyOfRange(w, at + 1, w.length));
	}

	private PluginCommand pluginCommand(String typed) {
		return plugin.getCommand(typed.substring(1).toLowerCase());
	}

	private Player player(String name) {
		Player player = players.get(name);
		if (player == null) {
			throw new IllegalArgumentException("no player " + name);
		}
		return player;
	}

	private Block block(String[] w, int at) {
		return world.getBlockAt(Integer.parseInt(w[at]), Integer.parseInt(w[at + 1]), Integer.parseInt(w[at + 2]));
	}

	/** The held item goes against the block on that face; a head hangs on a side face and stands on up or down. */
	private void place(Player player, String[] w) {
		Block against = block(w, 2);
		List<String> faces = List.of("north", "south", "east", "west", "up", "down");
		int face = faces.indexOf(w[5]);
		int[][] steps = {{0, 0, -1}, {0, 0, 1}, {1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}};
		ItemStack held = player.getInventory().getItemInMainHand();
		if (face < 0 || against.getType() == Material.AIR || held.getType() == Material.AIR) {
			print("error: " + (face < 0 ? "no face " + w[5] : against.getType() == Material.AIR ? "nothing to place against" : "nothing in hand"));
			return;
		}
		Block placed = world.getBlockAt(against.getX() + steps[face][0], against.getY() + steps[face][1], against.getZ() + steps[face][2]);
		if (placed.getType() != Material.AIR) {
			print("error: that place is taken by " + placed.getType());
			return;
		}
		Material type = held.getType() != Material.PLAYER_HEAD ? held.getType() : face < 4 ? Material.PLAYER_WALL_HEAD : Material.PLAYER_HEAD;
		placed.setType(type);
		BlockPlaceEvent event = new BlockPlaceEvent(placed, against, held, player);
		pluginManager.callEvent(event);
		if (event.isCancelled()) {
			placed.setType(Material.AIR);
			print("place cancelled");
			return;
		}
		held.setAmount(held.getAmount() - 1);
		if (held.getAmount() <= 0) {
			player.getInventory().setItemInMainHand(null);
		}
		print("placed " + type + " at " + placed.getX() + " " + placed.getY() + " " + placed.getZ());
	}

	private void explode(String[] w) {
		Block center = block(w, 1);
		double radius = Double.parseDouble(w[4]);
		List<Block> hit = new ArrayList<>();
		// Takes every filled block within the radius as a sphere, unlike a game explosion, whose
		// reach varies with block resistance and chance.
		for (List<Integer> at : world.filledBlocks()) {
			double dx = at.get(0) - center.getX(), dy = at.get(1) - center.getY(), dz = at.get(2) - center.getZ();
			if (Math.sqrt(dx * dx + dy * dy + dz * dz) <= radius) {
				hit.add(world.getBlockAt(at.get(0), at.get(1), at.get(2)));
			}
		}
		hit.sort(Comparator.comparingInt(Block::getX).thenComparingInt(Block::getY).thenComparingInt(Block::getZ));
		EntityExplodeEvent event = new EntityExplodeEvent(hit);
		pluginManager.callEvent(event);
		for (Block block : event.blockList()) {
			block.setType(Material.AIR);
		}
		print("explosion destroyed " + event.blockList().size() + " blocks");
	}

	private void craft(Player player, String[] grid) {
		List<Material> input = Arrays.stream(grid).map(m -> m.equalsIgnoreCase("X") ? Material.AIR : Material.valueOf(m)).toList();
		for (ShapedRecipe recipe : recipes.values()) {
			// Matches only at the exact grid positions, whereas the game also accepts a shaped
			// recipe shifted within the grid or mirrored.
			if (List.of(grid(recipe)).equals(input)) {
				player.getInventory().addItem(recipe.getResult());
				print(player.getName() + " crafted " + describe(recipe.getResult()));
				return;
			}
		}
		print("no recipe matches");
	}

	/** The recipe's 3x3 grid, rows top to bottom, AIR where a slot stays empty. */
	private static Material[] grid(ShapedRecipe recipe) {
		Material[] grid = new Material[9];
		Arrays.fill(grid, Material.AIR);
		String[] rows = recipe.getShape();
		for (int r = 0; r < rows.length && r < 3; r++) {
			for (int c = 0; c < rows[r].length() && c < 3; c++) {
				ItemStack ingredient = recipe.getIngredientMap().get(rows[r].charAt(c));
				grid[r * 3 + c] = ingredient == null ? Material.AIR : ingredient.getType();
			}
		}
		return grid;
	}

	/** Material, amount, display name, lore and skin URL, without colour codes. */
	private static String describe(ItemStack item) {
		ItemMeta meta = item.getItemMeta();
		StringJoiner text = new StringJoiner(" | ");
		text.add(item.getType() + " x" + item.getAmount());
		if (meta.hasDisplayName()) {
			text.add("name: " + ChatColor.stripColor(meta.getDisplayName()));
		}
		if (meta.hasLore()) {
			text.add("lore: " + ChatColor.stripColor(String.join(" / ", meta.getLore())));
		}
		if (meta instanceof SkullMeta skull && skull.getOwnerProfile() != null) {
			text.add("skin: " + skull.getOwnerProfile().getTextures().getSkin());
		}
		return text.toString();
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public World getWorld(String name) {
		// Knows the single world; Bukkit returns any loaded world with that name.
		return world.getName().equals(name) ? world : null;
	}

	@Override
	public Player getPlayer(String name) {
		// The closest match: the shortest online name that begins with it, so an exact name wins.
		Player found = null;
		for (Player player : players.values()) {
			if (player.getName().toLowerCase().startsWith(name.toLowerCase()) && (found == null || player.getName().length() < found.getName().length())) {
				found = player;
			}
		}
		return found;
	}

	@Override
	public Player getPlayerExact(String name) {
		for (Player player : players.values()) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	@Override
	public boolean addRecipe(Recipe recipe) {
		// Takes only ShapedRecipe, throwing ClassCastException on other kinds that Bukkit accepts,
		// such as shapeless or furnace recipes.
		ShapedRecipe shaped = (ShapedRecipe) recipe;
		return recipes.putIfAbsent(shaped.getKey(), shaped) == null;
	}
}
