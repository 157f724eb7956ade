/*
 * Filter that hands all cursor work to a CursorProvider. performFiltering runs the provider's
 * query on the Filter's worker thread and wraps the cursor with its row count. publishResults then
 * gives a new, non-null cursor back to the provider on the UI thread.
 */
package unnamed;

import android.database.Cursor;
import android.widget.Filter;

public class CursorFilter extends Filter {

    public interface CursorProvider {

        Cursor runQuery(CharSequence constraint);

        CharSequence convertToString(Cursor cursor);

        void changeCursor(Cursor result);

        Cursor getCursor();
    }

    public CursorProvider provider;

    public CursorFilter(CursorProvider provider) {
        this.provider = provider;
    }

    @Override
    public CharSequence convertResultToString(Object object) {
        return this.provider.convertToString((Cursor)object);
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        Cursor cursor = this.provider.runQuery(constraint);
        FilterResults results = new FilterResults();
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        Cursor oldCursor = this.provider.getCursor();

        // A null result or the cursor already installed is skipped, so a failed or unchanged query
        // leaves the current cursor in place.
        if (results.values != null && results.values != oldCursor) {
            this.provider.changeCursor((Cursor)results.values);
        }
    }
}
