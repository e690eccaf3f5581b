/*
 * Shows one topic with its comment thread and acts as the view side of a PostDetailActions
 * presenter built from the "topicID" argument. onViewCreated sets up the list, starts the first
 * refresh and builds the register-or-login prompt. After that the presenter drives the screen
 * through showItems, showPost, showMessage and the navigation methods. User actions from the bound
 * views, the adapter, both action popups and the reply and edit dialogs are mostly forwarded back
 * to the presenter. showPost stores the current Topic, and the topic-level actions depend on it
 * having run.
 */
package com.cyvivia.app.ui.community.community.detail;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.ui.browser.BrowserFragment;
import com.cyvivia.app.ui.community.community.detail.edit.EditPostDialogFragment;
import com.cyvivia.app.ui.community.community.detail.reply.ReplyPostDialogFragment;
import com.cyvivia.app.ui.community.community.edit.EditTopicFragment;
import com.cyvivia.app.ui.community.preview.image.PreviewImageFragment;
import com.cyvivia.app.ui.detail.DetailFragment;
import com.cyvivia.app.ui.user.login.LoginDialogFragment;
import com.cyvivia.app.ui.user.register.RegisterDialogFragment;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import java.util.List;

import unnamed.PresenterFragment;
import unnamed.UserChangedCallback;
import unnamed.ClickSpan;
import unnamed.DisplayUtils;
import unnamed.DiffableItem;
import unnamed.ColorUtils;
import unnamed.DrawableUtils;
import unnamed.ImageTintUtils;
import unnamed.PostAdapter;
import unnamed.PostDetailActions;
import unnamed.PostDetailPresenter;
import unnamed.PostDetailView;
import unnamed.FragmentNavigator;
import unnamed.Post;
import unnamed.ToastUtils;
import unnamed.Topic;
import unnamed.UserSession;
import unnamed.ThemeUtils;

