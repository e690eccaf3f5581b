/*
 * View callbacks for a channel: connect, disconnect and batches of chat items.
 */
package unnamed;

import java.util.List;

public interface ChannelListener extends MvpView {
    void onConnected();

    void onDisconnected();

    void onMessages(List<DiffableItem> chatMessages);
}
