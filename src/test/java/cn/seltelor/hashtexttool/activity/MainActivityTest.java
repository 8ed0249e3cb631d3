package cn.seltelor.hashtexttool.activity;

import android.app.Dialog;
import android.support.design.widget.BottomNavigationView;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.seltelor.Wait;
import cn.seltelor.hashtexttool.R;
import cn.seltelor.hashtexttool.common.Contents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> screen;
    private MainActivity activity;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        activity = screen.get();
    }

    private String submit(View page, String input) {
        ((TextView) page.findViewById(R.id.input)).setText(input);
        page.findViewById(R.id.button).performClick();
        return ((TextView) page.findViewById(R.id.result)).getText().toString();
    }

    private String crack(String digest) throws InterruptedException {
        final View page = activity.crackFragment.getView();
        submit(page, digest);
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        Wait.until(() -> !progress.isShowing());
        return ((TextView) page.findViewById(R.id.result)).getText().toString();
    }

    private void showEncryptPage() {
        activity.<BottomNavigationView>findViewById(R.id.navigation).setSelectedItemId(R.id.navigation_lock_outline);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void opensOnCrackAndSwitchesToEncrypt() {
        assertTrue(activity.crackFragment.isVisible());
        assertFalse(activity.encryptFragment.isAdded());

        showEncryptPage();
        assertTrue(activity.encryptFragment.isVisible());
        assertTrue(activity.crackFragment.isHidden());
    }

    @Test
    public void recreatedScreenTakesBackItsPages() {
        showEncryptPage();
        activity = screen.recreate().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
        assertTrue(activity.encryptFragment.isVisible());
        assertTrue(activity.crackFragment.isHidden());
        assertEquals(R.id.navigation_lock_outline, activity.<BottomNavigationView>findViewById(R.id.navigation).getSelectedItemId());
    }

    @Test
    public void encryptShowsTheThreeDigests() {
        showEncryptPage();
        View page = activity.encryptFragment.getView();
        assertEquals("MD5: 900150983cd24fb0d6963f7d28e17f72\n"
                + "SHA-1: a9993e364706816aba3e25717850c26c9cd0d89d\n"
                + "SHA-256: ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", submit(page, "abc"));

        ShadowToast.reset();
        submit(page, "");
        assertEquals(activity.getString(R.string.tip_empty_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void crackFindsShortTexts() throws InterruptedException {
        assertEquals("a1z", crack("9502d5d403ed69ebfffbd7a3e66a77e3"));
        assertEquals("zz9z", crack("89792BAB5E441412BED214D79FF6F73D08DA58C0"));
    }

    @Test
    public void crackOfALongerTextEndsNotFound() throws InterruptedException {
        assertEquals(activity.getString(R.string.result_not_found), crack("ab56b4d92b40713acc5af89985d4b786"));
    }

    @Test
    public void crackRefusesWhatIsNoDigest() {
        for (String input : new String[]{"", "xyz", "ab56b4d92b40713acc5af89985d4b78g", "ab56b4d92b40713acc5af89985d4b7"}) {
            ShadowToast.reset();
            assertEquals("", submit(activity.crackFragment.getView(), input));
            assertEquals(input, activity.getString(R.string.tip_invalid_digest), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void menuOpensWebsiteAndAboutAndExits() {
        shadowOf(activity).clickMenuItem(R.id.action_website);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        WebActivity webActivity = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals(Contents.WEBSITE_URL, shadowOf((WebView) webActivity.findViewById(R.id.webview)).getLastLoadedUrl());

        shadowOf(activity).clickMenuItem(R.id.action_about);
        Intent about = shadowOf(activity).getNextStartedActivity();
        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("1.0", ((TextView) aboutActivity.findViewById(R.id.version_name)).getText().toString());

        assertFalse(activity.isFinishing());
        shadowOf(activity).clickMenuItem(R.id.action_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.exit_alert), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** Clicks "check new version" and returns the toast that ends it, the progress dialog gone. */
    private String checkNewVersion(AboutActivity about) throws InterruptedException {
        final int toasts = ShadowToast.shownToastCount();
        about.findViewById(R.id.check_new_version).performClick();
        final Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        Wait.until(() -> ShadowToast.shownToastCount() > toasts);
        assertFalse(progress.isShowing());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aboutChecksForNewVersion() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        StubServer.start();
        assertTrue(checkNewVersion(about).contains("1.1"));
        StubServer.stop();
        try {
            assertEquals(about.getString(R.string.tip_error_update), checkNewVersion(about));
        } finally {
            StubServer.start();
        }
    }
}
