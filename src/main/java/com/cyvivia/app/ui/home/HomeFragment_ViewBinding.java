/*
 * Binds HomeFragment's views and click handlers for Butter Knife. The constructor finds each
 * required view in source and stores it in the fragment's fields. It also keeps its own reference
 * to every clickable view and attaches a DebouncingOnClickListener to each, which suppresses rapid
 * repeat clicks and forwards the click to the matching fragment method. unbind clears the
 * fragment's view fields, removes those listeners and drops the references. A second call to
 * unbind throws.
 */
package com.cyvivia.app.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. That null value is the marker that makes a second unbind fail.
     */
    public HomeFragment target;

    /**
     * This and the other view fields hold the click targets so that unbind can remove their
     * listeners. Four of them have no matching field in the fragment: discovery, forum, user and
     * close.
     */
    public View viewAdd;

    public View viewSearch;

    public View viewLeft;

    public View viewShelf;

    public View viewAddFolder;

    public View viewEdit;

    public View viewDelete;

    public View viewDiscovery;

    public View viewForum;

    public View viewUser;

    public View viewCloseBar;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        // Throws if the layout has no view with this id or the view is not of the requested type.
        // The quoted description names the field in the error message.
        target.pagerHome = Utils.findRequiredViewAsType(source, R.id.viewpager_home, "field 'pagerHome'", ViewPager.class);
        target.tabHome = Utils.findRequiredViewAsType(source, R.id.tab_home, "field 'tabHome'", TabLayout.class);
        View view;
        // Each findRequiredView fails at bind time if the id is missing. The description names
        // both the field and the click method it serves.
        view = Utils.findRequiredView(source, R.id.iv_right_2, "field 'btnAdd' and method 'onAdd'");
        target.btnAdd = view;
        viewAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // onAdd is the only handler here that takes the clicked view as an argument.
                target.onAdd(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_right_1, "field 'btnSearch' and method 'onSearch'");
        target.btnSearch = view;
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSearch();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onOpenDrawerMenu'");
        // The view is looked up once as a plain View so it can get a click listener, then castView
        // checks that it is an ImageView before assigning the typed field.
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        viewLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onOpenDrawerMenu();
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_shelf, "field 'tabShelf' and method 'onShelfClick'");
        target.tabShelf = view;
        viewShelf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onShelfClick();
            }
        });
        target.ivUnread = Utils.findRequiredViewAsType(source, R.id.iv_unread, "field 'ivUnread'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", FontTextView.class);
        view = Utils.findRequiredView(source, R.id.iv_add_folder, "field 'ivAddFolder' and method 'onAddFolder'");
        target.ivAddFolder = view;
        viewAddFolder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onAddFolder();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_edit, "field 'ivEdit' and method 'onEdit'");
        target.ivEdit = view;
        viewEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onEdit();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onDelete'");
        target.ivDelete = view;
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onDelete();
            }
        });
        target.actionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'actionBar'", LinearLayout.class);
        // This view and the next three only route clicks. Nothing is assigned to the fragment for
        // them.
        view = Utils.findRequiredView(source, R.id.tab_discovery, "method 'onDiscoveryClick'");
        viewDiscovery = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onDiscoveryClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_forum, "method 'onForumClick'");
        viewForum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onForumClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_user, "method 'onUserClick'");
        viewUser = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onUserClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseActionBar'");
        viewCloseBar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCloseActionBar();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local variable before the field is cleared, so the fragment's
        // fields can still be nulled through it.
        HomeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before any other work, so a second call to unbind fails at the null check.
        this.target = null;

        // Nulls the view fields so the fragment stops holding views from a destroyed layout.
        target.pagerHome = null;
        target.tabHome = null;
        target.btnAdd = null;
        target.btnSearch = null;
        target.ivLeft = null;
        target.tabShelf = null;
        target.ivUnread = null;
        target.tvTitle = null;
        target.ivAddFolder = null;
        target.ivEdit = null;
        target.ivDelete = null;
        target.actionBar = null;

        // Each anonymous listener captures the fragment, so removing them stops the views from
        // keeping it reachable.
        viewAdd.setOnClickListener(null);
        viewAdd = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewLeft.setOnClickListener(null);
        viewLeft = null;
        viewShelf.setOnClickListener(null);
        viewShelf = null;
        viewAddFolder.setOnClickListener(null);
        viewAddFolder = null;
        viewEdit.setOnClickListener(null);
        viewEdit = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewDiscovery.setOnClickListener(null);
        viewDiscovery = null;
        viewForum.setOnClickListener(null);
        viewForum = null;
        viewUser.setOnClickListener(null);
        viewUser = null;
        viewCloseBar.setOnClickListener(null);
        viewCloseBar = null;
    }
}
