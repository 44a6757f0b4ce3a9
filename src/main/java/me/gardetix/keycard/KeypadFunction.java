/*
 * Runs keypad code entry through a 54-slot chest panel laid out like a phone keypad. The digits
 * typed so far are tracked in a player scoreboard tag of the form
 * KeycardPlugin-Keypad&<id>&d+d+d+d. startLogin clears older entry tags, blocks non-owners on a
 * keypad that has no code yet, adds a fresh tag of four # placeholders and opens the panel.
 * submitCode redraws the panel from the first well-formed tag and shows the entered digits in
 * slots 23 to 26, while keypadNumberCalc turns a clicked slot back into its digit.
 */
package me.gardetix.keycard;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class KeypadFunction {
	
	/**
	 * Clears the code of the keypad with this id, so its owner's next entry becomes the new code.
	 */
	public void changeCode(String id) {
		// Matches by the id's decimal string, so every keypad with that id is reset.
		for (Keypad kp : PlaceListener.keypadList) {
			if (String.valueOf(kp.getId()).equals(id)) {
				kp.setCode(null);
			}
		}
	}
	
	public static void submitCode(Player p) {
		Inventory invLoc = Bukkit.createInventory(null, 54, ("§e§lKeypad Panel"));
		ItemStack nullInv = API.createItem(Material.GRAY_STAINED_GLASS_PANE, 1, " ");
		for (int i = 0; i < 54; i++){
			invLoc.setItem(i, nullInv);
		}
		// This placeholder head is shown in any display slot that has no digit yet.
		ItemStack hastag = API.getSkull("http://textures.minecraft.net/texture/70818a84e5e8890954ac6cbe9098b85a159444d4d82eac90663578bdda540", 1, "§c§l");
		ItemStack cancel = API.getSkull("http://textures.minecraft.net/texture/beb588b21a6f98ad1ff4e085c552dcb050efc9cab427f46048f18fc803475f7", 1, "§c§lCancel");
		ItemStack submit = API.getSkull("http://textures.minecraft.net/texture/4312ca4632def5ffaf2eb0d9d7cc7b55a50c4e3920d90372aab140781f5dfbc4", 1, "§a§lEnter");
		// The digits sit in a 3 by 3 grid in columns 1 to 3 of rows 1 to 3, with cancel, 0 and
		// enter beneath it; keypadNumberCalc must use the same slot numbers.
		invLoc.setItem(10, API.getNumber(1));
		invLoc.setItem(11, API.getNumber(2));
		invLoc.setItem(12, API.getNumber(3));
		invLoc.setItem(19, API.getNumber(4));
		invLoc.setItem(20, API.getNumber(5));
		invLoc.setItem(21, API.getNumber(6));
		invLoc.setItem(28, API.getNumber(7));
		invLoc.setItem(29, API.getNumber(8));
		invLoc.setItem(30, API.getNumber(9));
		invLoc.setItem(37, cancel);
		invLoc.setItem(38, API.getNumber(0));
		invLoc.setItem(39, submit);
		// Only a tag with three &-parts whose last part splits into four +-parts counts. The
		// nested parses show the leading digits up to the first part that is not a number, so
		// "1+2+#+#" shows 1 and 2 in slots 23 and 24 and the placeholder in 25 and 26. If the
		// first part is not a number, that tag is skipped and the scan moves to the next tag.
		for (String str : p.getScoreboardTags()) {
			String[] strGroup = str.split("&");
			if (strGroup.length == 3) {
				String[] code = strGroup[2].split("\\+");
				if (code.length == 4) {
					try {
						int n1 = Integer.parseInt(code[0]);
						try {
							int n2 = Integer.parseInt(code[1]);
							try {
								int n3 = Integer.parseInt(code[2]);
								try {
									int n4 = Integer.parseInt(code[3]);
									invLoc.setItem(23, API.getNumber(n1));
									invLoc.setItem(24, API.getNumber(n2));
									invLoc.setItem(25, API.getNumber(n3));
									invLoc.setItem(26, API.getNumber(n4));
									p.openInventory(invLoc);
									return;
								} catch (NumberFormatException nfe) {
									invLoc.setItem(23, API.getNumber(n1));
									invLoc.setItem(24, API.getNumber(n2));
									invLoc.setItem(25, API.getNumber(n3));
									invLoc.setItem(26, hastag);
									p.openInventory(invLoc);
									return;
								}
							} catch (NumberFormatException nfe) {
								invLoc.setItem(23, API.getNumber(n1));
								invLoc.setItem(24, API.getNumber(n2));
								invLoc.setItem(25, hastag);
								invLoc.setItem(26, hastag);
								p.openInventory(invLoc);
								return;
							}
						} catch (NumberFormatException nfe) {
							invLoc.setItem(23, API.getNumber(n1));
							invLoc.setItem(24, hastag);
							invLoc.setItem(25, hastag);
							invLoc.setItem(26, hastag);
							p.openInventory(invLoc);
							return;
						}
					} catch (NumberFormatException e) {

					}
				}
			}
		}
		// Reached when no tag qualified, so all four display slots show the placeholder.
		invLoc.setItem(23, hastag);
		invLoc.setItem(24, hastag);
		invLoc.setItem(25, hastag);
		invLoc.setItem(26, hastag);
		p.openInventory(invLoc);
	}

	/**
	 * Maps a clicked panel slot to its digit string, for example slot 20 to "5"; cancel, enter and
	 * every filler slot give null.
	 */
	public static String keypadNumberCalc(int n) {
		switch (n) {
		case 10:
			return "1";
		case 11:
			return "2";
		case 12:
			return "3";
		case 19:
			return "4";
		case 20:
			return "5";
		case 21:
			return "6";
		case 28:
			return "7";
		case 29:
			return "8";
		case 30:
			return "9";
		case 38:
			return "0";
		default:
			return null;
		}
	}
	
	public static void startLogin(Player p, String id) {
		Set<String> tagList = p.getScoreboardTags();
        // The loop runs over a copy because tags are removed inside it. Any old entry tag, for any
        // keypad, is dropped so that submitCode finds only the new one.
        for (String str : new HashSet<String>(tagList)) {
        	String[] strGroup = str.split("&");
        	if (strGroup.length == 3) {
        		String[] code = strGroup[2].split("\\+");
    			if (code.length == 4) {
    				p.removeScoreboardTag(str);
    			}
        	}
        }
        for (Keypad kp : PlaceListener.keypadList) {
        	if (String.valueOf(kp.getId()).equals(id)) {
        		if (kp.getCode() == null) {
        			// The owner may open a keypad with no code in order to set one. Anyone else
        			// gets a message and no tag, and their old entry tags have already been
        			// cleared.
        			if (!p.equals(kp.getOwner())) {
        				p.sendMessage("§e[§6KeyCard§e] §cKeypad being set up. Wait for the owner to set the code.");
        				return;
        			}
        		}
        	}
        }
		// The four # placeholders fail Integer.parseInt, so the panel opens with every display
		// slot showing the placeholder.
		p.addScoreboardTag("KeycardPlugin-Keypad&" + id + "&#+#+#+#");
		submitCode(p);
	}
	
}
