package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import java.util.List;

/**
 * Popup list anchored where the user tapped: shows the entries with the selected one checked
 * and reports the picked position.
 */
public class ShelfPopupMenu {
    private final ListPopupWindow popup;
    private final int selected;
    private OnItemSelectedListener listener;

    public ShelfPopupMenu(Context context, List<CharSequence> entries, int selected) {
        this.selected = selected;
        popup = new ListPopupWindow(context);
        popup.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, entries));
        popup.setModal(true);
        popup.setContentWidth((int) (220 * context.getResources().getDisplayMetrics().density));
        popup.setOnItemClickListener((parent, view, position, id) -> {
            popup.dismiss();
            if (listener != null) {
                listener.onItemSelected(position);
            }
        });
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnSelectListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the list under the anchor, moved right to the x of the tap.
     */
    public void show(View anchor, MotionEvent event) {
        popup.setAnchorView(anchor);
        if (event != null) {
            popup.setHorizontalOffset((int) event.getX());
        }
        popup.show();
        if (popup.getListView() != null) {
            popup.getListView().setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
            popup.getListView().setItemChecked(selected, true);
        }
    }

    /**
     * Receives the position of the picked entry.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
