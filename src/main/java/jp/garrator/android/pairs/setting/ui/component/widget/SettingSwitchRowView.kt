/*
 * A settings row that pairs a label with a MaterialSwitch from setting_switch_row, with the root,
 * switch and label all resolved lazily. Tapping the row toggles the switch, which synchronously
 * fires any checked-change listener.
 */
package jp.garrator.android.pairs.setting.ui.component.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.materialswitch.MaterialSwitch
import jp.garrator.android.pairs.R
import unnamed.ViewIds
import unnamed.ViewTypes

class SettingSwitchRowView(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    val root: View by lazy { inflateLayout() }
    val switch: MaterialSwitch by lazy { findSwitch() }
    private val textView: TextView by lazy { findTextView() }

    init {
        val typedAttrs: TypedArray = context.obtainStyledAttributes(attrs, ViewTypes.SettingSwitchRowView, 0, 0)
        val title = typedAttrs.getString(ViewTypes.SettingSwitchRowView_text)
        typedAttrs.recycle()

        // Without a text attribute, nothing here touches root, so inflation waits until a member
        // such as switch is first used.
        title?.let { setLabel(it) }
    }

    /**
     * Given a parent and no attach flag, inflate attaches the layout to this view and returns this
     * view, so root is the row itself.
     */
    private fun inflateLayout(): View = LayoutInflater.from(context).inflate(
        R.layout.setting_switch_row,
        this,
    )

    private fun findSwitch() = root.findViewById<MaterialSwitch>(ViewIds.masterSwitch)!!

    private fun findTextView() = root.findViewById<TextView>(ViewIds.text_title)!!

    private fun toggleSwitch(v: View) {
        switch.toggle()
    }

    fun setLabel(label: String) {
        // Installs a toggle-only click handler, so calling setLabel after setOnClickedListener
        // drops the caller's listener.
        root.setOnClickListener { toggleSwitch(it) }
        textView.text = label
        root.invalidate()
    }

    /**
     * Unlike setLabel, changes only the text and leaves the click handler as it is.
     */
    fun setText(stringResId: Int) {
        textView.setText(stringResId)
    }

    fun setText(text: String) {
        textView.text = text
    }

    fun setOnClickedListener(listener: OnClickListener) {
        // Toggles first, so the caller's listener runs after the checked-change listener has seen
        // the new state.
        root.setOnClickListener { toggleSwitch(it); listener.onClick(it) }
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        switch.setOnCheckedChangeListener(listener)
    }
}
