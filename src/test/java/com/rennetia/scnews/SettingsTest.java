/*
 * Builds a fresh SettingActivity for each read-back, so a value shown again must have been stored
 * through PreHelper rather than kept in a view. setUp and tearDown clear the update agent's newest
 * version, so the update check reports no update unless a test sets one. Each test covers one
 * settings action: the wifi toggle, font size, clear cache, about and update check.
 */
package com.rennetia.scnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennetia.scnews.ui.CopytRightActivity;
import com.rennetia.scnews.ui.SettingActivity;
import com.rennetia.scnews.ui.SettingFontSizeActivity;
import com.rennetia.scnews.util.FileUtil;
import com.rennetia.scnews.util.PreHelper;
import com.rennetia.zhcy.R;
import com.umeng.update.UmengUpdateAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The settings screen, its font size screen, clear cache, about and the update check. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        // With no newest version set, the update check finds nothing newer.
        UmengUpdateAgent.setNewestVersion(null);
    }

    @After
    public void tearDown() {
        UmengUpdateAgent.setNewestVersion(null);
        ImageLoader.getInstance().destroy();
    }

    private static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static int wifiIcon(Activity a) {
        ImageView icon = a.findViewById(R.id.setting_wifi_select_status);
        // Returns the resource id the shown drawable was created from, so icons can be compared by
        // id.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void wifiToggleKeepsItsValueInANewScreen() {
        SettingActivity first = settings();
        // The down icon shows by default. One click switches to up, a new screen shows up too, and
        // the stored preference reads false.
        assertEquals(R.drawable.setting_auto_wifi_down, wifiIcon(first));
        first.findViewById(R.id.setting_wifi_btn).performClick();
        assertEquals(R.drawable.setting_auto_wifi_up, wifiIcon(first));
        assertEquals(R.drawable.setting_auto_wifi_up, wifiIcon(settings()));
        assertFalse(PreHelper.getIns().getWifiAutoDownload());
        // Clicking the status icon itself also toggles, back to down.
        settings().findViewById(R.id.setting_wifi_select_status).performClick();
        assertEquals(R.drawable.setting_auto_wifi_down, wifiIcon(settings()));
    }

    @Test
    public void fontSizeChosenIsSavedAndShownAgain() {
        SettingActivity s = settings();
        s.findViewById(R.id.setting_font_btn).performClick();
        Intent intent = shadowOf(s).getNextStartedActivity();
        assertEquals(SettingFontSizeActivity.class.getName(), intent.getComponent().getClassName());
        // rows and marks are index-aligned for sizes 0 to 3.
        int[] rows = {R.id.fontSmile, R.id.fontMide, R.id.fontBig, R.id.fontXbig};
        int[] marks = {R.id.smile_select_status, R.id.mide_select_status, R.id.big_select_status, R.id.xbig_select_status};
        // Before any choice, size 1 is marked.
        assertMarked(Robolectric.buildActivity(SettingFontSizeActivity.class, intent).setup().get(), marks, 1);
        // Goes from 3 down to 0, so the first click changes from the default 1. Each choice is
        // checked on the clicked screen, in preferences and on a new screen.
        for (int size = 3; size >= 0; size--) {
            SettingFontSizeActivity font = Robolectric.buildActivity(SettingFontSizeActivity.class, intent).setup().get();
            font.findViewById(rows[size]).performClick();
            assertMarked(font, marks, size);
            assertEquals(size, PreHelper.getIns().getFontSize());
            assertMarked(Robolectric.buildActivity(SettingFontSizeActivity.class, intent).setup().get(), marks, size);
        }
    }

    /**
     * Only the chosen mark is VISIBLE, and every other mark is GONE.
     */
    private static void assertMarked(Activity a, int[] marks, int chosen) {
        for (int i = 0; i < marks.length; i++) {
            assertEquals("mark " + i, i == chosen ? View.VISIBLE : View.GONE, a.findViewById(marks[i]).getVisibility());
        }
    }

    @Test
    public void clearCacheEmptiesTheImageFolder() throws Exception {
        File dir = FileUtil.getImageFolder();
        // A file in a subfolder checks that clearing reaches nested folders, not only the top
        // level.
        File sub = new File(dir, "sub");
        sub.mkdirs();
        File[] files = {new File(dir, "a.png"), new File(sub, "b.png")};
        for (File f : files) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(1);
            }
        }
        SettingActivity s = settings();
        s.findViewById(R.id.settings_clear_btn).performClick();
        // Clearing finishes with a toast, so the test waits for it before checking the files.
        assertTrue(TestUtil.waitFor(() -> "清理完成".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(files[0].exists());
        assertFalse(files[1].exists());
    }

    @Test
    public void aboutOpensTheWebsite() {
        SettingActivity s = settings();
        s.findViewById(R.id.setting_ab_btn).performClick();
        Intent intent = shadowOf(s).getNextStartedActivity();
        CopytRightActivity about = Robolectric.buildActivity(CopytRightActivity.class, intent).setup().get();
        View link = null;
        // Searches the touchables for the TextView with the link text; the last match wins.
        for (View v : about.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && "访问官方网站".contentEquals(((TextView) v).getText())) link = v;
        }
        link.performClick();
        Intent web = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The link opens the website with ACTION_VIEW.
        assertEquals("http://www.studio.example", web.getDataString());
    }

    @Test
    public void updateCheckShowsTheAnswer() {
        SettingActivity s = settings();
        s.findViewById(R.id.settings_click_update_btn).performClick();
        // With no newer version, the check shows this toast and no dialog.
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
        // Once a newest version is set, the same click shows a dialog instead.
        UmengUpdateAgent.setNewestVersion(2);
        s.findViewById(R.id.settings_click_update_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
    }
}
