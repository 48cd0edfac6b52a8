/*
 * Lets the user long-press a grid cell and drag a floating snapshot of it to a new slot, and
 * animates the other cells out of the way with translate animations. A long press builds an
 * overlay window from the cell's bitmap. Touch moves then reposition that window and pick a target
 * slot, shifting the cells in between one slot each. On release the overlay glides and shrinks
 * into the target slot, after which the adapter rebinds. The shared flags animating and dropping
 * serialize these phases, and the same shift arithmetic also drives the public remove and insert
 * helpers.
 */
package xiao.free.draggridview;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import unnamed.DragGridAdapter;
import unnamed.GridItem;
import unnamed.R;

/**
 * Grid that reorders its DragGridAdapter items by drag and drop; the first fixedNum positions can
 * neither be picked up nor become drop targets.
 */
public class DragGridView extends GridView implements AdapterView.OnItemLongClickListener {
    private DragGridAdapter adapter;
    private WindowManager windowManager;
    private WindowManager.LayoutParams dragParams;
    private ImageView dragView;
    /**
     * Latest touch point, both relative to the grid (for pointToPosition) and on screen (for
     * placing the overlay window).
     */
    private float touchX, touchY, rawTouchX, rawTouchY;
    private float offsetX, offsetY;
    private float dragWidth, dragHeight;

    /**
     * Position of the last cell shifted in updateDragTarget; after a forward or backward loop it
     * equals toPosition, which is why the end callback can copy it into fromPosition.
     */
    int animatingPosition;
    private int fromPosition;
    private int toPosition;
    private int itemWidth;
    private int itemHeight;
    /**
     * Distance between neighbouring slots in units of the cell's own size, computed once as 1 +
     * spacing / size and then reused because cells are assumed to be the same size.
     */
    private float horizontalStep;
    private float verticalStep;
    private int horizontalSpacing;
    private int verticalSpacing;
    /**
     * Identifies the last-started shift animation so that only its end callback commits the
     * adapter change or clears animating.
     */
    private String pendingAnimationTag;
    private int fixedNum;

    private float dragScale = 1f;
    private int movingDuration = 300;
    private int dropDuration = 300;
    private boolean dragEnabled = true;

    /**
     * True while shift animations run; a touch-up seen during this time is deferred through
     * dropPending instead of starting the drop at once.
     */
    private boolean animating = false;
    private boolean dropping = false;
    private boolean dropPending = false;
    /**
     * Screen point where the finger was released, kept so a deferred drop can start from it once
     * the shifts finish.
     */
    private float releaseRawX = -1;
    private float releaseRawY = -1;

