/*
 * Shows a private-mode toggle row: a switch, a status title, a description, an icon and a tappable
 * info area, whose texts, colors and icons swap between two fixed sets. The layout is inflated
 * into this RelativeLayout once, during construction. Each view accessor reads its view from that
 * binding every time it is accessed. Callers drive the display through setEnable and must register
 * an info-click listener before the info area can be tapped.
 */
package jp.garrator.android.pairs.privatemode.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import unnamed.ColorRes
import unnamed.ColorResolver
import unnamed.IconResources
import unnamed.ViewPrivateModeSettingBinding
import unnamed.StringResources2

class PrivateModeSettingView : RelativeLayout {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr)

    /**
     * Assigned only in init. Initializers and init blocks run in declaration order, so binding is
     * set before anything reads the view getters below.
     */
    private val binding: ViewPrivateModeSettingBinding

    private val enabledStatusText: TextView
        get() = binding.statusTitle

    private val enabledStatusDescriptionText: TextView
        get() = binding.statusDescriptionText

    private val switchIcon: ImageView
        get() = binding.privateModeStatusIcon

    private val statusInfoContainer: FrameLayout
        get() = binding.statusDescriptionContainer

    private val statusInfoIcon: ImageView
        get() = binding.statusInfoIcon

    private val statusInfoText: TextView
        get() = binding.statusInfoText

    /**
     * This is lateinit, so a tap on the info container before setOnPrivateModeInfoClickListener
     * has been called throws UninitializedPropertyAccessException.
     */
    private lateinit var privateModeInfoClickListener: PrivateModeInfoClickListener

    /**
     * Exposed so callers can attach their own checked-change handling on the same Switch that
     * setEnable writes to.
     */
    val switch: Switch
        get() = binding.privateModeSwitch

    init {
        // Passing true attaches the inflated layout as children of this view, so no separate
        // addView call is needed.
        binding = ViewPrivateModeSettingBinding.inflate(LayoutInflater.from(context), this, true)
        statusInfoContainer.setOnClickListener { privateModeInfoClickListener.onInfoClick() }
    }

    fun setEnable(enable: Boolean) {
        // Setting isChecked fires any checked-change listener on the switch when the state
        // actually changes, so listeners there also see these programmatic updates.
        switch.isChecked = enable
        if (enable) {
            enabledStatusText.text = context.getString(StringResources2.ei)
            enabledStatusText.setTextColor(ColorResolver.getColor(context, ColorRes.t))
            enabledStatusDescriptionText.text = context.getString(StringResources2.di)
            enabledStatusDescriptionText.setTextColor(ColorResolver.getColor(context, ColorRes.u))
            switchIcon.setImageResource(IconResources.U2)
            statusInfoIcon.setImageResource(IconResources.V2)
            statusInfoText.setTextColor(ColorResolver.getColor(context, ColorRes.G))
        } else {
            enabledStatusText.text = context.getString(StringResources2.ci)
            enabledStatusText.setTextColor(ColorResolver.getColor(context, ColorRes.K))
            enabledStatusDescriptionText.text = context.getString(StringResources2.bi)
            enabledStatusDescriptionText.setTextColor(ColorResolver.getColor(context, ColorRes.K))
            switchIcon.setImageResource(IconResources.S2)
            statusInfoIcon.setImageResource(IconResources.T2)
            statusInfoText.setTextColor(ColorResolver.getColor(context, ColorRes.K))
        }
    }

    fun setOnPrivateModeInfoClickListener(listener: PrivateModeInfoClickListener) {
        privateModeInfoClickListener = listener
    }

    interface PrivateModeInfoClickListener {
        fun onInfoClick()
    }
}
