/*
 * Popup listing items as tappable rows. It marks the row at selectedIndex with a tinted, partly
 * rounded background and a tick, and calls the listener when a different row is tapped. The
 * constructor builds all rows and colors from NovelConfig. showNearTouch measures the content,
 * clamps a position near the touch so it stays on screen, and shows the popup; the showAtLocation
 * override then dims the window behind it. Any tap dismisses the popup through selectItem.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FontTextView;

import java.util.List;

public class SelectionPopup extends BasePopup {
    public OnItemSelectedListener listener;
    public int selectedIndex;
    public LinearLayout listContainer;
    public NestedScrollView scrollView;
    public int textColor;
    public int backgroundColor;

    public SelectionPopup(Context context, List<CharSequence> items, int selectedIndex) {
        super(context);
        textColor = Color.parseColor(NovelConfig.getInstance().getTextColor());
        // The background is the config background color shaded, then given alpha 245; it must be
        // set before createBackground reads it at the scroll view step.
        backgroundColor = ReaderColorUtils.shade(NovelConfig.getInstance().getBackgroundColor(), 0.08);
        backgroundColor = ReaderColorUtils.withAlpha(backgroundColor, 245);
        this.selectedIndex = selectedIndex;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_selection_popup, null, false);
        setContentView(view);
        listContainer = view.findViewById(R.id.list_item);
        scrollView = view.findViewById(R.id.content_view);
        scrollView.setBackground(createBackground(context));


        for (int i = 0; i < items.size(); i++) {
            FrameLayout frameLayout = new FrameLayout(context);

            TextView textView = new FontTextView(context);
            textView.setText(items.get(i));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            // The dimension is already in pixels, so the unit is PX to avoid scaling it a second
            // time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.text_size_normal));
            if (i == selectedIndex) {
                textView.setTextColor(textColor);
                int highLightColor = ReaderColorUtils.withAlpha(textColor, 50);
                GradientDrawable drawable = new GradientDrawable();
                drawable.setColor(highLightColor);

                int radius = DisplayUtils.dpToPx(12);
                int topLeftRadius = 0, topRightRadius = 0, bottomLeftRadius = 0, bottomRightRadius = 0;
                // Only the list's outer corners are rounded, so the highlight follows the popup's
                // rounded background. The first of several rows gets top corners, the last gets
                // bottom corners, a middle row gets none, and a lone row gets all four.
                if (items.size() > 1) {
                    if (i == 0) {
                        topLeftRadius = radius;
                        topRightRadius = radius;
                    } else if (i == items.size() - 1) {
                        bottomLeftRadius = radius;
                        bottomRightRadius = radius;
                    }
                } else {
                    topLeftRadius = radius;
                    topRightRadius = radius;
                    bottomLeftRadius = radius;
                    bottomRightRadius = radius;
                }

                // setCornerRadii takes an x and a y radius for each corner in the order top-left,
                // top-right, bottom-right, bottom-left, so each value fills two slots.
                float[] borders = new float[8];
                borders[0] = borders[1] = topLeftRadius;
                borders[2] = borders[3] = topRightRadius;
                borders[4] = borders[5] = bottomRightRadius;
                borders[6] = borders[7] = bottomLeftRadius;
                drawable.setCornerRadii(borders);
                frameLayout.setBackground(drawable);

                ImageView imageView = new ImageView(context);
                imageView.setImageResource(R.drawable.ic_tick);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                imageView.setColorFilter(textColor);

                FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(60), DisplayUtils.dpToPx(60));
                imgParams.gravity = Gravity.END;
                frameLayout.addView(imageView, imgParams);
            } else {
                textView.setTextColor(textColor);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(60));
            // The 70dp right padding keeps text clear of the 60dp tick pinned at the end of a
            // selected row.
            textView.setPadding(DisplayUtils.dpToPx(24), 0, DisplayUtils.dpToPx(70), 0);
            frameLayout.addView(textView, params);

            // Copied to an effectively final local so the click lambda captures this row's index.
            int finalI = i;
            frameLayout.setOnClickListener((v) -> {
                onItemClick(finalI, v);
            });
            listContainer.addView(frameLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        // Set background, focus
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //Scroll to selected item
        int center = selectedIndex + 2;
        // Focuses a row up to two below the selection so the scroll view brings the selection into
        // view with rows after it, falling back nearer the end of the list. For example, 3 items
        // with selectedIndex 2 give center 4, then 3, then 2.
        if (center >= listContainer.getChildCount()) {
            center = selectedIndex + 1;
            if (center >= listContainer.getChildCount()) {
                center = selectedIndex;
            }
        }

        View v = listContainer.getChildAt(center);
        listContainer.requestChildFocus(v, v);
    }

    private void onItemClick(int index, View view) {
        selectItem(index);
    }

    public final Drawable createBackground(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        drawable.setCornerRadius(DisplayUtils.dpToPxFloat(12));
        return drawable;
    }

    public final void selectItem(int index) {
        // Tapping the current row only dismisses the popup; the listener fires only for a
        // different index, and dismiss runs in every case.
        if (index != selectedIndex && listener != null) {
            listener.onItemSelected(index);
        }
        dismiss();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void showNearTouch(View view, MotionEvent event) {
        View popupView = getContentView();
        // Measured with unspecified bounds to get the content's natural size before it is shown.
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popupWidth = popupView.getMeasuredWidth();
        int popupHeight = popupView.getMeasuredHeight();
        int location[] = new int[2];
        view.getLocationInWindow(location);

        int screenWidth = popupView.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = popupView.getResources().getDisplayMetrics().heightPixels;
        int touchX = (int) event.getRawX();
        // x comes from the raw touch point and y from the top of the anchor view in its window.
        int touchY = location[1];

        int margin = DisplayUtils.dpToPx(24);

        // Keep the popup inside the screen, leaving the margin at the bottom and right edges
        if (touchY + popupHeight > screenHeight - margin) {
            // Example: screen height 2000, popup height 600, margin 72 and touchY 1500 give 2100 >
            // 1928, so touchY moves to 1328.
            touchY = screenHeight - popupHeight - margin;
        }

        if (touchX + popupWidth > screenWidth - margin) {
            touchX = screenWidth - popupWidth - margin;
        }

        // Keep at least the margin from the left edge
        if (touchX < margin) {
            // Applied after the right-edge clamp, so a popup wider than the screen minus both
            // margins starts at the left margin and may run past the right edge.
            touchX = margin;
        }

        setAnimationStyle(R.style.PopupAnimationRight);
        showAtLocation(view, Gravity.TOP | Gravity.LEFT, touchX, touchY);
        animateIn(listContainer);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The popup window and its root view exist only after super shows it, so the dim flags are
        // set afterwards and applied with updateViewLayout.
        super.showAtLocation(parent, gravity, x, y);
        View container = getContentView().getRootView();
        WindowManager wm = (WindowManager) getContentView().getContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        p.dimAmount = 0.4f;
        wm.updateViewLayout(container, p);
    }

    /**
     * Receives the index of a newly chosen row, only when it differs from the selected one.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
