package tms.apps.creation.xx.vdopla.util;

import android.view.View;

/**
 * Collection of common app specific utility methods.
 */
public class ViewUtils {

	/**
	 * The cast is unchecked, so a wrong T fails with a ClassCastException where the caller assigns
	 * the result.
	 */
	@SuppressWarnings({ "unchecked" })
	public static <T extends View> T findView(View parent, int viewId) {
		return (T)parent.findViewById(viewId);
	}
}
