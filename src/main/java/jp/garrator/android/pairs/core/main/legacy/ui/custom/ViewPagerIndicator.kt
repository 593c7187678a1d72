/*
 * Shows one dot per pager page and checks the dot for the current page. Attaching a ViewPager or
 * ViewPager2 takes the dot count from its adapter and registers a listener that moves the check on
 * each page selection. setCount rebuilds the dots with the drawable read from the style attributes
 * at construction.
 */
package jp.garrator.android.pairs.core.main.legacy.ui.custom

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.Gravity
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import unnamed.IconResources
import unnamed.RoundedLayoutAttrs

class ViewPagerIndicator(context: Context, attrs: AttributeSet?) : RadioGroup(context, attrs) {

    private var dotSelectorDrawableRes = 0
    private var count = 0

    init {
        val typedArray = context.theme.obtainStyledAttributes(attrs,
            RoundedLayoutAttrs.ViewPagerIndicator, 0, 0)
        applyStyleAttributes(typedArray)
    }

    private fun applyStyleAttributes(typedArray: TypedArray) {
        this.orientation = LinearLayout.HORIZONTAL
        this.gravity = Gravity.CENTER
        val defaultRes = IconResources.dotSelector
        val newRes =
            typedArray.getResourceId(RoundedLayoutAttrs.ViewPagerIndicator_dotSelector, 0)
        // A style without dotSelector yields 0, which falls back to the default selector drawable.
        if (newRes == 0) {
            setDotSelectorDrawableRes(defaultRes)
        } else {
            setDotSelectorDrawableRes(newRes)
        }
        typedArray.recycle()
    }

    private fun setDotSelectorDrawableRes(resId: Int) {
        dotSelectorDrawableRes = resId
    }

    fun setCount(count: Int) {
        this.count = count
        removeAllViews()
        // With fewer than two pages no dots are shown, but count is still stored so that positions
        // clamp against it.
        if (count < 2) {
            return
        }

        for (i in 0 until count) {
            val checkBox = CheckBox(context)
            // The dots only mirror the pager, so taps cannot change them.
            checkBox.isFocusable = false
            checkBox.isClickable = false
            checkBox.setButtonDrawable(dotSelectorDrawableRes)
            this@ViewPagerIndicator.addView(checkBox)
        }
        // -1 is clamped to 0, so a fresh set of dots starts with the first one checked.
        setCurrentPosition(-1)
    }

    fun setCurrentPosition(position: Int) {
        var p = position
        // 範囲外の場合は補正する
        if (p >= count) {
            p = count - 1
        }
        if (p < 0) {
            if (count > 0) {
                p = 0
            } else {
                p = -1
            }
        }
        if (p in 0 until count) {
            val childCount = this.childCount
            for (i in 0 until childCount) {
                // Every child is taken to be a CheckBox added by setCount.
                val radioButton = this.getChildAt(i) as CheckBox
                radioButton.isChecked = i == p
            }
        }
    }

    fun setViewPager(pager: ViewPager) {
        val adapter = pager.adapter
        adapter?.let {
            // With a null adapter the count and dots keep their previous values, while the
            // listener is still added.
            this.setCount(it.count)
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                setCurrentPosition(position)
            }
        })
    }

    fun setViewPager2(pager: ViewPager2) {
        val adapter = pager.adapter
        adapter?.let { this.setCount(it.itemCount) }
        pager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback(){
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                setCurrentPosition(position)
            }
        })
        requestLayout()
    }
}
