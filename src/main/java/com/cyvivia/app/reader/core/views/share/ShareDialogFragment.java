/*
 * Shows a full-screen dialog where the user pages through styled previews of a chapter excerpt and
 * saves the page in view as an image. newInstance packs book name, author, chapter name, cover and
 * content into the arguments. onViewCreated binds the views, and setupContent reads those
 * arguments back, builds one Share per background drawable and hands the list to a
 * SharePagerAdapter behind a ViewPager with a linked TabLayout. The title, icons and tabs take the
 * reader's configured text color, and the content area gets a rounded, outlined panel in the
 * reader's background color. The save icon requests storage write permission and, once it is
 * granted, calls savePicture on the visible page.
 */
package com.cyvivia.app.reader.core.views.share;

import android.Manifest;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.cyvivia.app.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseDialogFragment;
import unnamed.ColorUtils;
import unnamed.ReaderColorUtils;
import unnamed.DisplayUtils;
import unnamed.FontUtils;
import unnamed.ImageTintUtils;
import unnamed.NovelConfig;
import unnamed.SharePagerAdapter;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.UiUtils;

public class ShareDialogFragment extends BaseDialogFragment {

    @BindView(R.id.pager_share) public ViewPager pagerShare;
    @BindView(R.id.iv_back) public ImageView ivBack;
    @BindView(R.id.tv_title) public TextView tvTitle;
    @BindView(R.id.iv_save) public ImageView btnSave;
    @BindView(R.id.tab_share) public TabLayout tabShare;
    @BindView(R.id.content_view) public View contentView;
    /**
     * Set in setupContent and read by save to find the visible page, so it is null until the view
     * has been created.
     */
    public SharePagerAdapter shareAdapter;

    /**
     * The keys written here must match the ones setupContent reads, and "chap.name" carries the
     * chapter title. Each value goes into every Share unchanged, including a null value.
     */
    public static ShareDialogFragment newInstance(String name, String author, String chapName, String cover, String content) {

        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("chap.name", chapName);
        args.putString("cover", cover);
        args.putString("content", content);
        args.putString("author", author);
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_share_content;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // requireDialog throws IllegalStateException when the fragment is not showing as a dialog,
        // and the window can still be null, so it is checked.
        Window window = requireDialog().getWindow();
        if (window != null) {
            // On Lollipop and later, clearing translucent status and enabling system bar
            // backgrounds lets this window draw behind the status bar area itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            // MATCH_PARENT for width and height makes the dialog fill the screen. The
            // transparent background removes the default dialog frame.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before setupContent, which writes to tabShare, pagerShare, tvTitle
        // and the other bound views.
        ButterKnife.bind(this, view);
        setupContent();
    }

    /**
     * The fill is the reader's background color, with a 5dp corner radius and a 1dp border whose
     * color comes from ReaderColorUtils.shade(mainColor, 0.1). The radius uses the float dpToPx,
     * while the stroke uses dpToPxInt because setStroke takes whole pixels.
     */
    public final Drawable createBackground() {
        int mainColor = NovelConfig.getInstance().getBackgroundColor();
        GradientDrawable drawable = new GradientDrawable();
        int strokeColor = ReaderColorUtils.shade(mainColor, 0.1);
        drawable.setColor(mainColor);
        drawable.setCornerRadius(DisplayUtils.dpToPx(5.0F));
        drawable.setStroke(DisplayUtils.dpToPxInt(1.0F), strokeColor);
        return drawable;
    }

    public final void setupContent() {
        String name = requireArguments().getString("name");
        String chapName = requireArguments().getString("chap.name");
        String author = requireArguments().getString("author");
        String cover = requireArguments().getString("cover");
        String content = requireArguments().getString("content");
        List<Share> shares = new ArrayList<>();
        // One preview page is created per entry, so this array fixes both the number of pages
        // (six) and their order.
        int [] backgrounds = {R.drawable.bg1,
                R.drawable.bg3,
                R.drawable.bg4,
                R.drawable.bg5,
                R.drawable.bg6,
                R.drawable.bg7};
        for (int background : backgrounds) {
            Share share = new Share();
            share.setName(name);
            share.setChapName(chapName);
            share.setContent(content);
            share.setCover(cover);
            share.setAuthor(author);
            // Every preview uses black text, independent of the configured reader text color that
            // is applied to the toolbar below.
            share.setTextColor(Color.BLACK);
            share.setBackground(background);
            shares.add(share);
        }
        // The TabLayout is linked before the pager has an adapter. It listens for adapter changes
        // on the pager, so the tabs are built when setAdapter runs two lines later.
        tabShare.setupWithViewPager(pagerShare);
        shareAdapter = new SharePagerAdapter(getChildFragmentManager(), shares);
        pagerShare.setAdapter(shareAdapter);
        // Color.parseColor throws IllegalArgumentException if the configured string is not a
        // recognized color format such as "#RRGGBB".
        @ColorInt int textColor = Color.parseColor(NovelConfig.getInstance().getTextColor());
        tvTitle.setTextColor(textColor);
        ImageTintUtils.setImageTintList(ivBack, ColorStateList.valueOf(textColor));
        ImageTintUtils.setImageTintList(btnSave, ColorStateList.valueOf(textColor));
        // Unselected tabs take the color returned by ColorUtils.withAlpha(textColor, 100), and the
        // selected tab and the indicator use the plain text color.
        tabShare.setTabTextColors(ColorUtils.withAlpha(textColor, 100), textColor);
        tabShare.setSelectedTabIndicatorColor(textColor);
        UiUtils.applyTabTypeface(tabShare, FontUtils.getDefaultTypeface());

        Drawable backgroundDrawable = createBackground();
        ViewCompat.setBackground(contentView, backgroundDrawable);

    }

    @OnClick(R.id.iv_back)
    public void onBack() {
        dismiss();
    }

    @OnClick(R.id.iv_save)
    public void save() {

        // The instanceof check skips saving when the adapter returns no ShareFragment for the
        // current page, null included.
        Fragment fragment = shareAdapter.getCurrentFragment(pagerShare);
        if (fragment instanceof ShareFragment) {
            // Only onPermissionGranted is overridden, so a denied permission saves nothing and
            // shows no message.
            Dexter.withContext(requireContext())
                    .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .withListener(new BasePermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            super.onPermissionGranted(response);
                            // The fragment captured from the enclosing method is the page that was
                            // visible when the icon was tapped, even if the user swipes before the
                            // permission answer arrives.
                            String path = ((ShareFragment) fragment).savePicture();
                            // The returned path is formatted into the image_save_success string
                            // for the toast.
                            if (!StringUtils.isEmpty(path)) {
                                ToastUtils.makeToast(requireContext(), getString(R.string.image_save_success, path)).show();
                            }
                        }
                    })
                    .check();
        }

    }

}
