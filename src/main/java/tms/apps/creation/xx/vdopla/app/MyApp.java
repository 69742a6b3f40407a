/*
 * Application subclass that sets up process-wide state when the app starts. onCreate runs init,
 * which publishes the static instance, builds the thumbnail cache and copies stored preferences
 * into AppConfig's static fields, where other screens read them. A concurrent map holds entries
 * keyed by track id or file path, and for each key the first value stored is kept.
 * attachBaseContext installs MultiDex before onCreate so classes in secondary dex files can load.
 */
package tms.apps.creation.xx.vdopla.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;

import java.util.concurrent.ConcurrentHashMap;

import tms.apps.creation.xx.vdopla.AppConfig;
import tms.apps.creation.xx.vdopla.Model.PreferenceKeys;
import tms.apps.creation.xx.vdopla.Model.Track;
import tms.apps.creation.xx.vdopla.util.AppUtils;
import tms.apps.creation.xx.vdopla.util.ThumbnailCache;

public class MyApp extends Application {

	
	/**
	 * Set in init, so getInstance returns null until the Application's onCreate has run.
	 */
	private static MyApp instance;
    private ConcurrentHashMap<String, String> titles = new ConcurrentHashMap<String, String>();
    private ThumbnailCache helper;
	@Override
    public void onCreate() {
	    super.onCreate();
        init();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    public ThumbnailCache getHelper() {
		return helper;
	}

	private void init() {
		instance = this;
		
        helper = new ThumbnailCache(this);
        
    	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
    	
		// These values are read once per process start; SettingsActivity updates them when a
		// setting changes. The second argument is the value used when the key was never stored.
		AppConfig.mainVideoViewer = (pref.getBoolean("main_video_viewer", true));
    	AppConfig.switchToNextVideo = (pref.getBoolean("switch_to_next_video", true));
    	AppConfig.portraitModeOff = (pref.getBoolean("portrait_mode_off", false));
    	AppConfig.sleepModeOff = (pref.getBoolean("sleep_mode_off", false));
    	AppConfig.searchOrder =  AppUtils.loadIntPref(this, PreferenceKeys.searchOrdersKey, 0);
    	// The layout list stores its choice as a string such as "2", so it is parsed here; a
    	// non-numeric value would throw NumberFormatException at startup.
    	AppConfig.layoutType =  Integer.valueOf(pref.getString("layout", "0"));
	}
	public static MyApp getInstance() {
        return instance;
    }
	
    public void addTrack(Track track) {
        titles.putIfAbsent(track.getId(), track.getSource());
    }
    
    public void removeTrack(String title) {
    	// Concatenating with "" turns a null argument into the key "null", so null never reaches
    	// the map, which rejects null keys.
    	titles.remove("" + title);
    }
    
    public boolean hasTrack(Track track) {
        return titles.containsKey(track.getId());
    }
    
    public void clearTracks(){
    	titles.clear();
    }

    public void addTitle(String path, String title) {
        titles.putIfAbsent(path, title);
    }
}
