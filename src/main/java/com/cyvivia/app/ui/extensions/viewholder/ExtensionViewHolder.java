/*
 * Shows a single extension row: a rounded icon, the name, a debug marker, a row of colored tags
 * and an action button whose label follows the item's state. A full bind sets all of these. A
 * payload rebind updates only the action button and the name; the name then also gets the
 * extension's tag as an inline span. Tags are plain FontTextViews built by createTag and placed in
 * a FlexboxLayout.
 */
package com.cyvivia.app.ui.extensions.viewholder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.FontTextView;

import unnamed.BaseViewHolder;
import unnamed.DisplayUtils;
import unnamed.DrawableUtils;
import unnamed.ExtensionInfo;
import unnamed.ExtensionItem;
import unnamed.ImageLoader;
import unnamed.SpanColor;

public class ExtensionViewHolder extends BaseViewHolder<ExtensionItem> {

    @BindView(R.id.iv_cover)
    public ImageView ivCover;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tag_list)
    public FlexboxLayout tagList;
    @BindView(R.id.btn_action)
    public FlatButton btnAction;
    @BindView(R.id.progress_bar)
    public CircularProgressIndicator progressBar;
    @BindView(R.id.iv_debug)
    public View imgDebug;

    public ExtensionViewHolder(ViewGroup parent) {
        super(parent, R.layout.layout_item_extension);
    }

    @Override
    public void bind(ExtensionItem item) {
        ExtensionInfo extension = item.getExtension();

        // The icon corners are rounded with a 5 dp radius, converted to pixels.
        ImageLoader.loadRounded(itemView.getContext(), extension.getIcon(), DisplayUtils.dpToPx(5.0F), ivCover);
        tvName.setText(extension.getName());
        // GONE removes the debug marker from layout entirely for non-debug extensions, instead of
        // leaving an empty gap.
        imgDebug.setVisibility(extension.isDebug() ? View.VISIBLE : View.GONE);

        updateActionButton(item.getState());
        updateTags(extension);
    }


    public final View createTag(String txt, int color) {
        // Each tag is white 10sp text with 6 dp side padding and 2 dp top and bottom padding, on a
        // rounded background whose fill and stroke both use color. The third size passed to the
        // background is 0 dp and the fourth is 2 dp.
        FontTextView tvTag = new FontTextView(itemView.getContext());
        tvTag.setText(txt);
        tvTag.setTextSize(10);
        tvTag.setTextColor(Color.WHITE);
        tvTag.setPadding(
                DisplayUtils.dpToPx(6.0F),
                DisplayUtils.dpToPx(2.0F),
                DisplayUtils.dpToPx(6.0F),
                DisplayUtils.dpToPx(2.0F)
        );
        tvTag.setBackground(DrawableUtils.createRoundedBackground(
                color,
                color,
                DisplayUtils.dpToPx(0.0F),
                DisplayUtils.dpToPx(2.0F)
        ));
        return tvTag;
    }

    @Override
    public void bindPayload(ExtensionItem item, Object payload) {
        // Payload rebinds do not reload the icon or rebuild the tags. Only the button and the name
        // are touched.
        updateActionButton(item.getState());
        ExtensionInfo extension = item.getExtension();

        SpannableStringBuilder ssb = new SpannableStringBuilder();

        ssb.append(extension.getName());

        // A null or empty tag leaves just the plain name. Otherwise a space and one span are
        // appended.
        if (!TextUtils.isEmpty(extension.getTag())) {
            ssb.append(" ");
            // The object replacement character gives the span a single character to cover. The
            // span carries the upper-cased tag text and the red color, so a tag of "nsfw" is
            // passed in as "NSFW".
            SpannableString spannableString = new SpannableString("\uFFFC");
            spannableString.setSpan(new SpanColor(
                            extension.getTag().toUpperCase(),
                            itemView.getResources().getColor(R.color.color_Red))
                    , 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(spannableString);
        }


        tvName.setText(ssb);
    }

    public final void updateActionButton(int state) {
        // State codes: 0 shows "download", 1 shows "delete", 2 shows "update", and 3 hides the
        // button and shows the spinner. Any other value changes nothing, so the views keep
        // whatever the recycled row last showed.
        switch (state) {
            case 0: {
                btnAction.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                btnAction.setText(R.string.download);
                break;
            }

            case 2: {
                btnAction.setVisibility(View.VISIBLE);
                btnAction.setText(R.string.update);
                progressBar.setVisibility(View.GONE);
                break;
            }

            case 3: {
                // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
                // shift while the spinner runs.
                btnAction.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            }

            case 1: {
                btnAction.setVisibility(View.VISIBLE);
                btnAction.setText(R.string.delete);
                progressBar.setVisibility(View.GONE);
                break;
            }
        }
    }

    public final void updateTags(ExtensionInfo extension) {
        // Clearing first is needed because rows are recycled, and tags from a previously bound
        // extension would otherwise pile up.
        tagList.removeAllViews();


        // Only the exact lowercase tag "nsfw" adds the red tag. Other tag values add no tag here.
        if ("nsfw".equals(extension.getTag())) {
            tagList.addView(createTag("nsfw".toUpperCase(), Color.RED));
        }


        if (!TextUtils.isEmpty(extension.getType())) {
            // The type is upper-cased and underscores become spaces, so a type such as
            // "light_novel" appears as "LIGHT NOVEL".
            tagList.addView(createTag(extension.getType().toUpperCase().replace("_", " "), itemView.getResources().getColor(R.color.color_Blue)));
        }


        tagList.addView(createTag(extension.getAuthor(), itemView.getResources().getColor(R.color.color_Teal)));
        tagList.addView(createTag(extension.getSource().replaceAll("https?://(www.)?", "").replaceAll("/$", ""), itemView.getResources().getColor(R.color.color_Brown)));
    }
}
