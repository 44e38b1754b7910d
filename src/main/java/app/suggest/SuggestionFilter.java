/*
 * Runs search-suggestion queries through the adapter, which is cast to s0_2. As an Android Filter,
 * performFiltering runs on a worker thread and publishResults runs on the UI thread.
 */
package app.suggest;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import androidx.appcompat.widget.s0_2;

public final class SuggestionFilter extends Filter {
    public SuggestionAdapter adapter;

    public interface SuggestionAdapter {
    }

    @Override
    public final CharSequence convertResultToString(Object obj) {
        Cursor cursor = (Cursor) obj;
        // Each result row is turned into text by the adapter's d method.
        return ((s0_2) this.adapter).d(cursor);
    }

    @Override
    public final Filter.FilterResults performFiltering(CharSequence charSequence) {
        Cursor cursor;
        String query;
        s0_2 suggestions = (s0_2) this.adapter;
        // A null constraint is queried as an empty string.
        if (charSequence == null) {
            query = "";
        } else {
            suggestions.getClass();
            query = charSequence.toString();
        }
        View view = suggestions.t;
        // Visibility 0 is View.VISIBLE. If the view or its window is not visible, no query runs
        // and the result is empty.
        if (view.getVisibility() != 0 || view.getWindowVisibility() != 0) {
            cursor = null;
        } else {
            try {
                cursor = suggestions.h(suggestions.u, query);
                if (cursor != null) {
                    // The count is read here on the worker thread. Any RuntimeException it throws
                    // is caught below, just like a failed query.
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                // A failing query is logged and treated as no results, not passed on.
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        }
        Filter.FilterResults filterResults = new Filter.FilterResults();
        if (cursor != null) {
            filterResults.count = cursor.getCount();
            filterResults.values = cursor;
        } else {
            filterResults.count = 0;
            filterResults.values = null;
        }
        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        SuggestionAdapter suggestionAdapter = this.adapter;
        Cursor currentCursor = ((BaseCursorAdapter) suggestionAdapter).cursor;
        Object obj = filterResults.values;
        // Only a non-null cursor that differs from the current one is handed to the adapter. A
        // null result leaves the current cursor in place.
        if (obj != null && obj != currentCursor) {
            Cursor cursor = (Cursor) obj;
            ((s0_2) suggestionAdapter).c(cursor);
        }
    }
}
