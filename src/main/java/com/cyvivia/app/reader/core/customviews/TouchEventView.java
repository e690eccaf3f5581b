/*
 * Sits over the reader pages, receives every touch, and runs text selection on top of the pages.
 * dispatchTouchEvent passes each event to a TouchGestureDetector that calls back into this view.
 * While no selection is active, it also forwards the event to the page view or the root view. A
 * long press gathers the visible character chunks of the page's content views into two parallel
 * lists, one of chunks and one of on-screen boxes, widens the pressed character to its word and
 * starts selecting. Later drags move one end of the range, taps outside the range end it, and
 * touch up places a popup around it.
 */
package com.cyvivia.app.reader.core.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.cyvivia.app.R;
import com.cyvivia.app.reader.core.tranforms.HorizontalPageView;
import com.cyvivia.app.widget.justify.JustifyTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import unnamed.ConvertedChunk;
import unnamed.DisplayUtils;
import unnamed.GestureCallback;
import unnamed.NovelConfig;
import unnamed.ReadEventListener;
import unnamed.TouchGestureDetector;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

public class TouchEventView extends View implements TouchGestureDetector.TouchGestureListener {
    public GestureCallback popupView;
    /**
     * Content views whose chunks are in characters; they are redrawn through selectionSubject
     * whenever the selection changes.
     */
    public List<View> textViews;
    /**
     * Left text margin in px, set on each long press; touch x is reduced by it before it is
     * matched against charBounds.
     */
    public int offsetX;
    /**
     * Set on each long press to the top margin plus 20dp. Until then it is 0, so any touch
     * strictly inside the view's height counts as page area.
     */
    public int verticalMargin;
    public TouchGestureDetector gestureDetector;
    /**
     * characters and charBounds are parallel: charBounds.get(i) is the box of characters.get(i) in
     * this view's coordinates, and selectionStart and selectionEnd index both lists, with -1
     * meaning no selection.
     */
    public List<ConvertedChunk> characters;
    public List<RectF> charBounds;
    public int selectionStart = -1;
    public int selectionEnd = -1;
    /**
     * The fixed end of the selection during a drag; the other end follows the finger.
     */
    public int anchorIndex;
    public boolean selecting;
    public HorizontalPageView horizontalPageView;
    public final Path selectionPath = new Path();
    public final Paint cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public View rootView;
    /**
     * Set by updateSelection while selecting and cleared by onTouchUp, so the popup appears once
     * after each change.
     */
    public boolean pendingPopup;
    /**
     * Separators that mark the edges of a word when a long press widens the selection.
     */
    public static final Set<Character> punctuation = new HashSet<>();
    public ReadEventListener readView;
    /**
     * Decided at ACTION_DOWN and kept for the whole gesture, so a drag that leaves the margin band
     * is still forwarded.
     */
    public boolean inPageArea;

    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Each selection change pushes true here, and the throttled subscriber set up in init redraws
     * the text views.
     */
    public PublishSubject<Boolean> selectionSubject = PublishSubject.create();

    static {
        punctuation.add(' ');
        punctuation.add('\n');
        punctuation.add('.');
        punctuation.add('!');
        punctuation.add('?');
        punctuation.add(':');
        punctuation.add('…');
        punctuation.add(',');
        punctuation.add(';');
        punctuation.add(')');
        punctuation.add('(');
        punctuation.add(']');
        punctuation.add('[');
        punctuation.add('}');
        punctuation.add('{');
        punctuation.add('”');
        punctuation.add('“');
        punctuation.add('’');
        punctuation.add('‘');
        punctuation.add('>');
        punctuation.add('<');
        punctuation.add('"');
        punctuation.add('\'');
        punctuation.add('/');
        punctuation.add('|');
    }

    public TouchEventView(Context context) {
        super(context);
        init();
    }

    public TouchEventView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TouchEventView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Uses postInvalidate, so the redraw request can come from any thread.
     */
    private void invalidateTextViews(Boolean value) {
        for (View textView :
                textViews) {
            textView.postInvalidate();
        }
    }

    @Override
    public void onFling(MotionEvent e) {

    }

