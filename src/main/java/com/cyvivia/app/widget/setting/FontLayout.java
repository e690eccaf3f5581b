/*
 * Shows a settings row for picking a font and opens a selection dialog on tap. The dialog lists
 * fonts from FontUtils in a flexbox grid. A tap on an item stores its path in currentFont and
 * refreshes the list, so each FontHolder re-renders its highlight against that shared field.
 * Cancel restores the font held when the dialog opened, and OK hands currentFont to the
 * OnFontChangeListener. The summary changes only through setCurrentFont.
 */
package com.cyvivia.app.widget.setting;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.cyvivia.app.R;
import com.cyvivia.app.ui.font.FontOnlineFragment;
import com.cyvivia.app.widget.FontView;

import unnamed.BaseDialog;
import unnamed.BaseListAdapter;
import unnamed.BaseListViewHolder;
import unnamed.FontItem;
import unnamed.FontUtils;
import unnamed.FragmentNavigator;
import unnamed.ThemeUtils;

public class FontLayout extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.tv_title) public TextView tvTitle;
    @BindView(R.id.tv_summary) public TextView tvSummary;

    public OnFontChangeListener onFontChangeListener;
    /**
     * Path of the chosen font. The dialog callbacks share it with every FontHolder, which compares
     * each item's path against it on bind.
     */
    public String currentFont;

    public FontLayout(Context context) {
        super(context);
        init();
    }

    public FontLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FontLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public static String getCurrentFont(FontLayout layout) {
        return layout.currentFont;
    }

    public final void init() {
        inflate(getContext(), R.layout.pref_font_layout, this);
        ButterKnife.bind(this);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        BaseDialog baseDialog = new BaseDialog(getContext());
        baseDialog.setTitle(R.string.font_title);
        // Fonts are loaded each time the dialog opens, ahead of the getFontList call that fills
        // the adapter at the end of this method.
        FontUtils.loadFonts();
        baseDialog.setContentView(R.layout.font_list_layout);
        RecyclerView listFont = baseDialog.findViewById(R.id.list_font);
        View btnMoreFont = baseDialog.findViewById(R.id.btn_more_font);
        btnMoreFont.setOnClickListener(this::onMoreFontClick);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(getContext());
        flexboxLayoutManager.setFlexDirection(0);
        flexboxLayoutManager.setJustifyContent(0);
        flexboxLayoutManager.setFlexWrap(1);
        listFont.setLayoutManager(flexboxLayoutManager);
        BaseListAdapter<FontItem> fontAdapter = new BaseListAdapter<FontItem>() {
            @Override
            public BaseListViewHolder<FontItem> createItemViewHolder(ViewGroup parent, int viewType) {
                return new FontHolder(parent);
            }
        };
        listFont.setAdapter(fontAdapter);
        // Snapshot taken when the dialog opens, because item taps overwrite currentFont at once
        // and Cancel writes the snapshot back. For example, opening with font A, tapping B, then
        // pressing Cancel leaves currentFont as A.
        String previousFont = currentFont;
        baseDialog.setNegativeButton(R.string.cancel, v1 -> {
            currentFont = previousFont;
            baseDialog.dismiss();
        });
        baseDialog.setPositiveButton(R.string.ok, v1 -> onConfirm(baseDialog, v1));
        // The selection lives in the outer field, not the adapter, so the notifyDataChanged call
        // in onFontSelected is what moves the highlight to the tapped item.
        fontAdapter.setOnItemClickListener((v1, font, position) ->
                onFontSelected(fontAdapter, v1, font, position));
        baseDialog.show();
        fontAdapter.setItems(FontUtils.getFontList());
    }

    private void onMoreFontClick(View v) {
        FragmentNavigator.navigate(getContext(), FontOnlineFragment.class);
    }

    private void onConfirm(BaseDialog dialog, View view) {
        // Dismissal sits inside the listener check, so with no listener set, OK leaves the dialog
        // open and currentFont keeps the tapped value.
        if (onFontChangeListener != null) {
            onFontChangeListener.onFontChanged(currentFont);
            dialog.dismiss();
        }
    }

    private void onFontSelected(BaseListAdapter<FontItem> fontAdapter, View v, FontItem font, int position) {
        currentFont = font.getPath();
        fontAdapter.notifyDataChanged();
    }

    public void setOnFontChangeListener(OnFontChangeListener onFontChangeListener) {
        this.onFontChangeListener = onFontChangeListener;
    }

    public void setCurrentFont(String currentFont) {
        this.currentFont = currentFont;
        // Stores the path for the dialog's highlighting, and sets the summary from the name that
        // FontUtils.getCurrentFont returns.
        tvSummary.setText(FontUtils.getCurrentFont().getName());
    }

    public interface OnFontChangeListener {
        void onFontChanged(String fontPath);
    }

    /**
     * Renders one font name in its own typeface and highlights it when its path equals the
     * layout's currentFont. As an inner class, it reads that field through the outer instance.
     */
    public class FontHolder extends BaseListViewHolder<FontItem> {

        public FontView fontView;

        public FontHolder(ViewGroup parent) {
            super(parent, R.layout.item_font_choose);
            fontView = (FontView) findView(R.id.tv_font_name);
        }

        @Override
        public void bind(FontItem item) {
            super.bind(item);
            fontView.setSelectColor(ThemeUtils.getThemeColor(R.attr.colorButtonPrimary));
            fontView.setUnSelectColor(ThemeUtils.getThemeColor(R.attr.colorTextPrimaryLight));
            fontView.setText(item.getName());
            // The selected state and the text colour both come from the same path comparison, so a
            // rebind after notifyDataChanged updates them together.
            fontView.setSelected(getCurrentFont(FontLayout.this).equals(item.getPath()));
            fontView.setTextColor(
                    getCurrentFont(FontLayout.this).equals(item.getPath()) ?
                            ThemeUtils.getThemeColor(R.attr.colorButtonPrimary) : ThemeUtils.getThemeColor(R.attr.colorTextPrimaryLight));
            // Type 0 resets the typeface to the default. Type 1 loads the path from the app's
            // assets, and type 2 uses FontUtils.createTypeface. Any other type keeps whatever
            // typeface the recycled view last had.
            switch (item.getType()) {
                case 0:
                    fontView.setTypeface(null);
                    break;
                case 1:
                    fontView.setTypeface(Typeface.createFromAsset(itemView.getContext().getAssets(), item.getPath()));
                    break;
                case 2:
                    fontView.setTypeface(FontUtils.createTypeface(item.getPath()));
                    break;
            }
            // A grow factor of 1 lets items in a flexbox line stretch to share its spare width.
            // The instanceof check skips this when the item's layout params are not flexbox ones.
            if (fontView.getLayoutParams() instanceof FlexboxLayoutManager.LayoutParams) {
                FlexboxLayoutManager.LayoutParams layoutParams = (FlexboxLayoutManager.LayoutParams) fontView.getLayoutParams();
                layoutParams.setFlexGrow(1f);
            }
        }
    }
}
