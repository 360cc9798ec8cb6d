package com.ef.newlead.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.widget.TextView;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.profile.ProfilePoints;
import com.ef.newlead.host.AppHost;
import com.ef.newlead.host.StubServerRule;
import com.ef.newlead.ui.activity.HomeActivity;
import com.ef.newlead.ui.activity.VocabularyActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import unnamed.AppFileUtils;
import unnamed.PreferenceStore;
import unnamed.ProfileCompletionCalculator;

/**
 * The profile tab (fields, completion, editing in CollectInfoActivity's update mode,
 * language, cache, contact link), and the avatar from the camera or the gallery.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rHK")
public class ProfileTest {

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Rule
    public final StubServerRule server = new StubServerRule();
    private final AppHost host = AppHost.printingTo(server.out());

    @After
    public void settle() throws Exception {
        host.waitFor(1000);
    }

    private String text(String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    private static PreferenceStore prefs() {
        return NewLeadApplication.getInstance().getPreferences();
    }

    private void profileTab() throws Exception {
        HomeTest.welcome(host);
        HomeTest.home(host);
        host.command("click Profile");
        host.waitFor(500);
    }

    /** Changes the name in the collect screen's update mode and waits for the profile tab. */
    private void editName(String name) throws Exception {
        host.command("click name_parent");
        assertEquals(1, host.current().getIntent().getIntExtra("collectType", -1));
        host.command("type avatar_editText " + name);
        host.command("click avatar_next_button");
        host.until(() -> host.current() instanceof HomeActivity);
        host.waitFor(500);
    }

    /** A picture file, as the person at the host hands it to the camera or gallery. */
    private String picture() throws Exception {
        File file = folder.newFile("me.png");
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    @Test
    public void profileTabShowsTheFieldsAndEditsOneInUpdateMode() throws Exception {
        // What the sign-up stored.
        prefs().putString("userEmail", "ann@example.com");
        profileTab();
        assertEquals("ann@example.com", text("editor_email"));
        // The strength shows once its toggle opens it.
        assertNull(host.find("strength_title"));
        host.command("click arrow_toggle");
        host.waitFor(600);
        assertEquals("Your profile is 20% complete", text("strength_title"));

        editName("Bob");
        assertEquals(1, server.count("/4/user/profile -> 200"));
        assertEquals("Bob", text("name"));
        assertEquals("Your profile is 35% complete", text("strength_title"));
    }

    /** Hong Kong users edit their district, and the pick returns to the card. */
    @Test
    public void locationOpensTheDistrictStepForHongKong() throws Exception {
        profileTab();
        host.command("click location_parent");
        assertEquals("district", host.current().getIntent().getStringArrayExtra("collectList")[0]);
        host.command("type location_input Wan");
        host.command("click Wan Chai");
        host.until(() -> host.current() instanceof HomeActivity);
        host.waitFor(500);
        assertEquals("Wan Chai", text("editor_location"));
        // The server gets the district's code.
        assertEquals("WC", prefs().getString("userDistrict"));
    }

    /** Email does not count for CN users, and a total other than 100 rounds down to tens. */
    @Test
    public void completionLeavesEmailOutInChina() {
        ProfilePoints points = new ProfilePoints(15, 15, 10, 10, 10, 15, 15, 10);
        prefs().putString("userName", "Ann");
        prefs().putString("userCity", "SH");
        prefs().putString("userEmail", "ann@example.com");
        prefs().putString("country_info", "HK");
        assertEquals(35, new ProfileCompletionCalculator(prefs(), points).calculateCompletion());
        prefs().putString("country_info", "CN");
        assertEquals(20, new ProfileCompletionCalculator(prefs(), points).calculateCompletion());
    }

    @Test
    public void languageChangeRestartsWithTheNewTexts() throws Exception {
        profileTab();
        host.command("click language_parent");
        host.command("click language_local");
        host.command("click next_button");
        host.until(() -> host.find("個人資料") != null);
        assertEquals(1, server.count("/4/user/profile -> 200"));
        assertEquals("zh-hk", prefs().getString("settings_langugae"));
    }

    @Test
    public void clearingTheCacheEmptiesTheLessonDownloads() throws Exception {
        // The lesson's audio plays for a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        HomeTest.welcome(host);
        HomeTest.home(host);
        host.command("click At the café");
        host.waitFor(1000);
        host.command("click Café words");
        // The lesson opens once it is downloaded and unpacked.
        host.until(() -> host.current() instanceof VocabularyActivity);
        host.command("back");
        host.command("click Quit");
        host.command("back");
        host.command("click Profile");
        // The size shows once it is counted.
        host.until(() -> host.find("editor_clear_cache") != null);
        assertNotEquals("0 MB", text("editor_clear_cache"));

        host.command("click clear_cache_parent");
        host.command("click Delete");
        host.waitFor(1000);
        assertEquals("0 MB", text("editor_clear_cache"));
        String[] left = AppFileUtils.getDownloadDirectory(host.current()).list();
        assertTrue(left == null || left.length == 0);
    }

    /** Only Spanish users get the contact link; it opens in the browser. */
    @Test
    @Config(qualifiers = "en-rES")
    public void contactLinkGoesToTheBrowser() throws Exception {
        HomeTest.welcome(host);
        HomeTest.home(host);
        host.command("click Profile");
        host.waitFor(500);
        host.command("click contact_us");
        assertTrue(server.printed().contains("EXTERNAL Intent { act=android.intent.action.VIEW dat=https://www.company.example/"));
    }

    /** The camera writes the picture where the app asked; it is cropped, kept and uploaded. */
    @Test
    public void avatarFromTheCameraIsUploaded() throws Exception {
        // The person allows the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        profileTab();
        host.command("click avatar_picker");
        host.command("click Take a photo");
        assertTrue(server.printed().contains("EXTERNAL Intent { act=android.media.action.IMAGE_CAPTURE"));
        host.command("picture " + picture());
        host.until(() -> server.count("/2/user/avatar -> 200") == 1);
        assertTrue(prefs().getAvatarFile().exists());
    }

    /**
     * A gallery picture whose upload failed (no network) is uploaded after the next profile
     * submission; an unchanged one is not uploaded again.
     */
    @Test
    public void changedAvatarIsUploadedWithTheNextProfileSubmission() throws Exception {
        profileTab();
        server.server().stop();
        host.command("click avatar_picker");
        host.command("click Choose from album");
        host.command("picture " + picture());
        host.waitFor(1000);
        server.server().start();
        assertEquals(0, server.count("/2/user/avatar -> 200"));

        editName("Bob");
        assertEquals(1, server.count("/2/user/avatar -> 200"));
        editName("Rob");
        assertEquals(2, server.count("/4/user/profile -> 200"));
        assertEquals(1, server.count("/2/user/avatar -> 200"));
    }
}