    /**
     * While selecting, a tap outside the range ends the selection; this includes a tap on no
     * character, because -1 is below selectionStart. A tap inside the range resets the popup if it
     * reports ready and otherwise calls onStart. Without a selection, the tap goes to the reader.
     */
    @Override
    public void onSingleTap(MotionEvent e) {
        if (selecting) {
            int charIndex = findCharIndex(e.getX() - offsetX, e.getY());
            if (charIndex < selectionStart || charIndex > selectionEnd) {
                exitSelection();
            } else {
                if (popupView.isReady()) {
                    popupView.onReset();
                } else {
                    popupView.onStart();
                }
            }
        } else {
            readView.onPageTouch(e);
        }
    }

    @Override
    public void onTouchDown(MotionEvent e) {
        if (selecting) {
            int charIndex = findCharIndex(e.getX() - offsetX, e.getY());
            if (charIndex != -1) {
                // Anchors the end farther from the touch, so the nearer end moves in the drag that
                // follows. For a range 10..20 and a touch on 12, 2 is not greater than 8, so the
                // anchor becomes 20 and the drag moves the start; on a tie the end becomes the
                // anchor.
                if (Math.abs(selectionStart - charIndex) > Math.abs(selectionEnd - charIndex)) {
                    anchorIndex = selectionStart;
                } else {
                    anchorIndex = selectionEnd;
                }
            }
        } else {
            // Turns page touch back on after startSelection turned it off.
            if (horizontalPageView != null) horizontalPageView.setTouchEnabled(true);
        }
    }

    @Override
    public void onTouchMove(MotionEvent e) {
        // The selection does not change while the page is locked.
        if (readView.isPageLocked()) {
            return;
        }
        if (selecting) {
            int charIndex = findCharIndex(e.getX() - offsetX, e.getY());
            if (charIndex != -1) {
                // If no anchor is set, the first character dragged over becomes the anchor.
                if (anchorIndex == -1) {
                    anchorIndex = charIndex;
                }
                // Ordering the ends around the anchor keeps selectionStart <= selectionEnd
                // whichever way the finger crosses it.
                if (charIndex < anchorIndex) {
                    selectionStart = charIndex;
                    selectionEnd = anchorIndex;
                } else {
                    selectionStart = anchorIndex;
                    selectionEnd = charIndex;
                }
            }
            // The popup is reset during the drag and is shown again on touch up.
            if (popupView.isReady()) {
                popupView.onReset();
            }
            updateSelection();
        }
    }

    @Override
    public void onTouchUp(MotionEvent e) {
        if (selecting) {
            // Moves the anchor back to the range start once the drag ends. The popup is shown only
            // if one is pending and the popup does not report ready.
            anchorIndex = selectionStart;
            if (popupView.isReady() == false && pendingPopup) {
                showPopup();
                pendingPopup = false;
            }
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector sees every event first, so long presses, taps and drags are found even
        // while events are forwarded.
        gestureDetector.onTouchEvent(event);
        // Nothing is forwarded while selecting, so the page stays still under the selection.
        if (!selecting) {
            if (readView.isPageLocked()) {
                // A locked page swallows the gesture without forwarding it.
                return true;
            } else {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    this.inPageArea = event.getY() > verticalMargin && event.getY() < getMeasuredHeight() - verticalMargin;
                }
                if (inPageArea) {
                    if (horizontalPageView != null) {
                        if (horizontalPageView.getVisibility() == View.VISIBLE) {
                            horizontalPageView.handleTouch(event);
                        }
                    } else {
                        if (rootView.getVisibility() == View.VISIBLE) {
                            rootView.dispatchTouchEvent(event);
                        }
                    }
                }
            }
        }
        // Always true, so this view keeps receiving the whole gesture.
        return true;
    }

    public void exitSelection() {
        selecting = false;

        // Chunk flags are cleared before clearCharacters empties the list, and the text views are
        // redrawn before textViews is emptied. Doing either step later would leave stale
        // highlights.
        for (ConvertedChunk character :
                characters) {
            character.setSelected(false);
        }
        if (popupView.isReady()) {
            popupView.onReset();
        }
        selectionStart = -1;
        selectionEnd = -1;
        updateSelection();
        invalidateTextViews(true);
        clearCharacters();
        // Shows the page view that startSelection hid.
        if (horizontalPageView != null && horizontalPageView.getVisibility() == INVISIBLE) {
            horizontalPageView.setVisibility(VISIBLE);
        }
    }

