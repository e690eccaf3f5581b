/*
 * Shows the details of one extension, named by the "id" argument, using an
 * ExtensionConfigPresenterImpl that is refreshed when the view is created. The presenter calls
 * showInfo, which fills the title, cover, version and author line, link and HTML description. The
 * settings button opens ExtensionConfigDialog. Confirming it dismisses the dialog and passes the
 * edited info to presenter.saveConfig.
 */
package com.cyvivia.app.ui.extensions.config;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvivia.app.R;

import unnamed.PresenterFragment;
import unnamed.DisplayUtils;
import unnamed.ExtensionConfigPresenter;
import unnamed.ExtensionConfigPresenterImpl;
import unnamed.ExtensionConfigView;
import unnamed.ExtensionInfo;
import unnamed.HtmlUtils;
import unnamed.ImageLoader;
import unnamed.SpanColor;
import unnamed.ThemeUtils;

public final class ExtensionConfigFragment extends PresenterFragment<ExtensionConfigPresenter> implements ExtensionConfigView {

    /**
     * Returns only the arguments Bundle, not a fragment. Its "id" key must match the one read in
     * createPresenter.
     */
    public static Bundle newInstance(String extensionId) {
        Bundle b = new Bundle();
        b.putString("id", extensionId);
        return b;
    }

    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.iv_cover)
    public ImageView ivCover;

    @BindView(R.id.tv_name)
    public TextView tvName;

    @BindView(R.id.tv_author)
    public TextView tvAuthor;

    @BindView(R.id.btn_set)
    public View btnSet;

    @BindView(R.id.tv_link)
    public TextView tvLink;

    @BindView(R.id.tv_description)
    public TextView tvDescription;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_extension_config;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.refresh();
    }

    @Override
    public ExtensionConfigPresenter createPresenter() {
        // If arguments were never set, getArguments returns null and this call throws.
        return new ExtensionConfigPresenterImpl(getArguments().getString("id"));
    }

    @OnClick(R.id.iv_left)
    public void onBack() {
        navigateBack();
    }

    @Override
    public void showInfo(ExtensionInfo extensionInfo) {
        tvTitle.setText(extensionInfo.getName());
        tvName.setText(extensionInfo.getName());

        ImageLoader.loadRounded(requireContext(), extensionInfo.getCover(),
                DisplayUtils.dpToPx(5.0F), ivCover);

        // Set again on every showInfo call, so the dialog always edits the most recently shown
        // info.
        btnSet.setOnClickListener((view) -> onSetClicked(extensionInfo, view));

        SpannableStringBuilder builder = new SpannableStringBuilder();

        // A one-character placeholder gives the SpanColor a range to attach to. The span is built
        // from "v" plus the version, so version 1.2 becomes "v1.2", in the primary button theme
        // colour.
        SpannableString spannableName = new SpannableString("\uFFFC");
        spannableName.setSpan(
                new SpanColor("v" + extensionInfo.getVersion(), ThemeUtils.getThemeColor(R.attr.colorButtonPrimary)),
                0,
                spannableName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(spannableName);
        // Gives the line the form: version span, " · ", author.
        builder.append(" · ");
        builder.append(extensionInfo.getAuthor());
        tvAuthor.setText(builder);

        // The link is inserted into a formatted string resource.
        tvLink.setText(getResources().getString(R.string.page_soure_link, extensionInfo.getLink()));

        tvDescription.setText(HtmlUtils.fromHtml(extensionInfo.getDescription(), 0));
    }

    /**
     * The dialog has already written delay and thread count into extensionInfo, so saveConfig
     * receives the edited values.
     */
    private void onSetConfirmed(ExtensionConfigDialog updateDialog, ExtensionInfo extensionInfo, View view) {
        updateDialog.dismiss();
        presenter.saveConfig(extensionInfo);
    }

    private void onSetClicked(ExtensionInfo extensionInfo, View view) {
        showConfigDialog(extensionInfo);
    }

    public final void showConfigDialog(ExtensionInfo extensionInfo) {
        ExtensionConfigDialog updateDialog = new ExtensionConfigDialog(requireContext(), extensionInfo);
        // A null listener means cancel only closes the dialog.
        updateDialog.setNegativeButton(R.string.cancel, null);
        updateDialog.setPositiveButton(R.string.ok, (v) -> onSetConfirmed(updateDialog, extensionInfo, v));
        updateDialog.show();
    }

}
