/*
 * Builds the reader's settings screen. onViewCreated copies each stored value from the ReadClock
 * singleton, and from NovelConfig for the page mode and page animation, into its row, then
 * attaches listeners that write each change straight back, so there is no separate save step. Some
 * rows depend on others: the paid TTS row shows only while network TTS is checked, the
 * volume-reverse row only while volume turning is checked, and scroll modes 1 and 2 hide the
 * two-column and volume rows. The book lookup and the skip-word and trash counts run off the main
 * thread through RxJava and return results on the main thread, and every subscription shares one
 * CompositeDisposable that is disposed in onDestroyView. Five touch-mode tiles form a
 * single-choice group, stored as the numbers 1 to 5 and shown by border thickness.
 */
package com.cyvivia.app.reader.core.views.setting;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.customviews.TouchModeView;
import com.cyvivia.app.reader.core.views.setting.music.BackgroundMusicFragment;
import com.cyvivia.app.reader.core.views.setting.name.NameTabFragment;
import com.cyvivia.app.reader.core.views.setting.skipword.TtsSkipWordFragment;
import com.cyvivia.app.reader.core.views.setting.trash.TrashFragment;
import com.cyvivia.app.widget.setting.CheckBoxLayout;
import com.cyvivia.app.widget.setting.EditTextLayout;
import com.cyvivia.app.widget.setting.ListLayout;
import com.cyvivia.app.widget.setting.NormalLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.BookEntity;
import unnamed.DisplayUtils;
import unnamed.FragmentNavigator;
import unnamed.AppConfig;
import unnamed.BookRepository;
import unnamed.AppLogger;
import unnamed.NamePathPair;
import unnamed.NovelConfig;
import unnamed.ReadClock;
import unnamed.AppSchedulers;
import unnamed.SkipWord;
import unnamed.ThemeUtils;
import unnamed.ToastUtils;
import unnamed.TtsSettings;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Needs a "book.id" string argument, because both onViewCreated and onViewName call
 * requireArguments(), which throws when the fragment has no arguments bundle.
 */
public class SettingFragment extends BaseFragment {

    @BindView(R.id.ed_remind_reading_time)
    public EditTextLayout edRemindReadingTime;

    @BindView(R.id.ll_screen_orientation)
    public ListLayout llScreenOrientation;

    @BindView(R.id.cb_two_column)
    public CheckBoxLayout cbTwoColumn;

    @BindView(R.id.divider_two_column)
    public View dividerTwoColumn;

    @BindView(R.id.cb_always_screen_on)
    public CheckBoxLayout cbAlwaysScreenOn;

    @BindView(R.id.cb_volume_turn)
    public CheckBoxLayout cbVolumeTurn;

    @BindView(R.id.divider_volume_turn)
    public View dividerVolumeTurn;

    @BindView(R.id.cb_double_tap)
    public CheckBoxLayout cbDoubleTap;

    @BindView(R.id.cb_allow_network_tts)
    public CheckBoxLayout cbAllowNetworkTts;

    @BindView(R.id.ll_skip_word)
    public NormalLayout llSkipWord;

    @BindView(R.id.ll_background_music)
    public NormalLayout llBackgroundMusic;

    @BindView(R.id.ll_trash)
    public NormalLayout llTrash;

    @BindView(R.id.ll_name)
    public NormalLayout llName;

    @BindView(R.id.cb_volume_turn_reverse)
    public CheckBoxLayout cbVolumeTurnReverse;

    @BindView(R.id.divider_volume_turn_reverse)
    public View dividerVolumeTurnReverse;

    @BindView(R.id.ll_remove_cache)
    public NormalLayout llRemoveCache;

    @BindView(R.id.cb_continue_exit_tts)
    public CheckBoxLayout cbContinueTtsWhenExit;

    @BindView(R.id.cb_allow_paid_tts)
    public CheckBoxLayout cbAllowPaidTts;

    @BindView(R.id.divider_allow_paid_tts)
    public View dividerAllowPaidTts;

    @BindView(R.id.mode_type_1)
    public TouchModeView modeType1;

