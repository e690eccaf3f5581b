/*
 * Shelf settings dialog that reads the AppConfig singleton to seed its controls and writes each
 * change straight back to it. Four style buttons map to shelf types 0 to 3. updateDividers marks
 * the active style and shows only the options that apply to it: the header checkbox for types 0
 * and 1, the label checkbox and no column stepper for type 3. The column count is stored
 * separately for landscape and portrait and is kept inside the range from DisplayUtils. The
 * add-file, browser and tag-manager rows forward to the HomeMoreListener, if one is set, and then
 * dismiss the dialog.
 */
package com.cyvivia.app.ui.home;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.setting.CheckBoxLayout;
import com.cyvivia.app.widget.setting.ListLayout;

import unnamed.AppConfig;
import unnamed.BaseDialog;
import unnamed.DisplayUtils;

public class HomeMoreDialog extends BaseDialog {
    public final AppConfig settings;
    @BindView(R.id.cb_header)
    public CheckBoxLayout cbHeader;
    @BindView(R.id.cb_label)
    public CheckBoxLayout cbLabel;
    @BindView(R.id.ll_sort)
    public ListLayout llSort;
    @BindView(R.id.tv_trash)
    public TextView tvTrash;
    @BindView(R.id.iv_trash)
    public ImageView ivTrash;
    @BindView(R.id.tv_column_value)
    public TextView tvColumnValue;
    @BindView(R.id.btn_column_lessen)
    public ImageView btnColumnLessen;
    @BindView(R.id.btn_column_add)
    public ImageView btnColumnAdd;
    @BindView(R.id.ll_column)
    public LinearLayout llColumn;
    @BindView(R.id.iv_search)
    public ImageView ivSearch;
    @BindView(R.id.tv_search)
    public TextView tvSearch;
    @BindView(R.id.ll_add_file)
    public LinearLayout llAddFile;
    @BindView(R.id.ll_browser)
    public LinearLayout llBrowser;
    @BindView(R.id.ll_tag_manager)
    public LinearLayout llTagManager;
    @BindView(R.id.iv_grid)
    public ImageView ivGrid;
    @BindView(R.id.divider_grid)
    public View dividerGrid;
    @BindView(R.id.iv_grid1)
    public ImageView ivGrid1;
    @BindView(R.id.divider_grid1)
    public View dividerGrid1;
    @BindView(R.id.iv_grid2)
    public ImageView ivGrid2;
    @BindView(R.id.divider_list)
    public View dividerList;
    @BindView(R.id.divider_grid2)
    public View dividerGrid2;
    @BindView(R.id.iv_list)
    public ImageView ivList;
    @BindView(R.id.divider_header)
    public View dividerHeader;
    @BindView(R.id.divider_label)
    public View dividerLabel;
    /**
     * May remain null. Every forwarding method checks it before calling.
     */
    public HomeMoreListener listener;

    public HomeMoreDialog(Context context) {
        super(context);
        settings = AppConfig.getInstance();
        // The layout must be set before ButterKnife.bind, or the bound views would not be found.
        // All of the setup below depends on those bound views.
        setContentLayout(R.layout.dialog_home_menu);
        ButterKnife.bind(this);
        setTitle(R.string.setting);

        cbHeader.setChecked(settings.isShelfHeader());
        // Method references write each checkbox change straight into AppConfig, with no confirm
        // step.
        cbHeader.setOnCheckChangeListener(settings::setShelfHeader);

        cbLabel.setChecked(settings.isShelfGroup());
        cbLabel.setOnCheckChangeListener(settings::setShelfGroup);

        updateDividers(settings.getShelfType());

        // The sort setting is stored as an index into the shelf_sort_values array.
        llSort.setEntries(context.getResources().getStringArray(R.array.shelf_sort_values));
        llSort.setPosition(settings.getShelfSort());
        llSort.setOnSelectChangeListener(this::onSortChanged);

        ivGrid.setOnClickListener(this::onGridStyle0Click);
        ivGrid1.setOnClickListener(this::onGridStyle1Click);
        ivGrid2.setOnClickListener(this::onGridStyle2Click);
        ivList.setOnClickListener(this::onListStyleClick);
    }

    private void onSortChanged(int position) {
        settings.setShelfSort(position);
        // Echoes the chosen position back so the control shows the new selection.
        llSort.setPosition(position);
    }

