/*
 * Supplies search suggestions for a search view. h queries the content provider named in the
 * searchable info, c swaps the cursor being shown, and d reads the query text out of a suggestion
 * row.
 */
package androidx.appcompat.widget;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import app.suggest.BaseCursorAdapter;
import app.suggest.SuggestionFilter;

/**
 * Search suggestions of a search view, queried from the searchable's suggestion provider.
 */
public class s0_2 extends BaseCursorAdapter implements SuggestionFilter.SuggestionAdapter {
    public final Context context;
    public final View t;
    public final SearchableInfo u;

    public s0_2(Context context, View searchView, SearchableInfo searchable) {
        this.context = context;
        this.t = searchView;
        this.u = searchable;
    }

    /** The text a suggestion row puts in the query box. */
    public CharSequence d(Cursor cursor) {
        if (cursor == null) return null;
        int column = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_QUERY);
        // Prefers the dedicated query column and falls back to the first text column; null if
        // neither exists.
        if (column < 0) column = cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1);
        return column < 0 ? null : cursor.getString(column);
    }

    /** Asks the searchable's provider for suggestions of the query. */
    public Cursor h(SearchableInfo searchable, String query) {
        if (searchable == null || searchable.getSuggestAuthority() == null) return null;
        Uri.Builder uri = new Uri.Builder().scheme("content").authority(searchable.getSuggestAuthority()).query("").fragment("");
        if (searchable.getSuggestPath() != null) uri.appendEncodedPath(searchable.getSuggestPath());
        uri.appendPath(SearchManager.SUGGEST_URI_PATH_QUERY);
        String selection = searchable.getSuggestSelection();
        String[] args = null;
        // With a selection the query is passed as its single argument; without one it becomes the
        // last path segment after the suggest-query segment.
        if (selection != null) args = new String[] {query};
        else uri.appendPath(query);
        return context.getContentResolver().query(uri.build(), null, selection, args, null);
    }

    /** Shows another cursor; the old one is closed. */
    public void c(Cursor newCursor) {
        // Setting the same cursor again returns early, so a cursor still being shown is not
        // closed.
        if (newCursor == cursor) return;
        Cursor old = cursor;
        cursor = newCursor;
        if (old != null) old.close();
    }
}
