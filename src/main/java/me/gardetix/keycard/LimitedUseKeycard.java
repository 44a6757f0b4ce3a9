/*
 * Listens for block placement events, and its registered handler takes no action on them.
 */
package me.gardetix.keycard;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class LimitedUseKeycard implements Listener {
	
	@EventHandler
	public void onPlace(BlockPlaceEvent e) {
		
	}
	
}