    /**
     * Draws the end handle as an outline. It runs from the end character's top-right corner down
     * to arrowSize below its bottom, then forms a small flag to the right. The bounds check skips
     * drawing when selectionEnd is -1 or no longer indexes charBounds.
     */
    public final void drawEndHandle(Canvas canvas) {
        if (selectionEnd >= 0 && selectionEnd < charBounds.size()) {
            RectF endBox = charBounds.get(selectionEnd);
            int arrowSize = DisplayUtils.dpToPx(6);
            int size = DisplayUtils.dpToPx(2);
            // Both handles reuse selectionPath, so each one resets the path before building it.
            selectionPath.reset();
            selectionPath.moveTo(endBox.right, endBox.top);
            selectionPath.lineTo(endBox.right, endBox.bottom + arrowSize);
            selectionPath.lineTo(endBox.right + arrowSize, endBox.bottom + arrowSize);
            selectionPath.lineTo(endBox.right + arrowSize, endBox.bottom - arrowSize + size);
            selectionPath.lineTo(endBox.right, endBox.bottom - arrowSize);
            canvas.drawPath(selectionPath, cursorPaint);
        }
    }

    /**
     * Mirrors drawEndHandle at the start character's left edge, with the flag above the character
     * and to its left.
     */
    public final void drawStartHandle(Canvas canvas) {
        if (selectionStart >= 0 && selectionStart < charBounds.size()) {
            RectF startBox = charBounds.get(selectionStart);
            int arrowSize = DisplayUtils.dpToPx(6);
            int size = DisplayUtils.dpToPx(2);
            selectionPath.reset();
            selectionPath.moveTo(startBox.left, startBox.bottom);
            selectionPath.lineTo(startBox.left, startBox.top - arrowSize);
            selectionPath.lineTo(startBox.left - arrowSize, startBox.top - arrowSize);
            selectionPath.lineTo(startBox.left - arrowSize, startBox.top + arrowSize - size);
            selectionPath.lineTo(startBox.left, startBox.top + arrowSize);
            canvas.drawPath(selectionPath, cursorPaint);
        }
    }

    /**
     * Collects an inclusive range; the result is empty when selectionStart is -1, and it stops at
     * the end of characters.
     */
    public List<ConvertedChunk> getCharacterSelection() {
        List<ConvertedChunk> selected = new ArrayList<>();
        for (int i = selectionStart; (i <= selectionEnd && i < characters.size()) && selectionStart >= 0; i++) {
            selected.add(characters.get(i));
        }
        return selected;
    }

    /**
     * Joins the chunk texts of the same inclusive range that getCharacterSelection uses.
     */
    public String getTextSelection() {
        StringBuilder selected = new StringBuilder();
        for (int i = selectionStart; (i <= selectionEnd && i < characters.size()) && selectionStart >= 0; i++) {
            selected.append(characters.get(i).getText());
        }
        return selected.toString();
    }

