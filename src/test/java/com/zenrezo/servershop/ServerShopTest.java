/*
 * Runs the plugin end to end inside Server.main, using fixtures written to a temporary folder.
 * Each script line names a sender and an action. run passes the lines in as standard input and
 * captures standard output. The tests match the printed lines, where "[name]" lines come from
 * sendMessage with colours stripped and "[server]" lines come from the server itself.
 */
package com.zenrezo.servershop;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each test starts the stand-in server on a folder of its own, as the README's start command does. */
class ServerShopTest {
	@TempDir
	File dir;

	/**
	 * Writes the fixtures before starting, so every test begins with one shop, Tools, whose stock
	 * fills slots 0 to 5 and whose return arrow sits in slot 8. Server.main returns once the input
	 * runs out, and only System.out is restored.
	 */
	private String run(final String input) throws Exception {
		write("config.yml", "PermissionShop: {Added: '&aAdded!'}\nlist:\n  1: {name: Tools, size: 9, icon: CHEST,"
				+ " description: Tools and more, returnbutton: true}\n");
		write("npc.yml", "NPC: {Bob: {shop: Tools}}\n");
		// Stock slots hold, in order: 0 diamonds, 1 an apple that cannot be sold, 2 bread bought
		// with levels, 3 the fly permission, 4 a console command, and 5 a player command.
		write("Tools.yml", "stock:\n  1: {Type: Item, Reward: DIAMOND, Amount: 2, Pricetype: Money, Price: 10, Sell: 4}\n"
				+ "  2: {Type: Item, Reward: APPLE, Amount: 1, Pricetype: Money, Price: 2, Sell: Unable}\n"
				+ "  3: {Type: Item, Reward: BREAD, Amount: 1, Pricetype: EXP, Price: 3, Sell: 1}\n"
				+ "  4: {Type: Permission, Reward: fly.use, Displayname: Fly, Pricetype: Money, Price: 5, Sell: 0}\n"
				+ "  5: {Type: Command, Reward: give %player% DIAMOND 1, Displayname: Gift, Pricetype: Money, Price: 1, Sell: 0}\n"
				+ "  6: {Type: PlayerCommand, Reward: /spawn, Displayname: Home, Pricetype: EXP, Price: 1, Sell: 0}\n");
		final PrintStream out = System.out;
		final ByteArrayOutputStream b = new ByteArrayOutputStream();
		System.setIn(new ByteArrayInputStream(input.getBytes()));
		System.setOut(new PrintStream(b, true));
		try {
			Server.main(new String[] { dir.getPath() });
		} finally {
			System.setOut(out);
		}
		return b.toString();
	}

	private void write(final String name, final String text) throws Exception {
		final File f = new File(dir, name);
		Files.writeString(f.toPath(), text);
	}

	private String read(final String name) throws Exception {
		return Files.readString(new File(dir, name).toPath());
	}

	@Test
	void npcOpensItsShopOnlyWithPermission() throws Exception {
		// The first NPC click lacks shop.npc.interact and is refused, and after the grant the same
		// NPC opens Tools.
		final String out = run("Steve npc Bob\nSteve perm shop.npc.interact\nSteve npc Bob\n");
		assertTrue(out.startsWith("[Steve] You are not allowed to open shops via NPCs.\n[Steve] opened Tools\n"
				+ "  0: DIAMOND x2 [Type: Item, Left click to buy, Buy: 10 Sell: 4, PriceType: Money, Right click to sell]\n"), out);
	}

	@Test
	void sneakingAdminRemovesNpcAfterConfirming() throws Exception {
		// Each NPC needs a second click while sneaking, and the prompt for Ann between Bob's two
		// clicks does not reset Bob's.
		final String out = run("Alex perm shop.npc.remove\nAlex sneak\nAlex npc Bob\nAlex npc Ann\nAlex npc Bob\nAlex npc Bob\n");
		assertTrue(out.equals("[Alex] Right click again to remove Bob\n[Alex] Right click again to remove Ann\n"
				+ "[Alex] Bob has been removed\n[server] there is no NPC Bob\n"), out);
		assertFalse(read("npc.yml").contains("Bob"));
	}

	@Test
	void buysAnItemForMoneyUnlessShort() throws Exception {
		// Two diamonds cost 10 of the 12, so the second purchase fails with 2 left.
		final String out = run("Steve money 12\nSteve /shop\nSteve click 0\nSteve click 0\nSteve click 0\nSteve inv\n");
		assertTrue(out.endsWith("[Steve] You do not have enough money.\n"
				+ "[server] Steve: balance 2.0, level 0, inventory\n  0: DIAMOND x2\n"), out);
	}

