/*
 * List item that binds a Partner's MessageItem data into ListItemBinding views and compares items
 * by partner state and id.
 */
package unnamed

import android.view.View
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.widget.partner.PartnerViewType

internal class PartnerItem2(private val partner: Partner, private val behavior: MessageItem) : Ct<ListItemBinding>() {
  override fun x(binding: ListItemBinding, position: Int) {
    // Every partner gets the background for the Personal view type.
    binding.container.setBackgroundResource(behavior.getLayoutRes(PartnerViewType.Personal))
    binding.iconView.setImageResource(behavior.getItemType())
    binding.titleView.setText(behavior.message)
  }

  override protected fun A(view: View) = ListItemBinding.bind(view)

  override fun k() = R.layout.list_item

  /**
   * Returns 2 whatever the position and size are.
   */
  override fun l(position: Int, size: Int) = 2

  override fun o(other: Vr1<*>): Boolean {
    // An item of another type never matches; otherwise only partner state is compared.
    return (other as? PartnerItem2)
      ?.let { it.partner.state == partner.state }
      ?: false
  }

  override fun s(other: Vr1<*>): Boolean {
    // Matches on partner id alone, so two items for one partner with different states match here
    // but not in o.
    return (other as? PartnerItem2)
      ?.let { it.partner.id == partner.id }
      ?: false
  }
}
