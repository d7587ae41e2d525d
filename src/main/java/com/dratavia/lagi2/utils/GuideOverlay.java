/*
 * Runs a step-by-step tutorial as a full-screen translucent mask added to the window's decor view,
 * with a rounded hole over the current step's target view. Touches outside the hole are consumed,
 * and touches inside fall through to the views beneath. showStep attaches the mask when it is not
 * yet on screen, then, once the target is laid out, copies the target's visible bounds into the
 * mask and redraws; an index past the last step detaches it. The step index is static and shared,
 * so MaskView can draw its finger icon and tip text only on index 3.
 */
package com.dratavia.lagi2.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.graphics.ColorUtils;

import com.dratavia.lagi2.R;

import java.util.List;

public class GuideOverlay {

    /**
     * Static so the static nested MaskView can read it; every GuideOverlay instance shares this
     * value.
     */
    private static int currentStepIndex = 0;
    private final Activity act;
    private FrameLayout root;
    private MaskView maskView;
    private final List<GuideStep> steps;

    public GuideOverlay(Activity act, List<GuideStep> steps) {
        this.act = act;
        this.steps = steps;
        this.root = new FrameLayout(act);
    }

    public void showStep(int index) {
        // Set before the end check, so after the last step it equals steps.size().
        currentStepIndex = index;

        if (index >= steps.size()) {
            ((ViewGroup) act.getWindow().getDecorView()).removeView(root); // 教學結束
            return;
        }

        GuideStep step = steps.get(index);

        // No parent means the first call or a call after removal; a fresh MaskView is built then,
        // and later steps reuse it.
        if (root.getParent() == null) {
            root.removeAllViews(); // the mask of an earlier run
            maskView = new MaskView(act);
            root.addView(maskView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
            ((ViewGroup) act.getWindow().getDecorView()).addView(root);
        }

        // Posting defers the measurement until the target has been laid out, so its bounds are
        // real rather than zero.
        step.getTargetView().post(() -> {
            Rect rect = new Rect();
            // The bounds are in the window's root coordinates, which the mask, filling the decor
            // view, also draws in.
            step.getTargetView().getGlobalVisibleRect(rect); //取得按鈕在螢幕上的可見區域
            maskView.setHighlightRect(rect);
            maskView.invalidate();
        });
    }

    public void remove() {
        ((ViewGroup) act.getWindow().getDecorView()).removeView(root); // 教學結束
    }

    public static int convertToPixels(Context context, int dp) {
        // Adds 0.5 to round instead of truncating; at density 2.75, 22dp gives 60.5 + 0.5 = 61 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static class MaskView extends View {
        private final Paint maskPaint;
        private final Paint clearPaint;

        private final Bitmap fingerBitmap;
        private final Paint textPaint;
        private final Paint textBgPaint;
        private final String tipText = "跳出成功代表";
        private final String tipText2 = "完成設定";

        private final RectF reusableRectF = new RectF();
        private Rect highlightRect;

        public MaskView(Context context) {
            super(context);
            maskPaint = new Paint();
            // Alpha 180 of 255 leaves the page about 30% visible around the hole.
            maskPaint.setColor(ColorUtils.setAlphaComponent(Color.BLACK, 180)); // 增加透明度，讓對比更明顯，實作亮燈功能

            clearPaint = new Paint();
            // CLEAR sets pixels to fully transparent, punching the highlight hole through the
            // mask.
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

            float textPixel = GuideOverlay.convertToPixels(context,22);
            textPaint = new Paint();
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(textPixel);
            textPaint.setAntiAlias(true);

            textBgPaint = new Paint();
            textBgPaint.setColor(Color.BLACK);
            textBgPaint.setAntiAlias(true);

            //TODO :  bitmap 要再確認有沒有 OOM 問題
            Bitmap icon = BitmapFactory.decodeResource(
                    context.getResources(),
                    R.drawable.icon_introduction_finger_lt
            );
            int fingerSize = GuideOverlay.convertToPixels(context,60);
            // The finger icon is drawn as a 60dp square.
            fingerBitmap = Bitmap.createScaledBitmap(icon, fingerSize, fingerSize, true);

            // The hardware layer gives the view its own offscreen buffer, so CLEAR erases only the
            // mask there and the app shows through rather than a black hole.
            setLayerType(View.LAYER_TYPE_HARDWARE, null); //硬體加速啟用
        }

        //高亮區域儲存
        public void setHighlightRect(Rect rect) {
            this.highlightRect = rect;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            // Dims the whole view before the hole is cut out of it.
            canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);

            if (highlightRect != null) {
                reusableRectF.set(highlightRect);
                // 16 px corner radius, fixed regardless of screen density.
                canvas.drawRoundRect(reusableRectF, 16f, 16f, clearPaint);

                // Index 3, the fourth step, is the only one with a finger icon and a tip box.
                if (currentStepIndex == 3) {
                    //調整 pixel 以配合不同螢幕尺寸
                    float padding = GuideOverlay.convertToPixels(getContext(),20);
                    float offsetX = GuideOverlay.convertToPixels(getContext(),40);
                    // Margin is raw pixels, while padding and offsetX scale with density.
                    float margin = 24;

                    float textWidth1 = textPaint.measureText(tipText);
                    float textWidth2 = textPaint.measureText(tipText2);
                    float maxTextWidth = Math.max(textWidth1, textWidth2);
                    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                    float textHeight = fontMetrics.bottom - fontMetrics.top;

                    float centerX = highlightRect.centerX();
                    float rectHalfWidth = maxTextWidth / 2f;

                    // Example at density 2: highlight bottom 500 plus 40 px padding puts the box
                    // top at 540, and the 120 px finger spans 420 to 540, its bottom resting on
                    // the box.
                    float tipTop = highlightRect.bottom + padding;
                    float rectLeft = centerX - rectHalfWidth - margin;
                    float rectRight = centerX + rectHalfWidth + margin;
                    float rectTop = tipTop;
                    // Height fits two text lines, the 16 px gap between them and the margin.
                    float rectBottom = tipTop + (textHeight * 2) + 16f + margin;

                    // Centred on the highlight, then shifted right by 40dp.
                    float fingerX = highlightRect.centerX() - fingerBitmap.getWidth() / 2f + offsetX;
                    float fingerY = tipTop - fingerBitmap.getHeight();
                    canvas.drawBitmap(fingerBitmap, fingerX, fingerY, null); //手指圖

                    canvas.drawRoundRect(rectLeft, rectTop, rectRight, rectBottom, 16f, 16f, textBgPaint); //文字區塊圖

                    float drawX1 = highlightRect.centerX() - textWidth1 / 2f;
                    float drawX2 = highlightRect.centerX() - textWidth2 / 2f;
                    // fontMetrics.top is negative, so subtracting it puts the first line's top 12
                    // px below the box top.
                    float drawY1 = tipTop + 12f - fontMetrics.top;
                    // The second baseline sits one line height plus the 16 px gap below the first.
                    float drawY2 = drawY1 + textHeight + 16f;
                    canvas.drawText(tipText, drawX1, drawY1, textPaint);
                    canvas.drawText(tipText2, drawX2, drawY2, textPaint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Also returns true before any highlight is set, blocking every touch until the first
            // rect arrives.
            if (highlightRect == null || !highlightRect.contains((int) event.getX(), (int) event.getY())) {
                return true; // 攔截高亮區以外區域
            }
            // Returning false leaves the touch unhandled, so the decor view passes it to the views
            // under the mask, such as the highlighted target.
            return false;
        }
    }
}
