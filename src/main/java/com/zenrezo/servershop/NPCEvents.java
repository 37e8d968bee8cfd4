/*
 * Handles right-clicks on NPCs. A sneaking player with the removal permission deletes an NPC by
 * clicking it twice. Any other click opens the shop linked to that NPC in npc.yml. The confirm
 * list carries state between the two clicks, and npc.yml is read again on every click, so changes
 * saved to it elsewhere take effect.
 */
package com.zenrezo.servershop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import net.citizensnpcs.api.event.DespawnReason;
import net.citizensnpcs.api.event.NPCRightClickEvent;
import net.citizensnpcs.api.npc.NPC;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class NPCEvents implements Listener {
	/**
	 * This field is static so the handler can reach the plugin's shop maps; each new instance
	 * overwrites it.
	 */
	public static ServerShop plugin;
	/** Player and NPC names of each pending removal; one stays until that player confirms on that NPC. */
	private ArrayList<String> confirm = new ArrayList<>();
	/**
	 * The path is built when the listener is created, so ServerShop.folder must be set before
	 * construction.
	 */
	private File configlist = new File(ServerShop.folder.getAbsolutePath() + File.separator + "npc.yml");

	public NPCEvents(ServerShop instance) {
		plugin = instance;

	}

	@EventHandler
	public void onNPCInteract(NPCRightClickEvent e) {
		NPC selected = e.getNPC();
		Player p = e.getClicker();
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(this.configlist);

		// This branch always returns, so a sneaking player with removal permission never opens a
		// shop here.
		if (p.isSneaking() && p.hasPermission("shop.npc.remove")) {

			// Keys join the player name and NPC name with a space, so a confirmation only counts
			// for the same player on an NPC with the same name.
			if (!this.confirm.contains(p.getName() + " " + selected.getName())) {
				e.getClicker().sendMessage("§cRight click again to remove " + e.getNPC().getName());
				this.confirm.add(p.getName() + " " + selected.getName());
			} else {
				p.sendMessage("§c" + e.getNPC().getName() + " has been removed");
				selected.despawn(DespawnReason.REMOVAL);
				selected.destroy();
				// Setting the path to null deletes the NPC's entry, which unlinks it from its
				// shop.
				cfg.set("NPC." + selected.getName(), null);

				try {
					cfg.save(this.configlist);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				this.confirm.remove(p.getName() + " " + selected.getName());

			}
			return;
		}
		if (cfg.contains("NPC." + selected.getName() + ".shop")) {
			if (p.hasPermission("shop.npc.interact")) {
				// The NPC's shop name is mapped through ShopSelect to a key of shops, whose
				// inventory is opened.
				p.openInventory(plugin.shops.get(plugin.ShopSelect
						.get(cfg.getString("NPC." + selected.getName() + ".shop"))));
			} else {
				p.sendMessage(ChatColor.RED + "You are not allowed to open shops via NPCs.");
			}
		}

	}
}
