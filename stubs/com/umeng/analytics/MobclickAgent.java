package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

/**
 * Stand-in for Umeng's MobclickAgent (analytics and online parameters). No network: the online
 * parameters are read from a properties file on this machine, the one the system property
 * "umeng.online.params" names, else "online_params.properties" in the app's files folder. Events
 * and sessions are written to the log under the tag "MobclickAgent".
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static Properties sParams = new Properties();

    public static void updateOnlineConfig(Context context) {
        String path = System.getProperty("umeng.online.params");
        File file = path != null ? new File(path) : new File(context.getFilesDir(), "online_params.properties");
        Properties params = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            params.load(in);
        } catch (Exception e) {
            Log.w(TAG, "no online parameters in " + file);
        }
        sParams = params;
    }

    public static String getConfigParams(Context context, String key) {
        return sParams.getProperty(key, "");
    }

    public static void onEvent(Context context, String eventId, HashMap<String, String> map) {
        Log.i(TAG, "event " + eventId + " " + map);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "resume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "pause " + context.getClass().getName());
    }
}
