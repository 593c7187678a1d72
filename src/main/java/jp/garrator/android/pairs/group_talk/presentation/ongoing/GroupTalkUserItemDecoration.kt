/*
 * Sets per-item offsets for the group-talk user list by filling outRect from the item's kind, its
 * adapter position and the adapter's item count. Spacing comes from two dimension resources that
 * are resolved to pixels on every call, so the offsets follow the current context's resources. The
 * bottom offset is always zero.
 */
package jp.garrator.android.pairs.group_talk.presentation.ongoing

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import unnamed.DimenRes
import unnamed.GroupAdapter

class GroupTalkUserItemDecoration : RecyclerView.ItemDecoration() {

    companion object {

        /**
         * Both values are dimension resource ids, not pixels: edgeSpacing is read into
         * itemViewHorizontalSpacing and itemSpacing into itemViewVerticalSpacing below.
         */
        private val itemSpacing: Int = DimenRes.group_talk_user_item_spacing

        private val edgeSpacing: Int = DimenRes.group_talk_user_edge_spacing

    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        val context = parent.context

        // If the adapter is not a GroupAdapter or the view has no position, outRect is left
        // untouched.
        val adapter = parent.adapter as? GroupAdapter<*> ?: return

        val viewPosition = parent.getChildAdapterPosition(view)
        if (viewPosition == RecyclerView.NO_POSITION) {
            return
        }

        val adapterItemCount = adapter.itemCount
        // True when the count is even: for 6 items isOdd is true, and for 3 items it is false.
        val isOdd = adapterItemCount % 2 == 0

        val itemViewHorizontalSpacing = context.resources.getDimensionPixelSize(edgeSpacing)
        val itemViewVerticalSpacing = context.resources.getDimensionPixelSize(itemSpacing)

        val item = adapter.getItem(viewPosition)
        when (item) {
            is GroupTalkUserItem.MeUserItem -> {
                outRect.set(
                    itemViewHorizontalSpacing,
                    0,
                    itemViewHorizontalSpacing,
                    0,
                )
            }
            is GroupTalkUserItem.SplitItem<*> -> {
                when (item) {
                    is GroupTalkUserItem.SplitItem.HorizontalItem -> {
                        outRect.set(
                            itemViewHorizontalSpacing,
                            when (viewPosition) {
                                // A horizontal item gets top spacing only at position 1, and edge
                                // spacing on both left and right.
                                1 -> itemViewVerticalSpacing
                                else -> 0
                            },
                            itemViewHorizontalSpacing,
                            0,
                        )
                    }
                    is GroupTalkUserItem.SplitItem.MatrixItem -> {
                        outRect.set(
                            when {
                                // With four or fewer items, positions 0 and 1 get edge spacing on
                                // the left, and every other case gets item spacing. Below, odd
                                // positions get item spacing on top.
                                adapterItemCount <= 4 && (viewPosition == 0 || viewPosition == 1) -> {
                                    itemViewHorizontalSpacing
                                }
                                else -> itemViewVerticalSpacing
                            },
                            when {
                                ((viewPosition % 2) == 1) -> {
                                    context.resources.getDimensionPixelSize(itemSpacing)
                                }
                                else -> 0
                            },
                            // Right offset for the last item, or for either of the last two when the count is even
                            when {
                                // For 6 items (even), position 4 falls to the else branch and gets
                                // item spacing, while position 3 takes this branch and gets 0
                                // because it is not 5. For 3 items (odd), only position 2 gets a
                                // right offset, and it is edge spacing because the count is at
                                // most 4.
                                !isOdd || viewPosition < (adapterItemCount - 2) -> when {
                                    viewPosition == (adapterItemCount - 1) -> when {
                                        adapterItemCount <= 4 -> itemViewHorizontalSpacing
                                        else -> itemViewVerticalSpacing
                                    }
                                    else -> 0
                                }
                                else -> when {
                                    adapterItemCount <= 4 -> itemViewHorizontalSpacing
                                    else -> itemViewVerticalSpacing
                                }
                            },
                            0,
                        )
                    }
                }
            }
        }
    }

}
