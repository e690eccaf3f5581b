package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.cyvivia.app.R;

/**
 * Holder of a received chat message. Messages in a row from one author form a group; position
 * 0 is its first message, 1 a middle one, 2 its last and 3 a message alone, and the bubble's
 * corners and the space under it follow that position.
 */
public abstract class BaseMessageViewHolder<T> extends BaseViewHolder<T> {

    public BaseMessageViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    /** Shapes the bubble (message) of a received message and the space under it (content). */
    public void updateContentVisibility(int position, View content, View message) {
        float round = DisplayUtils.dpToPxFloat(12);
        float flat = DisplayUtils.dpToPxFloat(3);
        float top = position == 0 || position == 3 ? round : flat;
        float bottom = position == 2 || position == 3 ? round : flat;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ThemeUtils.getThemeColor(R.attr.colorBackgroundLight));
        drawable.setCornerRadii(new float[]{top, top, round, round, round, round, bottom, bottom});
        message.setBackground(drawable);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
        params.bottomMargin = itemView.getResources().getDimensionPixelOffset(
                position == 2 || position == 3 ? R.dimen.space_normal : R.dimen.space_smallest);
        content.setLayoutParams(params);
    }
}
