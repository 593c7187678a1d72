/*
 * Binds one background-filter choice into a list row. A selected row gets a 3 dp card outline, and
 * the image shown depends on the filter type. The list's diffing calls the two comparison methods
 * to decide whether a row is the same item and whether it must be rebound.
 */
package unnamed

import android.view.View
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper
import jp.garrator.android.pairs.video_call.domain.FilterType

internal class FilterItemModel(
    val item: BackgroundFilter
) : BindingItem<FilterItemBinding>() {
    override fun getLayout(): Int =
        LayoutIds7.d
    override fun bind(viewBinding: FilterItemBinding, position: Int) {
        // A stroke width of zero removes the outline, so a row that loses its selection is cleared
        // when it is rebound.
        viewBinding.card.strokeWidth =
            if (item.isSelected) {
                DensityUtils.dpToPx(3f, viewBinding.root.context)
            } else {
                0
            }
        when (item.type) {
            FilterType.Background -> {
                PicassoHelper.loadUrl(item.thumbnail.toString(), viewBinding.filter, null)
            }
            FilterType.Blur -> {
                // No image for blur, so clear any image left from a previous binding
                viewBinding.filter.setImageDrawable(null)
            }
            FilterType.Disable -> {
                viewBinding.filter.setImageResource(DrawableIds3.d)
            }
        }
    }

    override fun areItemsTheSame(other: ListItem<*>): Boolean =
        other is FilterItemModel && other.item.type == item.type && other.item.thumbnail == item.thumbnail

    override fun areContentsTheSame(other: ListItem<*>): Boolean =
        other is FilterItemModel && other.item.isSelected == item.isSelected &&
            other.item.thumbnail == item.thumbnail

    override fun createViewBinding(view: View) = FilterItemBinding.bind(view)
}
