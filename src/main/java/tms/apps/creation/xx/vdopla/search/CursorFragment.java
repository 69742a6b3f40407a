/*
 * Abstract base for fragments that show a cursor, loaded through the framework LoaderManager, in a
 * SimpleCursorAdapter. Subclasses supply the loader through createLoader. onLoadFinished passes
 * the result to setCursor, which swaps it into the adapter, and onLoaderReset swaps in null.
 */
package tms.apps.creation.xx.vdopla.search;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.SimpleCursorAdapter;

public abstract class CursorFragment extends BaseFragment implements LoaderManager.LoaderCallbacks {

    protected final String name = getClass().getSimpleName();
    /**
     * Static, so every subclass shares one value.
     */
    protected static int loaderId = 3242234;
    protected Class<?> type = getClass();
    protected SimpleCursorAdapter adapter;
    protected AbsListView listView;
    protected boolean autoLoad = true;


    @Override
    public void onLoadFinished(Loader loader, Object data) {
        setCursor(loader, (Cursor) data);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return createLoader(id, args);
    }

    protected abstract Loader<Cursor> createLoader(int id, Bundle args);

    public void setCursor(Loader<Cursor> loader, Cursor cursor) {
        // Does nothing until a subclass has created the adapter; a null result leaves the current
        // cursor in place.
        if (adapter != null && cursor != null) {
            adapter.swapCursor(cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {
        if (adapter != null) {
            // Drops the adapter's reference before the loader closes its cursor.
            adapter.swapCursor(null);
        }
    }
}
