package unnamed;

import android.text.Editable;

/**
 * Action of the reply dialog.
 */
public interface ReplyPostPresenter extends MvpPresenter<ReplyPostView> {

    void sendReply(Editable content);
}
