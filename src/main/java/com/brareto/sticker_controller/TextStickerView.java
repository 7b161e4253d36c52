/*
 * A view that keeps an ordered list of stickers, drawn first to last so later items appear on top,
 * with at most one selected. Touches drive a mode state machine in touchMode. ACTION_DOWN picks a
 * handle or the body of the selected sticker, or hit-tests from the top of the list, then posts
 * delayed Runnables on one shared Handler that switch the mode after 100 or 200 ms. ACTION_MOVE
 * drags, shifts or rotate-scales according to the mode, and ACTION_UP fires the delete, reorder,
 * double-click, choose, edit or copy callbacks before returning to waiting. Info getters turn
 * stickers into TextControllerInfo and can render them to cached PNGs.
 */
package com.brareto.sticker_controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.android.anima.model.ShotImageTextStyle;

import java.util.ArrayList;

public class TextStickerView extends View {
    /**
     * Called on ACTION_UP, when a tap lands on empty space, and after a flip. The sticker argument
     * may be null.
     */
    private StickerClickListener singleClickListener;
    /**
     * Fired through fireDoubleClick when ACTION_UP ends in mode 10.
     */
    private StickerClickListener doubleClickListener;
    /**
     * Fired on ACTION_UP in mode 11, which only the rotate-handle timer sets, so the handle must
     * be held at least 100 ms.
     */
    private StickerClickListener chooseClickListener;

    private HelperBoxListener helperBoxListener;

    /**
     * Set by every add, move, shift, scale, delete, raise, select and alpha change. It becomes
     * false again only through setChangedAfterSave.
     */
    private boolean changedAfterSave; // 是否已做修改（没有保存）

    /**
     * Other values, by effect: 6 shifts the sticker on move, 7 marks a short tap waiting for a
     * second one, 8 rotate-scales on move, 9 reports the position and raises the sticker on
     * release, 10 fires a double click, 11 choose, 12 edit, 13 copy.
     */
    private int touchMode = 2; // 触摸模式：2等待，3拖拽，5删除

    /**
     * Reference point for move deltas. For a drag it is the previous finger position. For a
     * top-handle or rotate-handle press it starts at the bounds centre, and for the rotate area at
     * the anchor-rect centre, so the first delta is measured from that centre.
     */
    private float lastTouchX = 0;
    private float lastTouchY = 0;

    /**
     * Captured once when the rotate area is pressed and passed unchanged to every onScaleEnd call.
     * Each move is therefore computed from the press, not from the previous event; startRotation
     * is read from getBorderWidth().
     */
    private float touchStartX, touchStartY, startRotation;

    /**
     * Updated at the end of each onDraw that is not paused; it stays 0 until the first complete
     * draw.
     */
    private int canvasWidth = 0; // 画板宽度
    private StickerItem selectedController;
    /**
     * List order is z-order: onDraw paints from first to last and touch hit tests run from last to
     * first.
     */
    private final ArrayList<StickerItem> controllers = new ArrayList<>();

    /**
     * When true, getCurrentInfo and getTextControllerInfos render each TextSticker or
     * MirrorSticker into a full-view PNG in the cache.
     */
    private boolean infoPicEnabled = false; // 需要转成图片时置为true
    /**
     * Set during a drag when the sticker is centred and cleared on every ACTION_UP or
     * ACTION_CANCEL.
     */
    private boolean showVerticalGuide = false;
    private boolean showHorizontalGuide = false;
    /**
     * Draws a dashed line between the layout points of the first two list items, which must then
     * be TextSticker2 instances.
     */
    private boolean showDashLine = false;
    private Paint guidePaint, dashPaint;

    /**
     * When true, onDraw invalidates itself, so the view redraws continuously.
     */
    private boolean autoRefresh = true;
    /**
     * One Handler carries every mode timer. Each press clears pending ones first, so only the
     * newest timer can change touchMode.
     */
    private final Handler handler = new Handler();