    /**
     * Scans charBounds in order and returns -1 when no box matches, which includes the case of
     * empty lists.
     */
    public final int findCharIndex(float mousePointerX, float mousePointerY) {
        for (int i = 0; i < charBounds.size(); i++) {
            // Returns the first char in list order whose right edge is right of x and whose
            // vertical span contains y. Callers subtract offsetX from x first.
            if (charBounds.get(i).right > mousePointerX && charBounds.get(i).top <= mousePointerY && mousePointerY <= charBounds.get(i).bottom) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Every constructor calls this, so the lists and the detector exist before the first touch.
     */
    public final void init() {
        gestureDetector = new TouchGestureDetector(getContext(), this);
        characters = new ArrayList<>();
        textViews = new ArrayList<>();
        charBounds = new ArrayList<>();
        // Sampled on the main thread, where the text views are listed and changed.
        disposables.add(selectionSubject
                .throttleLast(100, TimeUnit.MICROSECONDS, AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    invalidateTextViews(value);
                }));
        // Handles are drawn as 1.5dp outlines, black until setCursorColor changes the color.
        cursorPaint.setColor(Color.BLACK);
        cursorPaint.setStrokeWidth(DisplayUtils.dpToPxFloat(1.5f));
        cursorPaint.setStyle(Paint.Style.STROKE);
    }

    public boolean isSelecting() {
        return selecting;
    }

    /**
     * Resets the lists and the indices but leaves selecting and anchorIndex unchanged.
     */
    public final void clearCharacters() {
        characters.clear();
        textViews.clear();
        charBounds.clear();
        selectionStart = -1;
        selectionEnd = -1;
    }

    /**
     * Swaps the x values when the end character's right edge is left of the start's left edge, as
     * when the range ends further left on a later line. For example, start.left 300 and end.right
     * 120 give 120..300. The top comes from the start character and the bottom from the end
     * character.
     */
    public final void showPopup() {
        if (charBounds.size() > 0 && selectionStart != -1 && selectionEnd != -1) {
            final RectF startCharRectF = charBounds.get(selectionStart);
            final RectF endCharRectF = charBounds.get(selectionEnd);
            float left = endCharRectF.right < startCharRectF.left ? endCharRectF.right : startCharRectF.left;
            float right = endCharRectF.right < startCharRectF.left ? startCharRectF.left : endCharRectF.right;
            popupView.applyTransform(this,
                    left,
                    charBounds.get(selectionStart).top,
                    right,
                    charBounds.get(selectionEnd).bottom
            );
        }
    }

    /**
     * Rebuilds the chunk lists from the current page on every call, then selects the word under
     * the press.
     */
    public final void startSelection(MotionEvent e) {
        clearCharacters();

        View childPage = readView.getCurrentView();
        if (childPage == null) {
            return;
        }
        View listPage = childPage.findViewById(R.id.list_page);

        int[] thisViewLocation = new int[2];
        getLocationInWindow(thisViewLocation);
        RecyclerView recyclerView = null;

        // The page list is either a RecyclerView or a ViewPager2, whose first child is taken as
        // its RecyclerView.
        if (listPage instanceof RecyclerView) {
            recyclerView = (RecyclerView) listPage;
        } else if (listPage instanceof ViewPager2) {
            ViewPager2 viewPager = (ViewPager2) listPage;
            if (viewPager.getChildCount() > 0) {
                recyclerView = (RecyclerView) viewPager.getChildAt(0);
            }
        }

        if (recyclerView != null) {
            if (recyclerView instanceof ZoomRecyclerView) {
                // When the list is zoomed, the long press only resets the zoom and no selection
                // starts.
                if (((ZoomRecyclerView) recyclerView).isZoomed()) {
                    ((ZoomRecyclerView) recyclerView).resetZoom();
                    return;
                }
            }
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                View currentChild;
                currentChild = recyclerView.getChildAt(i);
                // Rows without tv_content may hold tv_content1 and tv_content2. A press right of
                // tv_content1's right edge, measured in its parent's coordinates, picks
                // tv_content2.
                JustifyTextView tvPageContent = currentChild.findViewById(R.id.tv_content);
                if (tvPageContent == null) {
                    tvPageContent = currentChild.findViewById(R.id.tv_content1);
                    if (tvPageContent != null) {
                        if (e.getX() > (tvPageContent.getX() + tvPageContent.getWidth())) {
                            tvPageContent = currentChild.findViewById(R.id.tv_content2);
                        }
                    }
                }

                if (tvPageContent == null) {
                    continue;
                }

                final int[] contentViewLocation = new int[2];
                tvPageContent.getLocationInWindow(contentViewLocation);

                // Chunk positions are relative to their content view. y is shifted into this
                // view's coordinates, while x takes the content view's window x unchanged.
                final int yTransform = contentViewLocation[1] - thisViewLocation[1];
                final int xTransform = contentViewLocation[0];
                // Skips content views that start off the left edge or to the right of the press.
                if (xTransform < 0 || xTransform > e.getX()) {
                    continue;
                }
                textViews.add(tvPageContent);
                for (ConvertedChunk character : tvPageContent.getPage().getPages()) {
                    // The top is the baseline minus the height. Chunks whose top falls outside
                    // this view's height are left out, so the indices cover only visible text.
                    final float top = character.getBaseline() - character.getHeight() + yTransform;
                    final float left = character.getLeft() + xTransform;
                    if (top < 0 || top > getMeasuredHeight()) {
                        continue;
                    }
                    characters.add(character);
                    charBounds.add(new RectF(left, top, left + character.getWidth(), top + character.getHeight()));
                }
            }
        }

        int charIndex = findCharIndex(e.getX() - offsetX, e.getY());
        anchorIndex = charIndex;
        // With no character under the press, selection does not start, although the lists stay
        // filled.
        if (anchorIndex == -1) {
            return;
        }

        selecting = true;
        // Move the start back to just after the previous separator
        for (int i = anchorIndex; i >= 0; i--) {
            char current = characters.get(i).charAt(0, '\0');
            if (punctuation.contains(current)) {
                anchorIndex = i + 1;
                break;
            }
            if (i == 0) {
                anchorIndex = 0;
            }
        }
        anchorIndex = Math.max(anchorIndex, 0);
        // Clamps the anchor to the last character; otherwise a space at the anchor is stepped
        // over.
        if (anchorIndex >= characters.size() - 1) {
            anchorIndex = characters.size() - 1;
        } else if (characters.get(anchorIndex).charAt(0, '\0') == ' ') {
            anchorIndex++;
        }
        selectionStart = anchorIndex;
        // The end defaults to the last character when no separator follows.
        selectionEnd = characters.size() - 1;
        // Extend the end up to the next separator
        for (int i = anchorIndex + 1; i < characters.size(); i++) {
            // Empty chunks are skipped and never end the word.
            if (!characters.get(i).getText().isEmpty()) {
                char current = characters.get(i).charAt(0, '\0');
                if (punctuation.contains(current)) {
                    selectionEnd = i - 1;
                    break;
                }
            }
        }
        // Keeps the range at least one character long.
        if (selectionEnd < selectionStart) {
            selectionEnd = selectionStart;
        }
        // Hides the page view and stops its touch handling, so it neither covers the selection nor
        // turns the page. exitSelection and onTouchDown undo this.
        if (horizontalPageView != null && horizontalPageView.getVisibility() == VISIBLE) {
            horizontalPageView.setVisibility(INVISIBLE);
        }
        if (horizontalPageView != null) horizontalPageView.setTouchEnabled(false);
        updateSelection();
        // FLAG_IGNORE_GLOBAL_SETTING asks for feedback even when the system haptic setting is off.
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
    }

