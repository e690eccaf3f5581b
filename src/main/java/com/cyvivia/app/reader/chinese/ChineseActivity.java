/*
 * Reader screen for Chinese text, built on ReadActivity. It supplies its layout, book source,
 * selection popup and pager adapter, and handles actions on the text selection. Each selection
 * action reads the selected chunks from touchView and leaves selection mode. It then maps each
 * chunk's index string onto the token list that the current page fragment exposes through
 * ItemsHolder. Deleting turns the joined token text into a trash rule through the presenter, and
 * translating opens TranslateDialog on a window of tokens around the selection. The dictionary and
 * detail screens open through FragmentNavigator with the book id, and dictionary changes reload
 * content through the presenter.
 */
package com.cyvivia.app.reader.chinese;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.chinese.views.dialog.TranslateDialog;
import com.cyvivia.app.reader.chinese.views.dictionary.DictionaryManagerFragment;
import com.cyvivia.app.reader.chinese.views.more.MorePopupWindow;
import com.cyvivia.app.reader.core.dialogs.AddTrashDialog;
import com.cyvivia.app.reader.core.views.ReadActivity;
import com.cyvivia.app.ui.detail.DetailFragment;

import java.util.List;

import unnamed.ConvertedChunk;
import unnamed.ConvertedToken;
import unnamed.BookSource;
import unnamed.GestureCallback;
import unnamed.FragmentNavigator;
import unnamed.TitledLink;
import unnamed.ToastUtils;
import unnamed.CurrentFragmentPagerAdapter;
import unnamed.BookSourceProxy;
import unnamed.TranslateConfig;
import unnamed.ItemsHolder;
import unnamed.ChinesePagerAdapter;
import unnamed.ChineseReadView;

public class ChineseActivity extends ReadActivity implements ChineseReadView {
    /**
     * Injected by ChineseActivity_ViewBinding when the layout is bound; createPopup hands it to
     * ReadActivity.
     */
    @BindView(R.id.selection_popup_view)
    public GestureCallback selectionPopupView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_read_novel_chinese;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public BookSource createBookSource(String bookUrl) {
        // Each call wraps the given url in a new BookSourceProxy.
        return new BookSourceProxy(bookUrl);
    }

    @Override
    public GestureCallback createPopup() {
        return selectionPopupView;
    }

    @Override
    public CurrentFragmentPagerAdapter createPageAdapter(int caption, List<TitledLink> items) {
        // Builds the adapter on the support FragmentManager. Its current fragment is the one that
        // the selection actions read tokens from.
        return new ChinesePagerAdapter(caption, items, getSupportFragmentManager());
    }

    @Override
    public void openSettings() {
        super.openSettings();
    }

    @Override
    public void openMorePopup(View button) {
        // Anchors the more popup below the tapped button and passes the tutorial state through.
        new MorePopupWindow(this, tutorialActive).showAsDropDown(button);
    }

    /**
     * Returns the joined text of the tokens covered by the current selection. It returns null when
     * there is no adapter, the fragment is not an ItemsHolder, the fragment has no items, or no
     * usable index range is found. It always leaves selection mode first, even when it returns
     * null.
     */
    public final String getSelectedText() {
        List<ConvertedChunk> selected = touchView.getCharacterSelection();
        touchView.exitSelection();
        if (pageAdapter != null) {
            Fragment fragment = pageAdapter.getCurrentFragment();
            if (fragment instanceof ItemsHolder) {
                List<ConvertedToken> items = ((ItemsHolder) fragment).getItems();
                if (items != null) {
                    int start = -1;
                    int end = -1;
                    // The start is the first chunk with a non-empty index, and chunks without an
                    // index are skipped. A non-empty index must be a plain integer, or parseInt
                    // throws.
                    for (ConvertedChunk info : selected) {
                        if (!TextUtils.isEmpty(info.getIndex())) {
                            start = Integer.parseInt(info.getIndex());
                            break;
                        }
                    }
                    // The end is one past the last indexed chunk, so it is exclusive. Example:
                    // chunk indices "", "3", "4", "" give start 3 and end 5, and tokens 3 and 4
                    // are joined.
                    for (int i = selected.size() - 1; i >= 0; i--) {
                        ConvertedChunk info = selected.get(i);
                        if (!TextUtils.isEmpty(info.getIndex())) {
                            end = Integer.parseInt(info.getIndex()) + 1;
                            break;
                        }
                    }
                    // A missing side or an inverted range yields null rather than an empty string.
                    if (start == -1 || end == -1 || end <= start) {
                        return null;
                    }
                    // Appends each token's text in order and returns the result as plain text.
                    SpannableStringBuilder sb = new SpannableStringBuilder();
                    for (ConvertedToken item : items.subList(start, end)) {
                        sb.append(item.getText());
                    }
                    return sb.toString();
                }
            }
        }

        return null;
    }

    @Override
    public void showDeleteDialog() {
        // No selection, or a range that cannot be resolved, means no dialog opens at all.
        String selectedText = getSelectedText();
        if (TextUtils.isEmpty(selectedText)) {
            return;
        }
        final AddTrashDialog deleteDialog = new AddTrashDialog(this);
        deleteDialog.setFindText(selectedText);
        deleteDialog.setNegativeButton(R.string.cancel, null);
        // Delete calls saveTrash, which dismisses the dialog only after the rule is saved.
        deleteDialog.setPositiveButton(R.string.delete, view -> saveTrash(deleteDialog, view));
        deleteDialog.show();
    }

