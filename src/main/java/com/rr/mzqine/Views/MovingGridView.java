/*
 * Animated background grid. The view repaints itself about every 16 ms, and each onDraw shifts the
 * horizontal lines down by one pixel, draws the grid into an off-screen bitmap, then masks it so
 * the lines fade out toward the top and bottom edges. Vertical lines stay fixed; only the row
 * offset moves, and it wraps every gridSpacing pixels so the motion loops seamlessly.
 */
package com.rr.mzqine.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class MovingGridView extends View {

    public Paint gridPaint;
    public Paint fadePaint;
    public int gridSpacing = 60;
    public float offset = 0f;
    public final float scale = 1f;
    public final int frameDelay = 16;

    public MovingGridView(Context context) {
        super(context);
        initPaints();
    }

    public MovingGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public final void initPaints() {
        gridPaint = new Paint();
        gridPaint.setColor(Color.parseColor("#40999999")); // 柔和的灰色，更淡
        gridPaint.setStrokeWidth(2f);
        gridPaint.setAntiAlias(true);

        fadePaint = new Paint();
        // DST_IN keeps destination pixels only where this paint's shader is opaque, so drawing a
        // rectangle with it multiplies the grid's alpha by the gradient's alpha.
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

        scheduleFrame();
    }

    public final void scheduleFrame() {
        postDelayed(() -> {
            invalidate();
            scheduleFrame();
        }, frameDelay);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();

        // 创建离屏画布（透明背景）
        Bitmap overlay = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas overlayCanvas = new Canvas(overlay);

        // 网格移动调整
        offset += 1f;
        // With gridSpacing 60, offset runs 1, 2, ... 59, then 60 wraps to 0, so after 60 frames
        // the lines are back where they started.
        if (offset >= gridSpacing) offset -= gridSpacing;

        float centerX = w / 2f;
        float centerY = h / 2f;

        // 绘制中心为基点的网格
        for (float y = centerY + offset; y >= 0; y -= gridSpacing) {
            overlayCanvas.drawLine(0, y, w, y, gridPaint);
        }

        for (float y = centerY + offset + gridSpacing; y <= h; y += gridSpacing) {
            overlayCanvas.drawLine(0, y, w, y, gridPaint);
        }

        // Vertical lines stop one spacing short of each side edge: a line with x below gridSpacing
        // or above w minus gridSpacing is never drawn.
        for (float x = centerX; x >= gridSpacing; x -= gridSpacing) {
            overlayCanvas.drawLine(x, 0, x, h, gridPaint);
        }
        for (float x = centerX + gridSpacing; x <= w - gridSpacing; x += gridSpacing) {
            overlayCanvas.drawLine(x, 0, x, h, gridPaint);
        }

        // 1. 上下边缘向中心的渐弱效果
        Shader shader = new LinearGradient(0, 0, 0, h,
                new int[]{Color.TRANSPARENT, Color.BLACK, Color.BLACK, Color.TRANSPARENT},
                new float[]{0f, 0.15f, 0.85f, 1f},
                Shader.TileMode.CLAMP);

        fadePaint.setShader(shader);

        // 2. 渐弱遮罩
        canvas.saveLayer(0, 0, w, h, null);
        canvas.drawBitmap(overlay, 0, 0, null);
        canvas.drawRect(0, 0, w, h, fadePaint);
        canvas.restore();
    }
}
