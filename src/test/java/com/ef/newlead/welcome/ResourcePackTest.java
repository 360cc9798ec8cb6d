/*
 * Runs the app under Robolectric against a local stub server that serves a copy of the bundled
 * resource folder in which one prompt is rewritten, so a screen showing the new text must have
 * read the downloaded pack rather than the bundled assets. Both tests first call
 * startUntilPackUnpacked, which launches the app, checks the bundled folders were copied, accepts
 * the first screen and waits until a "ResourceHash" preference is stored. One test follows the
 * rewritten text to the sign-up screen; the other deletes an unpacked file and calls
 * fetchResources twice to show the pack is unpacked again only once the stored hash no longer
 * matches.
 */
package com.ef.newlead.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.TextUtils;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.host.AppHost;
import com.ef.newlead.ui.activity.CollectInfoActivity;
import com.ef.newlead.ui.activity.SplashActivity;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;
import unnamed.PreferenceStore;

/**
 * The bundled text folders are copied at start; the server's resource pack is downloaded
 * and unpacked when its hash is new, and its texts are what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rHK")
public class ResourcePackTest {

    /**
     * Replaces "What is your name?" in the served pack; since the bundled files keep the old
     * phrase, finding this text proves the screen used the pack.
     */
    private static final String PACK_TITLE = "Tell us your name";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Host output goes to a stream that discards it, so the commands print nothing during the run.
     */
    private final AppHost host = AppHost.printingTo(new PrintStream(OutputStream.nullOutputStream()));
    private StubServer server;
    private PreferenceStore prefs;
    private File files;

    /** The server's pack: the bundled resource folder with one text changed. */
    @Before
    public void startServer() throws Exception {
        // The pack is rebuilt in a fresh temporary folder for every test, and the TemporaryFolder
        // rule deletes it afterwards.
        Path pack = folder.newFolder("resource").toPath();
        Path bundled = Paths.get("src/main/assets/resource");
        try (Stream<Path> walk = Files.walk(bundled)) {
            // Files.walk visits a directory before its entries, so each folder exists before any
            // file inside it is written.
            for (Path from : (Iterable<Path>) walk::iterator) {
                // Going through toString lets a path relative to the bundled folder be resolved
                // under the pack, e.g. src/main/assets/resource/system_text/en.json becomes
                // system_text/en.json inside the pack.
                Path to = pack.resolve(bundled.relativize(from).toString());
                if (Files.isDirectory(from)) {
                    Files.createDirectories(to);
                } else {
                    // Every file is decoded as UTF-8 and written back; files without the phrase
                    // are copied with unchanged content.
                    Files.write(to, new String(Files.readAllBytes(from), StandardCharsets.UTF_8)
                            .replace("What is your name?", PACK_TITLE).getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        // Port 80 is where the app's requests go in these tests; stopServer shuts the server after
        // each test.
        server = new StubServer(80, pack);
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        files = context.getFilesDir();
        prefs = NewLeadApplication.getInstance().getPreferences();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The five folders are checked right after launch, before any network step, so they can only
     * come from the start-up copy of bundled assets.
     */
    private void startUntilPackUnpacked() throws Exception {
        host.launch();
        for (String dir : new String[]{"resource", "legal", "cities", "centers", "districts"}) {
            assertTrue(dir, new File(files, dir).isDirectory());
        }
        host.command("click confirm_button");
        Steps.screen(host, SplashActivity.class);
        // An empty ResourceHash means no pack has been applied yet; the wait ends once the app has
        // stored one.
        host.until(() -> !TextUtils.isEmpty(prefs.getString("ResourceHash")));
    }

    @Test
    public void packTextsReachTheScreens() throws Exception {
        startUntilPackUnpacked();
        host.until(() -> host.find("splash_start") != null);
        host.command("click splash_start");
        assertEquals(CollectInfoActivity.class, host.current().getClass());
        assertNotNull(host.find(PACK_TITLE));
        // After unpacking, the downloaded archive must not remain in the files directory.
        assertFalse(new File(files, "resource.zip").exists());
    }

    @Test
    public void packIsFetchedAgainOnlyWhenItsHashChanges() throws Exception {
        startUntilPackUnpacked();
        File text = new File(files, "resource/system_text/en.json");
        // Deleting a file the pack supplies makes a later unpack visible: the file reappears only
        // if the pack is unpacked again.
        assertTrue(text.delete());

        // A one-element array lets the callback lambda set a flag, since captured locals must be
        // effectively final.
        boolean[] done = new boolean[1];
        NewLeadApplication.getInstance().getConfig().fetchResources(() -> done[0] = true, null);
        host.until(() -> done[0]);
        // With the stored hash still matching the server's, fetchResources finishes without
        // restoring the file.
        assertFalse(text.exists());

        String hash = prefs.getString("ResourceHash");
        // A stored hash that cannot match the server's forces the next fetch to download and
        // unpack.
        prefs.putString("ResourceHash", "an older pack");
        done[0] = false;
        NewLeadApplication.getInstance().getConfig().fetchResources(() -> done[0] = true, null);
        host.until(() -> done[0]);
        assertTrue(text.exists());
        // After the forced fetch the stored hash is the server's again, the same value as after
        // the first start.
        assertEquals(hash, prefs.getString("ResourceHash"));
    }
}
