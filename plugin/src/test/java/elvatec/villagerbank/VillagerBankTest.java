/*
 * Each test runs org.bukkit.Server in a separate JVM, with target/classes as the plugin, feeds it
 * console commands and checks the printed output and the files under plugins/VillagerBank. Closing
 * stdin ends the command loop, so onDisable runs before the process exits. ADD, PRICE and SELL are
 * shared command scripts.
 */
package elvatec.villagerbank;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// Each test types console lines into the stand-in server, in a working folder of its own.
public class VillagerBankTest {

    /**
     * The bank file that the plugin reads and writes for the villager named Banker.
     */
    private static final String BANK = "Banks/9c20f215-4ddd-3247-9793-ee059c1ff50d.yml";
    /**
     * Opens the bank, clicks slot 53, which holds the editor item for admins, and then raw slot
     * 54, the player's inventory slot 0.
     */
    private static final String PRICE = "interact A Banker\nclick A 53\nclick A 54\n";
    private static final String ADD = "join A admin\ngive A PAPER 4 Voucher\n" + PRICE;
    /**
     * Moves player slots 0 to 3 into the menu through raw slots 54 to 57, clicks the check item at
     * 49 twice and shows the result.
     */
    private static final String SELL = "interact A Banker\nclick A 54\nclick A 55\nclick A 56\nclick A 57\nclick A 49\nclick A 49\nshow A\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String run(String lines) throws Exception {
        Process server = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
                "org.bukkit.Server", new File("target/classes").getAbsolutePath()).directory(folder.getRoot()).start();
        server.getOutputStream().write(lines.getBytes());
        server.getOutputStream().close();
        return new String(server.getInputStream().readAllBytes());
    }

    private Path file(String name) {
        return folder.getRoot().toPath().resolve("plugins/VillagerBank/" + name);
    }

    @Test
    public void startWritesTheDefaultConfig() throws Exception {
        run("");
        assertTrue(Files.exists(file("config.yml")));
    }

    @Test
    public void onlyTheBankVillagerOpensTheMenu() throws Exception {
        String out = run("join A admin\njoin B\ninteract B Trader\nshow B\ninteract B Banker\nshow B\ninteract A Banker\nshow A\n");
        // Trader opens nothing, so B's first show prints null. Non-admin B has the gray filler in
        // slot 53, where admin A has the book.
        assertTrue(out.matches("null\n(?s).*B] sound block.chest.open\nBank.*49: 1 GOLD.*53: 1 GRAY.*A] sound.*53: 1 BOOK.*"));
    }

    @Test
    public void stacksMoveButNotIntoTheButtonRow() throws Exception {
        String out = run("join A\ngive A DIAMOND 3\ninteract A Banker\nclick A 54\nshow A\nclick A 45\nclick A 0\nshow A\n");
        assertTrue(out.matches("(?s).*Bank\n  0: 3 DIAMOND.*Inventory\n  0: 3 DIAMOND\nbalance 0.0\n"));
    }

    @Test
    public void checkingWorthShowsTheTotalAndLocksTheMenu() throws Exception {
        String out = run("join A\ngive A DIAMOND 3\ngive A DIRT 5\ninteract A Banker\nclick A 54\nclick A 55\nclick A 49\nshow A\nclick A 0\nclick A 49 RIGHT\nshow A\n");
        // 300.0 is 3 diamonds at 100.0 each, and the dirt adds nothing. After the check, the later
        // clicks leave the menu as it was.
        assertTrue(out.matches("(?s).*Worth: \\$300\\.0.*0: 3 DIAMOND\n  1: 5 DIRT\n  45.*49: 1 GOLD.*"));
    }

    @Test
    public void sellingPaysListsAndReturnsTheRest() throws Exception {
        String out = run("join A\ngive A DIAMOND 1\ngive A WHEAT 2\ngive A EMERALD 3\ngive A GOLD_INGOT 4\ngive A DIRT 5\n" + SELL);
        // The first click on 49 checks and the second sells. 100.0 + 1.0 + 150.0 leaves 40.0 of
        // 291.0 for the four gold ingots, and the dirt in player slot 4 is never moved.
        assertTrue(out.endsWith("Sold 1 Diamond ($100.0) 2 Wheat ($1.0) 3 Emerald ($150.0) and 4 more.\n[A] [Bank] Total: $291.0\n"
                + "[A] sound entity.villager.yes\nnull\nInventory\n  4: 5 DIRT\nbalance 291.0\n"));
    }

    @Test
    public void closingReturnsEveryStackOnce() throws Exception {
        String out = run("join A admin\ngive A DIAMOND 3\ngive A DIRT 5\ninteract A Banker\nclick A 54\nclick A 55\nclick A 53\nclick A 53\nclose A\nshow A\n");
        // Slot 53 holds the editor item in the bank and the back item in the editor. After both
        // clicks and a close, each stack must appear in the inventory exactly once.
        assertTrue(out.endsWith("null\nInventory\n  0: 3 DIAMOND\n  1: 5 DIRT\nbalance 0.0\n"));
    }

    @Test
    public void aBanksOwnPricesReplaceThePluginWidePrices() throws Exception {
        folder.newFolder("plugins", "VillagerBank", "Banks");
        Files.writeString(file(BANK), "material_worth:\n  DIRT: 2\n");
        // Five dirt at 2 each give 10.0, and the unpriced diamond is the last inventory entry.
        assertTrue(run("join A\ngive A DIAMOND 1\ngive A DIRT 5\n" + SELL).endsWith("DIAMOND\nbalance 10.0\n"));
    }

    @Test
    public void anAdminPricesACustomItemInChat() throws Exception {
        String out = run(ADD + "chat A cancel\nchat A 5\njoin B\n" + PRICE + "chat A -5\nchat A abc\nchat A 1.2.3\nchat A\ndrop A 0\nchat B hi\nchat A 2.5\nshow A\n");
        // After cancel, 5 is plain chat. -5, abc, 1.2.3 and an empty line each give one error, B's
        // chat passes through, and 2.5 is saved.
        assertTrue(out.matches("(?s).*Cancelled.\n<A> 5\n.*stop.\n(\\[A] Price must be a number!\n){4}<B> hi\n.*saved.\nCustom.*Voucher\" \\[Price: \\$2.5].*0: 4 PAPER.*"));
        assertTrue(Files.readString(file(BANK)).contains("Voucher"));
    }

    @Test
    public void theEditorRepricesRemovesAndGoesBack() throws Exception {
        String out = run(ADD + "chat A 2.5\nclick A 0 MIDDLE\nchat A 3\nshow A\nclick A 0\nclick A 53\n");
        assertTrue(out.contains("[Price: $3.0]") && out.endsWith("open\n") && Files.readString(file(BANK)).contains("custom_items: []"));
    }

    @Test
    public void customItemsKeepTheirPriceAfterARestart() throws Exception {
        run(ADD + "chat A 2.5\n");
        String out = run("join A\ngive A PAPER 4 Voucher\ngive A PAPER 2\n" + SELL);
        // 4 vouchers at 2.5 each give 10.0, and the unnamed paper matches no custom item.
        assertTrue(out.contains("Sold 4 Paper ($10.0)") && out.endsWith("0: 2 PAPER\nbalance 10.0\n"));
    }

    @Test
    public void eachSaleIsLoggedWhenTheServerStops() throws Exception {
        run("join A\ngive A DIAMOND 3\ngive A WHEAT 10\n" + SELL);
        // 305.0 is 3 × 100.0 plus 10 × 0.5.
        assertTrue(Files.readString(file("log.txt")).endsWith(" | A sold: \n - 3 DIAMOND\n - 10 WHEAT\nTotal: 305.0\n \n"));
    }
}
