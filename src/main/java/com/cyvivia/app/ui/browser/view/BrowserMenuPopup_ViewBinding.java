/*
 * Binds the browser menu popup's views from an inflated source view and wires its eight buttons so
 * that each click calls one handler method on the popup target. The constructor fills the target's
 * three view fields and keeps each button in a field of its own. unbind() later uses those fields
 * to detach the click listeners and clear every reference. The two calls must happen in that
 * order, and unbind() may run only once per binding.
 */
package com.cyvivia.app.ui.browser.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;

public class BrowserMenuPopup_ViewBinding implements Unbinder {
    /**
     * The popup being bound. It is set to null at the start of unbind(), which is how a second
     * unbind() call is detected.
     */
    public BrowserMenuPopup target;

    /**
     * Button views are kept here only so that unbind() can remove their click listeners; the popup
     * itself holds no reference to them.
     */
    public View viewChangeUserAgent;

    public View viewHome;

    public View viewHistory;

    public View viewNewTab;

    public View viewExit;

    public View viewPrev;

    public View viewForward;

    public View viewRefresh;

    @UiThread
    public BrowserMenuPopup_ViewBinding(final BrowserMenuPopup target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails at bind time if the id is missing or the view has another
        // class, and the quoted text names the field in that error, so a layout change shows up at
        // once rather than as a later null.
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
        target.tvUserAgent = Utils.findRequiredViewAsType(source, R.id.tv_user_agent, "field 'tvUserAgent'", TextView.class);
        target.ivUserAgent = Utils.findRequiredViewAsType(source, R.id.iv_user_agent, "field 'ivUserAgent'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_open_new_tab, "method 'onNewTab'");
        viewNewTab = view;
        // The debouncing listener ignores clicks that arrive before its posted reset runs, so a
        // fast double tap calls onNewTab() once rather than twice. The same holds for every button
        // below.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNewTab();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_history, "method 'onShowHistory'");
        viewHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowHistory();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_change_user_agent, "method 'onChangeUserAgent'");
        viewChangeUserAgent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onChangeUserAgent();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onExit'");
        viewExit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onExit();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_prev, "method 'onBack'");
        viewPrev = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_home, "method 'onGoHome'");
        viewHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGoHome();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_forward, "method 'onForward'");
        viewForward = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onForward();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onRefresh'");
        viewRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRefresh();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BrowserMenuPopup target = this.target;
        // A second unbind() throws instead of silently doing nothing, because target was already
        // cleared by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.tvUserAgent = null;
        target.ivUserAgent = null;

        // Removing the listener matters as well as dropping the field: the anonymous listener
        // captures the popup, and the view would otherwise keep that popup reachable.
        viewNewTab.setOnClickListener(null);
        viewNewTab = null;
        viewHistory.setOnClickListener(null);
        viewHistory = null;
        viewChangeUserAgent.setOnClickListener(null);
        viewChangeUserAgent = null;
        viewExit.setOnClickListener(null);
        viewExit = null;
        viewPrev.setOnClickListener(null);
        viewPrev = null;
        viewHome.setOnClickListener(null);
        viewHome = null;
        viewForward.setOnClickListener(null);
        viewForward = null;
        viewRefresh.setOnClickListener(null);
        viewRefresh = null;
    }
}