	@Test
	void buysAnItemForLevels() throws Exception {
		// Level 7 minus bread's price of 3 leaves level 4.
		assertTrue(run("Steve xp 7\nSteve /shop\nSteve click 0\nSteve click 2\nSteve inv\n")
				.endsWith("balance 0.0, level 4, inventory\n  0: BREAD x1\n"));
	}

	@Test
	void sellsAnItemOnlyWhenHeld() throws Exception {
		// Selling the two held diamonds earns 4, and the second sale finds no diamonds and fails.
		final String out = run("Steve give DIAMOND 2\nSteve /shop\nSteve click 0\nSteve click 0 right\n"
				+ "Steve click 0 right\nSteve inv\n");
		assertTrue(out.endsWith("[Steve] Not enough items of that type! You need DIAMOND x2\n"
				+ "[server] Steve: balance 4.0, level 0, inventory\n"), out);
	}

	@Test
	void refusesAnUnableSaleWithAFullInventory() throws Exception {
		// Given stacks never merge, so 36 single apples fill every slot. The apple's Sell is
		// Unable, so the sale is refused.
		final String out = run("Steve /shop\nSteve click 0\n" + "Steve give APPLE 1\n".repeat(36)
				+ "Steve click 1 right\nSteve inv\n");
		assertTrue(out.contains("[Steve] Unable to sell\n[server] Steve: balance 0.0, level 0, inventory\n  0: APPLE x1\n"),
				out);
	}

	@Test
	void buysAPermissionOnce() throws Exception {
		// Fly costs 5 of the 12, and its success text comes from PermissionShop.Added. The second
		// purchase is refused because the permission is already held.
		assertTrue(run("Steve money 12\nSteve /shop\nSteve click 0\nSteve click 3\nSteve click 3\n")
				.endsWith("[Steve] Added!\n[Steve] This Permission is already assigned to your account.\n"));
	}

	@Test
	void buysCommandsRunByTheConsoleAndByThePlayer() throws Exception {
		// %player% becomes Steve in the console's command, and Steve runs the player command
		// without its slash.
		assertTrue(run("Steve money 1\nSteve xp 1\nSteve /shop\nSteve click 0\nSteve click 4\nSteve click 5\nSteve inv\n")
				.endsWith("[server] console ran: give Steve DIAMOND 1\n[server] Steve ran: spawn\n"
						+ "[server] Steve: balance 0.0, level 0, inventory\n"));
	}

	@Test
	void menuOpensAShopAndBackReturns() throws Exception {
		final String out = run("Steve /shop\nSteve click 0\nSteve click 8\n");
		assertTrue(out.startsWith("[Steve] opened Shops\n  0: CHEST x1 \"Tools\" [Tools and more]\n[Steve] opened Tools\n"), out);
		assertTrue(out.endsWith("  8: ARROW x1 \"Back\"\n[Steve] opened Shops\n  0: CHEST x1 \"Tools\" [Tools and more]\n"), out);
	}

	@Test
	void adminCreatesAndStocksAShop() throws Exception {
		// Food takes menu slot 1 after Tools. The expected lore shows the prices as 2.0 and 1.0,
		// and the colour of "Fresh bread" is stripped in the printout.
		final String out = run("console /shop create Food 9 BREAD false Something to eat\n"
				+ "console /shop additem Food APPLE Money 2 1 3\nconsole /shop additem Food BREAD EXP 1 0 1 &6Fresh bread\n"
				+ "Steve /shop\nSteve click 1\n");
		assertTrue(out.endsWith("  1: BREAD x1 \"Food\" [Something to eat]\n[Steve] opened Food\n  0: APPLE x3 [Type: Item, Left click"
				+ " to buy, Buy: 2.0 Sell: 1.0, PriceType: Money, Right click to sell]\n  1: BREAD x1 \"Fresh bread\" [Type: Item,"
				+ " Left click to buy, Buy: 1.0 Sell: 0.0, PriceType: EXP, Right click to sell]\n"), out);
	}

	@Test
	void refusesBadNumbersAndNonAdmins() throws Exception {
		// Both bad numbers stop their commands before any file is written, and the player without
		// shop.admin is refused.
		final String out = run("console /shop additem Food APPLE Money ten 1 1\nconsole /shop create Food nine BREAD false Food\n"
				+ "Steve /shop create Food 9 BREAD false Food\n");
		assertTrue(out.equals("[console] Not a number: For input string: \"ten\"\n[console] Not a number: For input string: \"nine\"\n"
				+ "[Steve] You are not allowed to do that.\n"), out);
		assertFalse(new File(dir, "Food.yml").exists() || read("config.yml").contains("Food"));
	}
}
