/*
 * Shows the private-mode visitor placeholder. It inflates its layout and tints the icon once, at
 * construction.
 */
package jp.garrator.android.pairs.core.main.legacy.widget.partner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.ColorResources
import unnamed.PrivateModeVisitorBinding

class PrivateModeVisitorView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private val binding = PrivateModeVisitorBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Property initializers and init blocks run in declaration order, so binding is ready
        // here. Moving this block above binding would read it uninitialised.
        binding.icon.setColorFilter(context.getColor(ColorResources.privateModeIconTint))
    }
}
