/*
 * Hosts the notification list and routes its events. The adapter reports clicks to this fragment
 * as NotificationActionListener, and the fragment forwards them to its presenter. The presenter
 * answers through showNotifications, which switches the list between its empty and content states.
 * It also pushes the unread count to the parent MoreFragment's tab badge. Loading starts once the
 * view has been set up.
 */
package com.cyvivia.app.ui.home.more.notification;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.views.ReadActivity;
import com.cyvivia.app.ui.home.more.MoreFragment;
import com.cyvivia.app.widget.recycler.StateRecyclerView;

import java.util.List;

import unnamed.PresenterFragment;
import unnamed.BookEntity;
import unnamed.DiffableItem;
import unnamed.DividerBuilder;
import unnamed.NotificationPresenter;
import unnamed.NotificationPresenterImpl;
import unnamed.NotificationView;
import unnamed.ThemeUtils;

public final class NotificationFragment extends PresenterFragment<NotificationPresenter> implements NotificationView, NotificationAdapter.NotificationActionListener {

    @BindView(R.id.list_notification)
    public StateRecyclerView listNotification;
    public NotificationAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notification;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pull-to-refresh is turned off; the list is filled only by the presenter calls below.
        listNotification.setPullToRefreshEnable(false);
        listNotification.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter field is assigned inline here, so setActionListener below must stay after
        // this line to reach the same instance.
        listNotification.setAdapter(adapter = new NotificationAdapter());
        listNotification.setNoDataState(getString(R.string.no_notification), R.drawable.bg_empty, null, null);
        adapter.setActionListener(this);

        listNotification.addItemDecoration(new DividerBuilder.SimpleRecyclerDividerBuilder(requireContext())
                .setColor(ThemeUtils.getThemeColor(R.attr.colorDivider))
                .setSize(R.dimen.one_dp)
                .build());

        // Requested last, so results arrive at a list that already has its adapter, listener and
        // empty state in place.
        presenter.loadNotifications();
    }

    @Override
    public void onBookClick(BookEntity book) {
        // Opens the book's path and type in ReadActivity.
        ReadActivity.openBook(requireContext(), book.getPath(), book.getBookType());
    }

    @Override
    public void onDeleteAll() {
        presenter.deleteAll();
    }

    @Override
    public void onMarkAllRead() {
        presenter.markAllRead();
    }

    @Override
    public void onChapterClick(String chapterUrl) {
        presenter.openChapter(chapterUrl);
    }

    @Override
    public NotificationPresenter createPresenter() {
        return new NotificationPresenterImpl();
    }

    @Override
    public void showNotifications(List<DiffableItem> list, int unreadCount) {
        // An empty list selects state 3, which shows the no-data text and image set in
        // onViewCreated. setItems is skipped in that case.
        if (list.isEmpty()) {
            listNotification.setState(3);
        } else {
            listNotification.setState(1);
            listNotification.setItems(list);
        }

        // The badge is updated only when this fragment is nested in MoreFragment; tab 0 receives
        // the unread count, including when the list is empty.
        Fragment parent = getParentFragment();
        if (parent instanceof MoreFragment) {
            ((MoreFragment) parent).updateTabBadge(0, unreadCount);
        }
    }
}
