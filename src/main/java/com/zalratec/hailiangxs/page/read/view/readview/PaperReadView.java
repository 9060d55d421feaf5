/*
 * Animates a horizontal slide page turn: the current page bitmap shifts sideways and the
 * neighbouring page fills the strip it uncovers. handleTouch keeps an anchor (touchX/touchY), the
 * live finger position (touchPoint) and the gap between them (offsetX). On release, startScroll
 * hands the rest of the travel to the scroller, and computeScroll writes its x back into offsetX.
 * Drawing and scrolling choose the direction by comparing touchX with touchPoint.x: an anchor
 * right of the finger means forward, otherwise backward. drawCurl must run before drawNextPage,
 * since it rebuilds the clip path that drawNextPage uses.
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
import com.zalratec.hailiangxs.utils.DebugLog;

public class PaperReadView extends BaseReadView {
    // 触摸点
    protected PointF touchPoint;
    // 起始触摸点
    protected float startX, startY;
    /**
     * Anchor of the gesture; each draw and scroll step compares it with touchPoint to choose the
     * direction.
     */
    protected float touchX, touchY;
    /**
     * Shift of the current page in pixels: negative while turning forward and positive while
     * turning back, reaching minus or plus screenWidth when the animation ends. offsetY is kept in
     * step, but nothing drawn here reads it.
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

    public PaperReadView(Context context, BookBean bookBean, PageTurnListener pageTurnListener) {
        super(context, bookBean, pageTurnListener);

        touchPoint = new PointF();
        touchPoint.x = 0.01f;
        touchPoint.y = 0.01f;

        curlPath = new Path();

        // The values are parsed as long and narrowed to int because the first string overflows
        // Integer.parseInt. leftGradient shades the edge of a page sliding backward, and
        // rightGradient the edge of one sliding forward.
        int[] mBackShadowColors = new int[]{
                (int)Long.parseLong("AA666666", 16), (int)Long.parseLong("666666", 16)};
        leftGradient = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,mBackShadowColors);
        leftGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        rightGradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mBackShadowColors);
        rightGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
    }

    /**
     * Plays a forward turn without touch. The anchor sits at 80% of the screen and touchPoint 1px
     * left of it, so offsetX is -1; at width 1080 the scroll runs x from 1079 to 0. With no next
     * page nothing animates and only the page info is shown.
     */
    @Override
    public void updateLayout() {
        touchX = screenWidth * 0.8f;
        touchY = screenHeight * 0.8f;
        setTouchPoint(touchX - 1, touchY - 1);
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
     * Turns the scroller's x back into offsetX. touchX and touchPoint are left alone, so the
     * direction holds for the whole animation. Forward, at width 1080 with offsetX -200, x runs
     * from 880 to 0, and x = 440 gives offsetX = -(1080 - 440) = -640. Backward, x is the offset
     * itself and ends at screenWidth.
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            float x = scroller.getCurrX();

            if (touchX > touchPoint.x) {
                offsetX = -(screenWidth - x);
            } else {
                offsetX = x;
            }

            postInvalidate();
        }
    }

    /**
     * Puts the view at rest: touchX 0 lies below touchPoint.x 0.1, so the backward branch draws
     * with offsetX 0 and the current page fills the width. Called here on every down and on any
     * release that turns no page.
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
        // Until the page is loaded, touches go to the loading callback. Every event is consumed so
        // no gesture starts.
        if(!isLoaded()) {
            if(event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                readListener.onTouchWhileLoading();
            }
            return true;
        }

        // When statusBarHidden is set, a down only calls onTouchWhileHidden and every event is
        // consumed.
        if(statusBarHidden) {
            if(event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                readListener.onTouchWhileHidden();
            }
            return true;
        }

        setTouchPoint(event.getX(), event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The anchor becomes the down point, so touchPoint equals it and the page draws at
                // rest. A running turn animation is cut off, and because offsetX is already 0 the
                // page shows unshifted.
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
                // Once the direction is fixed, moves only track the finger. With direction 0 the
                // offsets stay at 0, so a page that cannot turn does not move.
                if(isTurning) {
                    if(turnDirection != 0) {
                        offsetX = touchPoint.x - touchX;
                        offsetY = touchPoint.y - touchY;
                    }
                    postInvalidate();
                    return true;
                }

                // A drag more than 30px left of the start fixes a forward turn, and more than 30px
                // right a backward one. Shorter moves leave isTurning false, so the release counts
                // as a tap.
                if(event.getX() < startX - 30) {  // 往下翻页
                    isTurning = true;
                    if(readEngine.hasNextPage()) {
                        mNextBitmap = readEngine.getNextPageBitmap();
                        // touchX is kept 1px right of the finger, so a release at this very point
                        // still reads as forward.
                        touchX = event.getX() + 1;
                        touchY = event.getY();
                        turnDirection = 1;
                    } else {
                        mNextBitmap = readEngine.getCurPageBitmap();
                        turnDirection = 0;
                        readListener.showPageInfo(readEngine.getPageInfo());
                    }
                } else if(event.getX() > startX + 30){ // 往上翻页
                    isTurning = true;
                    if(readEngine.hasPrevPage()) {
                        mNextBitmap = readEngine.getPrevPageBitmap();
                        // The anchor equals the finger here, so the backward branch is drawn while
                        // the finger stays at or right of it.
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
                // A tap: getTapArea is given the down point. Code 1 turns nothing; every other
                // code falls through default into the zone test on touchX, which still holds the
                // down x because no move changed the anchor.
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
                            // The left third turns back: offsetX 1, with touchPoint.x one pixel
                            // right of touchX, selects the backward branch, and startScroll runs x
                            // from 1 to screenWidth. The right third mirrors this with -1; at
                            // width 1080, x runs from 1079 to 0.
                            if(touchX < screenWidth * 0.33) {  // 上一页
                                if(readEngine.hasPrevPage()) {
                                    mNextBitmap = readEngine.getPrevPageBitmap();
                                    touchX = event.getX();
                                    touchY = event.getY();
                                    offsetX = 1f;
                                    offsetY = 0;
                                    setTouchPoint(touchX + 1, touchY + 0);
                                    turnDirection = -1;
                                } else {
                                    mNextBitmap = readEngine.getCurPageBitmap();
                                    turnDirection = 0;
                                    readListener.showPageInfo(readEngine.getPageInfo());
                                }
                            } else if(touchX > screenWidth * 0.67) {  // 下一页
                                if(readEngine.hasNextPage()) {
                                    mNextBitmap = readEngine.getNextPageBitmap();
                                    touchX = event.getX();
                                    touchY = event.getY();
                                    offsetX = -1f;
                                    offsetY = 0;
                                    setTouchPoint(touchX + (-1), touchY + 0);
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

                // Direction 0 returns the page to rest. Otherwise the listener is told,
                // startScroll animates the rest of the slide in the direction set by where the
                // finger was released relative to the anchor, and the engine loads the page unless
                // pendingFlag is set.
                if(turnDirection == 0) {
                    resetTouchPoint();
                } else if(turnDirection > 0) {  // 往下翻页
                    DebugLog.log("mCurChapterId\u5f80\u4e0b\u7ffb\u9875");
                    readListener.turnPage(true);
                    startScroll();
                    if(!pendingFlag) {
                        DebugLog.log("mCurChapterId\u5f80\u4e0b\u7ffb\u9875" + pendingFlag);
                        readEngine.loadPage(true, null, this);
                    }
                } else if(turnDirection < 0) {  // 往上翻页
                    DebugLog.log("mCurChapterId \u5411\u56de\u7ffb\u9875");
                    readListener.turnPage(false);
                    startScroll();
                    if(!pendingFlag) {
                        DebugLog.log("mCurChapterIdpostInvalidate \u5411\u56de\u7ffb\u9875" + pendingFlag);
                        readEngine.loadPage(false, null, this);
                    }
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

    /**
     * Rebuilt on each drawCurl call and reused by drawNextPage within the same onDraw.
     */
    private Path curlPath;
    /**
     * Forward: curlPath is the strip from screenWidth + offsetX to the right edge. The current
     * page is drawn shifted left and clipped to the view XOR that strip, which leaves everything
     * outside it; at width 1080 with offsetX -300 the strip spans 780 to 1080. Backward: curlPath
     * runs from offsetX to the right edge, and the page, drawn shifted right, is clipped to it.
     */
    protected void drawCurl(Canvas canvas) {
        curlPath.reset();
        canvas.save();
        if(touchX > touchPoint.x) {
            curlPath.moveTo((screenWidth + offsetX), 0);
            curlPath.lineTo((screenWidth + offsetX), screenHeight);
            curlPath.lineTo(screenWidth, screenHeight);
            curlPath.lineTo(screenWidth, 0);
            curlPath.lineTo((screenWidth + offsetX), 0);
            curlPath.close();
            Path path1 = new Path();
            path1.moveTo(0, 0);
            path1.lineTo(getWidth(), 0);
            path1.lineTo(getWidth(), getHeight());
            path1.lineTo(0, getHeight());
            path1.close();
            path1.op(curlPath, Path.Op.XOR);
            canvas.clipPath(path1);

            canvas.drawBitmap(mCurBitmap, offsetX, 0, null);
        } else {
            curlPath.moveTo(offsetX, 0);
            curlPath.lineTo(offsetX, screenHeight);
            curlPath.lineTo(screenWidth, screenHeight);
            curlPath.lineTo(screenWidth, 0);
            curlPath.lineTo(offsetX, 0);
            curlPath.close();
            canvas.clipPath(curlPath);

            canvas.drawBitmap(mCurBitmap, offsetX, 0, null);
        }

        try {
            canvas.restore();
        } catch (Exception e) {

        }
    }

    GradientDrawable leftGradient;
    GradientDrawable rightGradient;
    /**
     * Draws a 10px gradient band centred on the moving edge: at screenWidth + offsetX for a
     * forward turn, at offsetX for a backward one.
     */
    protected void drawShadow(Canvas canvas) {
        canvas.save();
        GradientDrawable gradient;
        if(touchX > touchPoint.x) {
            gradient = rightGradient;
            gradient.setBounds((int) (screenWidth + offsetX - 5), 0
                    , (int) (screenWidth + offsetX + 5), screenHeight);
        } else {
            gradient = leftGradient;
            gradient.setBounds((int) (offsetX - 5), 0
                    , (int) (offsetX + 5), screenHeight);
        }
        gradient.draw(canvas);

        try {
            canvas.restore();
        } catch (Exception e) {

        }
    }

    /**
     * The neighbouring page is drawn unshifted where the current page has moved away: inside the
     * forward strip, or, when turning back, in the view outside curlPath, which is the span from 0
     * to offsetX.
     */
    protected void drawNextPage(Canvas canvas) {
        canvas.save();
        if(touchX > touchPoint.x) {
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
     * Starts a 900 ms slide over the remaining travel: forward from screenWidth + offsetX down to
     * 0, backward from offsetX up to screenWidth. Backward at width 1080 with offsetX 250, x runs
     * from 250 to 1080 with dx 830.
     */
    protected void startScroll() {
        if(touchPoint.x < touchX) {
            scroller.startScroll((int)(screenWidth + offsetX), 0,
                    (int)(-(screenWidth + offsetX)), 0, 900);
        } else {
            scroller.startScroll((int)offsetX, 0,
                    (int)(screenWidth - offsetX), 0, 900);
        }
    }


}
