/*
 * Connects MenuFragment's annotated fields and click handlers to the views of its layout, and is
 * the binding that ButterKnife.bind(this, view) in onViewCreated looks up by class name. The
 * constructor finds each required view in the source hierarchy, casts it into the fragment field,
 * and for clickable views keeps the view and attaches a listener that forwards to the fragment
 * method. unbind reverses this: it clears the fragment fields, detaches the listeners and drops
 * the kept views. The constructor must run before unbind, and unbind may run only once.
 */
package com.cyvivia.app.reader.core.views.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.customviews.Slider;

public class MenuFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind uses null as the marker that bindings were already cleared.
     */
    public MenuFragment target;

    /**
     * Each clickable view is also kept here so unbind can detach its listeners after the fragment
     * fields are nulled.
     */
    public View menuTocView;

    public View menuRotateView;

    public View menuConfigView;

    public View menuTtsView;

    public View prevView;

    public View nextView;

    public View backView;

    public View editChapView;

    @UiThread
    public MenuFragment_ViewBinding(final MenuFragment target, View source) {
        this.target = target;

        View view;
        target.sliderProgress = Utils.findRequiredViewAsType(source, R.id.slider_progress, "field 'sliderProgress'", Slider.class);
        view = Utils.findRequiredView(source, R.id.iv_menu_toc, "field 'ivMenuToc' and method 'openDrawMenu'");
        target.ivMenuToc = Utils.castView(view, R.id.iv_menu_toc, "field 'ivMenuToc'", ImageView.class);
        menuTocView = view;
        // ButterKnife's debouncing listener drops a click that arrives before the previous one has
        // been processed, so a rapid double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openDrawMenu();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_menu_rotate, "field 'ivMenuRotate' and method 'openScreenOrientation'");
        target.ivMenuRotate = Utils.castView(view, R.id.iv_menu_rotate, "field 'ivMenuRotate'", ImageView.class);
        menuRotateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openScreenOrientation();
            }
        });
        // The TTS view is the only one with two handlers, so it alone also receives a long-click
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_menu_tts, "field 'ivMenuTts', method 'openTextToSpeech', and method 'openTextToSpeechConfig'");
        target.ivMenuTts = Utils.castView(view, R.id.iv_menu_tts, "field 'ivMenuTts'", ImageView.class);
        menuTtsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openTextToSpeech();
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                target.openTextToSpeechConfig();
                // Returning true consumes the long press, so Android does not also deliver a click
                // and openTextToSpeech is not called.
                return true;
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_menu_config, "field 'ivMenuConfig' and method 'openMenuConfig'");
        target.ivMenuConfig = Utils.castView(view, R.id.iv_menu_config, "field 'ivMenuConfig'", ImageView.class);
        menuConfigView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openMenuConfig();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_prev, "field 'tvPrev' and method 'onPrev'");
        target.tvPrev = Utils.castView(view, R.id.tv_prev, "field 'tvPrev'", TextView.class);
        prevView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPrev();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onNext'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNext();
            }
        });
        // divider and header are plain Views, so they need no cast.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onPrevious'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPrevious();
            }
        });
        target.tvChap = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvChap'", TextView.class);
        target.tvPercent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tvPercent'", TextView.class);
        target.header = Utils.findRequiredView(source, R.id.header, "field 'header'");
        view = Utils.findRequiredView(source, R.id.btn_edit_chap, "field 'btnEditChap' and method 'onEditChapter'");
        target.btnEditChap = Utils.castView(view, R.id.btn_edit_chap, "field 'btnEditChap'", ImageView.class);
        editChapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditChapter();
            }
        });
        target.tvMenuRotate = Utils.findRequiredViewAsType(source, R.id.tv_menu_rotate, "field 'tvMenuRotate'", TextView.class);
        target.tvMenuConfig = Utils.findRequiredViewAsType(source, R.id.tv_menu_config, "field 'tvMenuConfig'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MenuFragment target = this.target;
        // A second unbind throws instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, so fragment methods such as onSelected
        // or updateProgressText throw if called after unbind.
        target.sliderProgress = null;
        target.ivMenuToc = null;
        target.ivMenuRotate = null;
        target.ivMenuTts = null;
        target.ivMenuConfig = null;
        target.tvPrev = null;
        target.tvNext = null;
        target.divider = null;
        target.ivBack = null;
        target.tvChap = null;
        target.tvPercent = null;
        target.header = null;
        target.btnEditChap = null;
        target.tvMenuRotate = null;
        target.tvMenuConfig = null;

        // The anonymous listeners capture the fragment, so removing them stops the views from
        // keeping it reachable.
        menuTocView.setOnClickListener(null);
        menuTocView = null;
        menuRotateView.setOnClickListener(null);
        menuRotateView = null;
        menuTtsView.setOnClickListener(null);
        // The TTS view needs its long-click listener cleared as well as its click listener.
        menuTtsView.setOnLongClickListener(null);
        menuTtsView = null;
        menuConfigView.setOnClickListener(null);
        menuConfigView = null;
        prevView.setOnClickListener(null);
        prevView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        backView.setOnClickListener(null);
        backView = null;
        editChapView.setOnClickListener(null);
        editChapView = null;
    }
}
