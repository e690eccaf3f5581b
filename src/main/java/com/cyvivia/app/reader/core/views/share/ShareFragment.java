/*
 * Renders one share preview page and can save it as a PNG image. newInstance stores a Share parcel
 * in the arguments. onViewCreated binds the views, reads that Share back and fills in the name,
 * chapter, author, cover and content, applying the Share's text color and background and the
 * reader's configured typeface. savePicture snapshots the background view to a bitmap, encodes it
 * as PNG in memory and passes the bytes to PathResolver under a timestamped file name, then
 * returns a path relative to the storage root.
 */
package com.cyvivia.app.reader.core.views.share;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.justify.JustifyTextView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.FontUtils;
import unnamed.ImageLoader;
import unnamed.NovelConfig;
import unnamed.PathResolver;

public class ShareFragment extends Fragment {

    @BindView(R.id.tv_name) public TextView tvName;
    @BindView(R.id.tv_chap_name) public TextView tvChapName;
    @BindView(R.id.tv_author) public TextView tvAuthor;
    @BindView(R.id.iv_cover) public ImageView ivCover;
    @BindView(R.id.tv_content) public JustifyTextView tvContent;
    @BindView(R.id.ll_background) public View background;
    public Share share;

    public static ShareFragment newInstance(Share content) {

        Bundle args = new Bundle();
        args.putParcelable("content", content);
        ShareFragment fragment = new ShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_share, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // share is read only here, so it stays null until the view exists, and savePicture depends
        // on it for the file name.
        share = requireArguments().getParcelable("content");
        tvContent.setTypeface(FontUtils.getTypeface(NovelConfig.getInstance().getTypeface()));
        tvName.setText(share.getName());
        tvChapName.setText(share.getChapName());
        tvContent.setTextColor(share.getTextColor());
        tvAuthor.setText(share.getAuthor());
        // The content is parsed as HTML, so newlines are first turned into <br>. Without that step
        // Html.fromHtml would collapse them into spaces, and any markup already in the text is
        // interpreted.
        tvContent.setText(Html.fromHtml(share.getContent().replace("\n", "<br>")));
        ImageLoader.loadCover(requireContext(), share.getCover(), ivCover);
        tvAuthor.setTextColor(share.getTextColor());
        tvName.setTextColor(share.getTextColor());
        tvChapName.setTextColor(share.getTextColor());
        background.setBackgroundResource(share.getBackground());
        // The name is bold and the chapter title italic, both built on the same configured
        // typeface as the content.
        tvName.setTypeface(Typeface.create(FontUtils.getTypeface(NovelConfig.getInstance().getTypeface()), Typeface.BOLD));
        tvAuthor.setTypeface(FontUtils.getTypeface(NovelConfig.getInstance().getTypeface()));
        tvChapName.setTypeface(Typeface.create(FontUtils.getTypeface(NovelConfig.getInstance().getTypeface()), Typeface.ITALIC));
    }

    public String savePicture() {

        // The saved image is whatever the ll_background view and its children currently draw.
        Bitmap bitmap = ImageLoader.viewToBitmap(background);
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 0 does not affect the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, bs);
        byte[] streamArray = bs.toByteArray();
        ByteArrayInputStream in = new ByteArrayInputStream(streamArray);

        // The timestamp has one-second resolution, so two saves of the same book within one second
        // produce the same file name.
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String format = s.format(new Date());
        final String fileName = "vBook_" + share.getName() + "_"+ format + ".png";
        final String saveFolder = "vBook";
        PathResolver.saveStreamToDownloads(in, fileName, "image/png", Environment.DIRECTORY_PICTURES);
        // Below Android 10 the matching legacy external-storage path is passed to the media
        // scanner with the image/png type.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            File file = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES
                    + File.separator + saveFolder + File.separator + fileName);
            MediaScannerConnection.scanFile(requireContext(), new String[]{file.getPath()}, new String[]{"image/png"}, null);
        }
        // The returned path is relative (Pictures folder, subfolder, file name), and the dialog
        // shows it in its success toast.
        return Environment.DIRECTORY_PICTURES
                + File.separator + saveFolder + File.separator + fileName;
    }
}
