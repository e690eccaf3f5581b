/*
 * Supplies NameFragment with rules from BookManager and writes edits back. queryRules reads the
 * list and marks each rule general. showRules saves whatever list it receives on the io scheduler
 * and logs any failure.
 */
package unnamed;

import com.cyvivia.app.reader.core.views.setting.name.NameFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * The name replacement rules for every book (tb_names in books.db).
 */
public class SettingPageFragment extends NameFragment {

    @Override
    public List<ReplaceRule> queryRules() {
        List<ReplaceRule> rules = BookManager.getInstance().getExtensions();
        if (rules == null) {
            rules = new ArrayList<>();
        }
        for (ReplaceRule rule : rules) {
            rule.setGeneral(true);
        }
        return rules;
    }

    @Override
    public void showRules(List<ReplaceRule> rules) {
        if (rules == null) {
            return;
        }
        // The list is copied first, so later changes to the caller's list don't alter what the
        // background save writes.
        List<ReplaceRule> saved = new ArrayList<>(rules);
        Completable.fromAction(() -> BookManager.getInstance().saveExtensions(saved))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, AppLogger::error);
    }
}