public class PostDetailFragment extends PresenterFragment<PostDetailActions> implements PostDetailView, ReplyPostDialogFragment.ReplyCallback,
        PostAdapter.Listener, UserChangedCallback, TopicActionPopup.TopicActionListener, PostActionPopup.PostActionListener,
        EditPostDialogFragment.EditPostCallback {

    @BindView(R.id.list_post)
    public StateRecyclerView postList;

    @BindView(R.id.tv_input)
    public TextView tvInput;

    @BindView(R.id.tv_comment_count)
    public TextView tvCommentCount;

    @BindView(R.id.iv_like)
    public ImageView ivLike;

    @BindView(R.id.tv_like_count)
    public TextView tvLikeCount;

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.comment_view)
    public View commentView;

    @BindView(R.id.tv_login)
    public TextView tvLogin;

    @BindView(R.id.iv_more)
    public View ivMore;

    @BindView(R.id.tv_lock)
    public TextView tvLock;

    /**
     * Read from the arguments in createPresenter and reused for the reply dialog and
     * EditTopicFragment.
     */
    public int topicId;

    /**
     * Latest topic given to showPost; it stays null until the first one arrives, which onMore and
     * onReply check for.
     */
    public Topic topic;

    public PostAdapter postAdapter;

    /**
     * The "topicID" key must match the one read in createPresenter; if it is absent, getInt falls
     * back to 0.
     */
    public static Bundle createArguments(int topicId) {
        Bundle bundle = new Bundle();
        bundle.putInt("topicID", topicId);
        return bundle;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_topic_detail;
    }

    @Override
    public PostDetailActions createPresenter() {
        // createPresenter is where topicId gets set, so anything reading topicId depends on the
        // presenter having been created first.
        topicId = requireArguments().getInt("topicID");
        return new PostDetailPresenter(topicId);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayoutManager lm = new LinearLayoutManager(requireContext());
        postList.setLayoutManager(lm);
        postAdapter = new PostAdapter();
        postList.setAdapter(postAdapter);
        postAdapter.setListener(this);
        // The list starts in state 0 here and showItems switches it to 1 once items are delivered.
        postList.setState(0);
        postList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This fires on every scroll callback, so the presenter receives the last visible
                // position many times during a single fling.
                presenter.loadMore(lm.findLastVisibleItemPosition());
            }
        });
        // First load of the thread; pull-to-refresh below goes through the same presenter.refresh
        // via refreshPost.
        presenter.refresh();

        postList.setOnRefreshListener(this::refreshPost);

        // input background
        tvInput.setBackground(DrawableUtils.roundedBackground(
                ColorUtils.withAlpha(ThemeUtils.getThemeColor(R.attr.colorBackgroundLight), 100),
                0,
                0,
                DisplayUtils.dpToPx(8.0F)
        ));

        // Login button
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The prompt reads "<register> <or> <login> <to_comment>", and only the register and login
        // words are clickable, each opening its own dialog.
        SpannableString ss = new SpannableString(getString(R.string.register));
        ClickSpan clickSpan = new ClickSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                RegisterDialogFragment.newInstance().show(getChildFragmentManager(), "");
            }
        };
        // The span runs from 0 to the word's length; with EXCLUSIVE_EXCLUSIVE, text appended at
        // either edge does not join the clickable range.
        ss.setSpan(clickSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ss);

        ssb.append(" ").append(getString(R.string.or)).append(" ");

        ss = new SpannableString(getString(R.string.login));

        clickSpan = new ClickSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                LoginDialogFragment.newInstance().show(getChildFragmentManager(), "");
            }
        };
        ss.setSpan(clickSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(ss);

        ssb.append(" ").append(getString(R.string.to_comment));
        tvLogin.setText(ssb);
        // LinkMovementMethod dispatches touches on the TextView to its clickable spans; the two
        // ClickSpan handlers depend on it to receive taps.
        tvLogin.setMovementMethod(LinkMovementMethod.getInstance());
        // Registered here and unregistered in onDestroyView, so the observer scrolls the list only
        // while this view exists.
        postAdapter.registerAdapterDataObserver(adapterDataObserver);
    }

    private void refreshPost() {
        presenter.refresh();
    }

    @Override
    public void showTitle(String title) {
        tvTitle.setText(title);
    }

    @OnClick(R.id.tv_input)
    public void onAddComment() {
        // Starts a top-level comment on the topic; the reply dialog reports back through
        // onReplySent.
        ReplyPostDialogFragment.newInstance(topicId).show(getChildFragmentManager(), "");
    }

    @OnClick(R.id.iv_back)
    public void onBack() {
        closeFragment();
    }

    @OnClick(R.id.ll_like)
    public void onLike() {
        presenter.toggleLike();
    }

    @Override
    public void showPostActions(View view, Post comment) {
        // Passing this as the listener routes the popup's choices to onReply, onDelete and onEdit
        // below.
        PostActionPopup popup = new PostActionPopup(requireContext(), comment, this);
        popup.show(view);
    }

    @Override
    public void onLikeComment(Post comment) {
        presenter.likeComment(comment);
    }

    @Override
    public void showItems(List<DiffableItem> items, boolean moveToLast) {
        // Before the new list is diffed, the list switches to state 1 and any running
        // pull-to-refresh spinner is stopped.
        postList.setState(1);
        if (postList.isRefreshing())
            postList.setRefresh(false);
        // scrollToLatest is handed to submitItems as a callback instead of running right away.
        postAdapter.submitItems(items, () -> scrollToLatest(moveToLast));
    }

    @Override
    public void openDetail(String url) {
        FragmentNavigator.navigate(requireContext(), DetailFragment.class, DetailFragment.createArgs(url));
    }

    @Override
    public void openImagePreview(List<String> images, String url) {
        FragmentNavigator.navigate(requireContext(), PreviewImageFragment.class, PreviewImageFragment.newArguments(images, url));
    }

    @Override
    public void run() {
        // Full reload, the same path as pull-to-refresh.
        presenter.refresh();
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.info(requireContext(), message).show();
    }

    @Override
    public void onReply(Post comment) {
        // Stops at once when checkLogin returns false.
        if (!UserSession.getInstance().checkLogin(requireContext())) {
            return;
        }
        // no replies on a locked topic
        if (topic != null && topic.getStatus() == 1) {
            return;
        }
        // The reply carries the topic id plus the target comment's id and author name.
        ReplyPostDialogFragment.newInstanceWithPost(topicId, comment.getId(), comment.getAuthor().getName())
                .show(getChildFragmentManager(), "");
    }

    @Override
    public void onDelete(Post comment) {
        presenter.deleteComment(comment);
    }

    @Override
    public void onEdit(Post comment) {
        EditPostDialogFragment.newInstance(comment.getId()).show(getChildFragmentManager(), "");
    }

    @Override
    public void onReplySent(long postId) {
        // The presenter receives the id of the reply that was just sent, so it can load that post.
        presenter.loadPost(postId);
    }

    @Override
    public void onPostEdited(long postId) {
        presenter.loadCommentPage(postId);
    }

    @Override
    public void onEdit() {
        // Reached only from TopicActionPopup, which onMore builds only after topic is set. Only
        // type 2 topics open the editor, and request code 1001 is matched again in
        // onActivityResult.
        if (topic.getType() == 2) {
            FragmentNavigator.navigateForResult(this, EditTopicFragment.class,
                    EditTopicFragment.createArguments(topicId), 1001);
        }
    }

    @Override
    public void onLock() {
        presenter.lockTopic();
    }

    @Override
    public void onDelete() {
        presenter.deleteTopic();
    }

    @Override
    public void onPin() {
        presenter.pinTopic();
    }

    @Override
    public void onUnlock() {
        presenter.unlockTopic();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from EditTopicFragment (request 1001) reloads the topic; any other
        // request or a cancelled result is ignored.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            presenter.refresh();
        }
    }

    @Override
    public void closeScreen() {
        closeFragment();
    }

    @Override
    public void openLogin() {
        LoginDialogFragment.newInstance().show(getChildFragmentManager(), "");
    }

    @Override
    public void openBrowser(String url) {
        FragmentNavigator.navigate(requireContext(), BrowserFragment.class, BrowserFragment.newArguments(url));
    }

    @Override
    public void openUrl(String url) {
        presenter.handleUrl(url);
    }

    @Override
    public void showPost(Topic post) {
        // Stored for onMore, onReply and onEdit, which all read the latest topic.
        this.topic = post;
        tvCommentCount.setText(String.valueOf(post.getCommentCount()));

        // likes
        tvLikeCount.setText(String.valueOf(post.getLikeCount()));
        // A liked topic tints both the icon and the count with colorButtonPrimary, otherwise
        // colorTextPrimary; the count's ternary is negated but gives the same mapping.
        ImageTintUtils.setImageTint(ivLike,
                ColorStateList.valueOf(ThemeUtils.getThemeColor(
                        post.isLiked() ? R.attr.colorButtonPrimary : R.attr.colorTextPrimary)
                ));
        tvLikeCount.setTextColor(ThemeUtils.getThemeColor(
                !post.isLiked() ? R.attr.colorTextPrimary : R.attr.colorButtonPrimary));

        // Status 1 shows the lock label and hides both the comment input and the login prompt. For
        // any other status exactly one of them shows: the input when logged in, the prompt when
        // not.
        if (post.getStatus() == 1) {
            tvLock.setVisibility(View.VISIBLE);
            commentView.setVisibility(View.GONE);
            tvLogin.setVisibility(View.GONE);
        } else {
            tvLock.setVisibility(View.GONE);
            if (!UserSession.getInstance().isLoggedIn()) {
                tvLogin.setVisibility(View.VISIBLE);
                commentView.setVisibility(View.GONE);
            } else {
                tvLogin.setVisibility(View.GONE);
                commentView.setVisibility(View.VISIBLE);
            }
        }

        // Staff always get the more button. Other users get it only on their own topic when it is
        // type 2 and not status 1. INVISIBLE keeps the button's space in the layout, whereas GONE
        // would remove it.
        if (UserSession.getInstance().isStaff()) {
            ivMore.setVisibility(View.VISIBLE);
        } else if (post.getAuthor().getId().equals(UserSession.getInstance().getUid())
                && post.getStatus() != 1
                && post.getType() == 2) {
            ivMore.setVisibility(View.VISIBLE);
        } else {
            ivMore.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.iv_more)
    public void onMore(View view) {
        if (topic == null) {
            return;
        }
        TopicActionPopup popup = new TopicActionPopup(requireContext(), topic, this);
        // PopupWindow's one-argument showAsDropDown calls the (anchor, 0, 0) overload, which
        // TopicActionPopup overrides to dim the background.
        popup.showAsDropDown(view);
    }

    private void scrollToLatest(boolean moveToLast) {
        if (moveToLast) {
            // getItemCount() - 1 is the last index; for example, 12 items scroll to position 11.
            postList.scrollToPosition(postAdapter.getItemCount() - 1);
        }
    }

    /**
     * Any insertion scrolls to positionStart + itemCount; for example, 3 items inserted at 10
     * scroll to position 13.
     */
    public final RecyclerView.AdapterDataObserver adapterDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);

            postList.scrollToPosition(positionStart + itemCount);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration at the end of onViewCreated.
        postAdapter.unregisterAdapterDataObserver(adapterDataObserver);
    }


}
