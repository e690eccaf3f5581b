/*
 * Builds a popup of per-comment actions (reply, edit, delete) for one Post and hands each tap to a
 * PostActionListener before closing itself. The constructor inflates the layout, binds the views
 * through ButterKnife, hides the items the current session may not use, and wires each item to a
 * handler that captures the comment. show then dims the window behind the popup.
 * PostDetailFragment creates it from showPostActions and passes itself as the listener.
 */
package com.cyvivia.app.ui.community.community.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.app.R;

import unnamed.BasePopup;
import unnamed.Post;
import unnamed.UserSession;

public class PostActionPopup extends BasePopup {

    @BindView(R.id.ll_delete)
    public LinearLayout llDelete;

    @BindView(R.id.ll_edit)
    public LinearLayout llEdit;

    @BindView(R.id.ll_reply)
    public LinearLayout llReply;

    public PostActionPopup(Context context, Post comment, PostActionListener actionListener) {
        super(context);
        setAnimationStyle(R.style.PopupAnimationRight);

        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.popup_post_action, null, false);
        setContentView(contentView);
        // Binding must run after inflation and before the visibility checks below, because llEdit,
        // llDelete and llReply stay null until ButterKnife assigns them.
        ButterKnife.bind(this, contentView);

        setFocusable(true);
        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // set color transparent
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Edit is offered only when the comment's author id equals the session uid, so users see
        // it on their own comments only.
        if (comment.getAuthor().getId().equals(UserSession.getInstance().getUid())) {
            llEdit.setVisibility(View.VISIBLE);
        } else {
            llEdit.setVisibility(View.GONE);
        }

        // Delete widens the edit rule: the author or any user with the admin role sees it.
        if (comment.getAuthor().getId().equals(UserSession.getInstance().getUid())
                || UserSession.getInstance().isRoleAdmin()) {
            llDelete.setVisibility(View.VISIBLE);
        } else {
            llDelete.setVisibility(View.GONE);
        }

        // Every handler closes over the same comment and listener passed to the constructor, so
        // each action targets the post the popup was built for.
        llDelete.setOnClickListener(v -> onDeleteClicked(actionListener, comment, v));
        llEdit.setOnClickListener(v -> onEditClicked(actionListener, comment, v));
        llReply.setOnClickListener(v -> onReplyClicked(actionListener, comment, v));
    }

    /**
     * The listener runs first and the popup is dismissed only after it returns; the clicked view
     * is passed along but not read.
     */
    private void onDeleteClicked(PostActionListener actionListener, Post comment, View view) {
        actionListener.onDelete(comment);
        dismiss();
    }

    private void onEditClicked(PostActionListener actionListener, Post comment, View view) {
        actionListener.onEdit(comment);
        dismiss();
    }

    private void onReplyClicked(PostActionListener actionListener, Post comment, View view) {
        actionListener.onReply(comment);
        dismiss();
    }

    @Override
    public void show(View anchor) {
        // Dimming has to follow super.show, because the root view only carries
        // WindowManager.LayoutParams once the popup window has been added.
        super.show(anchor);
        // dim the window behind the popup
        View container = getContentView().getRootView();
        Context context = getContentView().getContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        // OR-ing keeps the window's existing flags; dimAmount runs from 0 (no dim) to 1 (fully
        // dark), so 0.4f gives a partial dim.
        p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        p.dimAmount = 0.4f;
        wm.updateViewLayout(container, p);
    }

    /**
     * Implemented by the host screen; each method receives the comment the popup was created for.
     */
    public interface PostActionListener {
        void onReply(Post comment);
        void onDelete(Post comment);
        void onEdit(Post comment);
    }
}
