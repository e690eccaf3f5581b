/*
 * Drives the reader's menu overlay: a header with the current chapter title and reading
 * percentage, a chapter slider with previous and next buttons, and a row of icon buttons whose
 * actions are forwarded to readListener. Chapter data arrives through setChapters and
 * onChapterChanged, which set the slider range to 0..size-1, and updateProgressText turns a
 * position into the title, the button enabled states and the percent text. Dragging the slider
 * previews chapter titles in onValueChange and jumps on release, while the page recorded when the
 * menu becomes visible lets the back button undo that jump. onSelected and applyBackgroundColor
 * recolor the views for the current theme. Views are bound in onViewCreated, so every method that
 * touches them needs that call to have run first.
 */
package com.cyvivia.app.reader.core.views.menu;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.customviews.Slider;

import java.util.List;
import java.util.Locale;

import unnamed.BaseReaderFragment;
import unnamed.ChapterChangeListener;
import unnamed.ChapterFormatter;
import unnamed.ReaderColorUtils;
import unnamed.DisplayUtils;
import unnamed.ImageTintUtils;
import unnamed.IntCallback;
import unnamed.ReadClock;
import unnamed.ThemeAware;
import unnamed.TitledLink;
import unnamed.VisibilityHost;

public class MenuFragment extends BaseReaderFragment implements ThemeAware, IntCallback,
        ChapterChangeListener, ChapterFormatter, VisibilityHost.OnVisibilityListener,
        Slider.OnSliderTouchListener, Slider.OnChangeListener {

    @BindView(R.id.tv_text)
    public TextView tvChap;
    @BindView(R.id.tv_percent)
    public TextView tvPercent;
    @BindView(R.id.slider_progress)
    public Slider sliderProgress;
    @BindView(R.id.iv_menu_toc)
    public ImageView ivMenuToc;
    @BindView(R.id.iv_menu_rotate)
    public ImageView ivMenuRotate;
    @BindView(R.id.iv_menu_tts)
    public ImageView ivMenuTts;
    @BindView(R.id.iv_menu_config)
    public ImageView ivMenuConfig;
    @BindView(R.id.tv_menu_rotate)
    public TextView tvMenuRotate;
    @BindView(R.id.tv_menu_config)
    public TextView tvMenuConfig;
    @BindView(R.id.tv_prev)
    public TextView tvPrev;
    @BindView(R.id.tv_next)
    public TextView tvNext;
    @BindView(R.id.divider)
    public View divider;
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.header)
    public View header;
    @BindView(R.id.btn_edit_chap)
    public ImageView btnEditChap;
    /**
     * Page read from readListener each time the menu turns visible; onPrevious jumps back to it
     * after a slider jump.
     */
    public int currentPosition;
    /**
     * Null until setChapters runs, so onValueChange does nothing before then; the slider value is
     * used directly as an index into this list.
     */
    public List<TitledLink> chapters;

    @Override
    public int getLayoutId() {
        return R.layout.layout_read_menu;
    }

    @Override
    public void applyBackgroundColor(int color) {
        rootView.setBackgroundColor(color);
        // The divider takes a shade of the background, factor 0.1, instead of a fixed color, so it
        // follows whatever background the theme sets.
        divider.setBackgroundColor(ReaderColorUtils.shade(color, 0.1));
    }

    @Override
    public void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {
        if (chapters != null) {
            int max = chapters.size();
            // The event's value argument is not used; the slider is read again, truncated to int
            // and used as an index, which relies on the range 0..size-1 set in setChapters and
            // onChapterChanged.
            String chapName = chapters.get((int) slider.getValue()).getTitle();
            updateProgressText((int) slider.getValue(), max, chapName);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the visibility and slider setup below, which dereference the
        // bound fields.
        ButterKnife.bind(this, view);
        // Visibility callbacks are registered only if the root layout is a VisibilityHost;
        // otherwise currentPosition is not refreshed from this registration.
        if (view instanceof VisibilityHost) {
            ((VisibilityHost) view).setOnVisibilityListener(this);
        }
        // The rotate icon reflects the orientation at view creation; nothing in this class changes
        // it afterwards.
        if (DisplayUtils.isLandscape(getActivity())) {
            ivMenuRotate.setImageResource(R.drawable.ic_rotate_landscape);
        } else {
            ivMenuRotate.setImageResource(R.drawable.ic_rotate_portrait);
        }

        sliderProgress.setOnSliderTouchListener(this);
        sliderProgress.setOnChangeListener(this);
    }

    @Override
    public void onViewReady(View v, Bundle param) {
        // Hands this fragment to readListener once the view is ready; onViewDestroyed hands it
        // back through onDataRemoved.
        readListener.notifyData(this);
    }

    @Override
    public void onViewDestroyed() {
        readListener.onDataRemoved(this);
    }

    /**
     * Example: position 4 of max 10 enables both buttons (4 > 0, 4 < 9) and shows (4+1)*100/10 =
     * "50.0%"; position 9 disables next and shows "100.0%". Float division means max 0 gives
     * Infinity rather than an exception. Locale.US keeps the decimal separator a dot.
     */
    public final void updateProgressText(int position, int max, String chapName) {
        tvChap.setText(chapName);
        tvPrev.setEnabled(position > 0);
        tvNext.setEnabled(position < max - 1);
        float percent = (position + 1) * 100.f / max;
        tvPercent.setText(String.format(Locale.US, "%.1f%%", percent));
    }

    @Override
    public void onVisibilityChanged(int visible) {
        // Only the change to visible matters: it hides a back button left from an earlier slider
        // jump and records the page to return to.
        if (visible == View.VISIBLE) {
            ivBack.setVisibility(View.INVISIBLE);
            currentPosition = readListener.getCurrentPage();
        }
    }

    @Override
    public void setChapters(List<TitledLink> chapters) {
        // With zero or one chapter the slider is hidden and its range left unchanged; a null list
        // throws NullPointerException here.
        if (chapters.size() > 1) {
            sliderProgress.setValueFrom(0);
            sliderProgress.setValueTo(chapters.size() - 1);
            sliderProgress.setVisibility(View.VISIBLE);
        } else {
            sliderProgress.setVisibility(View.GONE);
        }
        this.chapters = chapters;
    }

    @Override
    public void onSelected(int color) {
        // One color drives every icon tint, text color and slider part, so the whole menu takes on
        // the selected theme color.
        ColorStateList state = ColorStateList.valueOf(color);
        ImageTintUtils.setTint(ivMenuToc, state);
        ImageTintUtils.setTint(ivMenuRotate, state);
        ImageTintUtils.setTint(ivMenuTts, state);
        ImageTintUtils.setTint(ivMenuConfig, state);
        tvMenuRotate.setTextColor(color);
        tvMenuConfig.setTextColor(color);
        tvPrev.setTextColor(color);
        tvNext.setTextColor(color);
        sliderProgress.setTrackColor(color);
        sliderProgress.setThumbColor(color);
        // Halo and inactive track share the same color at alpha 61, setting them apart from the
        // full-color track and thumb.
        sliderProgress.setHaloColor(ReaderColorUtils.withAlpha(color, 61));
        sliderProgress.setInactiveColor(ReaderColorUtils.withAlpha(color, 61));
        // Redraws the slider so the new colors show immediately.
        sliderProgress.invalidate();
        tvChap.setTextColor(color);
        tvPercent.setTextColor(color);
        ImageTintUtils.setTint(ivBack, state);
        ImageTintUtils.setTint(btnEditChap, state);
    }

    @OnClick(R.id.tv_prev)
    public void onPrev() {
        readListener.goPreviousPage();
    }

    @OnClick(R.id.tv_next)
    public void onNext() {
        readListener.nextPage();
    }

    @OnClick(R.id.iv_back)
    public void onPrevious() {
        // Returns to the page recorded in onVisibilityChanged, then hides the button until the
        // next slider jump.
        readListener.jumpToPage(currentPosition);
        ivBack.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.iv_menu_toc)
    public void openDrawMenu() {
        readListener.hideMenu();
    }

    @OnClick(R.id.iv_menu_config)
    public void openMenuConfig() {
        readListener.showConfigPanel();
    }

    /**
     * Long press and tap share the TTS icon: a long press calls stopTtsAndConfig, a tap calls
     * startTts; the binding consumes the long press so no tap follows it.
     */
    @OnLongClick(R.id.iv_menu_tts)
    public void openTextToSpeechConfig() {
        readListener.stopTtsAndConfig();
    }

    @OnClick(R.id.iv_menu_tts)
    public void openTextToSpeech() {
        readListener.startTts();
    }

    @OnClick(R.id.iv_menu_rotate)
    public void openScreenOrientation() {
        // Turns the screen: landscape goes to portrait (1) and portrait to landscape (2);
        // applyOrientation then applies it.
        if (DisplayUtils.isLandscape(getActivity())) {
            ReadClock.getInstance().setOrientation(1);
        } else {
            ReadClock.getInstance().setOrientation(2);
        }
        readListener.applyOrientation();
    }

    @OnClick(R.id.btn_edit_chap)
    public void onEditChapter() {
    }

    @Override
    public void onChapterChanged(int position, int size, String chapName, String content) {
        // Text is updated first; the slider range and value change only when there are at least
        // two chapters, matching setChapters, and the header is shown whatever the size.
        updateProgressText(position, size, chapName);
        if (size > 1) {
            sliderProgress.setValueFrom(0);
            sliderProgress.setValueTo(size - 1);
            sliderProgress.setValue(position);
        }
        header.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStartTrackingTouch(@NonNull Slider slider) {

    }

    @Override
    public void onStopTrackingTouch(@NonNull Slider slider) {
        // Only a released drag navigates; the back button appears so the reader can return to
        // currentPosition through onPrevious.
        ivBack.setVisibility(View.VISIBLE);
        readListener.jumpToPage((int) slider.getValue());
    }
}