    public DragGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    public DragGridView(Context context) {
        this(context, null);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public int getMovingDuration() {
        return movingDuration;
    }

    public int getHSpacing() {
        return horizontalSpacing;
    }

    public int getVSpacing() {
        return verticalSpacing;
    }

    /**
     * Only attributes actually present in XML are visited, so absent ones keep the field initial
     * values; for example, the spacings stay 0 and the durations stay 300 ms.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DragGridView, defStyleAttr, 0);
        try {
            int count = typedArray.getIndexCount();
            for (int i = 0; i < count; i++) {
                int index = typedArray.getIndex(i);
                if (index == R.styleable.DragGridView_drag_enable) {
                    dragEnabled = typedArray.getBoolean(index, true);
                } else if (index == R.styleable.DragGridView_horizontal_spacing) {
                    horizontalSpacing = typedArray.getDimensionPixelOffset(index, 15);
                } else if (index == R.styleable.DragGridView_vertical_spacing) {
                    verticalSpacing = typedArray.getDimensionPixelOffset(index, 15);
                } else if (index == R.styleable.DragGridView_drag_window_scale) {
                    dragScale = typedArray.getFloat(index, 1f);
                } else if (index == R.styleable.DragGridView_drop_animation_duration) {
                    dropDuration = typedArray.getInt(index, 300);
                } else if (index == R.styleable.DragGridView_moving_animation_duration) {
                    movingDuration = typedArray.getInt(index, 300);
                } else if (index == R.styleable.DragGridView_fixed_num) {
                    fixedNum = typedArray.getInt(index, 0);
                }
            }
        } finally {
            typedArray.recycle();
        }

        // The spacings read above are pushed to GridView as well, so the slot step arithmetic and
        // the real layout use the same gaps.
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        setHorizontalSpacing(horizontalSpacing);
        setVerticalSpacing(verticalSpacing);
        // The grid listens to its own long clicks, which is the only entry point into a drag.
        setOnItemLongClickListener(this);
    }

    /**
     * For example, with fixedNum 3 the positions 0, 1 and 2 are fixed and 3 onward are movable;
     * fixedNum 0 fixes nothing.
     */
    public boolean isFixedPosition(int position) {
        return fixedNum > 0 && position < fixedNum;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = ev.getX();
                touchY = ev.getY();
                rawTouchX = ev.getRawX();
                rawTouchY = ev.getRawY();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragView != null) {
            touchX = ev.getX();
            touchY = ev.getY();
            rawTouchX = ev.getRawX();
            rawTouchY = ev.getRawY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    updateDragWindow(rawTouchX, rawTouchY);
                    if (!animating && !dropping) {
                        updateDragTarget(touchX, touchY);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    releaseRawX = rawTouchX;
                    releaseRawY = rawTouchY;
                    // If cells are still sliding, the drop waits for the last shift's end
                    // callback, which commits the move first so the drop aims at the final slot.
                    if (animating) {
                        dropPending = true;
                    } else {
                        animateDropToSlot(releaseRawX, releaseRawY, 0);
                    }
                    // Lets ancestors intercept touches again after onItemLongClick blocked them
                    // for the duration of the drag.
                    requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expendSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expendSpec);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!dragEnabled) {
            return false;
        }
        if (dropping) {
            return false;
        }
        if (position < fixedNum && fixedNum > 0) {
            return false;
        }
        ViewGroup item = (ViewGroup) getChildAt(position - getFirstVisiblePosition());
        fromPosition = toPosition = position;
        itemWidth = item.getWidth();
        itemHeight = item.getHeight();
        offsetX = touchX - item.getLeft();
        offsetY = touchY - item.getTop();
        animating = false;
        dropping = false;
        // The steps are derived from the first dragged cell. For example, a width of 150 px and a
        // spacing of 15 px give 1 + 15/150 = 1.1 widths per column.
        if (horizontalStep <= 0) {
            horizontalStep = 1 + ((float) horizontalSpacing) / itemWidth;
            verticalStep = 1 + ((float) verticalSpacing) / itemHeight;
        }
        startDrag(item);
        // Stops parent scroll containers from stealing the move events that follow.
        requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = (DragGridAdapter) adapter;
        this.adapter.setHiddenCount(fixedNum);
        super.setAdapter(adapter);
    }

    /**
     * The overlay window flags are NOT_TOUCHABLE, so move and up events keep reaching the grid
     * rather than the floating image. Its size is the snapshot scaled by dragScale, and its
     * top-left corner sits half a cell left of and above the finger.
     */
    private void startDrag(ViewGroup item) {
        if (dragView != null) { //remove dragging view forcefully which may be not existed
            windowManager.removeViewImmediate(dragView);
            dragView = null;
        }
        // The delete control is hidden before the snapshot so it does not appear in the dragged
        // image.
        item.findViewById(R.id.draggrid_item_delete).setVisibility(View.INVISIBLE);
        Bitmap dragBitmap = createDragBitmap(item);
        dragWidth = dragBitmap.getWidth() * dragScale;
        dragHeight = dragBitmap.getHeight() * dragScale;
        dragParams = new WindowManager.LayoutParams();
        dragParams.gravity = Gravity.LEFT | Gravity.TOP;
        dragParams.x = (int) (rawTouchX - itemWidth / 2);
        dragParams.y = (int) (rawTouchY - itemHeight / 2);
        dragParams.width = (int) dragWidth;
        dragParams.height = (int) dragHeight;
        dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        dragParams.format = PixelFormat.TRANSLUCENT;
        dragParams.windowAnimations = 0;
        dragView = new ImageView(getContext());
        dragView.setImageBitmap(dragBitmap);
        // The slot left behind is shown as a dashed outline with empty text. This happens after
        // createDragBitmap so the snapshot still has the original look.
        item.findViewById(R.id.draggrid_item_layout).setBackgroundResource(R.drawable.shape_dash_stroke);
        ((TextView) item.findViewById(R.id.draggrid_item_text)).setText("");
        windowManager.addView(dragView, dragParams);
    }

    /**
     * Keeps the overlay centred on the finger with the same half-cell offset that startDrag uses,
     * so the image does not jump on the first move.
     */
    private void updateDragWindow(float x, float y) {
        dragParams.x = (int) (x - itemWidth / 2);
        dragParams.y = (int) (y - itemHeight / 2);
        windowManager.updateViewLayout(dragView, dragParams);
    }

