package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class HistoryPresenter2 extends BasePresenter<HistoryView> implements HistoryPresenterContract {

    @Override
    public void loadHistory(int page) {
        // The query and grouping run on the io scheduler and the view is updated on the main
        // scheduler. Errors are only logged.
        addSubscription(
                RxQuery.getInstance()
                        .getHistory()
                        .query(entries -> {
                            // A header is inserted before the first entry of each yyyyMMdd day.
                            // Entries must arrive grouped by day, or a later run of the same day
                            // gets no header.
                            Set<String> sections = new HashSet<>();
                            List<ListItem3> items = new ArrayList<>();
                            for (HistoryEntry entry : entries) {
                                String date = KeyboardUtils.formatDate(entry.getTime(), "yyyyMMdd");
                                if (!sections.contains(date)) {
                                    sections.add(date);
                                    items.add(new HeaderItem(KeyboardUtils.getDateLabel(entry.getTime())));
                                }

                                items.add(new HistoryListItem(entry.getTitle(), entry.getSubtitle()));
                            }

                            return items;
                        })
                        .subscribeOn(getIoScheduler())
                        .observeOn(getMainScheduler())
                        .subscribe(this::showItems, Logger3::logError));
    }

    private void showItems(List result) {
        view.setItems(result);
    }
}
