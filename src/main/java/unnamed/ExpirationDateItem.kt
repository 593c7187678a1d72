/*
 * A grid row that shows an expiry timestamp. The timestamp is formatted with a pattern from string
 * resources and the locale from LocaleProvider.
 */
package unnamed

import android.view.View
import java.time.format.DateTimeFormatter
import jp.garrator.android.pairs.core.main.legacy.android.entity.community.Timestamp

class ExpirationDateItem(private val expiredAt: Timestamp) : BindingItem<ExpirationDateItemBinding>() {

    override fun hasSameContentAs(other: ListItem<*>): Boolean =
        other is ExpirationDateItem && other.expiredAt == expiredAt

    /**
     * Any two ExpirationDateItems count as the same row whatever their dates, so a new date shows
     * up only through contentEquals.
     */
    override fun isSameItem(other: ListItem<*>): Boolean =
        other is ExpirationDateItem

    /**
     * Always takes 4 spans, whatever the position or the grid's span count.
     */
    override fun getSpanSize(position: Int, spanCount: Int): Int = 4

    override fun getLayout(): Int =
        R.layout.item_expiration_date

    override fun createViewBinding(view: View): ExpirationDateItemBinding =
        ExpirationDateItemBinding.bind(view)

    override fun bind(binding: ExpirationDateItemBinding, position: Int) {
        // The formatter is rebuilt on every bind, so the pattern and locale are read at bind time.
        binding.expiredAtText.text = DateTimeFormatter.ofPattern(
            binding.root.context.getString(R.string.expiration_date_format),
            LocaleProvider2.current()
        )
            .format(expiredAt.toLocalDateTime())
    }
}