    @BindView(R.id.mode_type_2)
    public TouchModeView modeType2;

    @BindView(R.id.mode_type_3)
    public TouchModeView modeType3;

    @BindView(R.id.mode_type_4)
    public TouchModeView modeType4;

    @BindView(R.id.mode_type_5)
    public TouchModeView modeType5;

    @BindView(R.id.cb_allow_touch_vertical)
    public CheckBoxLayout cbAllowTouchVertical;

    @BindView(R.id.cb_touch_animation)
    public CheckBoxLayout cbTouchAnimation;

    /**
     * Created fresh in each onViewCreated and disposed in onDestroyView. A disposed
     * CompositeDisposable disposes anything added to it later, so a load started after teardown
     * never delivers its result.
     */
    public CompositeDisposable disposables;

    @Override
    public int getLayoutId() {
        // The layout must contain every id that SettingFragment_ViewBinding looks up, because each
        // of those lookups is required and fails when the id is missing.
        return R.layout.layout_read_settings;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fills the @BindView fields. Every use of those fields below depends on this call running
        // first.
        ButterKnife.bind(this, view);

        disposables = new CompositeDisposable();

        ReadClock clock = ReadClock.getInstance();

        // The stored orientation is used directly as the list position, so the order of the list
        // entries must match the values ReadClock stores.
        llScreenOrientation.setPosition(clock.getOrientation());
        llScreenOrientation.setOnSelectChangeListener(position -> saveScreenOrientation(clock, position));

        // The stored minutes are shown as plain text, so 30 becomes "30". saveRemindReadingTime
        // turns the text back into a number.
        edRemindReadingTime.setValue(String.valueOf(clock.getTimerMinutes()));

        cbTwoColumn.setChecked(clock.isDualPageEnabled());
        cbAllowNetworkTts.setChecked(clock.isNetworkTtsAllowed());
        cbAlwaysScreenOn.setChecked(clock.isKeepScreenOn());
        cbDoubleTap.setChecked(clock.isDoubleTapMenu());
        cbVolumeTurn.setChecked(clock.isVolumeKeyEnabled());
        cbVolumeTurnReverse.setChecked(clock.isVolumeKeyReversed());

        edRemindReadingTime.setOnValueChangeListener(text -> saveRemindReadingTime(clock, text));

        cbAllowPaidTts.setChecked(clock.isPaidTtsAllowed());
        // The paid row's first visibility is read from the network checkbox set above, so this
        // must come after cbAllowNetworkTts.setChecked. For example, if network TTS is off, both
        // the paid row and its divider start hidden.
        cbAllowPaidTts.setVisibility(cbAllowNetworkTts.isChecked() ? View.VISIBLE : View.GONE);
        dividerAllowPaidTts.setVisibility(cbAllowNetworkTts.isChecked() ? View.VISIBLE : View.GONE);

        // Listeners are attached only after every initial setChecked above, so loading the stored
        // values cannot be reported back as a user change.
        cbTwoColumn.setOnCheckChangeListener(clock::setDualPageEnabled);
        // Network TTS and volume turning go through helpers rather than plain setters, because
        // each also shows or hides a dependent row.
        cbAllowNetworkTts.setOnCheckChangeListener(checked -> applyAllowPaidTts(clock, checked));
        cbAllowPaidTts.setOnCheckChangeListener(clock::setPaidTtsAllowed);
        cbAlwaysScreenOn.setOnCheckChangeListener(clock::setKeepScreenOn);
        cbDoubleTap.setOnCheckChangeListener(clock::setDoubleTapMenu);
        cbVolumeTurn.setOnCheckChangeListener(checked -> applyVolumeTurnReverse(clock, checked));
        cbVolumeTurnReverse.setOnCheckChangeListener(clock::setVolumeKeyReversed);

        updateBackgroundMusicSummary();
        llName.setSummary(" ");

        cbContinueTtsWhenExit.setChecked(clock.isKeepTtsOnExit());
        cbContinueTtsWhenExit.setOnCheckChangeListener(clock::setKeepTtsOnExit);

        // The trash summary is filled in from this stream. It is added to disposables so it is
        // torn down with the others in onDestroyView.
        disposables.add(BookRepository.getInstance().countShelfBooks()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateTrashSummary)
        );

