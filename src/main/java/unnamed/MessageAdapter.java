/*
 * Chat list adapter that maps each item to one of five row types and wires click callbacks into
 * the image and text rows. getCustomViewType picks a code from the item's class and sender flag,
 * and createItemViewHolder builds the matching holder. onBindViewHolder then passes the item and
 * the current listener to that holder, after the base binding. The listener field is read each
 * time a row is bound.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvivia.app.ui.chatbox.viewholder.TimeViewHolder;
import com.cyvivia.app.ui.chatbox.viewholder.receiver.ImageMessageReceiverViewHolder;
import com.cyvivia.app.ui.chatbox.viewholder.receiver.TextMessageReceiverViewHolder;
import com.cyvivia.app.ui.chatbox.viewholder.sender.ImageMessageSenderViewHolder;
import com.cyvivia.app.ui.chatbox.viewholder.sender.TextMessageSenderViewHolder;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

public class MessageAdapter extends StateRecyclerView.StateAdapter {

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The base adapter binds first; the branches below only attach listeners, and time rows
        // get none.
        super.onBindViewHolder(holder, position);
        if (holder instanceof ImageMessageReceiverViewHolder) {
            // These casts rely on getCustomViewType sending only UriRange items to image holders
            // and only TextMessage items to text holders.
            UriRange data = (UriRange) getItem2(position);
            ((ImageMessageReceiverViewHolder) holder).bindListeners(data, listener);
        } else if (holder instanceof ImageMessageSenderViewHolder) {
            UriRange data = (UriRange) getItem2(position);
            ((ImageMessageSenderViewHolder) holder).bindActions(data, listener);
        } else if (holder instanceof TextMessageReceiverViewHolder) {
            TextMessage data = (TextMessage) getItem2(position);
            ((TextMessageReceiverViewHolder) holder).bindAvatarClick(data, listener);
        } else if (holder instanceof TextMessageSenderViewHolder) {
            TextMessage data = (TextMessage) getItem2(position);
            ((TextMessageSenderViewHolder) holder).bindActions(data, listener);
        }
    }

    @Override
    public int getCustomViewType(int position) {
        // Codes: 1 sent text, 2 received text, 3 sent image, 4 received image, and 0 for any other
        // item, shown as a time row. A UriRange whose isSender is false, for example, yields 4 and
        // so an ImageMessageReceiverViewHolder.
        DiffableItem diffItem = getItem(position);
        if (diffItem instanceof TextMessage) {
            if (((TextMessage) diffItem).isSender()) {
                return 1;
            }
            return 2;
        } else if (diffItem instanceof UriRange) {
            if (((UriRange) diffItem).isSender()) {
                return 3;
            }
            return 4;
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new TimeViewHolder(parent);
            case 1:
                return new TextMessageSenderViewHolder(parent);
            case 2:
                return new TextMessageReceiverViewHolder(parent);
            case 3:
                return new ImageMessageSenderViewHolder(parent);
            case 4:
                return new ImageMessageReceiverViewHolder(parent);
        }
        // No holder exists for codes outside 0 to 4, and throw null raises a NullPointerException
        // for them.
        throw null;
    }

    /**
     * Null until a setListener overload runs, and holders bound before then receive null.
     */
    public MessageListener listener;

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }

    /**
     * The chat screen's listener: an image tap opens every image of the chat at that one, an
     * avatar tap mentions its user.
     */
    public void setListener(OnMessageListener messageListener) {
        // Adapts the screen's two-method listener to the MessageListener the holders use.
        setListener(new MessageListener() {
            @Override
            public void onItemClick(String message) {
                // Rebuilt from the adapter's current items on each tap, in list order, so images
                // added since the last tap are included.
                List<String> images = new ArrayList<>();
                for (int i = 0; i < getItemCount(); i++) {
                    if (getItem2(i) instanceof UriRange) {
                        images.add(((UriRange) getItem2(i)).getUrl());
                    }
                }
                messageListener.onImageClick(images, message);
            }

            @Override
            public void onItemLongClick(String message, String tag) {
                // Passes tag first and message second, matching onTagSelected's (title, tag) order
                // by position.
                messageListener.onTagSelected(tag, message);
            }
        });
    }

    public interface OnMessageListener {
        void onImageClick(List<String> images, String url);

        void onTagSelected(String title, String tag);
    }

    public interface MessageListener {
        void onItemClick(String message);

        void onItemLongClick(String message,String tag);
    }
}
