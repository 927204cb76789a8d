package it.pelvazo.zStaffMode;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/**
 * One test a job of ../shared/jobs.md, played as the start command's input lines.
 */
class JobsTest extends PluginTest {

    static final String STAFF_ITEMS = "Alice inventory: 0=BOOK[Inspect Inventory] 1=FEATHER[Toggle Flight] "
            + "4=COMPASS[Random Teleport] 7=BLAZE_ROD[Staff Rod] 8=GRAY_DYE[Vanish: OFF]\n";

    @Test
    void enableWritesConfigOnceAndDisableUndoesEverything() throws Exception {
        Path config = folder.resolve("zStaffMode/config.yml");
        assertTrue(Files.readString(config).contains("staff-chat:"));
        for (String command : new String[] {"staffmode", "vanish", "freeze", "unfreeze", "staffbuild", "staffchat", "invsee", "zstaffmode"}) {
            lacks(run("console /" + command), "[console] Unknown command");
        }
        run("join Alice *", "join Bob", "Alice give DIRT", "Alice /staffmode", "Alice /vanish", "console /freeze Bob", "Alice /invsee Bob", "tick");
        server.stop();
        has(run("Alice look", "Bob look"), "Alice: list=Alice mode=SURVIVAL fly=false/false invulnerable=false sleep-ignored=false",
                "Alice inventory: 0=DIRT\n", "Bob: list=Bob ", "sees=Alice actionbar= title=\n");
        lacks(run("Alice look"), "Alice open:");
        lacks(run("Bob move 1 64 0"), "cancelled");
        run("Alice /staffmode");
        lacks(run("tick", "Alice look"), "actionbar=You are visible");

        Files.writeString(config, "messages:\n  prefix: '<kept> '\n");
        start();
        assertTrue(Files.readString(config).contains("<kept>"));
        has(run("join Carl", "Carl /staffmode"), "[Carl] <kept> no-permission");
    }

    @Test
    void staffModeSavesAndRestoresThePlayer() throws Exception {
        config("staffmode-gamemode: KEEP", "staffmode-gamemode: creative");
        run("join Alice *", "Alice give DIRT", "Alice give DIAMOND");
        has(run("Alice /staffmode", "Alice look"), "[Alice] [Staff] Staff mode enabled.",
                "Alice: list=[STAFF] Alice mode=CREATIVE fly=true/false invulnerable=true", STAFF_ITEMS);
        has(run("Alice /staffmode", "Alice look"), "[Alice] [Staff] Staff mode disabled.",
                "Alice: list=Alice mode=SURVIVAL fly=false/false invulnerable=false", "Alice inventory: 0=DIRT 1=DIAMOND\n");
    }

    @Test
    void vanishHidesFromPlayersWithoutTheSeePermission() {
        run("join Alice *", "join Bob", "join Carl zstaffmode.vanish.see");
        has(run("Alice /vanish", "join Dan", "Alice look"), "[Alice] [Staff] You are now vanished.",
                "Alice: list=[V] Alice mode=SURVIVAL fly=false/false invulnerable=true sleep-ignored=true");
        has(run("Bob look"), "sees=Carl,Dan ");
        has(run("Carl look"), "sees=Alice,Bob,Dan ");
        has(run("Dan look"), "sees=Bob,Carl ");
        has(run("Alice /vanish", "Bob look"), "[Alice] [Staff] You are now visible.", "sees=Alice,Carl,Dan ");
        has(run("Alice /staffmode", "Alice /vanish", "Alice look"), "8=LIME_DYE[Vanish: ON]");
    }

    @Test
    void actionBarShowsVanishStateToStaff() {
        run("join Alice *", "join Bob", "Alice /staffmode");
        has(run("tick", "Alice look", "Bob look"), "actionbar=You are visible", "Bob inventory:", "Bob: list=Bob mode=SURVIVAL fly=false/false invulnerable=false sleep-ignored=false at=0.0,64.0,0.0 sees=Alice actionbar= ");
        has(run("Alice /vanish", "tick", "Alice look"), "actionbar=You are vanished");
    }

    @Test
    void freezeStopsAPlayerUntilUnfreeze() {
        run("join Alice zstaffmode.freeze", "join Bob");
        has(run("Alice /freeze Bob"), "[Bob] [Staff] You have been frozen. Do not log out.", "[Bob] title: FROZEN / Do not log out",
                "[Alice] [Staff] Bob is now frozen.");
        has(run("Bob move 0 64 0", "Bob move 1 64 0", "Bob break", "Bob place", "Bob chat hi"), "Bob move: allowed", "Bob move: cancelled",
                "[Bob] title: FROZEN", "Bob break: cancelled", "Bob place: cancelled", "[Bob] [Staff] You have been frozen", "Bob chat: cancelled");
        has(run("Alice /freeze Bob", "Alice /freeze Zed", "Alice /freeze"), "That player is already frozen.", "Player Zed is not online.", "[Alice] /freeze <player>");
        has(run("console /unfreeze Bob", "console /unfreeze Bob"), "[Bob] [Staff] You have been unfrozen.",
                "[console] [Staff] Bob is no longer frozen.", "[console] [Staff] That player is not frozen.");
        has(run("Bob move 1 64 0", "Bob chat hi", "Bob look"), "Bob move: allowed", "[Alice] <Bob> hi", "at=1.0,64.0,0.0 sees=Alice actionbar= title=\n");
        has(run("Bob /freeze Alice"), "[Bob] [Staff] You do not have permission to do that.");
    }