        llRemoveCache.setSummary(" ");

        // Scroll values 1 and 2 from NovelConfig hide the two-column and volume-key rows together
        // with their dividers, and any other value shows them. For example, getScroll() == 2 hides
        // all six views, while 0 shows the two-column and volume rows and leaves the reverse row
        // tied to cbVolumeTurn.
        final int CUSTOM_PAGE_HTML = 1;
        final int CUSTOM_PAGE_HTML_WITH_BREAK = 2;
        final int singlePageMode = NovelConfig.getInstance().getScroll();
        if (singlePageMode == CUSTOM_PAGE_HTML || singlePageMode == CUSTOM_PAGE_HTML_WITH_BREAK) {
            cbTwoColumn.setVisibility(View.GONE);
            dividerTwoColumn.setVisibility(View.GONE);
            cbVolumeTurn.setVisibility(View.GONE);
            dividerVolumeTurn.setVisibility(View.GONE);
            cbVolumeTurnReverse.setVisibility(View.GONE);
            dividerVolumeTurnReverse.setVisibility(View.GONE);
        } else {
            cbTwoColumn.setVisibility(View.VISIBLE);
            dividerTwoColumn.setVisibility(View.VISIBLE);
            cbVolumeTurn.setVisibility(View.VISIBLE);
            dividerVolumeTurn.setVisibility(View.VISIBLE);
            cbVolumeTurnReverse.setVisibility(cbVolumeTurn.isChecked() ? View.VISIBLE : View.GONE);
            dividerVolumeTurnReverse.setVisibility(cbVolumeTurn.isChecked() ? View.VISIBLE : View.GONE);
        }

        // All five tiles get the same color, line width and dash width. Only the type number
        // differs, and it must match the number each click handler passes to selectTouchMode.
        modeType1.setColor(ThemeUtils.getAttrColor(R.attr.colorTextPrimary));
        modeType2.setColor(ThemeUtils.getAttrColor(R.attr.colorTextPrimary));
        modeType3.setColor(ThemeUtils.getAttrColor(R.attr.colorTextPrimary));
        modeType4.setColor(ThemeUtils.getAttrColor(R.attr.colorTextPrimary));
        modeType5.setColor(ThemeUtils.getAttrColor(R.attr.colorTextPrimary));
        modeType1.setType(1);
        modeType2.setType(2);
        modeType3.setType(3);
        modeType4.setType(4);
        modeType5.setType(5);
        modeType1.setLineWidth(DisplayUtils.dpToPx(1f));
        modeType2.setLineWidth(DisplayUtils.dpToPx(1f));
        modeType3.setLineWidth(DisplayUtils.dpToPx(1f));
        modeType4.setLineWidth(DisplayUtils.dpToPx(1f));
        modeType5.setLineWidth(DisplayUtils.dpToPx(1f));
        modeType1.setDashWidth(DisplayUtils.dpToPx(2f));
        modeType2.setDashWidth(DisplayUtils.dpToPx(2f));
        modeType3.setDashWidth(DisplayUtils.dpToPx(2f));
        modeType4.setDashWidth(DisplayUtils.dpToPx(2f));
        modeType5.setDashWidth(DisplayUtils.dpToPx(2f));
        // Selects the tile for the stored touch type and draws the borders. A stored value outside
        // 1 to 5 leaves every tile unselected with a thin border.
        selectTouchMode(clock.getTouchType());

        cbAllowTouchVertical.setChecked(clock.isVerticalTouchAllowed());
        cbAllowTouchVertical.setOnCheckChangeListener(clock::setVerticalTouchAllowed);

        cbTouchAnimation.setChecked(NovelConfig.getInstance().isAnimationPage());
        // Unlike the other checkboxes, page animation is read from and written to NovelConfig
        // rather than ReadClock.
        cbTouchAnimation.setOnCheckChangeListener(NovelConfig.getInstance()::setAnimationPage);

