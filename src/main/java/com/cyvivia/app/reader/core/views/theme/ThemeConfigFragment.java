/*
 * Lets the reader choose a background color, a background image and a text color. Each choice is
 * staged first: the color dialogs write into the preview ImageViews as ColorDrawables, and the
 * image picker result is kept in backgroundImageUri and shown in its preview. Only the three
 * change buttons push a staged value to readListener, and colors go as hex strings read back from
 * the previews. The fragment registers with readListener when its view is ready and unregisters
 * when the view is destroyed, while applyBackgroundColor and onSelected restyle the panel for the
 * current theme.
 */
package com.cyvivia.app.reader.core.views.theme;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;
import com.cyvivia.app.widget.FontTextView;

import unnamed.BaseReaderFragment;
import unnamed.ReaderColorUtils;
import unnamed.ImageLoader;
import unnamed.ImagePicker;
import unnamed.IntCallback;
import unnamed.ThemeAware;

public class ThemeConfigFragment extends BaseReaderFragment implements ThemeAware, IntCallback {
    @BindView(R.id.divider)
    public View divider;
    @BindView(R.id.tv_background_color)
    public FontTextView tvBackgroundColor;
    @BindView(R.id.iv_background_color)
    public ImageView ivBackgroundColor;
    @BindView(R.id.btn_change_background_color)
    public FlatButton btnChangeBackgroundColor;
    @BindView(R.id.tv_background_image)
    public FontTextView tvBackgroundImage;
    @BindView(R.id.iv_background_image)
    public ImageView ivBackgroundImage;
    @BindView(R.id.btn_change_background_image)
    public FlatButton btnChangeBackgroundImage;
    @BindView(R.id.tv_text_color)
    public FontTextView tvTextColor;
    @BindView(R.id.iv_text_color)
    public ImageView ivTextColor;
    @BindView(R.id.btn_change_text_color)
    public FlatButton btnChangeTextColor;

    /**
     * Null until an image pick returns OK; while null, the image preview follows the background
     * color and the change-image button does nothing.
     */
    public Uri backgroundImageUri;

    private void setBackgroundColorPreview(int color) {
        ivBackgroundColor.setImageDrawable(new ColorDrawable(color));
    }

    private void setTextColorPreview(int color) {
        ivTextColor.setImageDrawable(new ColorDrawable(color));
    }

    @Override
    public void applyBackgroundColor(int color) {
        rootView.setBackgroundColor(color);
        // The divider gets the background color passed through withAlpha with 0.1, so it stays
        // tied to the theme color.
        divider.setBackgroundColor(ReaderColorUtils.withAlpha(color, 0.1));

        // Keeps a chosen image in the preview instead of covering it with the plain color.
        if (backgroundImageUri == null) {
            ivBackgroundImage.setImageDrawable(new ColorDrawable(color));
        }

        ivBackgroundColor.setImageDrawable(new ColorDrawable(color));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The annotated view fields and click handlers are only set once this bind runs.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onViewReady(View rootView, Bundle savedInstanceState) {
        // Registers with the reader listener; onViewDestroyed undoes this with onDataRemoved.
        readListener.notifyData(this);
    }

    @Override
    public void onViewDestroyed() {
        readListener.onDataRemoved(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_read_config_theme;
    }

    @OnClick(R.id.iv_background_color)
    public void onPickBackgroundColor() {
        // The dialog opens only when the preview holds a ColorDrawable, because that color is the
        // dialog's starting value; the chosen color updates only the preview, not the reader.
        if (ivBackgroundColor.getDrawable() instanceof ColorDrawable) {
            int color = ((ColorDrawable) ivBackgroundColor.getDrawable()).getColor();
            new ColorPickerDialog(getContext(), color, this::setBackgroundColorPreview).show();
        }
    }

    @OnClick(R.id.iv_background_image)
    public void onPickBackgroundImage() {
        Dexter.withContext(getContext())
                .withPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new BasePermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        super.onPermissionGranted(response);
                        ImagePicker imagePicker = ImagePicker.create(ThemeConfigFragment.this);
                        // onActivityResult does not check this request code and reads only the
                        // intent's single data URI.
                        imagePicker.setMaxCount(2);
                        imagePicker.setRequestCode(1000);
                        imagePicker.start();
                    }
                })
                .check();
    }

    @OnClick(R.id.iv_text_color)
    public void onPickTextColor() {
        if (ivTextColor.getDrawable() instanceof ColorDrawable) {
            int color = ((ColorDrawable) ivTextColor.getDrawable()).getColor();
            new ColorPickerDialog(getContext(), color, this::setTextColorPreview).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is taken as the image pick; the URI is staged and shown, and only the
        // change-image button sends it to the reader.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            backgroundImageUri = uri;
            ImageLoader.loadFragmentImage(this, uri, ivBackgroundImage);
        }
    }

    @OnClick(R.id.btn_change_background_color)
    public void onChangeBackgroundColor() {
        if (ivBackgroundColor.getDrawable() instanceof ColorDrawable) {
            // The staged preview color is converted to a hex string and sent through
            // setBackgroundImage, the same call the image button uses with a URI string.
            String backgroundColor = ReaderColorUtils.toHexString(((ColorDrawable) ivBackgroundColor.getDrawable()).getColor());
            readListener.setBackgroundImage(backgroundColor);
        }
    }

    @OnClick(R.id.btn_change_background_image)
    public void onChangeBackgroundImage() {
        if (backgroundImageUri != null) {
            readListener.setBackgroundImage(backgroundImageUri.toString());
        }
    }

    @OnClick(R.id.btn_change_text_color)
    public void onChangeTextColor() {
        // Same guard as the picker: if the preview holds no ColorDrawable, nothing is sent.
        if (ivTextColor.getDrawable() instanceof ColorDrawable) {
            String textColor = ReaderColorUtils.toHexString(((ColorDrawable) ivTextColor.getDrawable()).getColor());
            readListener.setTextColor(textColor);
        }
    }

    @Override
    public void onSelected(int color) {
        tvBackgroundColor.setTextColor(color);
        tvBackgroundImage.setTextColor(color);
        tvTextColor.setTextColor(color);

        btnChangeBackgroundColor.setFlatColor(color);
        btnChangeBackgroundImage.setFlatColor(color);
        btnChangeTextColor.setFlatColor(color);

        btnChangeBackgroundColor.setTextColor(color);
        btnChangeBackgroundImage.setTextColor(color);
        btnChangeTextColor.setTextColor(color);

        ivTextColor.setImageDrawable(new ColorDrawable(color));
        // These two set the view background, which stays behind any drawable already in the
        // preview, so the staged background color and image are kept.
        ivBackgroundColor.setBackgroundColor(color);
        ivBackgroundImage.setBackgroundColor(color);
    }
}
