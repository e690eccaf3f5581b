package unnamed;

import com.cyvivia.app.R;

/**
 * The attribute sets of the app's custom views (declared in res/values/base_values.xml; the views
 * read them by index).
 */
public final class RatioImageViewStyleable {
    public static final int[] AnimationLayout = R.styleable.AnimationLayout;
    public static final int[] AutoFitRecyclerView = R.styleable.AutoFitRecyclerView;
    public static final int[] CheckBoxLayout = R.styleable.CheckBoxLayout;
    public static final int[] EditTextLayout = R.styleable.EditTextLayout;
    public static final int[] FileChooseLayout = R.styleable.FileChooseLayout;
    public static final int[] FixedAspectRatio = R.styleable.FixedAspectRatio;
    public static final int[] FlatButton = R.styleable.FlatButton;
    public static final int[] FloatRichInputView = R.styleable.FloatRichInputView;
    public static final int FloatRichInputView_android_hint = R.styleable.FloatRichInputView_android_hint;
    public static final int FloatRichInputView_android_maxLines = R.styleable.FloatRichInputView_android_maxLines;
    public static final int FloatRichInputView_android_minLines = R.styleable.FloatRichInputView_android_minLines;
    public static final int FloatRichInputView_android_textColor = R.styleable.FloatRichInputView_android_textColor;
    public static final int FloatRichInputView_android_textColorHint = R.styleable.FloatRichInputView_android_textColorHint;
    public static final int[] FontTextView = R.styleable.FontTextView;
    public static final int[] HtmlView = R.styleable.HtmlView;
    public static final int[] IReaderGridLayout = R.styleable.IReaderGridLayout;
    public static final int[] ItemTab = R.styleable.ItemTab;
    public static final int[] JustifyTextView = R.styleable.JustifyTextView;
    public static final int[] LazyWebView = R.styleable.LazyWebView;
    public static final int[] LineProgressBar = R.styleable.LineProgressBar;
    public static final int[] LineView = R.styleable.LineView;
    public static final int[] ListLayout = R.styleable.ListLayout;
    public static final int[] NormalLayout = R.styleable.NormalLayout;
    public static final int[] RatioImageView = R.styleable.RatioImageView;
    public static final int[] SystemUISpaceView = R.styleable.SystemUISpaceView;
    public static final int[] TagView = R.styleable.TagView;

    private RatioImageViewStyleable() {
    }
}
