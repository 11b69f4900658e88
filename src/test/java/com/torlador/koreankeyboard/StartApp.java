package com.torlador.koreankeyboard;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app's launcher activity, as the manifest names it, under Robolectric and prints the
 * title of each preference its screen shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        PreferenceScreen screen = ((PreferenceActivity) Robolectric.buildActivity(launcher, launch).setup().get()).getPreferenceScreen();
        System.out.println(launch.getComponent().getShortClassName() + " shows:");
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            CharSequence title = screen.getPreference(i).getTitle();
            System.out.println("  " + (title != null ? title : "(" + screen.getPreference(i).getKey() + ")"));
        }
    }
}
