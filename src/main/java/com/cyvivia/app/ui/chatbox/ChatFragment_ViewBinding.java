/*
 * Connects a ChatFragment to the views in its inflated layout and sends their clicks back to it.
 * The constructor looks up each required view by id under source and stores it in a fragment
 * field. It also attaches debounced click listeners for send, back, more and quote-close, and
 * keeps those four views here. unbind may run once; afterwards the fragment's view fields are null
 * and the four listeners are removed.
 */
package com.cyvivia.app.ui.chatbox;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cyvivia.app.R;
import com.cyvivia.app.view.mediapicker.media.MediaPickerView;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.InputMessageView;
import com.cyvivia.app.widget.panelkeyboard.KeyboardPanelLayout;
import com.cyvivia.app.widget.panelkeyboard.KeyboardRootLayout;
import com.cyvivia.app.widget.recycler.StateRecyclerView;
import com.cyvivia.app.widget.spinkit.WanderingCubeView;

public final class ChatFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  public ChatFragment target;

  /**
   * Kept only so unbind can remove the click listener from the send button.
   */
  public View sendView;

  public View backView;

  public View moreView;

  public View closeQuoteView;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    // Reused for each view that has a click handler, so that view can be both stored here and
    // given a listener.
    View view;
    target.listChat = Utils.findRequiredViewAsType(source, R.id.list_chat, "field 'listChat'", StateRecyclerView.class);
    target.loadView = Utils.findRequiredViewAsType(source, R.id.load_view, "field 'loadView'", WanderingCubeView.class);
    target.btDown = Utils.findRequiredViewAsType(source, R.id.bt_down, "field 'btDown'", FloatingActionButton.class);
    // The send button is both a field and a click target, so it is looked up as a plain View first
    // and cast separately. The description names both uses, so a missing id reports them together.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'sendMedia'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", FlatButton.class);
    sendView = view;
    // The debouncing listener ignores a second click that arrives in quick succession, so a double
    // tap does not call sendMedia twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendMedia();
      }
    });
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootLayout'", KeyboardRootLayout.class);
    target.panelLayout = Utils.findRequiredViewAsType(source, R.id.panel_layout, "field 'panelLayout'", KeyboardPanelLayout.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.input_message, "field 'commentView'", InputMessageView.class);
    target.emojiView = Utils.findRequiredView(source, R.id.emoji_picker, "field 'emojiView'");
    target.mediaPicker = Utils.findRequiredViewAsType(source, R.id.media_picker, "field 'mediaPicker'", MediaPickerView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.quoteView = Utils.findRequiredView(source, R.id.ll_quote, "field 'quoteView'");
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.quoteContentView = Utils.findRequiredViewAsType(source, R.id.fl_quote_content, "field 'quoteContentView'", FrameLayout.class);
    target.quoteDivider = Utils.findRequiredView(source, R.id.quote_divider, "field 'quoteDivider'");
    // Back, more and quote-close have no field on the fragment; their only reference is the one
    // kept here for unbind.
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right1, "method 'onMore'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other handlers, onMore receives the clicked view itself.
        target.onMore(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_quote_close, "method 'closeQuote'");
    closeQuoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeQuote();
      }
    });
  }

  @Override
  public void unbind() {
    ChatFragment target = this.target;
    // Throws when the bindings were already cleared, so unbind runs at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views after its layout is gone.
    target.listChat = null;
    target.loadView = null;
    target.btDown = null;
    target.btnSend = null;
    target.rootLayout = null;
    target.panelLayout = null;
    target.commentView = null;
    target.emojiView = null;
    target.mediaPicker = null;
    target.tvLogin = null;
    target.quoteView = null;
    target.tvUserName = null;
    target.quoteContentView = null;
    target.quoteDivider = null;

    // The anonymous listeners capture target, so removing them drops the views' path back to the
    // fragment.
    sendView.setOnClickListener(null);
    sendView = null;
    backView.setOnClickListener(null);
    backView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    closeQuoteView.setOnClickListener(null);
    closeQuoteView = null;
  }
}
