package unnamed;

import com.cyvivia.app.R;

/**
 * The styleable arrays read by the reader's custom views, with fixed indices.
 */
public class Styleables {
    public static final int[] AnimationLayout = R.styleable.AnimationLayout;
    public static final int[] EditTextLayout = R.styleable.EditTextLayout;
}
