/*
 * Builds the comic reader's bottom menu: chapter title, percentage, previous and next chapter
 * buttons, a chapter slider, and buttons for table of contents, color filter, configuration and
 * rotation. Chapter data comes through the presenter listener registered in initViews.
 * onItemsLoaded supplies the chapter list and the slider range, and onChapterChanged supplies the
 * current position. Dragging the slider previews a chapter's title and percentage through
 * onValueChange. Releasing it seeks to that chapter and shows ivBack, which then returns to the
 * chapter saved when the menu last became visible.
 */
package com.cyvivia.app.reader.comic.views.menu;

import unnamed.ChapterChangeListener;
import unnamed.ThemeAware;
import com.cyvivia.app.reader.comic.views.ComicFragment;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.customviews.Slider;
import com.cyvivia.app.widget.FontTextView;

import java.util.List;
import java.util.Locale;

import unnamed.BaseFragment;
import unnamed.ReaderColorUtils;
import unnamed.DisplayUtils;
import unnamed.ImageTintUtils;
import unnamed.ItemsCallback;
import unnamed.ProgressListener;
import unnamed.ReaderSettings;
import unnamed.TitledLink;
import unnamed.VisibilityHost;

public class MenuFragment extends ComicFragment implements ThemeAware, ChapterChangeListener, ItemsCallback,
        VisibilityHost.OnVisibilityListener, Slider.OnSliderTouchListener, Slider.OnChangeListener {
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_percent)
    public FontTextView tvPercent;
    @BindView(R.id.tv_text)
    public FontTextView tvText;
    @BindView(R.id.top)
    public LinearLayout top;
    @BindView(R.id.tv_prev)
    public FontTextView tvPrev;
    @BindView(R.id.slider_progress)
    public Slider sliderProgress;
    @BindView(R.id.tv_next)
    public FontTextView tvNext;
    @BindView(R.id.header)
    public LinearLayout header;
    @BindView(R.id.divider)
    public View divider;
    @BindView(R.id.iv_menu_toc)
    public ImageView ivMenuToc;
    @BindView(R.id.iv_menu_brightness)
    public ImageView ivMenuBrightness;
    @BindView(R.id.iv_menu_config)
    public ImageView ivMenuConfig;
    @BindView(R.id.iv_menu_rotate)
    public ImageView ivMenuRotate;
    @BindView(R.id.tv_menu_brightness)
    public FontTextView tvMenuBrightness;
    @BindView(R.id.tv_menu_config)
    public FontTextView tvMenuConfig;
    @BindView(R.id.tv_menu_rotate)
    public FontTextView tvMenuRotate;
    /**
     * Chapter list from onItemsLoaded. onValueChange indexes it by the slider value and does
     * nothing while it is null.
     */
    public List<TitledLink> chapters;
    // Position saved when the menu becomes visible, restored by onPrevious()
    public int currentPosition;

    @Override
    public void applyTheme(int bgColor, int textColor) {
        rootView.setBackgroundColor(bgColor);
        divider.setBackgroundColor(ReaderColorUtils.shade(bgColor, 0.1));

        ImageTintUtils.setTint(ivMenuToc, ColorStateList.valueOf(textColor));
        ImageTintUtils.setTint(ivMenuBrightness, ColorStateList.valueOf(textColor));
        ImageTintUtils.setTint(ivMenuConfig, ColorStateList.valueOf(textColor));
        ImageTintUtils.setTint(ivMenuRotate, ColorStateList.valueOf(textColor));
        tvMenuBrightness.setTextColor(textColor);
        tvMenuConfig.setTextColor(textColor);
        tvMenuRotate.setTextColor(textColor);

        tvPrev.setTextColor(textColor);
        tvNext.setTextColor(textColor);
        sliderProgress.setTrackColor(textColor);
        sliderProgress.setThumbColor(textColor);
        // The halo and the inactive track share the text color at alpha 61.
        sliderProgress.setHaloColor(ReaderColorUtils.withAlpha(textColor, 61));
        sliderProgress.setInactiveColor(ReaderColorUtils.withAlpha(textColor, 61));

        tvText.setTextColor(textColor);
        tvPercent.setTextColor(textColor);
        ivBack.setColorFilter(textColor);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Only a root view that implements VisibilityHost reports visibility, so
        // onVisibilityChanged fires only in that case.
        if (view instanceof VisibilityHost) {
            ((VisibilityHost) view).setOnVisibilityListener(this);
        }

        // The rotate icon reflects the orientation at the time the view is created.
        // openScreenOrientation recreates the activity, so this check runs again afterwards.
        if (DisplayUtils.isLandscape(getHostContext())) {
            ivMenuRotate.setImageResource(R.drawable.ic_rotate_landscape);
        } else {
            ivMenuRotate.setImageResource(R.drawable.ic_rotate_portrait);
        }

        // onValueChange updates the labels during a drag, and onStopTrackingTouch commits the
        // seek.
        sliderProgress.setOnSliderTouchListener(this);
        sliderProgress.setOnChangeListener(this);
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        presenter.presenter.addListener(this);
    }

    @Override
    public void releaseViews() {
        presenter.presenter.removeListener(this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_read_comic_menu;
    }

    /**
     * Sets the title and percentage, and enables tvPrev only past the first chapter and tvNext
     * only before the last. Position 4 of count 10 gives "50.0%" with both buttons enabled;
     * position 9 gives "100.0%" and disables tvNext. Locale.US keeps the decimal separator a dot.
     */
    public final void updateProgress(int position, int count, String text) {
        tvText.setText(text);
        tvPrev.setEnabled(position > 0);
        tvNext.setEnabled(position < count - 1);
        tvPercent.setText(String.format(Locale.US, "%.1f%%", (position + 1) * 100f / count));
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        // Any other visibility value is ignored, so the saved position changes only when the menu
        // is shown.
        if (visibility == View.VISIBLE) {
            ivBack.setVisibility(View.INVISIBLE);
            currentPosition = presenter.getCurrentChapter();
        }
    }

    @Override
    public void onItemsLoaded(List<TitledLink> items) {
        // One item or an empty list hides the header. More items set the slider range to
        // 0..size-1, one step per chapter index.
        if (items.size() > 1) {
            sliderProgress.setValueFrom(0);
            sliderProgress.setValueTo(items.size() - 1);
            header.setVisibility(View.VISIBLE);
        } else {
            header.setVisibility(View.GONE);
        }
        this.chapters = items;
    }

    @Override
    public void onChapterChanged(int position, int count, String text, String key) {
        updateProgress(position, count, text);

        // Uses the same range rule as onItemsLoaded but keyed by count. The slider is moved to the
        // current position only when it is shown.
        if (count > 1) {
            sliderProgress.setValueFrom(0);
            sliderProgress.setValueTo(count - 1);
            sliderProgress.setValue(position);
            sliderProgress.setVisibility(View.VISIBLE);
        } else {
            sliderProgress.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.iv_back)
    public void onPrevious() {
        // Jumps back to currentPosition and hides ivBack again until the next slider release.
        presenter.seekTo(currentPosition);
        ivBack.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.tv_prev)
    public void onPrev() {
        presenter.previousChapter();
    }

    @OnClick(R.id.tv_next)
    public void onNext() {
        presenter.nextChapter();
    }

    @OnClick(R.id.iv_menu_toc)
    public void openTableOfContent() {
        presenter.openTableOfContents();
    }

    @OnClick(R.id.iv_menu_brightness)
    public void openConfigColor() {
        presenter.showColorFilterView();
    }

    @OnClick(R.id.iv_menu_config)
    public void openMenuConfig() {
        presenter.showConfigView();
    }

    @OnClick(R.id.iv_menu_rotate)
    public void openScreenOrientation() {
        // Landscape stores 1 and any other orientation stores 2, before recreate() rebuilds the
        // activity.
        if (DisplayUtils.isLandscape(getHostContext())) {
            ReaderSettings.getInstance().setScreenOrientation(1);
        } else {
            ReaderSettings.getInstance().setScreenOrientation(2);
        }
        getHostActivity().recreate();
    }

    @Override
    public void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {
        if (chapters != null) {
            // Reads slider.getValue() truncated to an int rather than the value argument. A value
            // of 3.0 shows the title of chapters.get(3), with chapters.size() as the count.
            updateProgress((int) slider.getValue(), chapters.size(), chapters.get((int) slider.getValue()).getTitle());
        }
    }

    @Override
    public void onStartTrackingTouch(@NonNull Slider slider) {

    }

    @Override
    public void onStopTrackingTouch(@NonNull Slider slider) {
        // Releasing the slider reveals ivBack, so the user can return to currentPosition through
        // onPrevious.
        ivBack.setVisibility(View.VISIBLE);
        presenter.seekTo((int) slider.getValue());
    }
}
