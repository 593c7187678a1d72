/*
 * Draws a camera overlay above the layout's children: a translucent backdrop with a clear
 * rectangular window, and L-shaped marks at the window's four corners. createMaskBitmap renders
 * this overlay once into an off-screen bitmap. dispatchDraw builds that bitmap when none is cached
 * and draws it after the children. onLayout drops the cached bitmap so the next draw rebuilds it
 * at the current size.
 */
package jp.garrator.android.pairs.proof_document.presentation.component

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.LinearLayout
import unnamed.ColorResolver
import unnamed.ColorResources

open class ProofDocumentCameraMaskView(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {

    /**
     * Cached overlay sized to the view; null means the next dispatchDraw must rebuild it.
     */
    private var maskBitmap: Bitmap? = null

    // strokeWidthと枠のOffsetを定義
    private val strokeWidth = 10.0f
    /**
     * Half the stroke width, because a stroke is centred on its line and spills this far on each
     * side.
     */
    private val strokeOffset = strokeWidth / 2.0f

    // 枠の角の長さ
    private val cornerLength = 100.0f

    override fun isInEditMode(): Boolean {
        return true
    }

    /**
     * The cache is cleared on every layout pass, even when changed is false.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // 前のレイアウトで生成した画像は再利用できないので再生成する
        maskBitmap = null
    }

    private fun createMaskBitmap() {
        // 上下の余白
        val topBottomPadding = height * 0.1f

        // 描画領域
        val maskWidth = (height - topBottomPadding * 2.0f) * 1.55f
        // The window keeps a 1.55:1 ratio and is centred horizontally. For example, a 2000x1000
        // view gives padding 100, window height 800 and width 1240, so left is 380, right 1620,
        // top 100 and bottom 900. For a 1000x1000 view, left becomes -120 and the window extends
        // past both sides.
        val left = (width - maskWidth) / 2.0f
        val top = topBottomPadding
        val right = width - left
        val bottom = height - topBottomPadding

        // マスクの背景画像を生成する
        val bitmap: Bitmap? = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        maskBitmap = bitmap
        if (bitmap == null) return

        val canvas = Canvas(bitmap)

        // 背景色をつける
        val bgRect = RectF(0.0f, 0.0f, width.toFloat(), height.toFloat())
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = ColorResolver.getColor(context, ColorResources.maskBackground)
        // This replaces the colour's own alpha with 40% opacity, which is 102 of 255.
        paint.alpha = (255 * 0.4).toInt()
        canvas.drawRect(bgRect, paint)

        // 抜け部分をつける
        paint.color = Color.TRANSPARENT
        // SRC_OUT keeps the source only where the destination is empty; with a transparent source,
        // this clears the backdrop inside the rectangle.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        canvas.drawRect(left, top, right, bottom, paint)

        //枠をつける
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        paint.style = Paint.Style.STROKE
        paint.color = ColorResolver.getColor(context, ColorResources.maskFrame)
        paint.strokeWidth = strokeWidth

        // 横線はstrokeOffset分外側へ延ばし、縦線と角でつながるようにする
        canvas.drawLine(left, top, left, top + cornerLength, paint)
        canvas.drawLine(left - strokeOffset, top, left + cornerLength, top, paint)

        canvas.drawLine(left, bottom, left, bottom - cornerLength, paint)
        canvas.drawLine(
            left - strokeOffset,
            bottom,
            left + cornerLength,
            bottom,
            paint
        )

        canvas.drawLine(right, top, right, top + cornerLength, paint)
        canvas.drawLine(
            right + strokeOffset,
            top,
            right - cornerLength,
            top,
            paint
        )

        canvas.drawLine(right, bottom, right, bottom - cornerLength, paint)
        canvas.drawLine(
            right + strokeOffset,
            bottom,
            right - cornerLength,
            bottom,
            paint
        )
    }


    /**
     * The mask is drawn after super, so it covers the children; createBitmap needs a positive
     * width and height, so this relies on the view having been sized.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        if (maskBitmap == null) {
            // マスクの背景画像を生成する
            createMaskBitmap()
        }

        maskBitmap?.let {
            canvas.drawBitmap(it, 0f, 0f, null)
        }
    }
}
