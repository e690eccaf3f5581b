/*
 * Shows a book's stored entries as replace rules in the shared name-rule screen and writes edits
 * back. queryRules reads CategoryEntry rows from the book's NovelStorage and maps them to
 * ReplaceRule. showRules maps rules back and saves them on an IO thread. Each storage access is
 * bracketed by acquire and release.
 */
package unnamed;

import com.cyvivia.app.reader.core.views.setting.name.NameFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * The name replacement rules of one book (tb_name in the book's own data.db), for the book id
 * given under "book.id".
 */
public class TrashPageFragment extends NameFragment {

    @Override
    public List<ReplaceRule> queryRules() {
        List<ReplaceRule> rules = new ArrayList<>();
        NovelStorage storage = NovelStorage.getInstance(getBookId());
        // Release sits in finally so the storage is freed even if reading throws.
        storage.acquire();
        try {
            List<CategoryEntry> entries = storage.getHistories();
            if (entries != null) {
                for (CategoryEntry entry : entries) {
                    // The entry's checked flag is the third constructor argument; the fourth is
                    // always false.
                    rules.add(new ReplaceRule(entry.getTitle(), entry.getValue(), entry.isChecked(), false));
                }
            }
        } finally {
            storage.release();
        }
        return rules;
    }

    @Override
    public void showRules(List<ReplaceRule> rules) {
        // A null list saves nothing, so stored entries are left unchanged.
        if (rules == null) {
            return;
        }
        // The book id and the entries are built on the calling thread, so the background action
        // does not touch the fragment or the rules list.
        String bookId = getBookId();
        List<CategoryEntry> entries = new ArrayList<>();
        for (ReplaceRule rule : rules) {
            CategoryEntry entry = new CategoryEntry();
            entry.setTitle(rule.getFind());
            entry.setValue(rule.getReplace());
            // The ignore-case flag is stored in checked, which queryRules reads back into the
            // third constructor argument.
            entry.setChecked(rule.isIgnoreCase());
            entries.add(entry);
        }
        Completable.fromAction(() -> {
            NovelStorage storage = NovelStorage.getInstance(bookId);
            storage.acquire();
            try {
                storage.saveHistories(entries);
            } finally {
                storage.release();
            }
        }).subscribeOn(Schedulers.io()).subscribe(() -> {
        }, AppLogger::error);
    }

    private String getBookId() {
        return requireArguments().getString("book.id");
    }
}
