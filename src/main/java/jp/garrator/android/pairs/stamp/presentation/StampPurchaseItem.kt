/*
 * Renders one stamp package as a list row. The row shows the cover image, the name, an action
 * button, an optional expiry date and an error line chosen by ErrorType. The button's label and
 * icon depend on whether the package costs points and whether it has been acquired. Every button
 * branch passes storeCatalogId to the supplied callback, so the caller decides what a tap does.
 * The list framework gets the binding from initViewBinding and then calls bind. isSameAs matches
 * rows by package id, while hasSameContents also compares the whole package and the error type, so
 * a new error redraws the same row.
 */
package jp.garrator.android.pairs.stamp.presentation

import android.content.Context
import android.view.View
import java.time.format.DateTimeFormatter
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampPackage
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper
import unnamed.BindingItem
import unnamed.ColorResolver
import unnamed.IconResources
import unnamed.LayoutIds4
import unnamed.ListItem
import unnamed.LocaleProvider2
import unnamed.StampPurchaseBinding
import unnamed.StringResources2

class StampPurchaseItem(
        private val context: Context,
        private val stampPackage: StampPackage,
        private val errorType: ErrorType,
        private val onPurchaseButtonClickListener: (stampPackageId: String) -> Unit
) : BindingItem<StampPurchaseBinding>(
) {
    /**
     * Selects which message errorText shows. WITHOUT_ERROR hides the line instead.
     */
    enum class ErrorType {
        EXCHANGE_ERROR,
        PAID_DOWNLOAD_ERROR,
        FREE_DOWNLOAD_ERROR,
        WITHOUT_ERROR,
    }

    override fun getLayout(): Int =
        LayoutIds4.stamp_purchase_item

    override fun bind(binding: StampPurchaseBinding, position: Int) = with(binding) {
        PicassoHelper.load(
                stampPackage.coverImageUrl.toString(),
                stampImage,
                PicassoHelper.Param.MEDIUM_SQUARE
        )
        name.text = stampPackage.name
        // When hasPoint is false the package is treated as free, and the button gets the free
        // label with no icon.
        if (stampPackage.hasPoint()) {
            if (stampPackage.hasAcquired) {
                // Clearing all compound drawables keeps a point icon from an earlier bind of this
                // binding off the acquired label.
                actionButton.setCompoundDrawablesWithIntrinsicBounds(
                        0, 0, 0, 0
                )
                actionButton.text = context.getString(
                        StringResources2.stamp_purchase_acquired
                )
                actionButton.setOnClickListener {
                    onPurchaseButtonClickListener(stampPackage.storeCatalogId)
                }
            } else {
                // The point icon is sized by hand below, so it goes in with setCompoundDrawables,
                // not the intrinsic-bounds variant.
                val icon = ColorResolver.getDrawable(
                        context,
                        IconResources.ic_point
                )
                // If no drawable is returned, the icon and padding steps are skipped and only the
                // price text is set.
                if (icon != null) {
                    // textSize is in pixels, so the icon becomes a square as tall as the text. For
                    // example, 14sp at density 3.0 gives 42px and bounds of 42x42.
                    val textSize = actionButton.textSize.toInt()
                    icon.setBounds(0, 0, textSize, textSize)
                    actionButton.setCompoundDrawables(icon, null, null, null)
                    // Converts 4dp to pixels and truncates. At density 2.0 this gives 8px, and at
                    // 1.5 it gives 6px.
                    val drawablePadding = (4 * context.resources.displayMetrics.density).toInt()
                    actionButton.compoundDrawablePadding = drawablePadding
                }
                // The package's point value fills the placeholder in the price string.
                actionButton.text = context.getString(
                        StringResources2.stamp_purchase_point_price,
                        stampPackage.point
                )
                actionButton.setOnClickListener {
                    onPurchaseButtonClickListener(stampPackage.storeCatalogId)
                }
            }
        } else {
            // Same reset as the acquired branch, so the free label carries no leftover point icon.
            actionButton.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, 0, 0
            )
            actionButton.text = context.getString(
                    StringResources2.stamp_purchase_free
            )
            actionButton.setOnClickListener {
                onPurchaseButtonClickListener(stampPackage.storeCatalogId)
            }
        }

        // The date pattern comes from a string resource and is paired with LocaleProvider2's
        // locale. expiresAt is converted to a LocalDateTime before formatting.
        val expiresAt = stampPackage.expiresAt
        if (expiresAt != null) {
            expiresText.visibility = View.VISIBLE
            expiresText.text =
                    DateTimeFormatter.ofPattern(
                            root
                                    .context
                                    .getString(
                                            StringResources2.stamp_purchase_expiration_format
                                    ),
                            LocaleProvider2.locale()
                    ).format(expiresAt.toLocalDateTime())
        } else {
            // GONE, not INVISIBLE, so rows without an expiry date take no space for it.
            expiresText.visibility = View.GONE
        }

        // Every branch sets both visibility and text, so rebinding with a different ErrorType
        // never leaves an earlier message showing.
        when (errorType) {
            ErrorType.EXCHANGE_ERROR -> {
                errorText.visibility = View.VISIBLE
                errorText.text = context.getString(
                        StringResources2
                                .stamp_purchase_exchange_error
                )
            }
            ErrorType.PAID_DOWNLOAD_ERROR -> {
                errorText.visibility = View.VISIBLE
                errorText.text = context.getString(
                        StringResources2
                                .stamp_purchase_paid_download_error
                )
            }
            ErrorType.FREE_DOWNLOAD_ERROR -> {
                errorText.visibility = View.VISIBLE
                errorText.text = context.getString(
                        StringResources2
                                .stamp_purchase_free_download_error
                )
            }
            ErrorType.WITHOUT_ERROR -> {
                errorText.visibility = View.GONE
                // The text is emptied as well as hidden, so no stale message remains if only the
                // visibility is changed later.
                errorText.text = ""
            }
        }
    }

    override fun initializeViewBinding(view: View): StampPurchaseBinding {
        return StampPurchaseBinding.bind(view)
    }

    /**
     * Returns 4 whatever spanCount and position are.
     */
    override fun getSpanSize(spanCount: Int, position: Int): Int =
            4

    /**
     * Compares the whole StampPackage by equals, plus errorType, so a change to either one counts
     * as a content change.
     */
    override fun hasSameContentAs(other: ListItem<*>): Boolean {
        return other is StampPurchaseItem
                && other.stampPackage == stampPackage
                && other.errorType == errorType
    }

    /**
     * Identity rests on the package id only, so a row keeps its place when its contents change.
     */
    override fun isSameAs(other: ListItem<*>): Boolean {
        return other is StampPurchaseItem && other.stampPackage.id == this.stampPackage.id
    }
}
