/*
 * Connects the long-press popup to its inflated content view. The constructor looks up each
 * required id, stores the typed views on the popup, and gives the five action buttons click
 * handlers that call the popup's matching methods. unbind may run once: it clears those fields and
 * removes the handlers, and a second call throws.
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

public class BrowserLongClickPopup_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind is detected.
   */
  public BrowserLongClickPopup target;

  /**
   * These fields keep the five buttons that received handlers, so unbind can detach the handlers
   * from them.
   */
  public View viewCopyImage;

  public View viewSearchImage;

  public View viewOpenNewTab;

  public View viewCopyUrl;

  public View viewShareUrl;

  @UiThread
  public BrowserLongClickPopup_ViewBinding(final BrowserLongClickPopup popup, View source) {
    this.target = popup;
    popup.llImage = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'llImage'", LinearLayout.class);
    // Each button is found once and cast to TextView for the field, and that same instance gets
    // the handler.
    View view = Utils.findRequiredView(source, R.id.btn_copy_image, "field 'btnCopyImage' and method 'onCopyImage'");
    popup.btnCopyImage = Utils.castView(view, R.id.btn_copy_image, "field 'btnCopyImage'", TextView.class);
    this.viewCopyImage = view;
    // Taps that arrive before the previous tap's re-enable step has run on the main thread are
    // dropped. A fast double tap therefore reaches onCopyImage, and so the listener, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        popup.onCopyImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search_image, "field 'btnSearchImage' and method 'onSearchImage'");
    popup.btnSearchImage = Utils.castView(view, R.id.btn_search_image, "field 'btnSearchImage'", TextView.class);
    this.viewSearchImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        popup.onSearchImage();
      }
    });
    popup.llLink = Utils.findRequiredViewAsType(source, R.id.ll_link, "field 'llLink'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_open_new_tab, "field 'btnOpenNewTab' and method 'onOpenNewTab'");
    popup.btnOpenNewTab = Utils.castView(view, R.id.btn_open_new_tab, "field 'btnOpenNewTab'", TextView.class);
    this.viewOpenNewTab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        popup.onOpenNewTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy_url, "field 'btnCopyUrl' and method 'onCopyUrl'");
    popup.btnCopyUrl = Utils.castView(view, R.id.btn_copy_url, "field 'btnCopyUrl'", TextView.class);
    this.viewCopyUrl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        popup.onCopyUrl();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_url, "field 'btnShareUrl' and method 'onShareUrl'");
    popup.btnShareUrl = Utils.castView(view, R.id.btn_share_url, "field 'btnShareUrl'", TextView.class);
    this.viewShareUrl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        popup.onShareUrl();
      }
    });
    // All of these are set before ButterKnife.bind returns to the popup's constructor, which reads
    // them right after.
    popup.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    popup.titleView = Utils.findRequiredView(source, R.id.title_view, "field 'titleView'");
    popup.dividerLink = Utils.findRequiredView(source, R.id.divider_link, "field 'dividerLink'");
    popup.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    popup.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrowserLongClickPopup popup = this.target;
    if (popup == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Clearing target first makes a second call throw instead of running again.
      this.target = null;
      popup.llImage = null;
      popup.btnCopyImage = null;
      popup.btnSearchImage = null;
      popup.llLink = null;
      popup.btnOpenNewTab = null;
      popup.btnCopyUrl = null;
      popup.btnShareUrl = null;
      popup.tvTitle = null;
      popup.titleView = null;
      popup.dividerLink = null;
      popup.ivImg = null;
      popup.tvUrl = null;
      // The listeners reference the popup, so they are removed from the buttons before the stored
      // references are dropped.
      this.viewCopyImage.setOnClickListener(null);
      this.viewCopyImage = null;
      this.viewSearchImage.setOnClickListener(null);
      this.viewSearchImage = null;
      this.viewOpenNewTab.setOnClickListener(null);
      this.viewOpenNewTab = null;
      this.viewCopyUrl.setOnClickListener(null);
      this.viewCopyUrl = null;
      this.viewShareUrl.setOnClickListener(null);
      this.viewShareUrl = null;
    }
  }
}
