/*
 * Exercises the login-limit plug-in end to end: each test types console lines into a stub Server
 * and searches captured standard output for kick and chat messages. A new temporary plugins
 * folder, an emptied Main.logins and a new Server per test keep counts apart. By default three
 * joins per name pass and the fourth is kicked.
 */
package nl.garterix.limitlogin;

import java.io.*;
import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class LimitLoginTest {

    @TempDir
    File plugins;
    Server server;
    ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeEach
    void start() throws Exception {
        System.setOut(new PrintStream(out));
        // Main.logins is static and outlives each Server, so it must be emptied here.
        Main.logins.clear();
        server = new Server(plugins);
    }

    String run(String... lines) {
        out.reset();
        for(String line : lines)
            server.console(line);
        return out.toString();
    }

    boolean kicked(int count) {
        String joins = "";
        for(int i = 0; i < count; i++)
            joins += run("join Steve", "quit Steve");
        return joins.contains("kicked");
    }

    @Test
    void joinLimit() {
        // Case is ignored, so these are three joins of one player.
        assertFalse(run("join Steve", "quit Steve", "join steve", "quit steve", "join STEVE").contains("kicked"));
        assertTrue(run("join Steve").contains("kicked: You cannot login anymore, maximum amount of logins reached!"));
    }

    @Test
    void help() {
        assertTrue(run("join Steve", "as Steve ll").contains("[to Steve] \u00a7aHelp Command!"));
    }

    @Test
    void setMaxLogins() {
        run("ll setMaxLogins 5");
        assertFalse(kicked(5));
        assertTrue(kicked(1));
    }

    @Test
    void resetLogins() {
        assertTrue(kicked(4));
        run("ll resetLogins steve");
        assertFalse(kicked(1));
    }

    @Test
    void tabCompletion() {
        assertEquals(List.of("setMaxLogins", "resetLogins"), server.tab("ll "));
        run("join Steve", "join Alex");
        assertEquals(List.of("Steve", "Alex"), server.tab("ll resetLogins "));
    }

    @Test
    void dailyClear() {
        run("tick 1");
        assertTrue(kicked(4));
        // Ticks now total 1,727,999, one short of a day at twenty ticks a second, so the counts
        // still stand until the next tick.
        run("tick 1727998");
        assertTrue(kicked(1));
        run("tick 1");
        assertFalse(kicked(1));
    }

    @Test
    void limitSavedAtStop() throws Exception {
        run("ll setMaxLogins 7");
        server.stop();
        // The new server reads the config.yml written at stop from the same temp folder.
        start();
        assertFalse(kicked(7));
        assertTrue(kicked(1));
    }

    @Test
    void rejectedJoinIsNotCounted() {
        assertTrue(kicked(4));
        run("ll setMaxLogins 4");
        // Only three of the four joins were counted, so a limit of 4 admits one more.
        assertFalse(kicked(1));
    }

    @Test
    void badAmountLeavesLimit() {
        assertTrue(run("ll setMaxLogins").contains("Usage"));
        assertTrue(run("ll setMaxLogins abc").contains("Usage"));
        assertFalse(kicked(3));
        assertTrue(kicked(1));
    }

    @Test
    void onlyOperatorsSetAndReset() {
        assertTrue(kicked(4));
        run("join Bob", "as Bob ll setMaxLogins 9", "as Bob ll resetLogins Steve");
        assertTrue(kicked(1));
        // As op, Bob's reset frees Steve, and the limit of 1 lets exactly one join through.
        run("op Bob", "as Bob ll resetLogins Steve", "as Bob ll setMaxLogins 1");
        assertFalse(kicked(1));
        assertTrue(kicked(1));
    }

    @Test
    void resetWithUnknownOrNoNameChangesNothing() {
        assertFalse(kicked(3));
        assertTrue(run("ll resetLogins Nobody", "ll resetLogins").contains("not a real player"));
        assertTrue(kicked(1));
    }
}
