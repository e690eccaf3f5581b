/*
 * Reserves empty space the size of one side of the system window insets. Inset sizes arrive
 * through fitSystemWindows below API 20 or onApplyWindowInsets from API 20 up, and are kept in the
 * four public inset fields. onMeasure then uses the field chosen by measureSide for one axis and
 * takes the other axis from the parent's spec.
 */
package com.cyvivia.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowInsets;

import androidx.annotation.Nullable;

import com.cyvivia.app.R;

public class SystemUISpaceView extends View {
	public int insetTop = 0;
	public int insetBottom = 0;
	public int insetLeft = 0;
	public int insetRight = 0;
	// 0 = top, 1 = left, 2 = right, 3 = bottom
	public int measureSide = 0;

	public SystemUISpaceView(Context context) {
		super(context);
	}

	public SystemUISpaceView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		loadAttributes(attrs);
	}

	public SystemUISpaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		loadAttributes(attrs);
	}

	/**
	 * Reads the side from the first attribute of the SystemUISpaceView styleable and falls back to
	 * 0 (top). The one-argument constructor skips this, so a view built in code stays on top
	 * unless measureSide is set.
	 */
	public final void loadAttributes(AttributeSet attrs) {
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SystemUISpaceView);
		measureSide = typedArray.getInt(0, 0);
		typedArray.recycle();
	}

	@Override public boolean fitSystemWindows(Rect insets) {
		if (Build.VERSION.SDK_INT < 20 && insets != null) {
			insetTop = insets.top;
			insetLeft = insets.left;
			insetRight = insets.right;
			insetBottom = insets.bottom;
		}

		return super.fitSystemWindows(insets);
	}

	@Override public WindowInsets onApplyWindowInsets(WindowInsets insets) {
		// Copies the four sizes and hands back the same insets object it was given.
		if (Build.VERSION.SDK_INT >= 20 && insets != null) {
			insetTop = insets.getSystemWindowInsetTop();
			insetLeft = insets.getSystemWindowInsetLeft();
			insetRight = insets.getSystemWindowInsetRight();
			insetBottom = insets.getSystemWindowInsetBottom();
		}
		return insets;
	}

	/**
	 * Example: measureSide 3, a bottom inset of 48 and a parent width of 1080 give 1080 by 48.
	 * Before any inset callback the inset is 0, so the view has zero thickness.
	 */
	@Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		int height = 0;

		switch (measureSide) {
			case 0: // top
				width = MeasureSpec.getSize(widthMeasureSpec);
				height = insetTop;
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(insetTop, MeasureSpec.EXACTLY);
				break;
			case 1: // left
				height = MeasureSpec.getSize(heightMeasureSpec);
				width = insetLeft;
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(insetLeft, MeasureSpec.EXACTLY);
				break;
			case 2: // right
				height = MeasureSpec.getSize(heightMeasureSpec);
				width = insetRight;
				widthMeasureSpec = MeasureSpec.makeMeasureSpec(insetRight, MeasureSpec.EXACTLY);
				break;
			case 3: // bottom
				width = MeasureSpec.getSize(widthMeasureSpec);
				height = insetBottom;
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(insetBottom, MeasureSpec.EXACTLY);
				break;
			// Any other side value leaves width and height at 0, so the view measures 0 by 0.
			default:
				widthMeasureSpec = 0;
				heightMeasureSpec = 0;
				break;
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Replaces whatever super.onMeasure stored, so the final size is exactly the width and
		// height computed above.
		setMeasuredDimension(width, height);
	}
}