    private void onGridStyle0Click(View v) {
        setViewStyle(0);
    }

    private void onGridStyle1Click(View v) {
        setViewStyle(1);
    }

    private void onGridStyle2Click(View v) {
        setViewStyle(2);
    }

    private void onListStyleClick(View v) {
        setViewStyle(3);
    }

    public final void setViewStyle(int mode) {
        settings.setShelfType(mode);
        updateDividers(mode);
    }

    // Keeps the column count within the [min, max] range allowed for this screen
    public final int clampColumns(int value) {
        // The range is fetched on every call, so the same stored value can clamp differently after
        // a rotation. With a range of [2, 5], an input of 1 gives 2, 7 gives 5 and 3 stays 3.
        int[] range = DisplayUtils.getColumnRange(getContext());
        if (value < range[0]) {
            return range[0];
        }
        if (value > range[1]) {
            return range[1];
        }
        return value;
    }

    @OnClick(R.id.btn_column_add)
    public void onAddColumn() {
        changeColumnCount(1);
    }

    @OnClick(R.id.ll_add_file)
    public void onAddFile() {
        // The dialog dismisses whether or not a listener was set. The same holds for the other two
        // action rows.
        if (listener != null) {
            listener.onAddBook();
        }
        dismiss();
    }

    @OnClick(R.id.btn_column_lessen)
    public void onMiColumn() {
        changeColumnCount(-1);
    }

    @OnClick(R.id.ll_browser)
    public void onOpenBrowser() {
        if (listener != null) {
            listener.openBrowser();
        }
        dismiss();
    }

    @OnClick(R.id.ll_tag_manager)
    public void onTagManager() {
        if (listener != null) {
            listener.openTagManager();
        }
        dismiss();
    }

    public final void changeColumnCount(int delta) {
        boolean landscape = DisplayUtils.isLandscape(getContext());
        // The current value is clamped before stepping. For example, with a stored portrait value
        // of 9, a range of [2, 5] and a delta of +1, current is 5 and updated is also 5, so
        // nothing is written. With a stored value of 3 and a delta of -1, 2 is written and shown.
        int current = clampColumns(landscape ? settings.getShelfColumnLandscape() : settings.getShelfColumnPortrait());
        int updated = clampColumns(current + delta);
        if (updated == current) {
            return;
        }
        if (landscape) {
            settings.setShelfColumnLandscape(updated);
        } else {
            settings.setShelfColumnPortrait(updated);
        }
        tvColumnValue.setText(String.valueOf(updated));
    }

    public final void updateDividers(int type) {
        // The markers use INVISIBLE so that they keep their layout space, while the option rows
        // below use GONE and collapse. For type 1: only the grid1 marker is shown, the header row
        // is visible, the label row is gone and the column stepper is visible.
        dividerGrid.setVisibility(type == 0 ? View.VISIBLE : View.INVISIBLE);
        dividerGrid1.setVisibility(type == 1 ? View.VISIBLE : View.INVISIBLE);
        dividerGrid2.setVisibility(type == 2 ? View.VISIBLE : View.INVISIBLE);
        dividerList.setVisibility(type == 3 ? View.VISIBLE : View.INVISIBLE);
        int headerVisibility = (type == 0 || type == 1) ? View.VISIBLE : View.GONE;
        cbHeader.setVisibility(headerVisibility);
        dividerHeader.setVisibility(headerVisibility);
        int labelVisibility = type == 3 ? View.VISIBLE : View.GONE;
        cbLabel.setVisibility(labelVisibility);
        dividerLabel.setVisibility(labelVisibility);
        llColumn.setVisibility(type == 3 ? View.GONE : View.VISIBLE);
        // Shows the clamped value for the current orientation, which can differ from the value
        // stored in AppConfig.
        tvColumnValue.setText(String.valueOf(clampColumns(
                DisplayUtils.isLandscape(getContext()) ? settings.getShelfColumnLandscape()
                        : settings.getShelfColumnPortrait())));
    }

    public void setListener(HomeMoreListener listener) {
        this.listener = listener;
    }

    /**
     * HomeFragment implements this interface and sets itself as the listener when it opens the
     * dialog.
     */
    public interface HomeMoreListener {
        void onAddBook();

        void openBrowser();

        void openTagManager();
    }
}
