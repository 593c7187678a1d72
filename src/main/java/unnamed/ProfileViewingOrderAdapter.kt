/*
 * RecyclerView adapter that shows a list of ProfileViewingOrderUiModel items, each drawn as a
 * Compose label inside an inflated view binding. setItems replaces the backing list, and the
 * adapter reads that list for both the item count and binding.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class ProfileViewingOrderAdapter : RecyclerView.Adapter<ProfileViewingOrderAdapter.ProfileViewingOrderVH>() {

    private var items = listOf<ProfileViewingOrderUiModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewingOrderVH {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ProfileViewingOrderBinding.inflate(inflater, parent, false)
        return ProfileViewingOrderVH(binding)
    }

    /**
     * position indexes items directly, so it must stay below the size that getItemCount reported.
     */
    override fun onBindViewHolder(viewHolder: ProfileViewingOrderVH, position: Int) {
        viewHolder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    class ProfileViewingOrderVH(private val binding: ProfileViewingOrderBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Haptic feedback is turned off for every row view when its holder is created.
            this.itemView.isHapticFeedbackEnabled = false
        }

        fun bind(uiModel: ProfileViewingOrderUiModel) {
            // Content is set only when shouldShow is true; otherwise the compose view is given
            // empty content.
            if (uiModel.shouldShow) {
                binding.composeView.setContent {
                    PairsTheme {
                        ProfileViewingOrderLabel(uiModel)
                    }
                }
            } else {
                binding.composeView.setContent {}
            }
        }
    }

    fun setItems(items: List<ProfileViewingOrderUiModel>) {
        this.items = items
    }
}
