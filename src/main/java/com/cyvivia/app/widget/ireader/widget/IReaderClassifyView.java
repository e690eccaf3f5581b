/*
 * Supplies its ClassifyView base with two pieces. One is a view inflated from the
 * extra_ireader_sub_content layout. The other is a dialog anchored to the bottom of the screen,
 * dimmed behind, and closable by Back or an outside touch.
 */
package com.cyvivia.app.widget.ireader.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.anarchy.classify.ClassifyView;
import com.cyvivia.app.R;

public class IReaderClassifyView extends ClassifyView {
    public IReaderClassifyView(Context context) {
        super(context);
    }

    @Override
    public View getSubContent() {
        // A null root means the layout's own layout_ attributes get no parent params.
        return FrameLayout.inflate(getContext(), R.layout.extra_ireader_sub_content, null);
    }

    @Override
    public Dialog createSubDialog() {
        Dialog subDialog = new Dialog(getContext(), R.style.SubDialogStyle);
        // The title feature has to be requested before the dialog gets any content, which is why
        // it is set right after construction.
        subDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        subDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//背景按dimAmount变暗
        WindowManager.LayoutParams lp = subDialog.getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // Integer division runs first: a view 1001 px high gives 1001 / 4 = 250, times 3 = 750 px.
        lp.height = getHeight() / 4 * 3;
        lp.dimAmount = 0.6f;//弹出遮盖层亮度
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        lp.format = PixelFormat.TRANSPARENT;
        lp.windowAnimations = R.style.BottomDialogAnimation;
        subDialog.setCancelable(true);//返回键可用
        subDialog.setCanceledOnTouchOutside(true);
        subDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return subDialog;
    }

    public IReaderClassifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IReaderClassifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
