/*
 * Shows a list of partners as a two-column grid nested inside one list item, backed by an
 * externally supplied GroupAdapter. The first bind installs a GridLayoutManager and the adapter on
 * the inner RecyclerView. Every bind then maps the partners to cell items and pushes them through
 * adapter.update.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

/**
 * 相手を2列のグリッドで表示するアイテム
 */
class PartnerGridItem(
    // 表示する相手情報一覧
    private var partners: List<Partner>,
    // パートナーアイテムのGroupAdapter
    private var adapter: GroupAdapter<GroupItem<*>>
) : BindingItem<PartnerGridBinding>() {

    override fun bind(binding: PartnerGridBinding, position: Int) {
        // A GroupAdapter already attached means this view was bound before, so its layout manager
        // and adapter are kept and only the data is refreshed.
        if (binding.recyclerView.adapter is GroupAdapter<*>) {
            // アダプターが設定済みの場合は一覧の更新のみ

        } else {
            // 未設定の場合の処理
            // 2列のGridLayoutManagerを設定
            val context = binding.root.context
            val layoutManager = GridLayoutManager(context, 2)
            binding .recyclerView.layoutManager = layoutManager
            // あとで表示する相手一覧の更新を行うためアダプターの設定
            binding.recyclerView.adapter = adapter
        }
        // 相手情報の一覧を更新
        val items = partners.map {
            PartnerGridCellItem(it, 8f, null)
        }
        // Runs on every bind, so rebinding with a new partner list replaces the cells the same
        // shared adapter shows.
        adapter.update(items)
    }

    override fun initializeViewBinding(view: View): PartnerGridBinding {
        return PartnerGridBinding.bind(view)
    }

    override fun getLayout(): Int = LayoutIds4.item_partner_grid

    /**
     * Two grid items are the same item only when their partner lists are equal element by element.
     */
    override fun isSameAs(other: ListItem<*>): Boolean {
        return if (other is PartnerGridItem) {
            other.partners == this.partners
        } else {
            false
        }
    }

    override fun hasSameContentAs(other: ListItem<*>): Boolean {
        // Content is judged only by list length, so two lists of 4 partners count as equal content
        // even when the partners differ.
        return other is PartnerGridItem && other.partners.size == this.partners.size
    }
}