    /**
     * Shifts every cell between fromPosition and the cell under the finger one slot toward the
     * gap. Targets that are invalid, fixed or equal to fromPosition are ignored. The adapter is
     * updated only when the last shift ends, and fromPosition then advances so later moves are
     * measured from the new slot.
     */
    private void updateDragTarget(float touchX, float touchY) {
        int position = pointToPosition((int) touchX, (int) touchY);
        if (position != INVALID_POSITION) {
            if (position >= fixedNum || fixedNum <= 0) {
                if (position != fromPosition) {
                    toPosition = position;
                } else {
                    return;
                }
                int count = toPosition - fromPosition;
                count = count < 0 ? -count : count;
                //Hide element being dragging
                ViewGroup draggedItem = (ViewGroup) getChildAt(fromPosition - getFirstVisiblePosition());
                draggedItem.setVisibility(View.INVISIBLE);
                int numColumns = getNumColumns();
                for (int i = 0; i < count; i++) {
                    float tx, ty;
                    if (toPosition - fromPosition > 0) {
                        animatingPosition = (fromPosition + i) + 1;
                        // Moving forward, each cell steps one slot left; a cell in the first
                        // column instead wraps to the last column of the row above. For example,
                        // with 4 columns and a drag from 2 to 5, cells 3 and 5 get tx -1.1 and
                        // cell 4 gets tx 3.3 with ty -verticalStep.
                        if (animatingPosition % numColumns == 0) {
                            tx = horizontalStep * (numColumns - 1);
                            ty = -verticalStep;
                        } else {
                            tx = -horizontalStep;
                            ty = 0;
                        }
                    } else {
                        animatingPosition = (fromPosition - i) - 1;
                        // Moving backward, each cell steps one slot right; a cell in the last
                        // column wraps to the first column of the row below. For example, with 4
                        // columns and a drag from 5 to 2, cell 3 gets tx -3.3 with ty
                        // +verticalStep and cells 4 and 2 get tx +1.1.
                        if ((animatingPosition + 1) % numColumns == 0) {
                            tx = -(numColumns - 1) * horizontalStep;
                            ty = verticalStep;
                        } else {
                            tx = horizontalStep;
                            ty = 0;
                        }
                    }
                    ViewGroup item = (ViewGroup) getChildAt(animatingPosition - getFirstVisiblePosition());
                    Animation shiftAnimation = createShiftAnimation(tx, ty);
                    if (animatingPosition == this.toPosition) {
                        pendingAnimationTag = shiftAnimation.toString();
                    }
                    shiftAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            animating = true;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Animation does not override toString, so the string carries the
                            // instance's identity hash and only the animation tagged for
                            // toPosition passes this check.
                            if (animation.toString().equalsIgnoreCase(pendingAnimationTag)) {
                                adapter.moveItem(fromPosition, toPosition);
                                fromPosition = animatingPosition;
                                animating = false;
                                if (dropPending) {
                                    dropPending = false;
                                    // The 20 ms delay gives the adapter change above a moment to
                                    // land before the drop reads the target slot's screen
                                    // position.
                                    animateDropToSlot(releaseRawX, releaseRawY, 20);
                                }
                            }
                        }
                    });
                    item.startAnimation(shiftAnimation);
                }
            }
        }
    }

    /**
     * Slides every item after emptyPosition back one slot to close a visual gap, using the same
     * wrap rule as a forward drag. The adapter is not changed here. The call does nothing while
     * animating, and if emptyPosition is the last item it only hides that cell.
     */
    public void shiftItemsToFill(final int emptyPosition) {
        if (!animating) {
            int lastPosition = adapter.getCount() - 1;
            final int count = lastPosition - emptyPosition;
            ViewGroup item = (ViewGroup) getChildAt(emptyPosition - getFirstVisiblePosition());
            item.setVisibility(INVISIBLE);
            if (count != 0) {
                // The steps may not exist yet if no drag has happened, so they are derived from
                // the cell being hidden.
                if (horizontalStep <= 0) {
                    itemWidth = item.getWidth();
                    itemHeight = item.getHeight();
                    horizontalStep = 1 + ((float) horizontalSpacing) / itemWidth;
                    verticalStep = 1 + ((float) verticalSpacing) / itemHeight;
                }
                int numColumns = getNumColumns();
                for (int i = 0; i < count; i++) {
                    int p = (emptyPosition + i + 1);
                    float tx, ty;
                    if (p % numColumns == 0) {
                        tx = horizontalStep * (numColumns - 1);
                        ty = -verticalStep;
                    } else {
                        tx = -horizontalStep;
                        ty = 0;
                    }
                    ViewGroup child = (ViewGroup) getChildAt(p - getFirstVisiblePosition());
                    final Animation shiftAnimation = createShiftAnimation(tx, ty);
                    shiftAnimation.setDuration(movingDuration);
                    // The last loop iteration handles the highest position, so its animation is
                    // the one whose end clears animating.
                    if (i == count - 1) {
                        pendingAnimationTag = shiftAnimation.toString();
                    }
                    shiftAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            animating = true;
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (animation.toString().equalsIgnoreCase(pendingAnimationTag)) {
                                animating = false;
                            }
                        }
                    });
                    child.startAnimation(shiftAnimation);
                }
            }
        }
    }

    /**
     * Like shiftItemsToFill, but the adapter removal is delayed until the slide finishes, so the
     * data change and rebind happen only after the cells reach their new places.
     */
    public void shiftItemsAndRemove(final int position) {
        if (!animating) {
            final int lastPosition = adapter.getCount() - 1;
            final int count = lastPosition - position;
            ViewGroup item = (ViewGroup) getChildAt(position - getFirstVisiblePosition());
            item.setVisibility(INVISIBLE);
            // Removing the last item shifts nothing, so a 0 to 100 ValueAnimator serves only as a
            // timer, delaying the removal by the same movingDuration as the other path.
            if (count == 0) {
                ValueAnimator animator = ValueAnimator.ofInt(0, 100);
                animator.setDuration(movingDuration);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animating = false;
                        adapter.removeItem(position);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
            } else {
                if (horizontalStep <= 0) {
                    itemWidth = item.getWidth();
                    itemHeight = item.getHeight();
                    horizontalStep = 1 + ((float) this.horizontalSpacing) / itemWidth;
                    verticalStep = 1 + ((float) this.verticalSpacing) / itemHeight;
                }
                int numColumns = getNumColumns();
                for (int i = 0; i < count; i++) {
                    int p = (position + i + 1);
                    float tx, ty;
                    if (p % numColumns == 0) {
                        tx = horizontalStep * (numColumns - 1);
                        ty = -verticalStep;
                    } else {
                        tx = -horizontalStep;
                        ty = 0;
                    }
                    ViewGroup child = (ViewGroup) getChildAt(p - getFirstVisiblePosition());
                    final Animation shiftAnimation = createShiftAnimation(tx, ty);
                    shiftAnimation.setDuration(movingDuration);
                    if (i == count - 1) {
                        pendingAnimationTag = shiftAnimation.toString();
                    }
                    shiftAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            animating = true;
                            if (animation.toString().equalsIgnoreCase(pendingAnimationTag)) {
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (animation.toString().equalsIgnoreCase(pendingAnimationTag)) {
                                animating = false;
                                // Only the tagged last animation removes the item, so the removal
                                // runs once rather than once per shifted cell.
                                adapter.removeItem(position);
                            }
                        }
                    });
                    child.startAnimation(shiftAnimation);
                }
            }
        }
    }

    /**
     * Slides existing items forward one slot, starting from index 0 whatever position is, and adds
     * the new item at position once the slide ends. The delay is movingDuration + 10 ms, and
     * nothing happens while animating. When the adapter is empty a timer replaces the slide.
     */
    public void insertItem(final int position, GridItem item) {
        final int count = adapter.getItems().size();
        if (!animating) {
            int duration = movingDuration + 10;
            if (count == 0) {
                ValueAnimator animator = ValueAnimator.ofInt(0, 100);
                animator.setDuration(duration);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        animating = true;
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        animating = false;
                        adapter.getItems().add(position, item);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
            } else {
                // Steps are derived from the first on-screen child, which exists here because
                // count is non-zero.
                if (horizontalStep <= 0) {
                    ViewGroup firstChild = (ViewGroup) getChildAt(0);
                    itemWidth = firstChild.getWidth();
                    itemHeight = firstChild.getHeight();
                    horizontalStep = 1 + ((float) this.horizontalSpacing) / itemWidth;
                    verticalStep = 1 + ((float) this.verticalSpacing) / itemHeight;
                }
                int numColumns = getNumColumns();
                for (int i = 0; i < count; i++) {
                    float tx, ty;
                    // Uses the backward-drag wrap rule: each item moves right, except one in the
                    // last column, which wraps to the first column of the next row. For example,
                    // with 3 columns item 2 gets tx -2 × horizontalStep and ty +verticalStep.
                    if ((i + 1) % numColumns == 0) {
                        tx = -(numColumns - 1) * horizontalStep;
                        ty = verticalStep;
                    } else {
                        tx = horizontalStep;
                        ty = 0;
                    }
                    ViewGroup child = (ViewGroup) getChildAt(i - getFirstVisiblePosition());
                    final Animation shiftAnimation = createShiftAnimation(tx, ty);
                    shiftAnimation.setDuration(duration);
                    if (i == count - 1) {
                        pendingAnimationTag = shiftAnimation.toString();
                    }
                    shiftAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            animating = true;
                            if (animation.toString().equalsIgnoreCase(pendingAnimationTag)) {
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (animation.toString().equalsIgnoreCase(pendingAnimationTag)) {
                                animating = false;
                                // The insert and rebind run only in the last item's end callback,
                                // so the list changes once, after every item has slid.
                                adapter.getItems().add(position, item);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                    child.startAnimation(shiftAnimation);
                }
            }
        }
    }

    /**
     * Offsets are RELATIVE_TO_SELF, so tx 1.1 moves a view 1.1 times its own width. setFillAfter
     * keeps each view at its shifted place until the next rebind redraws it in its new slot.
     */
    public Animation createShiftAnimation(float tx, float ty) {
        TranslateAnimation ta = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, tx,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, ty);
        ta.setFillAfter(true);
        ta.setDuration(movingDuration);
        return ta;
    }

    /**
     * Animates the overlay from where the finger left it to the screen position of the toPosition
     * cell, shrinking it from the scaled size back to the bitmap's own size. For example, with
     * dragScale 1.2 and a 120 px bitmap it goes from 144 px to 120 px wide. If that cell is
     * off-screen, the drag state resets at once with no animation.
     */
    private void animateDropToSlot(float rawX, float rawY, int delay) {
        dropping = true;
        // Starts from the same centred offset updateDragWindow uses, so the overlay continues from
        // where it was drawn.
        final float endX = rawX - itemWidth / 2;
        final float endY = rawY - itemHeight / 2;
        ViewGroup item = (ViewGroup) getChildAt(toPosition - getFirstVisiblePosition());
        if (item != null) {
            int[] location = new int[2];
            item.getLocationOnScreen(location);
            final int slotX = location[0];
            final int slotY = location[1];

            PropertyValuesHolder x = PropertyValuesHolder.ofFloat("x", endX, slotX);
            PropertyValuesHolder y = PropertyValuesHolder.ofFloat("y", endY, slotY);
            PropertyValuesHolder w = PropertyValuesHolder.ofFloat("width", dragWidth, dragWidth / dragScale);
            PropertyValuesHolder h = PropertyValuesHolder.ofFloat("height", dragHeight, dragHeight / dragScale);
            ValueAnimator animator = ValueAnimator.ofPropertyValuesHolder(x, y, w, h);
            animator.setDuration(dropDuration).setStartDelay(delay);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The animated values are floats truncated to whole pixels, because window
                    // layout params hold ints.
                    int nextX = ((Float) animation.getAnimatedValue("x")).intValue();
                    int nextY = ((Float) animation.getAnimatedValue("y")).intValue();
                    int nextWidth = ((Float) animation.getAnimatedValue("width")).intValue();
                    int nextHeight = ((Float) animation.getAnimatedValue("height")).intValue();
                    updateDragBounds(nextX, nextY, nextWidth, nextHeight);
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    dropping = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    dropping = false;
                    // Clearing dropping here is what allows the next long press to start a drag.
                    resetDragState();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
        } else {
            resetDragState();
        }
    }

    /**
     * The null check covers update frames that arrive after the overlay has already been removed.
     */
    private void updateDragBounds(int nextX, int nextY, int nextWidth, int nextHeight) {
        if (dragView != null) {
            dragParams.width = nextWidth;
            dragParams.height = nextHeight;
            dragParams.x = nextX;
            dragParams.y = nextY;
            windowManager.updateViewLayout(dragView, dragParams);
        }
    }

    /**
     * Both flags are cleared, the overlay window is removed, and the grid rebinds its children
     * from the adapter's current order. This replaces the hidden or placeholder cells left behind
     * by the drag.
     */
    private void resetDragState() {
        animating = false;
        dropping = false;
        removeDragView();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void removeDragView() {
        if (dragView != null) {
            windowManager.removeView(dragView);
            dragView = null;
        }
    }

    private Bitmap createDragBitmap(View view) {
        // The old cache is destroyed first so the snapshot reflects the current view state, such
        // as the delete control hidden just before this call.
        view.destroyDrawingCache();
        view.setDrawingCacheEnabled(true);
        return Bitmap.createBitmap(view.getDrawingCache());
    }
}
