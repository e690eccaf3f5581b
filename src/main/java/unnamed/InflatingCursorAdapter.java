/*
 * Cursor adapter that builds each row by inflating a layout resource, one for list rows and one
 * for drop-down rows. The class is abstract, so subclasses supply the rest of the adapter.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class InflatingCursorAdapter extends BaseCursorAdapter {
    public int layoutId;
    public int dropDownLayoutId;
    public LayoutInflater inflater;

    @Deprecated
    public InflatingCursorAdapter(Context context, int layoutId, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
        this.layoutId = layoutId;
        // The drop-down layout starts equal to the row layout; the field is public, so it can be
        // changed afterwards.
        this.dropDownLayoutId = layoutId;
        this.inflater = (LayoutInflater)context.getSystemService("layout_inflater");
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false, so the list adds the view itself while parent still supplies the
        // layout params.
        return this.inflater.inflate(this.layoutId, parent, false);
    }

    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        return this.inflater.inflate(this.dropDownLayoutId, parent, false);
    }
}
