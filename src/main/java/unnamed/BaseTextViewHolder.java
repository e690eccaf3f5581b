package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.cyvivia.app.R;

/**
 * Holder of one's own chat message: the bubble on the end side, shaped by the message's group
 * position (0 first, 1 middle, 2 last, 3 alone), as BaseMessageViewHolder does for received ones.
 */
public abstract class BaseTextViewHolder<T> extends BaseViewHolder<T> {

    public BaseTextViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    public void applyBubbleStyle(int position, View content, View message) {
        float round = DisplayUtils.dpToPxFloat(12);
        float flat = DisplayUtils.dpToPxFloat(3);
        float top = position == 0 || position == 3 ? round : flat;
        float bottom = position == 2 || position == 3 ? round : flat;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ColorUtils.withAlpha(ThemeUtils.getThemeColor(R.attr.colorButtonPrimary), 60));
        drawable.setCornerRadii(new float[]{round, round, top, top, bottom, bottom, round, round});
        message.setBackground(drawable);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
        params.bottomMargin = itemView.getResources().getDimensionPixelOffset(
                position == 2 || position == 3 ? R.dimen.space_normal : R.dimen.space_smallest);
        content.setLayoutParams(params);
    }
}
