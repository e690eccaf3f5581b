/*
 * Loads browsing history on the IO scheduler and turns it into a flat list with a date header
 * before each day's first entry. The list goes to the view on the main scheduler, and errors go to
 * AppLogger.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BrowserHistoryPresenter extends BasePresenter<BrowserHistoryView> implements BrowserHistoryContract {

    @Override
    public void loadHistory(int page) {
        addSubscription(
                RxQuery.getInstance()
                        .getHistory()
                        .map(entries -> {
                            Set<String> sections = new HashSet<>();
                            List<DiffableItem> items = new ArrayList<>();
                            for (HistoryEntry entry : entries) {
                                // The yyyyMMdd key, in the default time zone, marks the calendar
                                // day. Only the first entry of a day gets a header, so two entries
                                // from one day give header, item, item.
                                String date = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.ROOT).format(new java.util.Date(entry.getTimestamp()));
                                if (!sections.contains(date)) {
                                    sections.add(date);
                                    items.add(new HeaderItem(java.text.DateFormat.getDateInstance().format(new java.util.Date(entry.getTimestamp()))));
                                }

                                items.add(new BrowserHistoryItem(entry.getTitle(), entry.getUrl()));
                            }

                            return items;
                        })
                        .subscribeOn(ioScheduler())
                        .observeOn(mainScheduler())
                        .subscribe(this::showItems, AppLogger::logError));
    }

    private void showItems(List result) {
        view.showItems(result);
    }
}
