// Stand-in Bukkit server: loads the plug-in that plugin.yml names and plays players' lines from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import net.citizensnpcs.api.event.NPCRightClickEvent;
import net.citizensnpcs.api.npc.NPC;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's Server is an interface without main or player(name). This class instead runs a script,
 * creating players and NPCs the first time they are named.
 */
public class Server {
	final CommandSender console = new CommandSender("console");
	private final PluginManager pluginManager = new PluginManager();
	private final ServicesManager servicesManager = new ServicesManager();
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, NPC> npcs = new HashMap<>();
	private Map<String, Map<String, String>> commands;
	private JavaPlugin plugin;

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public Player player(String name) {
		return players.computeIfAbsent(name, Player::new);
	}

	public void dispatchCommand(CommandSender s, String line) {
		final String[] w = line.split(" ");
		// Commands not listed in plugin.yml are only printed as "[server] sender ran: line",
		// whereas Bukkit would run them or report them as unknown.
		if (!commands.containsKey(w[0]))
			System.out.println("[server] " + s.getName() + " ran: " + line);
		else if (!plugin.onCommand(s, new Command(), w[0], Arrays.copyOfRange(w, 1, w.length)))
			s.sendMessage(commands.get(w[0]).get("usage").replace("<command>", w[0]));
	}

	public static void main(String[] args) throws Exception {
		final Server s = Bukkit.server = new Server();
		final Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		s.commands = (Map<String, Map<String, String>>) yml.get("commands");
		s.plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getConstructor().newInstance();
		s.plugin.dataFolder = new File(args.length > 0 ? args[0] : "plugins/ServerShop");
		final Economy economy = new Economy();
		s.servicesManager.services.put(Economy.class, economy);
		s.servicesManager.services.put(Permission.class, new Permission());
		s.plugin.onEnable();
		final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			final String[] w = line.split(" ");
			final Player p = s.player(w[0]);
			try {
				// Script lines read "name action args". A slash line from "console" is sent as the
				// console, and "money" sets the balance rather than adding to it.
				if (w[1].startsWith("/"))
					s.dispatchCommand(w[0].equals("console") ? s.console : p, line.substring(w[0].length() + 2));
				else if (w[1].equals("give"))
					p.getInventory().addItem(new ItemStack(Material.valueOf(w[2]), Integer.parseInt(w[3])));
				else if (w[1].equals("money"))
					economy.balances.put(w[0], Double.parseDouble(w[2]));
				else if (w[1].equals("xp"))
					p.setLevel(Integer.parseInt(w[2]));
				else if (w[1].equals("perm"))
					p.perms.add(w[2]);
				else if (w[1].equals("sneak"))
					p.sneaking = !p.sneaking;
				else if (w[1].equals("npc") && !s.npcs.computeIfAbsent(w[2], NPC::new).destroyed)
					s.pluginManager.callEvent(new NPCRightClickEvent(s.npcs.get(w[2]), p));
				else if (w[1].equals("npc"))
					System.out.println("[server] there is no NPC " + w[2]);
				else if (w[1].equals("click"))
					s.pluginManager.callEvent(new InventoryClickEvent(p, p.open, Integer.parseInt(w[2]), w.length > 3));
				else if (w[1].equals("inv"))
					System.out.println("[server] " + w[0] + ": balance " + economy.balances.getOrDefault(w[0], 0.0)
							+ ", level " + p.getLevel() + ", " + ChatColor.stripColor(p.getInventory().toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
