/*
 * Builds the topic-level action menu (edit, delete, lock or unlock, pin or unpin) and sets each
 * item's visibility and label from the Topic and the current session. Each tap is forwarded to a
 * TopicActionListener, and the popup is dismissed after every tap. The three-argument
 * showAsDropDown override dims the window behind once the popup is shown. PostDetailFragment
 * builds it in onMore and passes itself as the listener.
 */
package com.cyvivia.app.ui.community.community.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.app.R;

import unnamed.Topic;
import unnamed.UserSession;

public class TopicActionPopup extends PopupWindow {

    @BindView(R.id.ll_edit)
    public LinearLayout llEdit;

    @BindView(R.id.ll_lock)
    public LinearLayout llLock;

    @BindView(R.id.iv_lock)
    public ImageView ivLock;

    @BindView(R.id.tv_lock)
    public TextView tvLock;

    @BindView(R.id.ll_delete)
    public LinearLayout llDelete;

    @BindView(R.id.ll_pin)
    public LinearLayout llPin;

    @BindView(R.id.tv_pin)
    public TextView tvPin;

    public TopicActionPopup(Context context, Topic postData, TopicActionListener listener) {
        super(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.popup_topic_action, null, false);
        setContentView(contentView);
        // Binding must happen before the visibility and label code below, which reads the bound
        // fields.
        ButterKnife.bind(this, contentView);


        // set color transparent
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Edit is offered to the topic's author only for type 2 topics, the same condition
        // PostDetailFragment.onEdit checks again before opening the editor.
        if (postData.getAuthor().getId().equals(UserSession.getInstance().getUid())
                && postData.getType() == 2) {
            llEdit.setVisibility(View.VISIBLE);
        } else {
            llEdit.setVisibility(View.GONE);
        }

        // Delete is offered to the author of a topic with zero comments, or to any admin; for
        // example, the author of a topic with 3 comments does not see it unless that author is an
        // admin.
        if ((postData.getCommentCount() == 0 && postData.getAuthor().getId().equals(UserSession.getInstance().getUid()))
                || UserSession.getInstance().isRoleAdmin()) {
            llDelete.setVisibility(View.VISIBLE);
        } else {
            llDelete.setVisibility(View.GONE);
        }

        // Status 1 gives the unlock icon and label; onLockClicked reads the same status, so the
        // label always matches the action taken.
        if (postData.getStatus() == 1) {
            ivLock.setImageResource(R.drawable.ic_unlock);
            tvLock.setText(R.string.unlock_topic);
        } else {
            ivLock.setImageResource(R.drawable.ic_lock);
            tvLock.setText(R.string.lock_topic);
        }

        // Admins see the pin item, labelled unpin when the topic is already pinned.
        if (UserSession.getInstance().isRoleAdmin()) {
            llPin.setVisibility(View.VISIBLE);
            if (postData.isPinned()) {
                tvPin.setText(R.string.unpin_topic);
            } else {
                tvPin.setText(R.string.pin_topic);
            }
        }

        // The lock item depends on isStaff rather than the admin role used for pin and delete.
        llLock.setVisibility(UserSession.getInstance().isStaff()?View.VISIBLE:View.GONE);

        // Listeners are attached to every item, including the hidden ones.
        llLock.setOnClickListener(v -> onLockClicked(postData, listener, v));
        llDelete.setOnClickListener(v -> onDeleteClicked(listener, v));
        llEdit.setOnClickListener(v -> onEditClicked(listener, v));
        llPin.setOnClickListener(v -> onPinClicked(listener, v));


    }

    private void onLockClicked(Topic postData, TopicActionListener listener, View v) {
        // The choice uses the Topic captured at construction, so it reflects the state at the time
        // the popup was opened.
        if (postData.getStatus() == 1) {
            listener.onUnlock();
        } else {
            listener.onLock();
        }
        dismiss();
    }

    private void onDeleteClicked(TopicActionListener listener, View v) {
        listener.onDelete();
        dismiss();
    }

    private void onEditClicked(TopicActionListener listener, View v) {
        listener.onEdit();
        dismiss();
    }

    private void onPinClicked(TopicActionListener listener, View v) {
        listener.onPin();
        dismiss();
    }

    /**
     * The override also covers showAsDropDown(anchor), which PopupWindow routes here with zero
     * offsets. Dimming follows super because the root view gets window layout params only after
     * the popup is attached.
     */
    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);

        // dim the window behind the popup
        View container = getContentView().getRootView();
        Context context = getContentView().getContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        p.dimAmount = 0.4f;
        wm.updateViewLayout(container, p);
    }

    /**
     * Implemented by PostDetailFragment, which forwards each call to the presenter, or opens the
     * editor for onEdit.
     */
    public interface TopicActionListener {
        void onDelete();
        void onLock();
        void onUnlock();
        void onPin();
        void onEdit();
    }
}