    /**
     * Computed on ACTION_DOWN. For a locked sticker it decides whether the sticker stays selected
     * after the press.
     */
    private boolean keepSelected = true; // 点击时记录选中状态

    // 控制绘制的开关变量
    private boolean isDrawingPaused = false;

    /**
     * @param singleClickListener 单击监听器
     */
    public void setOnSingleClickListener(StickerClickListener singleClickListener) {
        this.singleClickListener = singleClickListener;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        // With false, redraws depend on the invalidate calls made by edits, touches and clearing.
        this.autoRefresh = autoRefresh;
    }

    public void setShowDashLine(boolean showDashLine) {
        this.showDashLine = showDashLine;
    }

    /**
     * 设置辅助框按钮的点击监听
     */
    public void setOnHelperBoxClickListener(HelperBoxListener helperBoxListener) {
        this.helperBoxListener = helperBoxListener;
    }

    public void setOnChooseClickListener(StickerClickListener chooseClickListener) {
        this.chooseClickListener = chooseClickListener;
    }

    public void setOnDoubleClickListener(StickerClickListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }

    /*标记是否需要转成图片*/
    public void setSetInfoPic(boolean need) {
        infoPicEnabled = need;
    }

    /*标记是否有未保存的修改*/
    public void setChangedAfterSave(boolean change) {
        changedAfterSave = change;
    }

    /**
     * 触发双击回调
     *
     * @param controller 点击的对象
     */
    public void fireDoubleClick(StickerItem controller) {
        if (doubleClickListener != null) doubleClickListener.onClick(this, controller);
    }

    public TextStickerView(Context context) {
        super(context);
        // Each constructor renders into a hardware layer and prepares the guide and dash paints.
        setLayerType(LAYER_TYPE_HARDWARE, null);
        initPaints();
    }

