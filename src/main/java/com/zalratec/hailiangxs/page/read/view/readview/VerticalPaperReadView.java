/*
 * Animates a vertical slide page turn: the current page bitmap shifts up or down and the
 * neighbouring page fills the band it uncovers. handleTouch keeps an anchor (touchX/touchY), the
 * live finger position (touchPoint) and the gap between them (offsetY). On release, startScroll
 * animates the rest of the travel on the scroller's y axis, and computeScroll writes y back into
 * offsetY. Each step compares touchY with touchPoint.y: an anchor below the finger means forward,
 * with the page moving up; otherwise the turn is backward. drawCurl rebuilds the clip path that
 * drawNextPage reuses, so it must draw first.
 */
package com.zalratec.hailiangxs.page.read.view.readview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;

import com.zalratec.hailiangxs.bean.BookBean;
import com.zalratec.hailiangxs.page.read.listener.PageTurnListener;

public class VerticalPaperReadView extends BaseReadView {
    // 触摸点
    protected PointF touchPoint;
    // 起始触摸点
    protected float startX, startY;
    protected float touchX, touchY;
    /**
     * Shift of the current page: offsetY is negative going forward and positive going back,
     * reaching minus or plus screenHeight when the animation ends. offsetX is kept in step, but no
     * drawing here reads it.
     */
    protected float offsetX, offsetY;

    /**
     * 翻页状态
     */
    protected boolean isTurning = false;

    /**
     * 翻页方向，0为取消翻页
     */
    protected int turnDirection = 0;

