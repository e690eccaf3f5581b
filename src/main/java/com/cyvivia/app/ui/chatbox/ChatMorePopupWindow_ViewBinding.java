/*
 * Binds ChatMorePopupWindow to its layout. It looks up the notification checkbox and attaches
 * debounced click listeners to the notification and link rows, which forward to onShowPlugin and
 * onSourcePage. The two row views are kept so unbind can detach their listeners, and unbind may
 * run only once.
 */
package com.cyvivia.app.ui.chatbox;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.SmoothCheckBox;

public class ChatMorePopupWindow_ViewBinding implements Unbinder {
  public ChatMorePopupWindow target;

  public View notificationView;

  public View discordView;

  @UiThread
  public ChatMorePopupWindow_ViewBinding(final ChatMorePopupWindow target, View source) {
    this.target = target;

    View view;
    target.cbNotification = Utils.findRequiredViewAsType(source, R.id.cb_notification, "field 'cbNotification'", SmoothCheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_notification, "method 'onShowPlugin'");
    notificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShowPlugin();
      }
    });
    // onSourcePage receives the clicked row and takes from it the Context used to start the link.
    view = Utils.findRequiredView(source, R.id.ll_discord, "method 'onSourcePage'");
    discordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSourcePage(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMorePopupWindow target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbNotification = null;

    // Removing the listeners drops their captured reference to the popup.
    notificationView.setOnClickListener(null);
    notificationView = null;
    discordView.setOnClickListener(null);
    discordView = null;
  }
}