        // The lookup result decides whether the name row is shown. Until it arrives, the row keeps
        // its layout visibility.
        loadBook(requireArguments().getString("book.id"));
    }

    private void saveScreenOrientation(ReadClock clock, int position) {
        clock.setOrientation(position);
        llScreenOrientation.setPosition(position);
    }

    private void saveRemindReadingTime(ReadClock clock, String text) {
        // Empty input is ignored, so clearing the field keeps the previously stored time rather
        // than storing zero. A number too long for a long is ignored the same way.
        if (!TextUtils.isEmpty(text)) {
            try {
                // For example, "45" stores 45 and writes the same text back to the field. "4a"
                // throws NumberFormatException, so the stored value stays unchanged.
                clock.setTimerMinutes(Long.parseLong(text));
                edRemindReadingTime.setValue(text);
            } catch (NumberFormatException ignored) {
            }
        }
    }

    private void applyAllowPaidTts(ReadClock clock, boolean checked) {
        // The value is stored before the row is toggled. The paid row and its divider follow the
        // network checkbox on every change, matching the initial rule in onViewCreated.
        clock.setNetworkTtsAllowed(checked);
        cbAllowPaidTts.setVisibility(checked ? View.VISIBLE : View.GONE);
        dividerAllowPaidTts.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    private void applyVolumeTurnReverse(ReadClock clock, boolean checked) {
        // The reverse row and its divider follow this checkbox the same way the initial state does
        // in onViewCreated.
        clock.setVolumeKeyEnabled(checked);
        cbVolumeTurnReverse.setVisibility(checked ? View.VISIBLE : View.GONE);
        dividerVolumeTurnReverse.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both summaries are recomputed on every start, so changes made while this screen was
        // stopped show up when it returns to view.
        loadSkipWordCount();
        updateBackgroundMusicSummary();
    }

    public final void loadBook(String bookId) {
        // The book is emitted only when emitter.isDisposed() is false. Otherwise the lookup result is
        // dropped.
        disposables.add(Single.<BookEntity>create(emitter -> {
            BookEntity book = BookRepository.getInstance().getBook(bookId);
            if (!emitter.isDisposed()) {
                emitter.onSuccess(book);
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateNameVisibility, AppLogger::logError));
    }

    public final void loadSkipWordCount() {
        // Counts the stored skip words on the computation scheduler. A null list counts as 0,
        // which clears the summary.
        disposables.add(Single.<Integer>create(emitter -> {
            List<SkipWord> list = TtsSettings.getInstance().getSkipWords();
            if (list == null) {
                list = new ArrayList<>();
            }

            if (!emitter.isDisposed()) {
                emitter.onSuccess(list.size());
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateSkipWordSummary, AppLogger::logError));
    }

    /**
     * Unlike the skip-word count, this runs on the calling thread. A null or empty list gives an
     * empty summary. Otherwise count_music is formatted with the list size, so 3 entries give that
     * string with 3.
     */
    public final void updateBackgroundMusicSummary() {
        List<NamePathPair> list = TtsSettings.getInstance().getBackgroundMusic();
        if (list == null || list.isEmpty()) {
            llBackgroundMusic.setSummary("");
        } else {
            llBackgroundMusic.setSummary(getResources().getString(R.string.count_music, list.size()));
        }
    }

    public final void updateNameVisibility(BookEntity book) {
        // The name row is hidden only when the book type is 5 and the AppConfig flag is on. Every
        // other combination shows it.
        if (book.getBookType() == 5 && AppConfig.getInstance().isChineseReaderEnabled()) {
            llName.setVisibility(View.GONE);
        } else {
            llName.setVisibility(View.VISIBLE);
        }
    }

    private void updateSkipWordSummary(Integer integer) {
        // Only a positive count gets a summary, and 0 clears it. The value comes from
        // loadSkipWordCount on the main thread.
        if (integer > 0) {
            llSkipWord.setSummary(getString(R.string.count_words, integer));
        } else {
            llSkipWord.setSummary("");
        }
    }

    private void updateTrashSummary(Integer integer) {
        // The trash summary uses the same rule as the skip-word summary, with the count coming
        // from countShelfBooks.
        if (integer > 0) {
            llTrash.setSummary(getString(R.string.count_words, integer));
        } else {
            llTrash.setSummary("");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending lookups so their callbacks never reach views that are being released.
        disposables.dispose();
    }

    @OnClick(R.id.iv_left)
    public void onBack() {
        close();
    }

    @OnClick(R.id.ll_remove_cache)
    public void onRemoveCache() {
        // The current time in milliseconds is passed to deleteContentBefore. The toast appears only on success, and
        // errors go to AppLogger.logError.
        disposables.add(BookRepository.getInstance().deleteContentBefore(System.currentTimeMillis())
                .subscribeOn(AppSchedulers.io())
                .observeOn(AppSchedulers.mainThread())
                .subscribe(this::showDeletedToast, AppLogger::logError)
        );
    }

    @OnClick(R.id.ll_skip_word)
    public void onSkipWord() {
        FragmentNavigator.navigate(requireActivity(), TtsSkipWordFragment.class);
    }

    @OnClick({R.id.ll_background_music})
    public void onChooseBgMusic() {
        FragmentNavigator.navigate(requireContext(), BackgroundMusicFragment.class);
    }

    @OnClick(R.id.ll_trash)
    public void onViewTrash() {
        FragmentNavigator.navigate(requireContext(), TrashFragment.class);
    }

    @OnClick(R.id.ll_name)
    public void onViewName() {
        Bundle bundle = new Bundle();
        // Passes the same book id this screen received on to the name screen.
        bundle.putString("book.id", requireArguments().getString("book.id"));
        FragmentNavigator.navigate(requireContext(), NameTabFragment.class, bundle);
    }

    private void showDeletedToast() {
        // Used only as the success callback in onRemoveCache, so the toast appears only after the
        // delete completes.
        ToastUtils.C(requireContext(), R.string.deleted).show();
    }

    /*
    | for touch mode.
    */

    @OnClick({R.id.mode_type_1})
    public void changeTouchType1() {
        // The choice is stored first, then the tiles are redrawn. Numbers 1 to 5 must match the
        // types set on the tiles in onViewCreated.
        ReadClock.getInstance().setTouchType(1);
        selectTouchMode(1);
    }

    @OnClick({R.id.mode_type_2})
    public void changeTouchType2() {
        ReadClock.getInstance().setTouchType(2);
        selectTouchMode(2);
    }

    @OnClick({R.id.mode_type_3})
    public void changeTouchType3() {
        ReadClock.getInstance().setTouchType(3);
        selectTouchMode(3);
    }

    @OnClick({R.id.mode_type_4})
    public void changeTouchType4() {
        ReadClock.getInstance().setTouchType(4);
        selectTouchMode(4);
    }

    @OnClick({R.id.mode_type_5})
    public void changeTouchType5() {
        ReadClock.getInstance().setTouchType(5);
        selectTouchMode(5);
    }

    public final void updateTouchModeBorder(View view) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // The selected tile gets a 2.5 stroke and the rest get 1, both passed through
        // DisplayUtils.dpToPx, so the chosen mode stands out by a thicker border.
        gradientDrawable.setStroke(DisplayUtils.dpToPx(view.isSelected() ? 2.5f : 1f),
                ThemeUtils.getAttrColor(R.attr.colorTextPrimary));
        // A new drawable replaces the tile background on every call, so the border always matches
        // the tile's current selected state.
        view.setBackground(gradientDrawable);
    }

    /**
     * When mode is between 1 and 5, exactly one tile ends up selected. The selected flags must be
     * set before the borders are redrawn, because updateTouchModeBorder reads isSelected().
     */
    public final void selectTouchMode(int mode) {
        modeType1.setSelected(mode == 1);
        modeType2.setSelected(mode == 2);
        modeType3.setSelected(mode == 3);
        modeType4.setSelected(mode == 4);
        modeType5.setSelected(mode == 5);

        updateTouchModeBorder(modeType1);
        updateTouchModeBorder(modeType2);
        updateTouchModeBorder(modeType3);
        updateTouchModeBorder(modeType4);
        updateTouchModeBorder(modeType5);
    }

}
