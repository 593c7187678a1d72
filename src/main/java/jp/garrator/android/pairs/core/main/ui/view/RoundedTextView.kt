/*
 * Text view with a rounded, solid-color background, fixed padding, centered text, and a set text
 * size and color. The background color comes from XML at construction and from every later
 * setBackgroundColor call, both routed into the same rounded drawable. Padding, text size and text
 * color from resources are applied after the XML is read, so they override values set in the
 * layout.
 */
package jp.garrator.android.pairs.core.main.ui.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity

import androidx.annotation.DimenRes
import androidx.appcompat.widget.AppCompatTextView

import unnamed.ColorResolver
import unnamed.ColorResources
import unnamed.DimenResources
import unnamed.RoundedLayoutAttrs

class RoundedTextView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * The two-argument constructor uses the platform text view style as its default style
     * attribute, as a plain TextView would.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.textViewStyle)

    init {
        val array: TypedArray? = context.obtainStyledAttributes(
            attrs,
            RoundedLayoutAttrs.roundedTextStyleable
        )
        if (array != null) {
            // Without the attribute the color is 0, which is fully transparent, so the rounded
            // background is then invisible.
            val bgColor = array.getColor(RoundedLayoutAttrs.backgroundColor, 0)
            setUpBackground(bgColor)
        }
        applyTextStyle(this, context)
        applyPadding(this)
        array?.recycle()
    }

    private fun applyPadding(view: RoundedTextView) {
        val paddingVertical: Int = view.dimensionPixelSize(DimenResources.paddingVertical)
        val paddingHorizontal: Int = view.dimensionPixelSize(DimenResources.paddingHorizontal)
        view.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        view.gravity = Gravity.CENTER
    }

    private fun applyTextStyle(view: RoundedTextView, context: Context) {
        view.setTextSizeDimen(DimenResources.textSize)
        view.setTextColor(ColorResolver.getColor(context, ColorResources.roundedTextColor))
    }

    private fun dimension(@DimenRes res: Int) = context.resources.getDimension(res)
    private fun dimensionPixelSize(@DimenRes res: Int) =
        context.resources.getDimensionPixelSize(res)

    private fun setTextSizeDimen(@DimenRes res: Int) {
        // dimension already returns pixels, so the unit is PX to avoid scaling twice.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension(res))
    }

    private fun setUpBackground(color: Int) {
        val drawable: GradientDrawable = GradientDrawable()
        // The radius is in pixels, not dp, so the corners look smaller on denser screens.
        drawable.cornerRadius = 8f
        drawable.setColor(color)
        background = drawable
    }

    override fun setBackgroundColor(color: Int) {
        // Overridden so that a color set from code keeps the rounded corners instead of replacing
        // the drawable with a flat color.
        setUpBackground(color)
    }
}