    @Test
    void staffBuildLetsStaffBuild() {
        run("join Alice *");
        has(run("Alice /staffbuild"), "You must be in staff mode to build.");
        has(run("Alice /staffmode", "Alice break", "Alice /staffbuild", "Alice break", "Alice place"), "Alice break: cancelled",
                "Building enabled.", "Alice break: allowed", "Alice place: allowed");
    }

    @Test
    void staffChatReachesStaffAndConsole() {
        run("join Alice zstaffmode.staffchat", "join Bob zstaffmode.staffchat", "join Carl");
        String line = "STAFFCHAT Alice » hello team";
        String sent = run("Alice /staffchat hello team");
        has(sent, "[Bob] " + line, "[console] " + line);
        lacks(sent, "[Carl]");
        has(run("Alice /staffchat", "Alice chat secret"), "Staff chat enabled.", "[Bob] STAFFCHAT Alice » secret", "Alice chat: cancelled");
        has(run("Alice /staffchat", "Alice chat hi"), "Staff chat disabled.", "[Carl] <Alice> hi");
        has(run("Carl /staffchat hi"), "[Carl] [Staff] Unknown command.");
    }

    @Test
    void invSeeAndTheBookOpenAReadOnlyViewer() {
        run("join Alice *", "join Bob", "Bob give DIAMOND");
        has(run("Alice /invsee Bob", "Alice look", "Alice click 0", "Alice drag 0"), "Alice open: Bob's inventory 0=DIAMOND\n",
                "Alice click: cancelled", "Alice drag: cancelled");
        lacks(run("quit Bob", "Alice look"), "Alice open:");
        run("join Bob", "Alice /staffmode", "Alice hold 1");
        has(run("Alice use Bob", "Alice look", "Alice close", "Alice click 0"), "Alice use: cancelled", "Alice open: Bob's inventory", "Alice click: allowed");
    }

    @Test
    void staffItemsDoTheirJob() {
        run("join Alice *", "join Bob", "Bob move 5 64 5", "Alice /staffmode");
        has(run("Alice hold 9", "Alice use", "Alice look"), "You are now vanished.", "Alice use: cancelled", "8=LIME_DYE[Vanish: ON]");
        has(run("Alice hold 2", "Alice use", "Alice look"), "Flight enabled.", "fly=true/true");
        has(run("Alice use", "Alice look"), "Flight disabled.", "fly=false/false");
        has(run("Alice hold 5", "Alice use", "Alice look"), "Teleported to Bob.", "at=5.0,64.0,5.0");
        has(run("Alice hold 8", "Alice use", "Alice step"), "Alice use: cancelled", "Alice step: cancelled");
        has(run("Bob step"), "Bob step: allowed");
    }

    @Test
    void staffModeProtectsTheWorldAndTheItems() {
        run("join Alice *", "Alice /staffmode");
        has(run("Alice break", "Alice place", "Alice drop", "Alice pickup DIAMOND", "Alice look"), "Alice break: cancelled",
                "Alice place: cancelled", "Alice drop: cancelled", "Alice pickup: cancelled", STAFF_ITEMS);
        run("join Bob", "Bob give DIRT");
        has(run("Bob break", "Bob drop", "Bob pickup DIAMOND", "Bob look"), "Bob break: allowed", "Bob drop: allowed", "Bob inventory: 0=DIAMOND\n");
    }

    @Test
    void deathKeepsNoDropsAndRespawnGivesTheItemsBack() {
        run("join Alice *", "Alice give DIRT", "Alice /staffmode");
        has(run("Alice die"), "Alice drops: 0");
        run("Alice respawn", "tick");
        has(run("Alice look"), STAFF_ITEMS);
        has(run("Alice /staffmode", "Alice look"), "Alice inventory: 0=DIRT\n");
        has(run("Alice die"), "Alice drops: 1");
    }

    @Test
    void reloadReadsConfigAgain() throws Exception {
        run("join Alice *", "join Bob");
        config("Staff mode &aenabled&7.", "Now on duty.");
        has(run("Alice /staffmode"), "[Alice] [Staff] Now on duty.");
        has(run("Alice tab /zstaffmode", "Bob tab /zstaffmode", "Bob /zstaffmode reload"), "Alice tab: reload\n", "Bob tab: \n", "[Bob] [Staff] You do not have permission");
    }

    @Test
    void quitEndsStaffModeVanishAndStaffChat() {
        String saved = "Alice: list=Alice mode=SURVIVAL fly=false/false invulnerable=false sleep-ignored=false";
        run("join Alice *", "join Bob", "Alice /staffmode", "Alice /vanish", "Alice /staffchat");
        has(run("quit Alice", "join Alice *"), saved);
        has(run("Bob look", "Alice chat hi"), "sees=Alice ", "Alice chat: allowed", "[Bob] <Alice> hi");
        has(run("Alice /vanish", "quit Alice", "join Alice *", "Bob look"), saved, "sees=Alice ");
    }
}
