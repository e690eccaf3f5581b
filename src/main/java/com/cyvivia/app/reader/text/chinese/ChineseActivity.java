/*
 * Chinese-text reading screen built on the shared reader activity, which it supplies with a
 * Chinese adapter, presenter and layout. The two selection actions turn character indices from
 * readView into a range of TextLine entries of the current ChapterTextFragment, and both clear the
 * on-screen selection first. The selected text feeds a removal-rule dialog whose pattern goes to
 * presenter.addTrash. Translation instead takes a window of surrounding lines, and any change made
 * in the translate dialog triggers a presenter reload.
 */
package com.cyvivia.app.reader.text.chinese;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.dialogs.AddTrashDialog;
import com.cyvivia.app.reader.core.views.ReadActivity;
import com.cyvivia.app.reader.text.chinese.views.dialog.TranslateDialog;
import com.cyvivia.app.reader.text.chinese.views.dictionary.DictionaryManagerFragment;
import com.cyvivia.app.reader.text.chinese.views.more.MorePopupWindow;
import com.cyvivia.app.ui.detail.DetailFragment;

import java.util.List;

import unnamed.ChineseReadPresenter;
import unnamed.ChineseSettingsDialog;
import unnamed.ChapterTextFragment;
import unnamed.CharacterSelection;
import unnamed.ChineseReadAdapter;
import unnamed.ReadAdapter;
import unnamed.ReadItem;
import unnamed.ReadPresenter;
import unnamed.ReadingModeManager;
import unnamed.SelectionActions;
import unnamed.SelectionPopup;
import unnamed.Toast;
import unnamed.Navigator;
import unnamed.ReadChapter;
import unnamed.TextLine;

public class ChineseActivity extends ReadActivity implements SelectionActions {

    /**
     * Filled by ChineseActivity_ViewBinding and handed to the base activity through
     * getSelectionPopupView.
     */
    @BindView(R.id.selection_popup_view)
    SelectionPopup selectionPopupView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void reloadContent() {
        presenter.reload(true);
    }

    @Override
    public void onLoadError(String message) {
        // Uses the generic book error text when the message is null or empty, then closes the
        // activity.
        Toast.message(this, TextUtils.isEmpty(message) ? getString(R.string.error_book) : message, 1).show();
        finish();
    }

    @Override
    public ReadAdapter createAdapter(int typeface, List<ReadItem> chapters) {
        return new ChineseReadAdapter(typeface, chapters, getReaderConfig());
    }

    @Override
    public ReadPresenter createPresenter(String id) {
        return new ChineseReadPresenter(id);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_read_novel_chinese;
    }

    @Override
    public SelectionPopup getSelectionPopupView() {
        return selectionPopupView;
    }

    @Override
    public void openDetail() {
        Navigator.open(this, DetailFragment.class, DetailFragment.createArgs(getBookId()));
    }

    @Override
    public void refreshState() {
        super.refreshState();
    }

    @Override
    public void openDictionary() {
        Bundle args = new Bundle();
        // The dictionary manager gets the current book id under the key id.
        args.putString("id", getBookId());
        Navigator.open(this, DictionaryManagerFragment.class, args);
    }

    @Override
    public void addTrash() {
        // getSelectedText clears the selection even when it returns null, so an early return still
        // leaves nothing selected.
        String text = getSelectedText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        AddTrashDialog dialog = new AddTrashDialog(this);
        dialog.setText(text);
        dialog.setNegativeButton(R.string.cancel, null);
        // The button does not close the dialog by itself; addReplacementRule dismisses it only
        // after the rule is stored.
        dialog.setPositiveButton(R.string.delete, v -> addReplacementRule(dialog, v));
        dialog.show();
    }

    public final String getSelectedText() {
        List<CharacterSelection> characterSelection = readView.getCharacterSelection();
        readView.clearSelection();

        ReadAdapter adapter = readAdapter;
        if (adapter == null) return null;

        Fragment fragment = adapter.getCurrentFragment();
        if (!(fragment instanceof ChapterTextFragment)) return null;

        List<TextLine> textLines = ((ChapterTextFragment) fragment).getTextLines();
        if (textLines == null) return null;

        // Calculate start index and end index

        int startIndex = -1;
        for (CharacterSelection selection : characterSelection) {
            if (!TextUtils.isEmpty(selection.getIndex())) {
                startIndex = Integer.parseInt(selection.getIndex());
                break;
            }
        }

        int endIndex = -1;
        for (int i = characterSelection.size() - 1; i >= 0; i--) {
            final CharacterSelection selection = characterSelection.get(i);
            if (!TextUtils.isEmpty(selection.getIndex())) {
                // Adding one makes the end exclusive, as subList needs.
                endIndex = Integer.parseInt(selection.getIndex()) + 1;
                break;
            }
        }

        if (startIndex == -1 || endIndex == -1 || endIndex <= startIndex || endIndex > textLines.size())
            return null;

        // Get Text
        List<TextLine> subList = textLines.subList(startIndex, endIndex);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (TextLine line : subList) {
            builder.append(line.getText());
        }
        return builder.toString();
    }

