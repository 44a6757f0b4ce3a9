package me.gardetix.keycard;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Listener;

/**
 * Holds the placed readers, custom readers and keypads, in the order /keycard list shows them.
 */
public class PlaceListener implements Listener {

	public static List<Keycard> keycardList = new ArrayList<>();
	public static List<CustomKeycard> customKeycardList = new ArrayList<>();
	public static List<Keypad> keypadList = new ArrayList<>();

}