    public TextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_HARDWARE, null);
        initPaints();
    }

    public TextStickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayerType(LAYER_TYPE_HARDWARE, null);
        initPaints();
    }

    /**
     * onDeleteClick receives the sticker after it left the list. onPositionChanged runs before the
     * sticker is raised to the top.
     */
    public interface HelperBoxListener {
        void onDeleteClick(StickerItem controller);

        void onPositionChanged(StickerItem controller);

        void onEditClick(StickerItem controller);

        void onCopyClick(StickerItem controller);
    }

    public interface StickerClickListener {
        /**
         * The sticker passed may be null when nothing is selected.
         */
        void onClick(View view, StickerItem controller);
    }

    private void initPaints() {
        guidePaint = new Paint();
        guidePaint.setColor(Color.parseColor("#f50d86"));
        guidePaint.setStrokeWidth(2);

        dashPaint = new Paint();
        dashPaint.setColor(Color.parseColor("#F50D86"));
        dashPaint.setStyle(Paint.Style.STROKE);
        // The dash pattern is 12 px drawn and 8 px skipped, with a 4 px antialiased stroke.
        float[] intervals = new float[]{12, 8};
        DashPathEffect effects = new DashPathEffect(intervals, 0);
        dashPaint.setPathEffect(effects);
        dashPaint.setStrokeWidth(4);
        dashPaint.setAntiAlias(true);
    }

    /**
     * 将对象绘制成图片并把图片路径写入info
     *
     * @param controller 选中的对象（Text or Pic）
     * @param info      填充的对象
     */
    private void fillControllerInfo(StickerItem controller, TextControllerInfo info) {
        // The bitmap covers the whole view, and layoutContent draws the sticker at its own
        // position in it. Bitmap.createBitmap throws when the view has zero width or height, so
        // the view must be laid out first. saveBitmapToCache caps the edge at 1920 and recycles
        // the bitmap.
        info.setPicRealWidth(getWidth());
        info.setPicRealHeight(getHeight());
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        controller.layoutContent(canvas);
        canvas.save();
        canvas.restore();
        info.setBitmapPath(StickerBitmapUtils.saveBitmapToCache(bitmap));
    }

    //填充贴纸的属性信息
    private void fillPicInfo(StickerItem controller, TextControllerInfo info) {
        // Only TextSticker and MirrorSticker get an image; info for other types is left unchanged.
        if (controller instanceof TextSticker) {//如果是文字贴纸
            fillControllerInfo(controller, info);
        } else if (controller instanceof MirrorSticker) {
            fillControllerInfo(controller, info);
        }
    }

    /**
     * 添加对象并设为选中
     *
     */
    public void addController(StickerItem controller) {
        //取消之前选中的对象
        if (selectedController != null) selectedController.setVisible(false);
        // The new item goes to the end of the list, so it is on top and selected, while the
        // previous selection loses its visible flag. Adding the same instance twice lists it
        // twice. No invalidate is made here.
        selectedController = controller;
        selectedController.setVisible(true);
        controllers.add(controller);
        changedAfterSave = true; //更改对象的存储状态
    }

    //清除controllers列表中所有元素
    public void clearControllers() {
        selectedController = null;
        controllers.clear();
        invalidate();
    }

    //取消当前选中的对象
    public void deselectController() {
        if (selectedController != null) {
            selectedController.setVisible(false);
            selectedController = null;
        }
    }

    //把处于选中状态下的sticker都删掉
    public void removeDeleted() {
        // Matches are collected first and removed afterwards, because removing while iterating the
        // list would throw ConcurrentModificationException. Every item whose isSelected() is true
        // goes.
        ArrayList<StickerItem> toRemove = new ArrayList<>();
        for (StickerItem item : controllers) {
            if (item.isSelected()) toRemove.add(item);
        }
        controllers.removeAll(toRemove);
        if (selectedController != null && selectedController.selected) selectedController = null;
        invalidate();
    }

    public void setMaskAlpha(float alpha) {
        // Applies to every ReplaceImageSticker. changedAfterSave is set only if at least one
        // exists.
        for (StickerItem sticker : controllers) {
            if (sticker instanceof ReplaceImageSticker) {
                ((ReplaceImageSticker) sticker).setAlpha(alpha);
                changedAfterSave = true;
            }
        }
    }

    public ArrayList<AnimateParam> getAnimateParmList() {
        ArrayList<AnimateParam> arrayList = new ArrayList<>();
        for (StickerItem item : controllers) {
            if (item instanceof TextSticker)
                arrayList.add(item.animateParam);
        }
        return arrayList;
    }

    public int getCanvasWidth() {
        return canvasWidth;
    }

    public int getCurGifSize() {
        int count = 0;
        for (StickerItem item : controllers) {
            if (item.isMovable()) ++count;
        }
        return count;
    }

    public int getCurPicSize() {
        int count = 0;
        for (StickerItem item : controllers) {
            // Non-clickable and clickable counts always add up to getCurSize().
            if (!item.isClickable()) ++count;
        }
        return count;
    }

    public int getCurSize() {
        return controllers.size();
    }

    public int getCurVideoSize() {
        int count = 0;
        for (StickerItem item : controllers) {
            if (item.isClickable()) ++count;
        }
        return count;
    }

    /**
     * 获取当前选中的Child的TextControllerInfo，并根据传值，加入bitmap信息
     */
    public TextControllerInfo getCurrentInfo() {
        // Needs a selection: with none, the call on a null selectedController throws
        // NullPointerException.
        TextControllerInfo info = selectedController.toControllerInfo();
        if (infoPicEnabled) fillPicInfo(selectedController, info);
        return info;
    }

    //获取当前对象信息
    public StickerItem getCurrentTextController() {
        return selectedController;
    }

    public float getMaskControllerAlpha() {
        for (StickerItem sticker : controllers) {
            if (sticker instanceof ReplaceImageSticker) {
                // Returns the alpha of the first ReplaceImageSticker, or 1 when there is none.
                return ((ReplaceImageSticker) sticker).getAlpha();
            }
        }
        return 1f;
    }

    public ArrayList<TextControllerInfo> getRichTextControllerInfos() {
        ArrayList<TextControllerInfo> infoList = new ArrayList<>();
        for (StickerItem item : controllers) {
            if (item instanceof TextSticker) infoList.add(item.toControllerInfo());
        }
        return infoList;
    }

    public ArrayList<String> getRichTextList() {
        ArrayList<String> richTextList = new ArrayList<>();
        for (StickerItem item : controllers) {
            if (item instanceof TextSticker)
                richTextList.add(((TextSticker) item).getText());
        }
        return richTextList;

    }

    public int getSelectId() {
        if (selectedController != null) {
            // indexOf returns the first occurrence, so a sticker listed twice reports its lower
            // index.
            return controllers.indexOf(selectedController);
        } else {
            return -1;
        }
    }

    public ArrayList<TextControllerInfo> getTextControllerInfos() {
        ArrayList<TextControllerInfo> infoList = new ArrayList<>();
        for (StickerItem item : controllers) {
            TextControllerInfo info = item.toControllerInfo();
            // With images enabled, this allocates one full-view bitmap per TextSticker or
            // MirrorSticker.
            if (infoPicEnabled) fillPicInfo(item, info);
            infoList.add(info);
        }
        return infoList;
    }

    public ArrayList<StickerItem> getmTextControllers() {
        // Returns the live list, not a copy.
        return controllers;
    }

    public void moveSelectedController(StickerItem stickerItem, float dx, float dy) {
        if (stickerItem != null) {
            // Guides are computed before the move, so they reflect the position before this delta.
            // A null sticker still triggers a redraw.
            showVerticalGuide = stickerItem.isHorizontallyCentered(getWidth());
            showHorizontalGuide = stickerItem.isVerticallyCentered(getHeight());
            stickerItem.moveBy(dx, dy, getWidth(), getHeight());
            changedAfterSave = true;
        }
        invalidate();
    }

    /**
     * 移除指定的Child
     *
     * @param item 移除的Child
     */
    public void removeController(StickerItem item) {
        // Compares by identity and stops at the first match. Breaking right after the remove also
        // keeps the loop from continuing over the changed list.
        for (StickerItem c : controllers){
            if(c == item){
                controllers.remove(c);
                break;
            }
        }
        // No invalidate is made here; the redraw comes from autoRefresh or the caller.
        if (selectedController == item) {
            selectedController = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isDrawingPaused) return;
        // Adds antialiasing and bitmap filtering to every paint used on this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        //如果启用了垂直居中或水平居中的辅助线显示
        if (showVerticalGuide)
            canvas.drawLine(getWidth() / 2.0f, 0, getWidth() / 2.0f, getHeight(), guidePaint);
        if (showHorizontalGuide)
            canvas.drawLine(0, getHeight() / 2.0f, getWidth(), getHeight() / 2.0f, guidePaint);
        for (StickerItem item : controllers) {
            if (isDrawingPaused) return;
            if (item != null) {
                // Hidden stickers are drawn only while temporarily shown.
                if (!item.isHide() || item.isTempShow()) {
                    item.onDraw(canvas);
                }
            }
        }
        //一旦绘制结束，设置当前宽度
        canvasWidth = getWidth();
        if (showDashLine && controllers.size() >= 2) {
            // Casts the first two items, so with the dash line on they must be TextSticker2 or a
            // ClassCastException is thrown.
            canvas.drawLine(((TextSticker2) controllers.get(0)).getLayoutX(), ((TextSticker2) controllers.get(0)).getLayoutY(), ((TextSticker2) controllers.get(1)).getLayoutX(), ((TextSticker2) controllers.get(1)).getLayoutY(), dashPaint);
        }
        // Keeps the view redrawing every frame while autoRefresh is on.
        if (autoRefresh) invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The super result is overwritten by most branches below.
        boolean handled = super.onTouchEvent(event);
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();

        // getAction() keeps the pointer index, so ACTION_POINTER_DOWN and UP for extra fingers
        // never match these cases.
        switch (action) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Pending timers from the press are dropped so they cannot change the mode after
                // the gesture is resolved; mode 7 posts a fresh one.
                handler.removeCallbacksAndMessages(null);
                // Mode 5 is reached only by lifting within 200 ms of pressing the lock area. After
                // that, its timer has already reset the mode to 2 and nothing is deleted.
                if (touchMode == 5) { // 删除控制块
                    // 对于标题页要特殊处理
                    if (selectedController instanceof TextSticker) {
                        ShotImageTextStyle style = ((TextSticker) selectedController).getTextStyle();
                        // A title-type text sticker is emptied instead of removed, so it stays in
                        // the list. Deselection and the delete callback still happen.
                        if (ShotImageTextStyle.Type.TITLE.equals(style.getType())) {
                            style.setPhotoDesc("");
                            style.setWordStyles(new ArrayList<>());
                            ((TextSticker) selectedController).updateStyle(style, ((TextSticker) selectedController).getTextAlign());
                        } else {
                            controllers.remove(selectedController);
                        }
                    } else {
                        controllers.remove(selectedController);
                    }
                    if (helperBoxListener != null) helperBoxListener.onDeleteClick(selectedController);
                    changedAfterSave = true;
                    selectedController = null;
                    touchMode = 2;
                } else if (touchMode == 9) {
                    if (helperBoxListener != null)
                        helperBoxListener.onPositionChanged(selectedController);
                    setCurrentTop();
                    touchMode = 2;
                } else if (touchMode == 7) { // 短按，等待可能的第二次点击
                    touchMode = 7;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            touchMode = 2;
                        }
                    }, 200);
                } else if (touchMode == 10) { // 双击
                    fireDoubleClick(selectedController);
                    touchMode = 2;
                } else if (touchMode == 11) { // 换图函数
                    if (chooseClickListener != null)
                        chooseClickListener.onClick(this, selectedController);
                    touchMode = 2;
                } else if (touchMode == 12) { // 编辑文本
                    if (helperBoxListener != null) helperBoxListener.onEditClick(selectedController);
                    touchMode = 2;
                } else if (touchMode == 13) { // 复制文本
                    if (helperBoxListener != null) helperBoxListener.onCopyClick(selectedController);
                    touchMode = 2;
                } else {
                    touchMode = 2;
                }
                showVerticalGuide = false;
                showHorizontalGuide = false;
                handled = false;
                // Every branch above leaves mode 2 or 7, so this fires on every release or cancel
                // when a listener is set. It passes null after a delete.
                if (singleClickListener != null && (touchMode == 2 || touchMode == 7))
                    singleClickListener.onClick(this, selectedController);
                invalidate();
                break;
            case MotionEvent.ACTION_DOWN: // 按下
                if (selectedController != null) {
                    // 所有handle区域均优先响应，锁定对象不响应这些操作区
                    keepSelected = !selectedController.isLock() || selectedController.isVisible();
                    // Check order sets priority: lock area, delete handle, top handle, rotate
                    // handle, body, rotate area, flip, add, then copy. Every check except copy
                    // needs an unlocked sticker, and copy needs a locked one.
                    if (!selectedController.isLock() && selectedController.isInLockArea(x, y)) {
                        selectedController.setVisible(true);
                        touchMode = 5;
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                touchMode = 2;
                            }
                        }, 200);
                        handled = true;
                    } else if (!selectedController.isLock() && selectedController.isOnDeleteHandle(x, y)) {
                        selectedController.setVisible(true);
                        touchMode = 9;
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                touchMode = 9;
                            }
                        }, 200);
                        handled = true;
                    } else if (!selectedController.isLock() && selectedController.isOnTopHandle(x, y)) {
                        // Mode 6 starts only after 100 ms. The first shift is measured from the
                        // bounds centre, not from the finger.
                        lastTouchX = selectedController.getBounds().centerX();
                        lastTouchY = selectedController.getBounds().centerY();
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                touchMode = 6;
                            }
                        }, 100);
                        handled = true;
                    } else if (!selectedController.isLock() && selectedController.isOnRotateHandle(x, y)) { //换图函数
                        lastTouchX = selectedController.getBounds().centerX();
                        lastTouchY = selectedController.getBounds().centerY();
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                touchMode = 11;
                            }
                        }, 100);
                        handled = true;
                    }else if (!selectedController.isLock() && selectedController.containsPoint(x, y)) { // 检查点击是否在控制框内
                        selectedController.setVisible(true);
                        lastTouchX = x;
                        lastTouchY = y;
                        handler.removeCallbacksAndMessages(null);
                        // A press inside the 200 ms window left by a short tap becomes a double
                        // click. Otherwise it waits and becomes a drag after 100 ms.
                        if (touchMode == 7) {
                            touchMode = 10;
                            handler.postDelayed(new Runnable() { // 触发双击事件
                                @Override
                                public void run() {
                                    touchMode = 2;
                                }
                            }, 200);
                        } else {
                            touchMode = 7;
                            handler.postDelayed(new Runnable() { // 发送长按拖拽请求
                                @Override
                                public void run() {
                                    touchMode = 3;
                                }
                            }, 100);
                        }
                        handled = true;

                    } else if (!selectedController.isLock() && selectedController.isOnRotateArea(x, y)) { // 旋转控制块
                        lastTouchX = selectedController.getAnchorRect().centerX();
                        lastTouchY = selectedController.getAnchorRect().centerY();
                        touchStartX = x;
                        touchStartY = y;
                        startRotation = selectedController.getBorderWidth();
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                touchMode = 8;
                            }
                        }, 100);
                        handled = true;
                    } else if (!selectedController.isLock() && selectedController.isOnFlipHandle(x, y)) { //镜像操作
                        // Flipping happens on the press itself, with no mode change and no
                        // consumed result.
                        selectedController.onDetach();
                        selectedController.setMirror(!selectedController.isMirror());
                        if (singleClickListener != null)
                            singleClickListener.onClick(this, selectedController);
                    } else if(!selectedController.isLock() && selectedController.isOnAddHandle(x, y)){
                        selectedController.setVisible(true);
                        touchMode = 12;
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                touchMode = 12;
                            }
                        }, 200);
                        handled = true;
                    } else if (selectedController.isLock() && selectedController.isOnCopyHandle(x, y)) { //拷贝文字
                        selectedController.setVisible(true);
                        touchMode = 13;
                        handler.removeCallbacksAndMessages(null);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                touchMode = 13;
                            }
                        }, 100);
                        handled = true;
                    } else { // 点击控制框外，从后向前遍历，寻找第一个包含该点的对象，并选中该对象
                        boolean hit = false;
                        // Searches from the end of the list, so the topmost sticker under the
                        // finger wins.
                        for (int i = controllers.size() - 1; i >= 0; i--) {
                            StickerItem temp = controllers.get(i);
                            if (temp.containsPoint(x, y)) { // 检查点击是否在控制框内，如果是，则选中当前控制器
                                hit = true;
                                temp.setVisible(true);
                                selectedController.setVisible(false);
                                handler.removeCallbacksAndMessages(null);
                                handler.postDelayed(new Runnable() { // 发送拖拽请求
                                    @Override
                                    public void run() {
                                        touchMode = 3;
                                    }
                                }, 100);
                                lastTouchX = x;
                                lastTouchY = y;
                                selectedController = temp;
                                handled = true;
                                break;
                            }
                        }
                        // An empty-space tap drops the selection and reports null to the
                        // single-click listener.
                        if (!hit) { // 点击空白区
                            selectedController.setVisible(false);
                            selectedController = null;
                            if (singleClickListener != null) singleClickListener.onClick(this, selectedController);
                        }
                    }
                } else {
                    for (int i = controllers.size() - 1; i >= 0; i--) {
                        StickerItem controller = controllers.get(i);
                        if (controller.containsPoint(x, y)) { // 检查点击是否在控制框内，如果是，则选中当前控制器
                            // Records the previous visible flag, which decides below whether a
                            // locked sticker stays selected.
                            keepSelected = controller.isVisible();
                            controller.setVisible(true);
                            handler.removeCallbacksAndMessages(null);
                            handler.postDelayed(new Runnable() { // 发送拖拽请求
                                @Override
                                public void run() {
                                    touchMode = 3;
                                }
                            }, 100);
                            lastTouchX = x;
                            lastTouchY = y;
                            selectedController = controller;
                            handled = true;
                            break;
                        }
                    }
                }
                if (selectedController != null) {
                    // A locked sticker is kept in waiting mode unless copying. This reset is
                    // posted after the drag timer with the same delay, so it runs later and
                    // overrides the switch to drag.
                    if (selectedController.isLock()) {
                        if (touchMode != 13) {
                            touchMode = 2;
                            selectedController.setVisible(true);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    touchMode = 2;
                                }
                            }, 100);
                        }
                    }
                    if (selectedController.isLock()) {
                        // A locked sticker whose visible flag was off before the press ends up
                        // invisible and unselected.
                        selectedController.setVisible(keepSelected);
                        if (!keepSelected) selectedController = null;
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drag: the sticker moves by the finger's change since the last event.
                if (touchMode == 3) { // 拖拽移动,通过手指相对移动控制块
                    touchMode = 3;
                    float dx = x - lastTouchX;
                    float dy = y - lastTouchY;
                    moveSelectedController(selectedController, dx, dy);
                    lastTouchX = x;
                    lastTouchY = y;
                } else if (touchMode == 6) {
                    touchMode = 6;
                    float dx = x - lastTouchX;
                    float dy = y - lastTouchY;
                    if (selectedController != null){
                        selectedController.shiftBy(dx, dy);
                        changedAfterSave = true;
                    }
                    invalidate();
                    lastTouchX = x;
                    lastTouchY = y;
                } else if (touchMode == 8) { // 旋转缩放
                    touchMode = 8;
                    if (selectedController != null) {
                        // Passes the fixed start values from the press, so the result depends only
                        // on the press and the current point.
                        selectedController.onScaleEnd(x, y, touchStartX, touchStartY, startRotation);
                        changedAfterSave = true;
                    }
                    invalidate();
                    lastTouchX = x;
                    lastTouchY = y;
                }
                // Every move is consumed, whatever the mode.
                handled = true;
                break;
        }
        return handled;
    }

    public void setCurrentTop() {
        //设置当前选中的贴纸为最顶端
        if (selectedController != null && controllers.indexOf(selectedController) < controllers.size() - 1) {
            controllers.remove(selectedController);
            controllers.add(selectedController);
            changedAfterSave = true;
        }
    }

    //选中当前Controller
    public void setSelect(int ind) {
        if (selectedController != null) selectedController.setVisible(false);
        // ind must be a valid index, or get throws IndexOutOfBoundsException. There is no
        // invalidate here.
        selectedController = controllers.get(ind);
        selectedController.setVisible(true);
        changedAfterSave = true;
    }

    public void setUserControllerTop() {
        // Items whose isSelected() is false move, in their existing order, behind the others. They
        // then draw on top and are hit-tested first, while items with isSelected() true keep their
        // order at the front.
        ArrayList<StickerItem> unSelList = new ArrayList<>();
        for (StickerItem item : controllers) {
            if (!item.isSelected()) unSelList.add(item);
        }
        controllers.removeAll(unSelList);
        controllers.addAll(unSelList);
        invalidate();
    }

}