    public VerticalPaperReadView(Context context, BookBean bookBean, PageTurnListener pageTurnListener) {
        super(context, bookBean, pageTurnListener);

        touchPoint = new PointF();
        touchPoint.x = 0.01f;
        touchPoint.y = 0.01f;

        curlPath = new Path();

        // The values are narrowed from long because the first string overflows Integer.parseInt.
        // topGradient shades the top edge of a page moving down, and bottomGradient the bottom
        // edge of one moving up.
        int[] mBackShadowColors = new int[]{
                (int)Long.parseLong("AA666666", 16), (int)Long.parseLong("666666", 16)};
        topGradient = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,mBackShadowColors);
        topGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        bottomGradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, mBackShadowColors);
        bottomGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    /**
     * Plays a forward turn without touch. The anchor sits at 80% of each dimension and touchPoint
     * one pixel up and left of it, so offsetY is -1; at height 1920, startScroll moves y from 1919
     * to 0 over 700 ms. Without a next page only the page info is shown.
     */
    @Override
    public void updateLayout() {
        touchX = screenWidth * 0.8f;
        touchY = screenHeight * 0.8f;
        touchPoint.x = touchX - 1;
        touchPoint.y = touchY - 1;
        offsetX = touchPoint.x - touchX;
        offsetY = touchPoint.y - touchY;
        mCurBitmap = readEngine.getCurPageBitmap();
        if(readEngine.hasNextPage()) {
            mNextBitmap = readEngine.getNextPageBitmap();
            startScroll();
            postInvalidate();
            readEngine.preloadPage(true, null);
        } else {
            mNextBitmap = readEngine.getCurPageBitmap();
            readListener.showPageInfo(readEngine.getPageInfo());
        }
    }

    /**
     * The scroll runs with dx 0 starting from touchPoint.x, so x stays at that value as an int and
     * touchPoint.x keeps its place. touchY and touchPoint.y are untouched, so the direction holds.
     * Forward at height 1920 with offsetY -300, y runs from 1620 to 0, and y = 810 gives offsetY =
     * -(1920 - 810) = -1110; backward, y is the offset itself.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            float x = scroller.getCurrX();
            float y = scroller.getCurrY();

            if (touchY > touchPoint.y) {
                offsetY = -(screenHeight - y);
            } else {
                offsetY = y;
            }

            touchPoint.x = x;

            postInvalidate();
        }
    }

    /**
     * Rest state: touchY 0 lies below touchPoint.y 0.1, which selects the backward branch with
     * offsetY 0, so the current page fills the height.
     */
    @Override
    protected void resetTouchPoint() {
        touchX = 0;
        touchY = 0;
        startX = 0;
        startY = 0;
        setTouchPoint(0.1f, 0.1f);
        offsetX = 0;
        offsetY = 0;
    }

    @Override
    protected boolean handleTouch(MotionEvent event) {
        // Before the page is loaded, a down reports onTouchWhileLoading, and every event is
        // consumed so that no gesture begins.
        if(!isLoaded()) {
            if(event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                readListener.onTouchWhileLoading();
            }
            return true;
        }

        // With statusBarHidden set, the same happens through onTouchWhileHidden.
        if(statusBarHidden) {
            if(event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                readListener.onTouchWhileHidden();
            }
            return true;
        }

        setTouchPoint(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The anchor becomes the down point, so the page draws at rest. Any running turn
                // animation is aborted, and with offsetY already 0 the page reappears unshifted.
                resetTouchPoint();
                touchX = startX = event.getX();
                touchY = startY = event.getY();
                offsetX = 0;
                offsetY = 0;
                isTurning = false;
                mCurBitmap = readEngine.getCurPageBitmap();
                mNextBitmap = readEngine.getNextPageBitmap();
                if(!scroller.isFinished()) {
                    scroller.abortAnimation();
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // With the direction fixed, moves only track the finger; direction 0 keeps the
                // offsets at 0.
                if(isTurning) {
                    if(turnDirection != 0) {
                        offsetX = touchPoint.x - touchX;
                        offsetY = touchPoint.y - touchY;
                    }
                    postInvalidate();
                    return true;
                }

                // Moving more than 30px above the start fixes a forward turn, and more than 30px
                // below a backward one. Smaller moves keep isTurning false, so the release is a
                // tap.
                if(event.getY() < startY - 30) {  // 往下翻页
                    isTurning = true;
                    if(readEngine.hasNextPage()) {
                        mNextBitmap = readEngine.getNextPageBitmap();
                        touchX = event.getX();
                        // touchY is kept 1px below the finger, so a release at this very point
                        // still reads as forward.
                        touchY = event.getY() + 1;
                        turnDirection = 1;
                    } else {
                        mNextBitmap = readEngine.getCurPageBitmap();
                        turnDirection = 0;
                        readListener.showPageInfo(readEngine.getPageInfo());
                    }
                } else if(event.getY() > startY + 30){ // 往上翻页
                    isTurning = true;
                    if(readEngine.hasPrevPage()) {
                        mNextBitmap = readEngine.getPrevPageBitmap();
                        // touchY equals the finger here, so the backward branch is drawn while the
                        // finger stays at or below it.
                        touchX = event.getX();
                        touchY = event.getY();
                        turnDirection = -1;
                    } else {
                        mNextBitmap = readEngine.getCurPageBitmap();
                        turnDirection = 0;
                        readListener.showPageInfo(readEngine.getPageInfo());
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A tap: code 1 from getTapArea at the down point turns nothing. Any other code
                // falls through to the zone test on touchY, which still holds the down y.
                if(!isTurning) {
                    int tapAreaCode = readEngine.getTapArea(startX, startY);
                    switch (tapAreaCode) {
                        case 1:
                        {
                            turnDirection = 0;
                            break;
                        }
                        default:
                        case 0:
                        {
                            // The top third turns back: offsetY 1, with touchPoint.y one pixel
                            // below touchY, makes startScroll run y from 1 to screenHeight. The
                            // bottom third mirrors this with -1; at height 1920, y runs from 1919
                            // to 0.
                            if(touchY < screenHeight * 0.33) {  // 上一页
                                if(readEngine.hasPrevPage()) {
                                    mNextBitmap = readEngine.getPrevPageBitmap();
                                    touchX = event.getX();
                                    touchY = event.getY();
                                    offsetX = 0f;
                                    offsetY = 1;
                                    setTouchPoint(touchX + 0, touchY + 1);
                                    turnDirection = -1;
                                } else {
                                    mNextBitmap = readEngine.getCurPageBitmap();
                                    turnDirection = 0;
                                    readListener.showPageInfo(readEngine.getPageInfo());
                                }
                            } else if(touchY > screenHeight *0.67) {  // 下一页
                                if(readEngine.hasNextPage()) {
                                    mNextBitmap = readEngine.getNextPageBitmap();
                                    touchX = event.getX();
                                    touchY = event.getY();
                                    offsetX = 0;
                                    offsetY = -1f;
                                    setTouchPoint(touchX + 0, touchY + (-1));
                                    turnDirection = 1;
                                } else {
                                    mNextBitmap = readEngine.getCurPageBitmap();
                                    turnDirection = 0;
                                    readListener.showPageInfo(readEngine.getPageInfo());
                                }
                            } else {
                                // 中间区域
                                readListener.onCenterTap();
                                turnDirection = 0;
                            }
                            break;
                        }
                    }
                    isTurning = true;
                }

                // Direction 0 restores the rest state. Otherwise the listener is told, startScroll
                // animates in the direction set by the release point relative to the anchor, and
                // the engine loads the page unless pendingFlag is set.
                if(turnDirection == 0) {
                    resetTouchPoint();
                } else if(turnDirection > 0) {  // 往下翻页
                    readListener.turnPage(true);
                    startScroll();
                    if(!pendingFlag) readEngine.loadPage(true, null, this);
                } else if(turnDirection < 0) {  // 往上翻页
                    readListener.turnPage(false);
                    startScroll();
                    if(!pendingFlag) readEngine.loadPage(false, null, this);
                }

                postInvalidate();
                break;
        }
        return true;
    }

    /**
     * The shadow is drawn last so that it lies over both pages.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        drawCurl(canvas);
        drawNextPage(canvas);
        drawShadow(canvas);
    }

    protected void setTouchPoint(float x, float y) {
        touchPoint.x = x;
        touchPoint.y = y;
    }

    private Path curlPath;

    /**
     * Forward: curlPath is the band from screenHeight + offsetY to the bottom. The current page is
     * drawn shifted up and clipped to the view XOR that band, which leaves everything outside it.
     * Backward: curlPath runs from offsetY down, and the page, drawn shifted down, is clipped to
     * it. curlPath keeps this shape for drawNextPage.
     */
    protected void drawCurl(Canvas canvas) {
        curlPath.reset();
        canvas.save();
        if(touchY > touchPoint.y) {
            curlPath.moveTo(0, screenHeight + offsetY);
            curlPath.lineTo(screenWidth, screenHeight + offsetY);
            curlPath.lineTo(screenWidth, screenHeight);
            curlPath.lineTo(0, screenHeight);
            curlPath.lineTo(0, screenHeight + offsetY);
            curlPath.close();
            Path path1 = new Path();
            path1.moveTo(0, 0);
            path1.lineTo(getWidth(), 0);
            path1.lineTo(getWidth(), getHeight());
            path1.lineTo(0, getHeight());
            path1.close();
            path1.op(curlPath, Path.Op.XOR);
            canvas.clipPath(path1);

            canvas.drawBitmap(mCurBitmap, 0, offsetY, null);
        } else {
            curlPath.moveTo(0, offsetY);
            curlPath.lineTo(screenWidth, offsetY);
            curlPath.lineTo(screenWidth, screenHeight);
            curlPath.lineTo(0, screenHeight);
            curlPath.lineTo(0, offsetY);
            curlPath.close();
            canvas.clipPath(curlPath);

            canvas.drawBitmap(mCurBitmap, 0, offsetY, null);
        }

        try {
            canvas.restore();
        } catch (Exception e) {

        }
    }

    GradientDrawable topGradient;
    GradientDrawable bottomGradient;

    /**
     * Draws a 10px band across the width, centred on the moving edge: at screenHeight + offsetY
     * for a forward turn, at offsetY for a backward one.
     */
    protected void drawShadow(Canvas canvas) {
        canvas.save();
        GradientDrawable gradient;
        if(touchY > touchPoint.y) {
            gradient = bottomGradient;
            gradient.setBounds(0, (int) (screenHeight + offsetY - 5)
                    , screenWidth, (int) (screenHeight + offsetY + 5));
        } else {
            gradient = topGradient;
            gradient.setBounds(0, (int) (offsetY - 5)
                    , screenWidth, (int) (offsetY + 5));
        }
        gradient.draw(canvas);

        try {
            canvas.restore();
        } catch (Exception e) {

        }
    }

    /**
     * The neighbouring page is drawn unshifted in the uncovered part: inside the forward band, or,
     * when turning back, in the view outside curlPath, which is the span from 0 to offsetY.
     */
    protected void drawNextPage(Canvas canvas) {
        canvas.save();
        if(touchY > touchPoint.y) {
            canvas.clipPath(curlPath);
            canvas.drawBitmap(mNextBitmap, 0, 0, null);
        } else {
            Path path1 = new Path();
            path1.moveTo(0, 0);
            path1.lineTo(getWidth(), 0);
            path1.lineTo(getWidth(), getHeight());
            path1.lineTo(0, getHeight());
            path1.close();

            path1.op(curlPath, Path.Op.XOR);
            canvas.clipPath(path1);
            canvas.drawBitmap(mNextBitmap, 0, 0, null);
        }

        try {
            canvas.restore();
        } catch (Exception e) {

        }
    }

    @Override
    protected boolean isScrollMode() {
        return true;
    }

    /**
     * Starts a 700 ms slide over the remaining height with x held at touchPoint.x: forward from
     * screenHeight + offsetY to 0, backward from offsetY to screenHeight.
     */
    protected void startScroll() {
        if(touchY > touchPoint.y) {
            scroller.startScroll((int)touchPoint.x, (int)(screenHeight + offsetY),
                    0, (int)(-(screenHeight + offsetY)), 700);
        } else {
            scroller.startScroll((int)touchPoint.x, (int)offsetY,
                    0, (int)(screenHeight - offsetY), 700);
        }
    }

}
