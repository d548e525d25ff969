/*
 * End-to-end tests that start Main in a fresh JVM for each case and check its printed output.
 * start writes the given text as psf-common.toml in a temporary game folder and runs the server on
 * the sample world. It then requires exit code 0 and tests each expected string for presence or,
 * with a leading !, absence.
 */
package github.erju312.psf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// Starts the server as the README does, on the sample world, whose first safe probe is (24, 8).
class PlayerSpawnFixTest {
    @TempDir
    Path dir;
    private Path world = Path.of("stubs/world.txt").toAbsolutePath();

    // Each text is in the output or, after a !, not.
    private String start(String config, String... expected) throws Exception {
        Files.writeString(Files.createDirectories(dir.resolve("config")).resolve("psf-common.toml"), config);
        // The child reuses this JVM's classpath with TransformingClassLoader as its system class
        // loader, so the mod's mixins apply. Its working directory is the temp folder, which the
        // "." argument names as the game directory.
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "-Djava.system.class.loader=cpw.mods.modlauncher.TransformingClassLoader", "net.minecraft.server.Main", world.toString(), ".")
                .directory(dir.toFile()).redirectErrorStream(true).start();
        // Draining the output before waitFor keeps the child from stalling on a full pipe. stderr
        // is merged in, so a failure message carries everything.
        String output = new String(server.getInputStream().readAllBytes());
        assertEquals(0, server.waitFor(), output);
        for (String text : expected) {
            // A leading ! inverts the check: "!Placed" passes only if "Placed" never appears.
            // Every ! is stripped, not just the first.
            assertTrue(output.contains(text.replace("!", "")) != text.startsWith("!"), text + " in\n" + output);
        }
        return output;
    }

    @Test
    void configIsWrittenThenEditsAreCorrectedAndUsed() throws Exception {
        start("");
        String written = Files.readString(dir.resolve("config/psf-common.toml"));
        assertTrue(written.contains("[spawn]\n\t#Master switch for custom initial") && written.contains("[compatibility]"), written);
        start("[spawn]\nsearchStep = 8", "spawn: 16 64 8");
        // searchStep 0 and the entry "Cactus" are expected to be corrected on disk, to 1 and
        // dropped, while the radius of 7 is used as given.
        start("[spawn]\nsearchStep = 0\nmaxSearchRadius = 7\ndangerousBlocks = [\"Cactus\", \"minecraft:fire\"]", "within 7 blocks");
        written = Files.readString(dir.resolve("config/psf-common.toml"));
        assertTrue(written.contains("searchStep = 1") && written.contains("dangerousBlocks = [\"minecraft:fire\"]"), written);
    }

    @Test
    void spawnIsSetOnTheFirstSafeColumnOrLeftToVanilla() throws Exception {
        start("", "Set initial spawn to BlockPos{x=24, y=64, z=8}", "spawn: 24 64 8");
        // Radius 15 puts the first safe probe at (24, 8) out of reach, so the search fails and
        // vanilla's spawn stays.
        start("[spawn]\nmaxSearchRadius = 15", "Could not find a safe initial spawn within 15 blocks", "spawn: 8 66 8");
        start("[spawn]\nenabled = false", "spawn: 8 66 8", "!Set initial");
    }

    @Test
    void eachSafetySwitchLetsItsHazardThrough() throws Exception {
        start("[spawn]\navoidLogs = false", "spawn: 8 66 8");
        start("[spawn]\navoidLeaves = false", "spawn: -8 64 -8");
        start("[spawn]\nrequireSturdyGround = false", "spawn: -8 64 24");
        start("[spawn]\navoidDangerousBlocks = false", "spawn: 8 64 -8");
        start("[spawn]\navoidHarshBiomes = false", "spawn: 24 64 24");
    }

    @Test
    void structuresNearTheSpawnAreBlockedButVillages() throws Exception {
        start("", "outpost in chunk 3 0: blocked", "village_plains in chunk 2 2: placed", "pyramid in chunk 20 20: placed");
        // 32 + spawnRadius 10 = 42: the outpost, 30 off on both axes, stays; the mineshaft, 42 off, not.
        start("[structures]\nclearance = 32", "outpost in chunk 3 0: placed", "mineshaft in chunk 4 0: blocked");
        start("[structures]\nclearance = 32\nincludeVanillaSpawnRadius = false", "mineshaft in chunk 4 0: placed");
        start("[structures]\nallowVillages = false\nallowedStructures = [\"minecraft:mineshaft\"]", "village_plains in chunk 2 2: blocked",
                "mineshaft in chunk 4 0: placed");
        // The village's box holds the spawn; a total of 0 blocks nothing.
        start("[structures]\nclearance = 0\nincludeVanillaSpawnRadius = false\nallowVillages = false", "!: blocked");
    }

    @Test
    void bonusChestStandsAtTheChosenSpawnElseIsLeftOutOrToVanilla() throws Exception {
        start("", "Placed minecraft:chest at 24 64 8");
        start("[compatibility]\npreserveBonusChest = false", "!Placed");
        // Splitting on "Placed" yields 2 parts for exactly one occurrence: vanilla's own chest,
        // with none added by the mixin.
        assertEquals(2, start("[spawn]\nmaxSearchRadius = 15", "Placed minecraft:chest at 8 66 8").split("Placed").length);
        // The copy drops the bonuschest line, so the world asks for no chest. JUnit builds a new
        // test instance per method, so the swapped path holds only within this test.
        world = Files.writeString(dir.resolve("w"), Files.readString(world).replace("bonuschest true", ""));
        start("", "!Placed");
    }
}
