/*
 * Runs the reader's header bar: icon buttons for back, bookmark, auto-scroll, more actions and
 * copying the chapter URL, plus six FlatButtons that each select one reading mode (0 to 5) held by
 * the ReadingModeManager singleton. ButterKnife binds every view in onViewCreated, so all other
 * methods rely on that having run first. Clicks go to the inherited moreActionListener, which this
 * fragment registers with in attachPresenter and leaves in detachPresenter. The interface methods
 * setBookmarked, applyIconColor, setChapterUrl and applyBackgroundColor take state in from
 * outside. After any mode or language change, refreshButtonColors repaints the six buttons so that
 * the active mode stands out.
 */
package com.cyvivia.app.reader.text.chinese.views.header;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;

import unnamed.BaseFragment;
import unnamed.ClipboardUtils;
import unnamed.ColorBlender;
import unnamed.HeaderLifecycleListener;
import unnamed.HeaderPresenterListener;
import unnamed.HeaderThemeListener;
import unnamed.HeaderViewContract;
import unnamed.ReaderThemeSettings;
import unnamed.ReadingModeManager;
import unnamed.SelectionActions;
import unnamed.ToastUtils;

public class HeaderFragment extends BaseFragment
        implements
        HeaderViewContract,
        HeaderPresenterListener,
        HeaderThemeListener,
        HeaderLifecycleListener {

    @BindView(R.id.divider)
    View divider;

    @BindView(R.id.iv_bookmark)
    ImageView ivBookmark;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.iv_more)
    ImageView ivMore;
    
    @BindView(R.id.iv_auto_scroll)
    ImageView ivAutoScroll;

    @BindView(R.id.btn_vp)
    FlatButton btnVP;

    @BindView(R.id.btn_hv)
    FlatButton btnHV;

    @BindView(R.id.btn_cn)
    FlatButton btnCN;

    @BindView(R.id.btn_gg)
    FlatButton btnGG;

    @BindView(R.id.btn_ms)
    FlatButton btnMS;

    @BindView(R.id.btn_du)
    FlatButton btnDU;

    @BindView(R.id.iv_url_copy)
    ImageView ivUrlCopy;

    @BindView(R.id.tv_chapter_url)
    TextView tvChapterUrl;

    /**
     * Records the bookmark state only as the icon's selected flag; the fragment keeps no other
     * copy of it.
     */
    @Override
    public void setBookmarked(boolean bookmarked) {
        ivBookmark.setSelected(bookmarked);
    }

    /**
     * Tints the five icons and the URL text with one color, then repaints the mode buttons, which
     * take their colors from the theme accent rather than from iconColor.
     */
    @Override
    public void applyIconColor(int iconColor) {
        ivBack.setColorFilter(iconColor);
        ivBookmark.setColorFilter(iconColor);
        ivAutoScroll.setColorFilter(iconColor);
        ivMore.setColorFilter(iconColor);
        ivUrlCopy.setColorFilter(iconColor);
        tvChapterUrl.setTextColor(iconColor);

        // Update button colors
        refreshButtonColors();
    }

    /**
     * Only the URL is shown; source, chapter and chapterName are accepted to satisfy the interface
     * but not used.
     */
    @Override
    public void setChapterUrl(int source, int chapter, String chapterName, String chapterUrl) {
        tvChapterUrl.setText(chapterUrl);
    }

    /**
     * Selects mode 2, and a click while mode 2 is already active does nothing. The selection
     * refresh and the repaint run only when the listener also implements SelectionActions. With
     * any other listener the mode still changes, but the buttons keep their old colors until the
     * next refreshButtonColors call.
     */
    @OnClick(R.id.btn_cn)
    public void changeCN() {
        int readingMode = ReadingModeManager.getInstance().getMode();
        if (readingMode != 2) {
            ReadingModeManager.getInstance().setMode(2);
            if (moreActionListener instanceof SelectionActions) {
                ((SelectionActions) moreActionListener).refreshSelection();
                refreshButtonColors();
            }
        }
    }

    /**
     * The first click selects mode 5. Later clicks while mode 5 is active toggle the manager's
     * language instead. Any value other than "vi" becomes "vi", so "vi" becomes "en" and "en"
     * becomes "vi".
     */
    @OnClick(R.id.btn_du)
    public void changeDU(View view) {
        int readingMode = ReadingModeManager.getInstance().getMode();
        String currentLang = ReadingModeManager.getInstance().getLanguage();
        if (readingMode != 5) {
            ReadingModeManager.getInstance().setMode(5);
            if (moreActionListener instanceof SelectionActions) {
                ((SelectionActions) moreActionListener).refreshSelection();
                refreshButtonColors();
            }
        } else {
            String newLang = currentLang.equals("vi") ? "en" : "vi";
            ReadingModeManager.getInstance().setLanguage(newLang);
            if (moreActionListener instanceof SelectionActions) {
                ((SelectionActions) moreActionListener).refreshSelection();
                refreshButtonColors();
            }
        }
    }

    /**
     * Same two-step pattern as changeDU, for mode 4: the first click selects the mode, and repeat
     * clicks flip the language between "vi" and "en".
     */
    @OnClick(R.id.btn_gg)
    public void changeGG(View view) {
        int readingMode = ReadingModeManager.getInstance().getMode();
        String currentLang = ReadingModeManager.getInstance().getLanguage();
        if (readingMode != 4) {
            ReadingModeManager.getInstance().setMode(4);
            if (moreActionListener instanceof SelectionActions) {
                ((SelectionActions) moreActionListener).refreshSelection();
                refreshButtonColors();
            }
        } else {
            String newLang = currentLang.equals("vi") ? "en" : "vi";
            ReadingModeManager.getInstance().setLanguage(newLang);
            if (moreActionListener instanceof SelectionActions) {
                ((SelectionActions) moreActionListener).refreshSelection();
                refreshButtonColors();
            }
        }
    }

    /**
     * Selects mode 1, with no language toggle, so repeat clicks are ignored.
     */
    @OnClick(R.id.btn_hv)
    public void changeHV() {
        int readingMode = ReadingModeManager.getInstance().getMode();
        if (readingMode != 1) {
            ReadingModeManager.getInstance().setMode(1);
            if (moreActionListener instanceof SelectionActions) {
                ((SelectionActions) moreActionListener).refreshSelection();
                refreshButtonColors();
            }
        }
    }

    /**
     * Mode 3 follows the changeGG pattern. The language lives in the shared manager, so flipping
     * it here also changes what modes 4 and 5 see.
     */
    @OnClick(R.id.btn_ms)
    public void changeMS(View view) {
        int readingMode = ReadingModeManager.getInstance().getMode();
        String currentLang = ReadingModeManager.getInstance().getLanguage();

        if (readingMode != 3) {
            ReadingModeManager.getInstance().setMode(3);
            if (moreActionListener instanceof SelectionActions) {
                ((SelectionActions) moreActionListener).refreshSelection();
                refreshButtonColors();
            }
        } else {
            String newLang = currentLang.equals("vi") ? "en" : "vi";

            ReadingModeManager.getInstance().setLanguage(newLang);

            if (moreActionListener instanceof SelectionActions) {
                ((SelectionActions) moreActionListener).refreshSelection();
                refreshButtonColors();
            }
        }
    }

    /**
     * Selects mode 0 only, like changeHV.
     */
    @OnClick(R.id.btn_vp)
    public void changeVP() {
        int readingMode = ReadingModeManager.getInstance().getMode();
        if (readingMode != 0) {
            ReadingModeManager.getInstance().setMode(0);
            if (moreActionListener instanceof SelectionActions) {
                ((SelectionActions) moreActionListener).refreshSelection();
                refreshButtonColors();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_read_chinese_header;
    }

    /**
     * Registers this fragment with the listener; detachPresenter must remove it again so the
     * listener stops referring to a discarded fragment.
     */
    @Override
    public void attachPresenter(View rootView, @Nullable Bundle savedInstanceState) {
        moreActionListener.register(this);
    }

    @Override
    public void detachPresenter() {
        moreActionListener.unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any field access. Selecting the URL TextView is what lets a
        // marquee ellipsize scroll a long URL, if the layout uses one.
        ButterKnife.bind(this, view);
        tvChapterUrl.setSelected(true);
    }

    /**
     * Parses the theme's accent string with Color.parseColor, which throws
     * IllegalArgumentException on an unparsable value, and derives a second color with
     * ColorBlender.shade(accent, 100). The button whose mode equals the current mode gets the
     * accent for both fill and text, and every other button gets the derived color. For example,
     * with mode 3 btnMS gets the accent and the other five the shade; a mode outside 0 to 5 leaves
     * all six in the shade.
     */
    public final void refreshButtonColors() {
        String sColor = ReaderThemeSettings.getInstance().getAccentColor();
        int textPrimary = Color.parseColor(sColor);
        int textSecondary = ColorBlender.shade(textPrimary, 100);

        int readingMode = ReadingModeManager.getInstance().getMode();

        // The buttons are not listed in mode order (CN is 2, HV is 1), so keep each button paired
        // with its own mode number when editing these lines.
        btnVP.setFlatColor(readingMode == 0 ? textPrimary : textSecondary);
        btnCN.setFlatColor(readingMode == 2 ? textPrimary : textSecondary);
        btnHV.setFlatColor(readingMode == 1 ? textPrimary : textSecondary);
        btnMS.setFlatColor(readingMode == 3 ? textPrimary : textSecondary);
        btnGG.setFlatColor(readingMode == 4 ? textPrimary : textSecondary);
        btnDU.setFlatColor(readingMode == 5 ? textPrimary : textSecondary);

        btnVP.setTextColor(readingMode == 0 ? textPrimary : textSecondary);
        btnCN.setTextColor(readingMode == 2 ? textPrimary : textSecondary);
        btnHV.setTextColor(readingMode == 1 ? textPrimary : textSecondary);
        btnMS.setTextColor(readingMode == 3 ? textPrimary : textSecondary);
        btnGG.setTextColor(readingMode == 4 ? textPrimary : textSecondary);
        btnDU.setTextColor(readingMode == 5 ? textPrimary : textSecondary);
    }

    @OnClick(R.id.iv_bookmark)
    public void onBookmark() {
        moreActionListener.toggleBookmark();
    }

    @OnClick(R.id.iv_auto_scroll)
    public void onAutoScroll() {
        moreActionListener.toggleAutoScroll();
    }

    @OnClick(R.id.iv_back)
    public void onBack() {
        moreActionListener.goBack();
    }

    /**
     * Copies whatever the URL view currently shows, which is empty text before setChapterUrl runs,
     * then confirms with a toast.
     */
    @OnClick(R.id.iv_url_copy)
    public void onCopyUrl() {
        String url = tvChapterUrl.getText().toString();
        ClipboardUtils.copy(getHostContext(), url);
        ToastUtils.make(getHostContext(), R.string.copied).show();
    }

    /**
     * Hands the more icon itself to the listener together with the request.
     */
    @OnClick(R.id.iv_more)
    public void onShowMore() {
        moreActionListener.openMorePopup(ivMore);
    }

    /**
     * isDarkMode and rootView are inherited, not set here. In dark mode the divider is a fixed
     * opaque black; otherwise it is ColorBlender.scale of the background by 0.1, so it follows
     * light backgrounds.
     */
    @Override
    public void applyBackgroundColor(int backgroundColor) {
        rootView.setBackgroundColor(backgroundColor);
        if (isDarkMode) {
            this.divider.setBackgroundColor(0xFF000000);
        } else {
            this.divider.setBackgroundColor(ColorBlender.scale(backgroundColor, 0.1));
        }
    }
}
