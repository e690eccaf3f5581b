/*
 * Shows one report and its comment list, driven by a PostDetailPresenter built from the "id"
 * argument. The presenter answers through the PostDetailView methods: showPost stores the report
 * and chooses which buttons to show, and showItems fills the adapter. Taps in the list, the two
 * popups and the dialogs become presenter calls. The report field stays null until showPost runs,
 * so the more menu does nothing before then.
 */
package com.cyvivia.app.ui.community.report.detail;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.ui.community.community.detail.PostActionPopup;
import com.cyvivia.app.ui.community.community.detail.edit.EditPostDialogFragment;
import com.cyvivia.app.ui.community.community.detail.reply.ReplyPostDialogFragment;
import com.cyvivia.app.ui.community.preview.image.PreviewImageFragment;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import java.util.List;

import unnamed.Topic;
import unnamed.BaseDialog;
import unnamed.PresenterFragment;
import unnamed.CommentAdapter;
import unnamed.DiffableItem;
import unnamed.FragmentNavigator;
import unnamed.Post;
import unnamed.PostDetailActions;
import unnamed.PostDetailPresenter;
import unnamed.PostDetailView;
import unnamed.UserSession;

public class ReportDetailFragment
    extends PresenterFragment<PostDetailActions>
    implements PostDetailView, CommentAdapter.CommentActionListener,
    ReplyPostDialogFragment.ReplyCallback, ReportActionPopup.ActionListener, PostActionPopup.PostActionListener,
    EditPostDialogFragment.EditPostCallback {

    @BindView(R.id.list_comment)
    public StateRecyclerView postList;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.btn_action)
    public TextView btnAction;
    @BindView(R.id.btn_comment)
    public View btnComment;
    @BindView(R.id.iv_more)
    public View ivMore;
    public CommentAdapter commentAdapter;
    /**
     * Set in createPresenter and reused as the post id for reply dialogs.
     */
    public int reportId;
    public Topic report;

    public ReportDetailFragment() {
    }

    /**
     * The "id" key must match the one read in createPresenter.
     */
    public static Bundle newArguments(int id) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        return args;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_report_detail;
    }

    @Override
    public PostDetailActions createPresenter() {
        // requireArguments throws when no arguments were set, so the fragment has to be created
        // with newArguments.
        reportId = requireArguments().getInt("id");
        return new PostDetailPresenter(reportId);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        postList.setLayoutManager(layoutManager);
        commentAdapter = new CommentAdapter();
        postList.setAdapter(commentAdapter);
        commentAdapter.setListener(this);
        // Starts in state 0; showItems switches the list to state 1 when data arrives.
        postList.setState(0);
        // Each scroll callback, even a small move, passes the last visible position to the
        // presenter, so loadMore is called many times during one fling.
        postList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                presenter.loadMore(layoutManager.findLastVisibleItemPosition());
            }
        });
        // The first load starts here; pull-to-refresh repeats the same call through reloadData.
        presenter.refresh();

        postList.setOnRefreshListener(() -> {
            reloadData();
        });

        // The more icon is for admins only; non-admins can't open the report menu.
        if (UserSession.getInstance().isRoleAdmin()) {
            ivMore.setVisibility(View.VISIBLE);
        } else {
            ivMore.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.iv_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.btn_action)
    public void onAction() {
        BaseDialog dialog = new BaseDialog(requireContext());
        dialog.setContentLayout(R.layout.layout_dialog_edit_text);
        EditText edReason = (EditText) dialog.findViewById(R.id.et_content);
        edReason.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        edReason.setHint(R.string.content);
        dialog.setTitle(R.string.reason);
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.setPositiveButton(R.string.ok, v -> submitReason(edReason, dialog, v));
        dialog.show();
    }

    private void submitReason(EditText edReason, BaseDialog dialog, View v) {
        String reason = edReason.getText().toString();
        // An empty reason returns before dismiss is called and before anything is sent.
        if (TextUtils.isEmpty(reason)) {
            return;
        }
        presenter.vote(reason);
        dialog.dismiss();
    }

    @OnClick(R.id.btn_comment)
    public void onAddComment() {
        ReplyPostDialogFragment.newInstance(reportId).show(getChildFragmentManager(), "");
    }

    @OnClick(R.id.iv_more)
    public void onMore(View v) {
        if (report == null) {
            return;
        }
        ReportActionPopup popup = new ReportActionPopup(requireContext(), report, this);
        popup.showAsDropDown(v);
    }

    private void reloadData() {
        presenter.refresh();
    }

    private void scrollToLast(boolean scrollToLast) {
        if (scrollToLast) {
            // With 12 items this scrolls to index 11, the newest entry.
            postList.scrollToPosition(commentAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void showItems(List<DiffableItem> comments, boolean scrollToLast) {
        // Switches the list from the loading state 0 set in onViewCreated; this also stops any
        // refresh spinner left by a pull-to-refresh.
        postList.setState(1);
        if (postList.isRefreshing()) {
            postList.setRefresh(false);
        }
        // The callback runs after the adapter has applied the new list, so getItemCount in
        // scrollToLast already counts the new items.
        commentAdapter.submitList(comments, () -> scrollToLast(scrollToLast));
    }

    @Override
    public void onReply(Post post) {
        if (!UserSession.getInstance().checkLogin(requireContext())) {
            return;
        }

        // The comment button is visible only when showPost allowed commenting, meaning a non-empty
        // uid and a status other than 5, so replies obey the same rule.
        if (btnComment.getVisibility() == View.VISIBLE) {
            ReplyPostDialogFragment.newInstanceWithPost(reportId, post.getId(), post.getUser().getName()).show(getChildFragmentManager(), "");
        }
    }

    @Override
    public void onReplySent(long id) {
        presenter.loadPost(id);
    }

    @Override
    public void onDelete(Post post) {
        presenter.deleteComment(post);
    }

    @Override
    public void onLoadMore() {
        presenter.loadNextPage();
    }

    @Override
    public void onImageClick(List<String> images, String url) {
        FragmentNavigator.start(requireContext(), PreviewImageFragment.class, PreviewImageFragment.newArguments(images, url));
    }

    @Override
    public void onLike(Post post) {
        if (!UserSession.getInstance().checkLogin(requireContext())) {
            return;
        }
        presenter.likeComment(post);
    }

    @Override
    public void onMoreClick(View view, Post post) {
        new PostActionPopup(requireContext(), post, this).show(view);
    }

    @Override
    public void showTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void showPost(Topic report) {
        this.report = report;
        // This default is overridden by both branches below.
        btnAction.setVisibility(View.VISIBLE);

        String uid = UserSession.getInstance().getUid();
        // Status 4 gets the close label and any other status gets the reopen label. In both cases
        // only the report's author or a member sees the button.
        if (report.getStatus() == 4) {
            btnAction.setText(R.string.close_report);
            if (uid.equals(report.getUser().getId()) || UserSession.getInstance().isMember()) {
                btnAction.setVisibility(View.VISIBLE);
            } else {
                btnAction.setVisibility(View.GONE);
            }
        } else {

            if (report.getUser().getId().equals(uid) || UserSession.getInstance().isMember()) {
                btnAction.setVisibility(View.VISIBLE);
            } else {
                btnAction.setVisibility(View.GONE);
            }
            btnAction.setText(R.string.reopen_report);
        }

        // For example, a logged-in user viewing a status 4 report sees the comment button, while a
        // status 5 report hides it for everyone.
        if (!TextUtils.isEmpty(uid) && report.getStatus() != 5) {
            btnComment.setVisibility(View.VISIBLE);
        } else {
            btnComment.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOpenPost(String postId) {
        presenter.handleUrl(postId);
    }

    /**
     * This overload comes from ReportActionPopup and deletes the whole report; onDelete(Post)
     * comes from the comment adapter and deletes a single comment.
     */
    @Override
    public void onDelete() {
        presenter.deleteTopic();
    }

    @Override
    public void onEdit() {
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void showError(String result) {
    }

    @Override
    public void showSuccess(String filePath) {

    }

    @Override
    public void showMessage(String accent) {
    }

    @Override
    public void onPostEdited(long id) {
        // Reloads the comment page for the edited post once the edit dialog reports success.
        presenter.loadCommentPage(id);
    }

    @Override
    public void onEdit(Post post) {
        EditPostDialogFragment.newInstance(post.getId()).show(getChildFragmentManager(), "");
    }
}
