/*
 * Shows a string array in the platform's simple spinner item layout.
 */
package tms.apps.creation.xx.vdopla.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Shows the spinner's values as text.
 */
public class SpinnerTextAdapter extends ArrayAdapter<String> {

    /**
     * Names the tab a spinner belongs to; SortCategoriesFragment passes VIDEOS.
     */
    public enum SourceTab { FOLDERS, VIDEOS }

    public SpinnerTextAdapter(Context context, String[] values, SourceTab tab, int mode) {
        super(context, android.R.layout.simple_spinner_item, values);
    }
}
