/*
 * Asks which storage to clear through three tick marks: cache, read chapters and downloaded
 * chapters. Tapping a row flips its tick's selected state and brightens or dims it, and the three
 * query methods report those selected states to whoever confirms the dialog.
 */
package com.cyvivia.app.ui.statistic.storage;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvivia.app.R;

import unnamed.BaseDialog;

public class ClearStorageDialog extends BaseDialog {
    @BindView(R.id.iv_tick_read_chap)
    public ImageView ivTickReadChap;
    @BindView(R.id.iv_tick_download_chap)
    public ImageView ivTickDownloadChap;
    @BindView(R.id.iv_tick_cache)
    public ImageView ivTickCache;

    public ClearStorageDialog(@NonNull Context context) {
        super(context);
        // The content layout has to be in place before binding, or the required lookups for the
        // tick images would fail.
        setContentLayout(R.layout.layout_clear_storage);
        ButterKnife.bind(this);
        setTitle(R.string.clear_storage);
    }

    public boolean isCacheChecked() {
        return ivTickCache.isSelected();
    }

    public boolean isReadChecked() {
        return ivTickReadChap.isSelected();
    }

    public boolean isDownloadChecked() {
        return ivTickDownloadChap.isSelected();
    }

    @OnClick(R.id.ll_cache)
    public void onCache() {
        // The selected state is the stored answer and the alpha only mirrors it, 1 when checked
        // and 0.2 when unchecked; the other two handlers follow the same pattern.
        ivTickCache.setSelected(!ivTickCache.isSelected());
        ivTickCache.setAlpha(ivTickCache.isSelected() ? 1f : 0.2f);
    }

    @OnClick(R.id.ll_read_chap)
    public void onRead() {
        ivTickReadChap.setSelected(!ivTickReadChap.isSelected());
        ivTickReadChap.setAlpha(ivTickReadChap.isSelected() ? 1f : 0.2f);
    }

    @OnClick(R.id.ll_download_chap)
    public void onDownload() {
        ivTickDownloadChap.setSelected(!ivTickDownloadChap.isSelected());
        ivTickDownloadChap.setAlpha(ivTickDownloadChap.isSelected() ? 1f : 0.2f);
    }
}
