/*
 * Static helpers for the app: readable file sizes, durations and dates; int read and write in
 * per-activity and default SharedPreferences; an app restart; opening a local file in another app;
 * saving a Track on a background thread; and wrapping a string resource in bold HTML tags. The
 * methods share no state. openFile is the only chain: it checks the file, calls buildViewIntent,
 * then canHandleIntent, and only then starts the activity.
 */
package tms.apps.creation.xx.vdopla.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import tms.apps.creation.xx.vdopla.Model.Track;
import tms.apps.creation.xx.vdopla.R;
import tms.apps.creation.xx.vdopla.db.TrackStore;

public class AppUtils {

	/**
	 * Below 1024 the size is printed as whole bytes. Otherwise exp is the floor of the base-1024
	 * logarithm and selects the letter at exp-1: 1536 gives exp 1, "K", and 1.5, so "1.5 KB". The
	 * largest long reaches exp 6, which is "E".
	 */
	public static String formatFileSize(long byteCountSize){
		String sizeToFormat = "";
		if(byteCountSize < 1024){
			sizeToFormat = byteCountSize +" B";
		}else{
			int unit = 1024;
			int exp = (int) (Math.log(byteCountSize) / Math.log(1024));
			String fileUnit = "" + ("KMGTPE").charAt(exp-1);
			sizeToFormat  = String.format("%.1f %sB", byteCountSize / Math.pow(unit, exp),fileUnit);
		}
		return sizeToFormat;
	}

	/**
	 * Starts the package's launch intent with CLEAR_TOP, which closes activities above an existing
	 * instance of that activity in the task; the process itself is not ended.
	 */
	public static void restartApp(Activity act){
		Intent intent = act.getBaseContext().getPackageManager()
				.getLaunchIntentForPackage(act.getBaseContext().getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		act.startActivity(intent);
	}

	/**
	 * Uses this activity's own preferences file; commit writes synchronously and blocks the caller
	 * until the value is stored.
	 */
	public static void saveActivityInt(Activity act, String key, int value) {
		SharedPreferences sharedPref = act.getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt(key, value).commit();
	}

	public static int loadActivityInt(Activity act, String key, int defaultValue) {
		SharedPreferences sharedPref = act.getPreferences(Context.MODE_PRIVATE);
		return sharedPref.getInt(key, defaultValue);
	}

	/**
	 * Uses the app-wide default preferences, a separate store from the per-activity pair above.
	 */
	public static void saveIntPref(Context context, String key, int value) {
		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt(key, value).commit();
	}


	public static int loadIntPref(Context context, String key, int defaultValue) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getInt(key, defaultValue);
	}

	/**
	 * Takes seconds, not milliseconds. Hours are shown only when nonzero and are unpadded; minutes
	 * and seconds are padded to two digits. For 3725: 1 hour leaves 125, which is 2 minutes and 5
	 * seconds, so "1:02:05". For 65 the result is "01:05".
	 */
	public static String formatDuration(long duration) {
		StringBuilder builder = new StringBuilder();

		int hours = (int) duration / 3600;
		int tempseconds = (int) duration - hours * 3600;
		int minutes = tempseconds / 60;
		tempseconds = tempseconds - minutes * 60;
		int seconds = tempseconds;

		if (hours > 0)
			builder.append(String.valueOf(hours) + ":");
		if (minutes < 10)
			builder.append("0" + minutes + ":");
		else
			builder.append(minutes + ":");
		if (seconds < 10)
			builder.append("0" + seconds);
		else
			builder.append(seconds);

		return builder.toString();
	}

	/**
	 * Treats the input as Unix seconds and prints the UTC calendar day, so 86400 gives
	 * "1970-01-02" whatever the device's time zone.
	 */
	public static String formatDate(long date){
		Date netDate = (new Date(date *1000));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		return sdf.format(netDate);
	}

	/**
	 * Returns true when at least one installed activity resolves the intent.
	 */
	public static boolean canHandleIntent(Context context, Intent intent) {
		PackageManager pm = context.getPackageManager();
		List list = pm.queryIntentActivities(intent, 0);
		return list.size() > 0;
	}

	/**
	 * Each failure shows a toast and launches nothing: an empty path or missing file shows "not
	 * found", an unreadable file "cannot open", and no matching app "no app".
	 */
	public static void openFile(Context context, String filepath) {
		File file;
		if (TextUtils.isEmpty(filepath)) {
			Toast.makeText(context, R.string.msg_file_not_found, Toast.LENGTH_SHORT).show();
			return;
		}

		file = new File(filepath);
		if (!file.exists()) {
			Toast.makeText(context, R.string.msg_file_not_found, Toast.LENGTH_SHORT).show();
			return;
		}

		if (!file.canRead()) {
			Toast.makeText(context, R.string.msg_cannot_open_file, Toast.LENGTH_SHORT).show();
			return;
		}

		Intent fileIntent = buildViewIntent(context, file);
		if (canHandleIntent(context, fileIntent))
			context.startActivity(fileIntent);
		else
			Toast.makeText(context, R.string.msg_no_app_to_launch_file, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The MIME type is guessed only from the name's extension; an unknown extension gives null,
	 * and the intent then carries no type.
	 */
	private static Intent buildViewIntent(Context context, File file) {
		Uri uri = Uri.fromFile(file);
		String myMime = URLConnection.guessContentTypeFromName(uri.toString());
		Intent newIntent = new Intent();
		newIntent.setAction(Intent.ACTION_VIEW);
		newIntent.setDataAndType(uri, myMime);
		return newIntent;
	}


	/**
	 * Returns at once; a null track starts no thread, and any exception from saveTrack is only
	 * printed.
	 */
	public static void saveTrackAsync(final Context context, final Track track) {
		if (track != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						TrackStore.saveTrack(context, track);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

    /**
     * The resource text is inserted as it is, so any tags or ampersands in it become part of the
     * markup.
     */
    public static String boldString(Context ctx, int resid) {
        return "<b>" + ctx.getString(resid) + "</b>";
    }
}
