package unnamed;

import android.text.Editable;

/**
 * Action of the reply dialog.
 */
public interface ReplyPostPresenter extends BaseView2<ReplyPostView> {

    void sendReply(Editable content);
}
