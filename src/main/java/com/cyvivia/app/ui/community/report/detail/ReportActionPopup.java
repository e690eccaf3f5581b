/*
 * Shows a small drop-down menu for a report with edit and delete rows, passes each tap to an
 * ActionListener and then closes itself. The constructor inflates the layout, binds both rows,
 * always hides edit, and shows delete only for a type 0 report owned by the current user or for an
 * admin. After the menu appears, showAsDropDown dims the screen behind it.
 */
package com.cyvivia.app.ui.community.report.detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.app.R;

import unnamed.Topic;
import unnamed.UserSession;

public class ReportActionPopup extends PopupWindow {

    @BindView(R.id.ll_edit)
    public LinearLayout llEdit;
    @BindView(R.id.ll_delete)
    public LinearLayout llDelete;


    public ReportActionPopup(Context context, Topic report, final ActionListener listener) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_report_action, null, false);

        setContentView(view);
        // Fills llEdit and llDelete from the inflated view; until this runs both are null, so
        // every visibility call below depends on it.
        ButterKnife.bind(this, view);

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        llEdit.setVisibility(View.GONE);

        // For example, a type 0 report whose user id equals the session uid shows delete, and so
        // does any report when the user is an admin; a type 1 report from someone else shows
        // nothing.
        if ((report.getType() == 0 && report.getUser().getId()
            .equals(UserSession.getInstance().getUid())) || UserSession.getInstance().isRoleAdmin()) {
            llDelete.setVisibility(View.VISIBLE);
        } else {
            llDelete.setVisibility(View.GONE);
        }

        llDelete.setOnClickListener(v -> onDeleteClick(listener, v));
        llEdit.setOnClickListener(v -> onEditClick(listener, v));
    }

    private void onDeleteClick(ActionListener listener, View v) {
        listener.onDelete();
        // Dismisses only after the listener has run, so the listener still sees the popup as
        // showing.
        dismiss();
    }

    private void onEditClick(ActionListener listener, View v) {
        listener.onEdit();
        dismiss();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // The root view carries the window's layout params only once the popup is attached, which
        // is why the dim is applied after the super call.
        super.showAsDropDown(anchor, xoff, yoff);
        // Dim the content behind the popup
        View container = getContentView().getRootView();
        WindowManager windowManager =
            (WindowManager) getContentView().getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // The dim runs from 0 (none) to 1 (black), so 0.4 darkens the content behind the popup by
        // 40 percent.
        p.dimAmount = 0.4f;
        windowManager.updateViewLayout(container, p);
    }

    public interface ActionListener {

        void onEdit();

        void onDelete();
    }
}
