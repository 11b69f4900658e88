/*
 * Installs packages whose APK assets hold a font, runs ScanTtfFonts until it finishes and reads
 * the result file it writes in the files dir, one package:path line per font found. TtfFontsList
 * then lists those paths as preferences. A click on one stores the package and path in default
 * preferences under PREF_TTFFONT_SELECT.
 */
package com.torlador.koreankeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The font scan over installed packages, and the choice among what it found.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTtfFontsTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    /** Installs package pkg whose assets hold fonts/a.ttf. */
    private void installFontPackage(String pkg) throws Exception {
        // The APK is a zip whose only entry is assets/fonts/a.ttf. AssetManager's constructor and
        // addAssetPath are not public API, so they are reached by reflection. The Resources
        // registered under pkg are what the package manager hands out for that package.
        File apk = new File(mApp.getCacheDir(), pkg + ".apk");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/fonts/a.ttf"));
            zip.write(new byte[] {0, 1, 0, 0});
        }
        AssetManager assets = AssetManager.class.getConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        ShadowPackageManager.resources.put(pkg, new Resources(assets, null, null));
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(mApp.getPackageManager()).installPackage(info);
    }

    /**
     * Polls isFinishing up to 100 times at 50 ms, five seconds at most, then idles the main looper
     * and reads the result file as UTF-8.
     */
    private String scan() throws Exception {
        ScanTtfFonts screen = Robolectric.buildActivity(ScanTtfFonts.class).setup().get();
        File result = new File(mApp.getFilesDir(), ScanTtfFonts.SCAN_TTF_RESULT);
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return new String(java.nio.file.Files.readAllBytes(result.toPath()), "UTF-8");
    }

    @Test
    public void scanWritesEachFontAndChooseStoresTheClickedOne() throws Exception {
        installFontPackage("com.example.fonts");
        // The result has one line per font, with package and asset path joined by a colon.
        assertEquals("com.example.fonts:fonts/a.ttf\n", scan());

        TtfFontsList list = Robolectric.buildActivity(TtfFontsList.class).setup().get();
        PreferenceScreen screen = list.getPreferenceScreen();
        assertEquals(1, screen.getPreferenceCount());
        Preference font = screen.getPreference(0);
        assertEquals("fonts/a.ttf", font.getTitle());
        // The stored choice joins package and path with no separator.
        font.performClick(screen);
        assertEquals("com.example.fontsfonts/a.ttf",
                PreferenceManager.getDefaultSharedPreferences(mApp).getString(TtfFontsList.PREF_TTFFONT_SELECT, ""));
    }

    @Test
    public void anEmptyResultListsNothing() throws Exception {
        // With no font packages installed, the result file is empty and the list shows no rows.
        assertEquals("", scan());
        assertEquals(0, Robolectric.buildActivity(TtfFontsList.class).setup().get().getPreferenceScreen().getPreferenceCount());
    }

    @Test
    public void cancelLeavesTheScan() {
        ScanTtfFonts screen = Robolectric.buildActivity(ScanTtfFonts.class).setup().get();
        screen.findViewById(R.id.cancel).performClick();
        assertTrue(screen.isFinishing());
    }
}
