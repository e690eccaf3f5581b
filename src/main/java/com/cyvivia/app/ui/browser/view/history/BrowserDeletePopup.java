/*
 * Shows a drop-down popup with three checkable rows, for cookies, history and cache, plus a delete
 * button. Tapping a row flips its check box. The delete button closes the popup and reports the
 * three states to the DeleteListener passed to the constructor. When shown as a drop-down, the
 * popup also dims the window behind it.
 */
package com.cyvivia.app.ui.browser.view.history;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.SmoothCheckBox;

import unnamed.BasePopup;

public class BrowserDeletePopup extends BasePopup {
    /**
     * May be null, in which case onDelete only closes the popup.
     */
    public DeleteListener listener;

    public interface DeleteListener {
        void onConfirm(boolean cookie, boolean cache, boolean history);
    }

    @BindView(R.id.iv_arrow_top)
    public ImageView ivArrowTop;

    @BindView(R.id.background)
    public LinearLayout background;

    @BindView(R.id.ll_cookie)
    public LinearLayout llCookie;

    @BindView(R.id.cb_cookie)
    public SmoothCheckBox cbCookie;

    @BindView(R.id.ll_history)
    public LinearLayout llHistory;

    @BindView(R.id.cb_history)
    public SmoothCheckBox cbHistory;

    @BindView(R.id.ll_cache)
    public LinearLayout llCache;

    @BindView(R.id.cb_cache)
    public SmoothCheckBox cbCache;

    @BindView(R.id.btn_delete)
    public FlatButton btnDelete;

    public BrowserDeletePopup(Context context, DeleteListener listener) {
        super(context);
        this.listener = listener;

        View view = LayoutInflater.from(context).inflate(R.layout.layout_browser_clear, null, false);
        setContentView(view);
        // Binding must come after setContentView because the views are looked up from the content
        // view.
        ButterKnife.bind(this, getContentView());
        setFocusable(true);
        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a non-null background and focus enabled, a touch outside the popup or the back key
        // dismisses it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClick(R.id.ll_cookie)
    public void onChangeCookieSet() {
        cbCookie.setChecked(!cbCookie.isChecked());
    }

    @OnClick(R.id.ll_history)
    public void onChangeHistorySet() {
        cbHistory.setChecked(!cbHistory.isChecked());
    }

    @OnClick(R.id.ll_cache)
    public void onChangeCacheSet() {
        cbCache.setChecked(!cbCache.isChecked());
    }

    @OnClick(R.id.btn_delete)
    public void onDelete() {
        dismiss();
        if(listener != null) {
            // The listener receives cache before history, unlike the on-screen order of the rows,
            // so the argument order here must match the interface.
            listener.onConfirm(
                    cbCookie.isChecked(),
                    cbCache.isChecked(),
                    cbHistory.isChecked()
            );
        }
    }

    @Override
    public void showAsDropDown(View d, int x, int y) {
        // Dimming is applied after super because the popup's root view and its window layout
        // params exist only once it is showing. A dimAmount of 0.3 darkens the content behind by
        // 30 percent.
        super.showAsDropDown(d, x, y);

        // Dim the window behind the popup
        Context context = getContentView().getContext();
        View view = getContentView().getRootView();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) view.getLayoutParams();
        p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        p.dimAmount = 0.3f;
        wm.updateViewLayout(view, p);
    }
}
