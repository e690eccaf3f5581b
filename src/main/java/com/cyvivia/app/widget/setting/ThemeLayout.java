/*
 * Shows a horizontal, snapping strip of colour swatches for picking the app theme. The colours
 * come from the default_rainbow array. The selected index is loaded from and saved to AppConfig,
 * and the adapter compares each row against the shared position field to choose a selected or a
 * plain swatch holder. Choosing a swatch stores its index and redraws the strip. Outside night
 * mode, it also applies the new theme and recreates the hosting activity.
 */
package com.cyvivia.app.widget.setting;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.app.App;
import com.cyvivia.app.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.AppContext;
import unnamed.BaseListAdapter;
import unnamed.BaseListViewHolder;
import androidx.recyclerview.widget.LinearSnapHelper;

public class ThemeLayout extends LinearLayout {

    @BindView(R.id.tv_title) public TextView tvTitle;
    @BindView(R.id.rv_list) public RecyclerView rvList;
    /**
     * Index of the selected swatch in the colour list; the same index is the theme value kept in
     * AppConfig.
     */
    public int position;
    public BaseListAdapter<Integer> adapter;

    public ThemeLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ThemeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ThemeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.pref_theme_layout, this);
        ButterKnife.bind(this);
        tvTitle.setText(R.string.theme);
        int[] colors = context.getResources().getIntArray(R.array.default_rainbow);
        List<Integer> colorList = new ArrayList<>();
        for (int color : colors) {
            colorList.add(color);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rvList.setLayoutManager(layoutManager);
        LinearSnapHelper snapHelper = new LinearSnapHelper();
        // The snap helper makes a scroll settle with a swatch centred instead of stopping partway
        // between swatches.
        snapHelper.attachToRecyclerView(rvList);
        adapter = new BaseListAdapter<Integer>() {

            @Override
            public int getItemViewType(int position) {
                // View type 1 marks the selected swatch so that it gets a SelectedColorHolder.
                // Because the type depends on position, the notifyDataChanged call after a
                // selection is what swaps the holders.
                if (position == getCurrentPosition(ThemeLayout.this)) {
                    return 1;
                }
                return 0;
            }

            @Override
            public BaseListViewHolder<Integer> createItemViewHolder(ViewGroup parent, int viewType) {
                if (viewType == 1) {
                    return new SelectedColorHolder(parent);
                }
                return new ColorHolder(parent);
            }
        };
        rvList.setAdapter(adapter);
        adapter.setItems(colorList);
        // Night mode is read once here and captured by the click handler, so later taps do not see
        // a change made while this view exists.
        boolean isNightMode = AppContext.isNightMode();
        adapter.setOnItemClickListener((v, item, position) ->
                onThemeSelected(isNightMode, v, item, position));
        position = AppConfig.getInstance().getTheme();
        // A stored theme index beyond the colour list falls back to the first colour. For example,
        // with 8 colours a stored 9 becomes 0.
        if (position >= adapter.getItemCount()) {
            position = 0;
        }
        rvList.scrollToPosition(position);
    }

    private void onThemeSelected(boolean isNightMode, View v, Integer color, int position) {
        this.position = position;
        AppConfig.getInstance().setTheme(position);
        adapter.notifyDataChanged();
        // Recreating requires the view's context to be an AppCompatActivity. In night mode, the
        // choice is only saved and the strip redrawn.
        if (!isNightMode) {
            App.getInstance().setTheme(AppContext.getThemeResId());
            ((AppCompatActivity) getContext()).recreate();
        }
    }

    public static int getCurrentPosition(ThemeLayout layout) {
        return layout.position;
    }

    public static class SelectedColorHolder extends BaseListViewHolder<Integer> {
        public ImageView backgroundView;

        public SelectedColorHolder(ViewGroup parent) {
            super(parent, R.layout.pref_theme_item);
            backgroundView = (ImageView) findView(R.id.iv_bg);
        }

        @Override
        public void bind(Integer color) {
            super.bind(color);
            backgroundView.setImageDrawable(new ColorDrawable(color));
        }
    }

    /**
     * Plain swatch that hides the iv_selected marker, which SelectedColorHolder leaves as the
     * layout defines it.
     */
    public static class ColorHolder extends BaseListViewHolder<Integer> {
        public ImageView backgroundView;

        public ColorHolder(ViewGroup parent) {
            super(parent, R.layout.pref_theme_item);
            backgroundView = (ImageView) findView(R.id.iv_bg);
        }

        @Override
        public void bind(Integer color) {
            super.bind(color);
            backgroundView.setImageDrawable(new ColorDrawable(color));
            findView(R.id.iv_selected).setVisibility(View.INVISIBLE);
        }
    }
}
