package tms.apps.creation.xx.vdopla.util;

import android.content.Context;
import android.preference.PreferenceManager;

import tms.apps.creation.xx.vdopla.data.Video;

public class PreferenceHelper {

    // store video setting to shared preferences with video path using for key
    public static void saveSetting(Context context, Video item) {
        // The video path is the key and the width is the stored value. commit() writes
        // synchronously before returning.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(item.getPath(), item.getWidth()).commit();
    }

    // get video settings based on the video path
    public static int getSetting(Context context, String key) {
        // A path that was never saved reads back as 0.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

}
