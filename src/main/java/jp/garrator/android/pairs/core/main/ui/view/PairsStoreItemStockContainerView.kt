/*
 * Linear layout that shows a stock count next to an icon, both inflated from its binding at
 * construction. Callers pick the icon with setStockType, and set the count text and its visibility
 * separately. binding is public, so its views can also be reached directly.
 */
package jp.garrator.android.pairs.core.main.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import unnamed.ColorResources
import unnamed.IconResources
import unnamed.PairsStoreItemStockContainerViewBinding

class PairsStoreItemStockContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: PairsStoreItemStockContainerViewBinding =
        PairsStoreItemStockContainerViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun setStockType(type: Type) {
        binding.icon.apply {
            // Each branch sets only what it lists. Point clears any tint set before, and
            // GroupTalkReaction keeps the previous scale, so switching to it on a reused view
            // carries that value over.
            when (type) {
                Type.Point -> {
                    setImageResource(IconResources.pointIcon)
                    imageTintList = null
                    // Scale shrinks the drawn icon around its center without changing its laid-out
                    // size; 0.85 draws it at 85 percent.
                    scaleX = 0.85f
                    scaleY = 0.85f
                }
                Type.Like -> {
                    setImageResource(IconResources.likeIcon)
                    imageTintList = ColorStateList.valueOf(context.getColor(ColorResources.likeTint))
                    scaleX = 0.9f
                    scaleY = 0.9f
                }
                Type.GroupTalkTicket -> {
                    setImageResource(IconResources.groupTalkTicketIcon)
                    imageTintList = ColorStateList.valueOf(context.getColor(ColorResources.groupTalkTicketTint))
                    scaleX = 1.0f
                    scaleY = 1.0f
                }
                Type.GroupTalkReaction -> {
                    setImageResource(IconResources.groupTalkReactionIcon)
                    imageTintList = ColorStateList.valueOf(context.getColor(ColorResources.groupTalkReactionTint))
                }
            }
        }
    }

    fun setStockText(stock: String) {
        binding.stockText.apply { text = stock }
    }

    fun setStockVisibility(visibility: Int) {
        // Only the stock text is shown or hidden, and the icon stays as it is. It takes a View
        // visibility constant such as View.GONE.
        binding.stockText.apply { setVisibility(visibility) }
    }

    /**
     * Icon choices for setStockType. The when there must handle every entry.
     */
    enum class Type {
        Point,
        Like,
        GroupTalkTicket,
        GroupTalkReaction;
    }

}
