/*
 * Defines the rows of a settings list as view-binding list items: section headers, spacers, a
 * centred version footer and clickable titled rows with an optional indicator. Each row pairs a
 * view type with createViewBinding, which wraps its view, and bind, which fills it in. isItemSame
 * and isContentSame let the list decide whether two rows are the same entry and whether it must
 * rebind. The version footer and the row indicator are drawn with Compose inside the bound views,
 * and the clickable row disposes its indicator composition on unbind.
 */
package unnamed

import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.viewbinding.ViewBinding
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.setting.ui.SettingSectionType

sealed class SettingItem<T : ViewBinding> : BindingItem<T>() {
    /** Each row's view type is its layout (ViewTypes names the layouts). */
    override fun getLayoutRes(): Int = getViewType()

    internal class SectionHeader(private val sectionType: SettingSectionType) : SettingItem<SectionHeaderBinding>() {
        override fun getViewType(): Int = ViewTypes.sectionHeader
        override fun bind(binding: SectionHeaderBinding, position: Int) {
            val context = binding.root.context
            // sectionType.title is passed to getText, so it is a string resource id resolved with
            // the row's context.
            binding.title.text = context.getText(sectionType.title)
        }

        override fun createViewBinding(view: View): SectionHeaderBinding = SectionHeaderBinding.bind(view)
        /**
         * Item and content equality both depend only on the section type, so an existing header is
         * never rebound in place.
         */
        override fun isContentSame(other: ListItem<*>): Boolean = other is SectionHeader && other.sectionType == sectionType
        override fun isItemSame(other: ListItem<*>): Boolean = other is SectionHeader && other.sectionType == sectionType
    }

    object Spacer : SettingItem<SpacerBinding>() {
        override fun getViewType(): Int = ViewTypes.spacer
        /**
         * A spacer has no data to bind.
         */
        override fun bind(binding: SpacerBinding, position: Int) {}
        override fun createViewBinding(view: View): SpacerBinding = SpacerBinding.bind(view)
        override fun isContentSame(other: ListItem<*>): Boolean = other is Spacer
        override fun isItemSame(other: ListItem<*>): Boolean = other is Spacer
    }

    data class Version(val versionName: String, val versionCode: Int) : SettingItem<VersionItemBinding>() {
        override fun getViewType(): Int = ViewTypes.version

        override fun bind(binding: VersionItemBinding, position: Int) {
            // The content is set on every bind and replaces any composition left from an earlier
            // bind of this view.
            binding.composeView.setContent {
                AppTheme {
                    Surface(modifier = Modifier.fillMaxWidth()) {
                        Text(
                            text = "Version $versionName ($versionCode)",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    start = 16.dp,
                                    top = 16.dp,
                                    end = 16.dp,
                                    bottom = 32.dp
                                ),
                            textAlign = TextAlign.Center,
                            style = AppTheme.typography.caption.copy(color = AppTheme.colors.subText)
                        )
                    }
                }
            }
        }

        override fun createViewBinding(view: View): VersionItemBinding = VersionItemBinding.bind(view)
        /**
         * Any two Version rows compare equal as item and as content, so a changed name or code
         * does not make the diff rebind the row.
         */
        override fun isContentSame(other: ListItem<*>): Boolean = other is Version
        override fun isItemSame(other: ListItem<*>): Boolean = other is Version
    }

    class ItemWithCallback(
        private val item: TitleProvider,
        private val me: Me,
        private val onItemClicked: (TitleProvider, Me) -> Unit,
        private val visible: Boolean = false
    ) : SettingItem<ItemWithCallbackBinding>() {
        override fun getViewType(): Int = ViewTypes.itemWithCallback
        override fun bind(binding: ItemWithCallbackBinding, position: Int) {
            val context = binding.root.context
            binding.title.text = item.title(context)
            // GONE rather than INVISIBLE, so a hidden indicator takes up no space.
            binding.indicator.visibility = if (visible) View.VISIBLE else View.GONE
            binding.indicator.setContent {
                DotBadge()
            }
            // The listener is set again on each bind, so a click reports this row's item and Me,
            // not those of a row that was bound to the recycled view earlier.
            binding.root.setOnClickListener { onItemClick(it) }
        }

        override fun createViewBinding(view: View): ItemWithCallbackBinding = ItemWithCallbackBinding.bind(view).apply {
            // Ties the indicator composition to the view tree's lifecycle rather than to this row;
            // unbind also disposes it explicitly when the row is recycled.
            indicator.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        }

        /**
         * Content equality also checks visible and me but ignores the callback, so a change to
         * the callback alone does not cause a rebind.
         */
        override fun isContentSame(other: ListItem<*>): Boolean = other is ItemWithCallback && other.item == item && other.visible == visible && other.me == me
        override fun isItemSame(other: ListItem<*>): Boolean = other is ItemWithCallback && other.item == item

        override fun unbind(viewHolder: BindingViewHolder<ItemWithCallbackBinding>) {
            // Releases the indicator composition before the base class does its own unbind.
            viewHolder.binding.indicator.disposeComposition()
            super.unbind(viewHolder)
        }

        /**
         * The clicked view is not used; the callback gets the row's stored item and Me.
         */
        private fun onItemClick(view: View) {
            onItemClicked(item, me)
        }
    }
}
