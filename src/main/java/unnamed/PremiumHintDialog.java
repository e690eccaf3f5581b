package unnamed;

import android.content.Context;
import android.widget.TextView;

import com.cyvivia.app.R;

/**
 * Tells the user that the chosen feature is for premium (VIP) members only.
 */
public class PremiumHintDialog extends BaseDialog {
    public PremiumHintDialog(Context context) {
        super(context);
        setTitle(R.string.premium_feature);
        TextView message = new TextView(context);
        int padding = DisplayUtils.dpToPx(16);
        message.setPadding(padding, padding, padding, padding);
        message.setText(R.string.premium_feature_note);
        setCustomView(message);
        setPositiveButton(R.string.ok, v -> dismiss());
    }
}
