/*
 * Adapts Android's Filter to a FilterClient that runs the query, turns rows into text and holds
 * the current cursor. The cursor is produced on Filter's worker thread and swapped in on the UI
 * thread.
 */
package unnamed;

import android.database.Cursor;
import android.widget.Filter;

public class CursorFilter extends Filter {

	public FilterClient client;

	public CursorFilter(FilterClient client) {
		this.client = client;
	}

	@Override
	public CharSequence convertResultToString(Object resultValue) {
		return client.convertToString((Cursor) resultValue);
	}

	@Override
	public FilterResults performFiltering(CharSequence constraint) {
		Cursor cursor = client.runQuery(constraint);

		FilterResults filterResults = new FilterResults();
		// A null cursor is reported as zero results with no values.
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
	public void publishResults(CharSequence constraint, FilterResults results) {
		Cursor oldCursor = client.getCursor();

		// Nothing is swapped when the query returned null or the cursor already held, so the
		// current cursor stays in place.
		if (results.values != null && results.values != oldCursor) {
			client.swapCursor((Cursor) results.values);
		}
	}

	public interface FilterClient {
		CharSequence convertToString(Cursor cursor);

		Cursor runQuery(CharSequence constraint);

		void swapCursor(Cursor cursor);

		Cursor getCursor();
	}
}
