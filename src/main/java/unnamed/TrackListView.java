/*
 * The view contract a presenter uses to show track items with a mode, or to refresh.
 */
package unnamed;

import java.util.List;

public interface TrackListView extends MvpView {
   void showTracks(List<DiffableItem> items, int mode);
   void refresh();
}