    @Override
    public void onDoubleTap(MotionEvent e) {
        readView.onDoubleTap(e);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The handles are drawn over this view's own content.
        super.onDraw(canvas);
        drawStartHandle(canvas);
        drawEndHandle(canvas);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // A long press is ignored while the menu shows, while scrolling is blocked, or while a
        // selection is already active.
        if (readView.isMenuShowing()) {
            return;
        }
        if (readView.isScrollBlocked()) {
            return;
        }
        if (!selecting) {
            // Margins are read again from NovelConfig for each new selection, so changed settings
            // apply from the next long press.
            offsetX = DisplayUtils.dpToPx(NovelConfig.getInstance().getMarginLeft());
            verticalMargin = DisplayUtils.dpToPx((NovelConfig.getInstance().getMarginTop() + 20));
            startSelection(e);
        }
    }

    /**
     * With both indices at -1, no chunk is marked, which is how exitSelection clears the
     * highlights.
     */
    public final void updateSelection() {
        if (selecting) {
            pendingPopup = true;
        }
        for (int i = 0; i < characters.size(); i++) {
            characters.get(i).setSelected(i >= selectionStart && i <= selectionEnd);
        }
        // Text view redraws go through the throttled subject, while this view's handles are
        // redrawn directly.
        selectionSubject.onNext(true);
        postInvalidate();
    }

    public void setCursorColor(@ColorInt int color) {
        cursorPaint.setColor(color);
    }

    public void setHorizontalPageView(HorizontalPageView view) {
        this.horizontalPageView = view;
    }

    public void setPopupView(GestureCallback view) {
        this.popupView = view;
    }

    public void setReadView(ReadEventListener readView) {
        this.readView = readView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }
}