    public final void addReplacementRule(AddTrashDialog dialog, View v) {
        // An empty pattern does nothing and leaves the dialog open.
        if (!TextUtils.isEmpty(dialog.getPattern())) {
            try {
                if (dialog.isRegex()) {
                    // Throws if the pattern is not a valid regular expression
                    final String ignore = "".replaceAll(dialog.getPattern(), "");
                }
                // Any exception from the regex check or from storing the rule is shown as an error
                // toast, and the dialog stays open.
                presenter.addTrash(dialog.getPattern(), dialog.isRegex(), dialog.isGlobal());
                dialog.dismiss();
            } catch (Exception e) {
                Toast.error(this, e.getMessage()).show();
            }
        }
    }

    @Override
    public void openSettings() {
        new ChineseSettingsDialog(this).show();
    }

    /**
     * Unlike getSelectedText, indices that do not parse are skipped, and endIndex stays inclusive.
     */
    @Override
    public void translateSelection() {
        List<CharacterSelection> characterSelection = readView.getCharacterSelection();
        readView.clearSelection();
        int startIndex = -1;
        for (CharacterSelection selection : characterSelection) {
            try {
                startIndex = Integer.parseInt(selection.getIndex());
                break;
            } catch (Exception e) {
                // Ignore
            }
        }
        int endIndex = -1;
        for (int i = characterSelection.size() - 1; i >= 0; i--) {
            final CharacterSelection selection = characterSelection.get(i);
            try {
                endIndex = Integer.parseInt(selection.getIndex());
                break;
            } catch (Exception e) {
                // Ignore
            }
        }

        // A start index can only be parsed if the backward scan over the same list also finds one,
        // so endIndex is set whenever this check passes.
        if (startIndex < 0) return;

        ReadAdapter adapter = readAdapter;
        if (adapter == null) return;

        Fragment fragment = adapter.getCurrentFragment();
        if (!(fragment instanceof ChapterTextFragment)) return;

        List<TextLine> textLines = ((ChapterTextFragment) fragment).getTextLines();
        if (textLines == null) return;

        // Calculate start index and end index
        int minCharacter = 20;
        // minLimit is a character budget shared by both scans: 1.5 times the line length, but at
        // least 20. backCharacters is half of it, so the backward scan stops once it has spent
        // more than half.
        int minLimit = Math.max((int) ((ReadingModeManager.getInstance().getLineLength()) * 1.5), minCharacter);
        int backCharacters = minLimit / 2;
        int calculateStartIndex = startIndex;
        // Example: with line length 10 the budget is max(15, 20) = 20 and backCharacters is 10.
        // With four-character lines the scan takes lines startIndex-1 to startIndex-3 as the
        // budget falls 20, 16, 12, 8. At startIndex-4 the budget of 8 is below 10, so
        // calculateStartIndex becomes startIndex-3. Empty lines cost nothing, and if no break
        // happens the window starts at the selection.
        for (int i = startIndex - 1; i >= 0; i--) {
            final String text = textLines.get(i).getText();
            if (TextUtils.isEmpty(text)) continue;
            // A line starting with a newline is left out, along with everything before it.
            if (text.charAt(0) == '\n' || minLimit < backCharacters) {
                calculateStartIndex = i + 1;
                break;
            }
            if (i == 0) {
                calculateStartIndex = i;
                break;
            }
            minLimit -= text.length();
        }

        // The forward scan spends what the backward scan left. In the example 8 characters remain:
        // two four-character lines bring it to 0, and the third line is still included because the
        // exhausted check sets the end one past it.
        int calculateEndIndex = endIndex + 1;
        for (int i = endIndex + 1; i < textLines.size(); i++) {
            final String text = textLines.get(i).getText();
            if (TextUtils.isEmpty(text)) continue;
            // A line ending with a newline is excluded and closes the window.
            if (text.charAt(text.length() - 1) == '\n') {
                calculateEndIndex = i;
                break;
            }
            if (minLimit <= 0 || i == textLines.size() - 1) {
                calculateEndIndex = i + 1;
                break;
            }
            minLimit -= text.length();
        }
        // Passes the selection's offset inside the window and the last selected index minus the
        // first.
        showTranslateDialog(textLines.subList(calculateStartIndex, calculateEndIndex),
                startIndex - calculateStartIndex,
                endIndex - startIndex);
    }

    public final void showTranslateDialog(List<TextLine> textLines, int startIndex, int length) {
        TranslateDialog dialog = new TranslateDialog(this, textLines, startIndex, length);
        // Any change reported by the dialog reloads the content through the presenter, so the
        // change appears in the text.
        dialog.setOnChangeListener(this::resumeReading);
        dialog.show();
    }

    public final void resumeReading() {
        presenter.reload(true);
    }

    @Override
    public void onChapterLoaded(ReadChapter readChapter) {
        super.onChapterLoaded(readChapter);
    }

    @Override
    public void openMorePopup(View v) {
        MorePopupWindow popupWindow = new MorePopupWindow(this, readSettings);
        popupWindow.showAsDropDown(v);
    }
}
