/*
 * Shows a focusable popup with four report choices. Each button forwards to the matching
 * ReportActionListener callback and then dismisses the popup. showAtLocation also dims the window
 * behind the popup once it is on screen.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.cyvivia.app.R;

public class ReportPopup extends BasePopup {

    public interface ReportActionListener{
        void onIssueReport();
        void onFeatureRequest();
        void onSourceRequest();
        void onSourceIssueReport();
    }

    /**
     * The listener is called without a null check in every handler, so it must be non-null before
     * any button is tapped.
     */
    public ReportPopup(Context ctx, ReportActionListener listener) {
        super(ctx);

        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Inflated without a parent, so the root's layout params are not resolved against one; the
        // explicit WRAP_CONTENT size below sizes the popup instead.
        final View view = inflater.inflate(R.layout.layout_add_report, null, false);
        setContentView(view);
        // Binds this popup's ButterKnife-annotated members to the inflated content view.
        ButterKnife.bind(this, getContentView());
        setFocusable(true);
        // A transparent drawable gives the popup window a background without painting over the
        // inflated layout.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);

        view.findViewById(R.id.btn_issue_report).setOnClickListener(v -> {
            handleIssueReport(listener, v);
        });
        view.findViewById(R.id.btn_feature_request).setOnClickListener(v -> {
            handleFeatureRequest(listener, v);
        });
        view.findViewById(R.id.btn_source_request).setOnClickListener(v -> {
            handleSourceRequest(listener, v);
        });
        view.findViewById(R.id.btn_source_issue_report).setOnClickListener(v -> {
            handleSourceIssueReport(listener, v);
        });
    }

    /**
     * The callback runs before dismiss, so the popup is still showing while the listener reacts.
     */
    private void handleIssueReport(ReportActionListener listener, View v) {
        listener.onIssueReport();
        dismiss();
    }

    private void handleFeatureRequest(ReportActionListener listener, View v) {
        listener.onFeatureRequest();
        dismiss();
    }

    private void handleSourceRequest(ReportActionListener listener, View v) {
        listener.onSourceRequest();
        dismiss();
    }

    private void handleSourceIssueReport(ReportActionListener listener, View v) {
        listener.onSourceIssueReport();
        dismiss();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The popup must be shown first: only then is the content view attached to a window whose
        // root carries WindowManager.LayoutParams that can be changed.
        super.showAtLocation(parent, gravity, x, y);
        View container = getContentView().getRootView();
        // Dim the window behind the popup.
        WindowManager windowManager = (WindowManager) getContentView().getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams layoutParams = (WindowManager.LayoutParams) container.getLayoutParams();
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Dim strength from 0 (none) to 1 (fully dark); 0.3 darkens the content behind the popup
        // slightly.
        layoutParams.dimAmount = 0.3f;
        windowManager.updateViewLayout(container, layoutParams);

        // Passes the R.id.background view id to the base popup's setupBackground once the dim has
        // been applied.
        setupBackground(R.id.background);
    }

}