    /**
     * Does nothing when the find text is empty. In regex mode the pattern is compiled first, so an
     * invalid pattern fails before addTrashRule; its message is toasted and the dialog is not
     * dismissed.
     */
    private void saveTrash(AddTrashDialog deleteDialog, View view) {
        if (!TextUtils.isEmpty(deleteDialog.getFindText())) {
            try {
                if (deleteDialog.isRegex()) {
                    // throws if the pattern is not a valid regex
                    "".replaceAll(deleteDialog.getFindText(), "");
                }
                // The rule stores the text, the regex flag and the enabled flag exactly as the
                // dialog holds them.
                presenter.addTrashRule(deleteDialog.getFindText(), deleteDialog.isRegex(), deleteDialog.isEnable());
                deleteDialog.dismiss();
            } catch (Exception e) {
                ToastUtils.error(this, e.getMessage()).show();
            }
        }
    }

    /**
     * Finds the token under the selection and opens TranslateDialog on a window of nearby tokens.
     * The window is cut at line breaks and bounded by a token budget derived from the maximum
     * phrase size. Selection mode is left before any check.
     */
    @Override
    public void translateSelection() {
        List<ConvertedChunk> selected = touchView.getCharacterSelection();
        touchView.exitSelection();
        int index = -1;
        // The anchor is the first chunk whose index parses as an integer; null, empty or
        // non-numeric indices throw and are skipped.
        for (ConvertedChunk info : selected) {
            try {
                index = Integer.parseInt(info.getIndex());
                break;
            } catch (Exception e) {
                // not an index, try the next chunk
            }
        }
        // With no parseable index, no dialog opens.
        if (index < 0) {
            return;
        }
        if (pageAdapter != null) {
            Fragment fragment = pageAdapter.getCurrentFragment();
            if (fragment instanceof ItemsHolder) {
                List<ConvertedToken> array = ((ItemsHolder) fragment).getItems();
                if (array != null) {
                    // This budget is shared by both scans: 1.5 times the maximum phrase size,
                    // truncated. With a maximum of 10 the budget is 15 and the threshold is 7.
                    int maxDistance = (int) (1.5 * TranslateConfig.getInstance().getMaxPhraseSize());
                    int thresThreshold = maxDistance / 2;
                    int right = index;
                    int i;
                    // Walks back from the token before the anchor. Only tokens with non-empty raw
                    // text count, using rawText and falling back to text. Each check runs before
                    // the decrement, so with budget 15 and threshold 7 the scan takes 9 earlier
                    // tokens, stops at the 10th and sets right just past it. A token ending in a
                    // newline also stops the scan, so the window starts right after the previous
                    // line break. If neither happens before index 0, right keeps the anchor index.
                    for (i = right - 1; i >= 0; i--) {
                        ConvertedToken con = array.get(i);
                        String raw = TextUtils.isEmpty(con.getRawText()) ? con.getText() : con.getRawText();
                        if (!TextUtils.isEmpty(raw)) {
                            if (raw.charAt(raw.length() - 1) == '\n' || maxDistance < thresThreshold) {
                                right = i + 1;
                                break;
                            }
                            maxDistance--;
                        }
                    }
                    int left = -1;
                    // Walks forward with whatever budget the backward scan left: 6 in the example,
                    // after taking 9. It stops at the first counted token that ends in a newline,
                    // or once the budget reaches 0. left is that stopping token, excluded as the
                    // exclusive end, so with 6 left, 6 counted tokens after the anchor are taken.
                    // Fewer tokens taken before the anchor leave more budget for after it.
                    for (i = index + 1; i < array.size(); i++) {
                        ConvertedToken con = array.get(i);
                        String raw = TextUtils.isEmpty(con.getRawText()) ? con.getText() : con.getRawText();
                        if (!TextUtils.isEmpty(raw)) {
                            if (raw.charAt(raw.length() - 1) == '\n' || maxDistance == 0) {
                                left = i;
                                break;
                            }
                            maxDistance--;
                        }
                    }
                    // If no stop is found before the end of the list, the window ends just after
                    // the anchor.
                    if (left == -1) {
                        left = index + 1;
                    }
                    // right and left are the window's start and exclusive end. index - right is
                    // the anchor's position inside that sublist view, e.g. anchor 20 with right 11
                    // gives 9.
                    showTranslateDialog(array.subList(right, left), index - right);
                }
            }
        }
    }

    /**
     * Registers refreshContent as the dialog's change listener, so edits made in the dialog reload
     * the chapter content.
     */
    public final void showTranslateDialog(List<ConvertedToken> wordList, int selectedWordIndex) {
        final TranslateDialog translateDialog = new TranslateDialog(this, wordList, selectedWordIndex);
        translateDialog.setChangeListener(this::refreshContent);
        translateDialog.show();
    }

    @Override
    public void openDictionary() {
        // Passes the book id under the key "id", the same key that openDetail uses for
        // DetailFragment.
        Bundle args = new Bundle();
        args.putString("id", getBookId());
        FragmentNavigator.open(this, DictionaryManagerFragment.class, args);
    }

    public final void refreshContent() {
        // The chapters are laid out again, converted with the changed dictionaries.
        presenter.reloadContent();
    }

    /**
     * Runs the same presenter reload as refreshContent.
     */
    @Override
    public void reloadChapter() {
        presenter.reloadContent();
    }

    @Override
    public void openDetail() {
        Bundle bundle = new Bundle();
        bundle.putString("id", getBookId());
        FragmentNavigator.open(this, DetailFragment.class, bundle);
    }

    @Override
    public void hidePanels() {
        // The more menu's info row and the drawer's cover open the book's detail screen.
        openDetail();
    }

    /**
     * Reports the book error with a toast, then closes this reader screen.
     */
    @Override
    public void hideRefreshing() {
        ToastUtils.errorRes(this, R.string.error_book).show();
        finish();
    }
}
