/*
 * Connects HeaderFragment's annotated fields and click handlers to the views of its inflated
 * layout, following ButterKnife's Unbinder pattern. The constructor looks up each required view,
 * casts it, and stores it in the fragment's matching field. For each clickable view, it also keeps
 * the view here and installs a DebouncingOnClickListener that calls the matching fragment method.
 * unbind reverses this: it clears the fragment's fields, detaches each listener and drops the kept
 * views, and it may succeed only once per binding.
 */
package com.cyvivia.app.reader.text.chinese.views.header;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.widget.FlatButton;

public class HeaderFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields this binding fills. unbind sets it to null, which is how a second
     * unbind call is detected.
     */
    public HeaderFragment target;

    /**
     * Views kept only so that unbind can remove their click listeners; divider and tvChapterUrl
     * have no handlers and are not kept.
     */
    public View ivBookmarkView;
    public View ivBackView;
    public View ivMoreView;
    public View ivAutoScrollView;
    public View btnVPView;
    public View btnHVView;
    public View btnCNView;
    public View btnGGView;
    public View btnMSView;
    public View btnDUView;
    public View ivUrlCopyView;

    /**
     * Must run on the UI thread with a source view that contains every listed id. findRequiredView
     * throws IllegalStateException naming the field and method when an id is missing, and castView
     * throws when a view has the wrong type, so a layout change breaks binding at once.
     */
    @UiThread
    public HeaderFragment_ViewBinding(HeaderFragment target, View source) {
        this.target = target;

        // The divider needs no cast because its field is declared as a plain View.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        
        View view;
        view = Utils.findRequiredView(source, R.id.iv_bookmark, "field 'ivBookmark' and method 'onBookmark'");
        target.ivBookmark = Utils.castView(view, R.id.iv_bookmark, "field 'ivBookmark'", ImageView.class);
        this.ivBookmarkView = view;
        // The debouncing listener ignores further clicks until it re-enables itself on the main
        // thread, so a quick double tap reaches onBookmark only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBookmark();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onBack'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        this.ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onShowMore'");
        target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        this.ivMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onShowMore();
            }
        });


        view = Utils.findRequiredView(source, R.id.iv_auto_scroll, "field 'ivAutoScroll' and method 'onAutoScroll'");
        target.ivAutoScroll = Utils.castView(view, R.id.iv_auto_scroll, "field 'ivAutoScroll'", ImageView.class);
        this.ivAutoScrollView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAutoScroll();
            }
        });

        // The six mode buttons are cast to FlatButton because refreshButtonColors calls
        // setFlatColor on them.
        view = Utils.findRequiredView(source, R.id.btn_vp, "field 'btnVP' and method 'changeVP'");
        target.btnVP = Utils.castView(view, R.id.btn_vp, "field 'btnVP'", FlatButton.class);
        this.btnVPView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeVP();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_hv, "field 'btnHV' and method 'changeHV'");
        target.btnHV = Utils.castView(view, R.id.btn_hv, "field 'btnHV'", FlatButton.class);
        this.btnHVView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeHV();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_cn, "field 'btnCN' and method 'changeCN'");
        target.btnCN = Utils.castView(view, R.id.btn_cn, "field 'btnCN'", FlatButton.class);
        this.btnCNView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeCN();
            }
        });

        // changeGG, changeMS and changeDU declare a View parameter, so the clicked view v is
        // passed through; the other handlers take no argument.
        view = Utils.findRequiredView(source, R.id.btn_gg, "field 'btnGG' and method 'changeGG'");
        target.btnGG = Utils.castView(view, R.id.btn_gg, "field 'btnGG'", FlatButton.class);
        this.btnGGView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeGG(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_ms, "field 'btnMS' and method 'changeMS'");
        target.btnMS = Utils.castView(view, R.id.btn_ms, "field 'btnMS'", FlatButton.class);
        this.btnMSView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeMS(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_du, "field 'btnDU' and method 'changeDU'");
        target.btnDU = Utils.castView(view, R.id.btn_du, "field 'btnDU'", FlatButton.class);
        this.btnDUView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeDU(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_url_copy, "field 'ivUrlCopy' and method 'onCopyUrl'");
        target.ivUrlCopy = Utils.castView(view, R.id.iv_url_copy, "field 'ivUrlCopy'", ImageView.class);
        this.ivUrlCopyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCopyUrl();
            }
        });

        // tvChapterUrl has no click handler, so findRequiredViewAsType finds and casts it in one
        // step, and nothing is kept for unbind.
        target.tvChapterUrl = Utils.findRequiredViewAsType(source, R.id.tv_chapter_url, "field 'tvChapterUrl'", TextView.class);
    }
    
    /**
     * Subclasses that override unbind must call this one. It reads target into a local and throws
     * IllegalStateException if bindings were already cleared, so a repeated call fails loudly. It
     * then nulls the fragment's view fields so the fragment stops holding the old view tree.
     */
    @CallSuper
    @Override
    public void unbind() {
        HeaderFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.divider = null;

        target.ivBookmark = null;
        target.ivBack = null;
        target.ivMore = null;
        target.ivAutoScroll = null;
        
        target.btnVP = null;
        target.btnHV = null;
        target.btnCN = null;
        target.btnGG = null;
        target.btnMS = null;
        target.btnDU = null;

        target.ivUrlCopy = null;
        target.tvChapterUrl = null;

        // Each anonymous listener captured the fragment, so detaching them stops the views from
        // keeping it reachable and stops late clicks from calling handlers whose fields are now
        // null.
        ivBookmarkView.setOnClickListener(null);
        ivBookmarkView = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;

        ivMoreView.setOnClickListener(null);
        ivMoreView = null;

        ivAutoScrollView.setOnClickListener(null);
        ivAutoScrollView = null;

        btnVPView.setOnClickListener(null);
        btnVPView = null;

        btnHVView.setOnClickListener(null);
        btnHVView = null;

        btnCNView.setOnClickListener(null);
        btnCNView = null;

        btnGGView.setOnClickListener(null);
        btnGGView = null;

        btnMSView.setOnClickListener(null);
        btnMSView = null;

        btnDUView.setOnClickListener(null);
        btnDUView = null;

        ivUrlCopyView.setOnClickListener(null);
        ivUrlCopyView = null;
    }
}
