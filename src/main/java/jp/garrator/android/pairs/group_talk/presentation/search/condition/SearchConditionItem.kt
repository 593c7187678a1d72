/*
 * Turns group-talk search conditions into list rows and reports taps and distance changes back to
 * the screen. The companion factory picks one row class for each condition type and hands it the
 * callback, the dispatcher, the user, the condition and the master data. Select and free-word rows
 * show the current value, coloured by whether it is set, and pass taps to the callback. The
 * distance row spreads the master distance names over seek bar stops from 0 to 100. While the bar
 * is dragged it dispatches a distance action at each stop, and on release it snaps to a stop and
 * reports that stop's 1-based number. Every bind sets the texts, colours and click listener again,
 * so a reused view never keeps an older row's values.
 */
package jp.garrator.android.pairs.group_talk.presentation.search.condition

import android.content.Context
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.SeekBar
import androidx.core.view.isVisible
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.MasterSelectionType
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchCondition
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchConditionValue
import kotlin.math.abs
import unnamed.BindingItem
import unnamed.ColorRes
import unnamed.DistanceSeekBarBinding
import unnamed.ItemConditionBinding
import unnamed.LayoutIds4
import unnamed.ListItem
import unnamed.SearchAction
import unnamed.SearchConditionDispatcher
import unnamed.SearchConditionMaster
import unnamed.SectionBinding
import unnamed.StateBinding
import unnamed.ViewBinding

/**
 * Base of every row on the condition screen. Because it is sealed, all row kinds are declared
 * here, and the factory at the bottom is the one place that chooses between them.
 */
sealed class SearchConditionItem<T: ViewBinding>: BindingItem<T>() {
    /**
     * Drives the row's title, its value text and its equality checks, since every subclass
     * compares rows through its label.
     */
    abstract val conditionType: GroupTalkSearchConditionType

    /**
     * Looks up the label resource of the condition type with the caller's context, so the text
     * follows that context's locale.
     */
    fun getLabelText(context: Context): String = context.getString(conditionType.label)

    class SectionItem(
        override val conditionType: GroupTalkSearchConditionType.Section,
        val me: Me,
    ) : SearchConditionItem<SectionBinding>() {
        private var binding: SectionBinding? = null

        // The description line is hidden when not needed rather than left with old text, because a
        // reused view may come from a section that showed one.
        override fun bind(viewBinding: SectionBinding, position: Int) {
            binding = viewBinding
            viewBinding.titleText.text = getLabelText(viewBinding.root.context)
            if (conditionType.needDescription) {
                viewBinding.descriptionText.isVisible = true
                viewBinding.descriptionText.text = viewBinding.root.context.getString(conditionType.descriptionLabel)
            } else {
                viewBinding.descriptionText.isVisible = false
            }
        }

        override fun createBinding(view: View): SectionBinding {
            return SectionBinding.bind(view)
        }

        override fun getLayoutRes(): Int {
            return LayoutIds4.sectionItem
        }

        // Two sections count as the same row only when both the label and the user match, so a new
        // user value makes the list treat the section as a new row.
        override fun isItemSame(other: ListItem<*>): Boolean {
            return other is SectionItem && other.conditionType.label == this.conditionType.label && other.me == this.me
        }

        // Content is judged by label alone, so a section whose label is unchanged is not redrawn.
        override fun isContentSame(other: ListItem<*>): Boolean {
            return other is SectionItem && other.conditionType.label == this.conditionType.label
        }
    }

    sealed class SelectItem<T: ViewBinding>: SearchConditionItem<T>() {
        /**
         * Row for a select condition that can be disabled. The enabled flag comes from the
         * condition's current value, and the same flag is applied to the title, the value text and
         * the whole row.
         */
        class StateItem(
            override val conditionType: GroupTalkSearchConditionType.Select.State,
            val me: Me,
            val master: SearchConditionMaster,
            val condition: SearchCondition,
            private val dispatcher: SearchConditionDispatcher,
            val listener: SearchConditionCallback,
        ) : SelectItem<StateBinding>() {

            /**
             * Passes the clicked view as the anchor, while the one-line rows below pass their
             * value text instead.
             */
            private fun onStateClicked(item: StateItem, view: View) {
                item.listener.onSelectClicked(item.me, item.conditionType, view, item.master, item.condition)
            }

            override fun bind(viewBinding: StateBinding, position: Int) {
                viewBinding.titleText.text = getLabelText(viewBinding.root.context)
                // The value is computed once here for the enabled flag and the text, and computed
                // again below for the colour. A maintainer changing the value logic must keep both
                // calls giving the same answer.
                val state = conditionType.value(viewBinding.root.context, condition)
                val isEnabled = state.isEnable
                viewBinding.valueText.text = state.value(viewBinding.root.context)
                val color = if (conditionType.value(viewBinding.root.context, condition).isSetValue()) {
                    ColorRes.stateValueSetText
                } else {
                    ColorRes.stateValueUnsetText
                }
                // The colour is read as a ColorStateList, unlike the other rows, which read a
                // single colour, so the text colour can follow the enabled state set just below.
                viewBinding.valueText.setTextColor(viewBinding.root.context.getColorStateList(color))
                viewBinding.titleText.isEnabled = isEnabled
                viewBinding.valueText.isEnabled = isEnabled
                viewBinding.root.isEnabled = isEnabled
                // The listener is replaced on every bind, so the tap always reports this item's
                // condition and master and not those of the item that last used the view.
                viewBinding.root.setOnClickListener {
                    onStateClicked(this, it)
                }
            }

            override fun createBinding(view: View): StateBinding {
                return StateBinding.bind(view)
            }

            override fun getLayoutRes(): Int {
                return LayoutIds4.stateItem
            }

            /**
             * Same-row identity comes from the condition and the user, while content sameness
             * below only compares labels. A changed condition is therefore seen as a different
             * row, not as the same row with new content.
             */
            override fun isItemSame(other: ListItem<*>): Boolean {
                return other is StateItem && other.condition == this.condition && other.me == this.me
            }

            override fun isContentSame(other: ListItem<*>): Boolean {
                return other is StateItem && other.conditionType.label == this.conditionType.label
            }
        }

        /**
         * Row for a range condition. It shows the formatted range and a badge when the type is
         * marked new.
         */
        data class OneLineRangeItem(
            override val conditionType: GroupTalkSearchConditionType.Select.Range,
            val me: Me,
            val master: SearchConditionMaster,
            val condition: SearchCondition,
            private val dispatcher: SearchConditionDispatcher,
            val listener: SearchConditionCallback,
        ) : SelectItem<ItemConditionBinding>() {
            /**
             * Anchors the callback on the value text, so whatever the listener opens is placed
             * against the value and not the whole row.
             */
            private fun onRangeClicked(item: OneLineRangeItem, binding: ItemConditionBinding, view: View) {
                item.listener.onSelectClicked(item.me, item.conditionType, binding.valueText, item.master, item.condition)
            }

            override fun bind(viewBinding: ItemConditionBinding, position: Int) {
                viewBinding.titleText.text = getLabelText(viewBinding.root.context)
                viewBinding.valueText.text =
                    conditionType.value(viewBinding.root.context, condition).value(viewBinding.root.context)
                // A set value and an unset value use different colours, so a condition the user
                // has not chosen looks visibly different.
                val color = if (conditionType.value(viewBinding.root.context, condition).isSetValue()) {
                    ColorRes.valueSetText
                } else {
                    ColorRes.valueUnsetText
                }
                viewBinding.valueText.setTextColor(viewBinding.root.context.getColor(color))
                viewBinding.root.setOnClickListener {
                    onRangeClicked(this, viewBinding, it)
                }
                viewBinding.newBadge.isVisible = conditionType.isNew
            }

            override fun createBinding(view: View): ItemConditionBinding {
                return ItemConditionBinding.bind(view)
            }

            override fun getLayoutRes(): Int {
                return LayoutIds4.conditionItem
            }

            override fun isItemSame(other: ListItem<*>): Boolean {
                return other is OneLineRangeItem && other.condition == this.condition && other.me == this.me
            }

            override fun isContentSame(other: ListItem<*>): Boolean {
                return other is OneLineRangeItem && other.conditionType.label == this.conditionType.label
            }
        }

        /**
         * Single-choice row. It binds exactly like the range row, and only the condition type
         * passed to the callback differs.
         */
        data class OneLineSingleItem(
            override val conditionType: GroupTalkSearchConditionType.Select.Single,
            val me: Me,
            val master: SearchConditionMaster,
            val condition: SearchCondition,
            private val dispatcher: SearchConditionDispatcher,
            val listener: SearchConditionCallback,
        ) : SelectItem<ItemConditionBinding>() {
            private fun onSingleClicked(item: OneLineSingleItem, binding: ItemConditionBinding, view: View) {
                item.listener.onSelectClicked(item.me, item.conditionType, binding.valueText, item.master, item.condition)
            }

            override fun bind(viewBinding: ItemConditionBinding, position: Int) {
                viewBinding.titleText.text = getLabelText(viewBinding.root.context)
                viewBinding.valueText.text =
                    conditionType.value(viewBinding.root.context, condition).value(viewBinding.root.context)
                val color = if (conditionType.value(viewBinding.root.context, condition).isSetValue()) {
                    ColorRes.valueSetText
                } else {
                    ColorRes.valueUnsetText
                }
                viewBinding.valueText.setTextColor(viewBinding.root.context.getColor(color))
                viewBinding.root.setOnClickListener {
                    onSingleClicked(this, viewBinding, it)
                }
                viewBinding.newBadge.isVisible = conditionType.isNew
            }

            override fun createBinding(view: View): ItemConditionBinding {
                return ItemConditionBinding.bind(view)
            }

            override fun getLayoutRes(): Int {
                return LayoutIds4.conditionItem
            }

            override fun isItemSame(other: ListItem<*>): Boolean {
                return other is OneLineSingleItem && other.condition == this.condition && other.me == this.me
            }

            override fun isContentSame(other: ListItem<*>): Boolean {
                return other is OneLineSingleItem && other.conditionType.label == this.conditionType.label
            }
        }

        /**
         * Multiple-choice row. It binds like the other one-line rows, and the callback gets a
         * Multiple condition type.
         */
        data class OneLineItem(
            override val conditionType: GroupTalkSearchConditionType.Select.Multiple,
            val me: Me,
            val master: SearchConditionMaster,
            val condition: SearchCondition,
            private val dispatcher: SearchConditionDispatcher,
            val listener: SearchConditionCallback,
        ) : SelectItem<ItemConditionBinding>() {
            private fun onMultipleClicked(item: OneLineItem, binding: ItemConditionBinding, view: View) {
                item.listener.onSelectClicked(item.me, item.conditionType, binding.valueText, item.master, item.condition)
            }

            override fun bind(viewBinding: ItemConditionBinding, position: Int) {
                viewBinding.titleText.text = getLabelText(viewBinding.root.context)
                viewBinding.valueText.text =
                    conditionType.value(viewBinding.root.context, condition).value(viewBinding.root.context)
                val color = if (conditionType.value(viewBinding.root.context, condition).isSetValue()) {
                    ColorRes.valueSetText
                } else {
                    ColorRes.valueUnsetText
                }
                viewBinding.valueText.setTextColor(viewBinding.root.context.getColor(color))
                viewBinding.root.setOnClickListener {
                    onMultipleClicked(this, viewBinding, it)
                }
                viewBinding.newBadge.isVisible = conditionType.isNew
            }

            override fun createBinding(view: View): ItemConditionBinding {
                return ItemConditionBinding.bind(view)
            }

            override fun getLayoutRes(): Int {
                return LayoutIds4.conditionItem
            }

            override fun isItemSame(other: ListItem<*>): Boolean {
                return other is OneLineItem && other.condition == this.condition && other.me == this.me
            }

            override fun isContentSame(other: ListItem<*>): Boolean {
                return other is OneLineItem && other.conditionType.label == this.conditionType.label
            }
        }
    }



    /**
     * Free-word row. Its value comes from the condition alone, with no context needed to compute
     * it. A tap either edits the word or, when the user is limited, opens the limit notice.
     */
    data class FreeWordItem(
        override val conditionType: GroupTalkSearchConditionType.FreeWord,
        val me: Me,
        private val master: SearchConditionMaster,
        private val condition: SearchCondition,
        private val dispatcher: SearchConditionDispatcher,
        private val listener: SearchConditionCallback,
    ) : SearchConditionItem<ItemConditionBinding>() {

        /**
         * When the label type says this user is limited, the tap goes to onLabelClicked with that
         * label type. Otherwise the callback gets the current free-word value so it can start
         * editing from it.
         */
        private fun onFreeWordClicked(item: FreeWordItem, view: View) {
            if (!item.conditionType.limitedLabelType.needsLimited(item.me))
                item.listener.onFreeWordChanged(
                    item.me,
                    item.conditionType,
                    item.conditionType.value(item.condition),
                )
            else
                item.listener.onLabelClicked(item.me, item.conditionType.limitedLabelType)
        }

        override fun bind(viewBinding: ItemConditionBinding, position: Int) {
            viewBinding.titleText.text = getLabelText(viewBinding.root.context)
            viewBinding.valueText.text =
                conditionType.value(condition).value(viewBinding.root.context)
            // Colouring follows the same set or unset rule as the select rows.
            val color = if (conditionType.value(condition).isSetValue()) {
                ColorRes.valueSetText
            } else {
                ColorRes.valueUnsetText
            }
            viewBinding.valueText.setTextColor(viewBinding.root.context.getColor(color))
            viewBinding.root.setOnClickListener {
                onFreeWordClicked(this, it)
            }
            viewBinding.newBadge.isVisible = conditionType.isNew
        }

        override fun createBinding(view: View): ItemConditionBinding {
            return ItemConditionBinding.bind(view)
        }

        override fun getLayoutRes(): Int {
            return LayoutIds4.conditionItem
        }

        /**
         * As with the other rows, identity is the condition plus the user, and content is the
         * label.
         */
        override fun isItemSame(other: ListItem<*>): Boolean {
            return other is FreeWordItem && other.condition == this.condition && other.me == this.me
        }

        override fun isContentSame(other: ListItem<*>): Boolean {
            return other is FreeWordItem && other.conditionType.label == this.conditionType.label
        }
    }

    /**
     * Row for a distance seek bar. The stops come from the master distance list, the starting stop
     * comes from the condition's value, and the result goes out twice: as a dispatcher action
     * during the drag, and as a 1-based stop number through onDistanceSeekBarChangedListener when
     * the drag ends.
     */
    class DistanceSeekBarItem(
        override val conditionType: GroupTalkSearchConditionType.DistanceSeekBar,
        val me: Me,
        val master: SearchConditionMaster,
        private val condition: SearchCondition,
        val dispatcher: SearchConditionDispatcher,
        private val listener: SearchConditionCallback,
        val onDistanceSeekBarChangedListener: (i: Int) -> Unit
    ) : SearchConditionItem<DistanceSeekBarBinding>() {

        /**
         * The enabled state is applied before the empty check, so a row with no distance data
         * still shows as enabled or disabled.
         */
        override fun bind(viewBinding: DistanceSeekBarBinding, position: Int) {
            val userDistance: SearchConditionValue.DistanceSeekBar = conditionType.value(condition)
            val isEnabled: Boolean = userDistance.isEnable
            val userLocation: MasterSelectionType? = userDistance.master
            // The selected master's id is read as a 1-based stop number, and a missing value gives
            // 0. For example, id 3 with four names selects stop index 2.
            val selectionSize = userLocation?.master()?.id?.toInt() ?: 0

            viewBinding.titleText.isEnabled = isEnabled
            viewBinding.distanceText.isEnabled = isEnabled
            viewBinding.distanceSeekBar.isEnabled = isEnabled

            // With no distance data, no stops, text or listener are set, and the bar keeps
            // whatever the view already held.
            if (master.distance.isEmpty()) return

            // Names keep the master order, so index i of names, of range and of master.distance
            // all refer to the same stop.
            val names = master.distance.map { it.name }

            // Progress value of each step, spread over 0..100
            val range = names
                .mapIndexed { index, _ ->
                    if (index == 0) 0
                    else if (index == names.lastIndex) 100
                    else {
                        // Integer division makes the middle gaps equal, and the last stop is
                        // forced to 100. With four names the stops are 0, 33, 66 and 100. With
                        // seven names they are 0, 16, 32, 48, 64, 80 and 100, so the last gap is
                        // wider.
                        100 / (names.size - 1) * index
                    }
                }

            // Stop numbers 0 and 1 both map to the first stop. Any other number n maps to stop n -
            // 1, the reverse of the keyIndex + 1 reported on release.
            viewBinding.distanceSeekBar.progress = if (selectionSize == 0 || selectionSize == 1) range[0] else range[selectionSize - 1]
            viewBinding.distanceSeekBar.max = 100
            viewBinding.distanceText.text = if (selectionSize == 0 || selectionSize == 1) names[0] else names[selectionSize - 1]

            // This is the baseline for deciding drag direction. It is set from the bound stop here
            // and reset to the bar's position at each touch start.
            var startProgress = viewBinding.distanceSeekBar.progress
            viewBinding.distanceSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                // Runs for every change. The exact-stop branch fires only when progress lands on a
                // stop value. The direction logic after it then rewrites the text to the stop the
                // bar will snap to, which overrides the exact-stop text.
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    val textIndex = range.indexOf(progress)
                    // On an exact stop, the matching master entry is found by name and dispatched
                    // as a distance action, and the device gives haptic feedback. If two entries
                    // share a name, the first one is sent.
                    if (textIndex >= 0) {
                        viewBinding.distanceText.text = names[textIndex]
                        master.distance.find { it.name == names[textIndex] }?.also {
                            dispatcher.dispatch(SearchAction.Condition.Distance(it))
                        }
                        seekBar.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    }

                    // Distance from the current progress to each stop. minByOrNull returns the
                    // first smallest value, and the sort is stable, so on a tie the lower stop
                    // wins. For example, with stops 0, 50 and 100, a progress of 25 picks stop 0.
                    val difs = range.map { abs(progress - it) }

                    // Show the name of the step the bar would snap to in the drag direction
                    if (progress - startProgress >= 0) {
                        // Moving up, or not moving: if progress has passed the nearest stop and a
                        // higher stop exists, the next stop's name is shown. With stops 0, 33, 66
                        // and 100, a start of 33 and progress 40, the nearest stop is 33 and the
                        // text shows the third name.
                        val minPair = difs.withIndex().sortedWith(compareBy { it.value }).map { it.index to it.value }.minByOrNull { it.second }
                        if (minPair != null) {
                            if (progress > range[minPair.first] && range.lastIndex >= minPair.first + 1)
                                viewBinding.distanceText.text = names[minPair.first + 1]
                            else
                                viewBinding.distanceText.text = names[minPair.first]
                        }
                    } else {
                        // Moving down: if the nearest stop is still above the progress, the stop
                        // below is shown. From 66 down to 60, the nearest stop is 66, so the
                        // second name is shown.
                        val minPair = difs.withIndex().sortedWith(compareBy { it.value }).map { it.index to it.value }.minByOrNull { it.second }
                        if (minPair != null) {
                            if (range[minPair.first] > progress && minPair.first - 1 >= 0) {
                                viewBinding.distanceText.text = names[minPair.first - 1]
                            } else {
                                viewBinding.distanceText.text = names[minPair.first]
                            }
                        }
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    startProgress = seekBar.progress
                }

                // Snaps with the same direction rules as the text, so the bar ends on the stop
                // whose name was last shown.
                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    val progress = seekBar.progress
                    val difs = range.map { abs(progress - it) }
                    // Snap the bar to the nearest step in the drag direction
                    if (progress - startProgress >= 0) {
                        val minPair = difs.withIndex().sortedWith(compareBy { it.value }).map { it.index to it.value }.minByOrNull { it.second }
                        if (minPair != null) {
                            if (progress > range[minPair.first] && range.lastIndex >= minPair.first + 1) {
                                // Setting progress from code fires onProgressChanged again when
                                // the value changes. Since the new value is a stop, that call also
                                // updates the text and dispatches the distance action.
                                seekBar.progress = range[minPair.first + 1]
                            } else {
                                seekBar.progress = range[minPair.first]
                            }
                        }
                    } else {
                        val minPair = difs.withIndex().sortedWith(compareBy { it.value }).map { it.index to it.value }.minByOrNull { it.second }
                        if (minPair != null) {
                            if (range[minPair.first] > progress && minPair.first - 1 >= 0) {
                                seekBar.progress = range[minPair.first - 1]
                            } else {
                                seekBar.progress = range[minPair.first]
                            }
                        }
                    }

                    // After snapping, the progress is always one of the stops, and it is reported
                    // as a 1-based number. For example, stop 66 in 0, 33, 66, 100 is reported as
                    // 3.
                    val keyIndex = range.indexOf(seekBar.progress)
                    if (keyIndex >= 0) {
                        onDistanceSeekBarChangedListener(keyIndex + 1)
                    }
                }
            })
        }

        override fun createBinding(view: View): DistanceSeekBarBinding {
            return DistanceSeekBarBinding.bind(view)
        }

        override fun getLayoutRes(): Int {
            return LayoutIds4.distanceSeekBarItem
        }

        /**
         * Identity rests on the condition and the user, matching the other row kinds.
         */
        override fun isItemSame(other: ListItem<*>): Boolean {
            return other is DistanceSeekBarItem && other.condition == this.condition && other.me == this.me
        }

        override fun isContentSame(other: ListItem<*>): Boolean {
            return other is DistanceSeekBarItem && other.conditionType.label == this.conditionType.label
        }
    }

    /**
     * The only place that maps a condition type to a row class. Callers get back a row typed only
     * by its binding.
     */
    companion object Factory {
        fun createItem(
            listener: SearchConditionCallback,
            dispatcher: SearchConditionDispatcher,
            conditionType: GroupTalkSearchConditionType,
            me: Me,
            condition: SearchCondition,
            master: SearchConditionMaster,
            onDistanceSeekBarChangedListener: ((i: Int) -> Unit) = {}
        ): SearchConditionItem<out ViewBinding> {
            // Both when blocks are expressions without an else, so adding a new condition type or
            // select subtype will not compile until it gets a branch here. Only the distance row
            // receives the seek bar callback.
            return when (conditionType) {
                is GroupTalkSearchConditionType.Section -> SectionItem(conditionType, me)
                is GroupTalkSearchConditionType.DistanceSeekBar -> DistanceSeekBarItem(
                    conditionType,
                    me,
                    master,
                    condition,
                    dispatcher,
                    listener,
                    onDistanceSeekBarChangedListener
                )
                is GroupTalkSearchConditionType.FreeWord -> FreeWordItem(
                    conditionType,
                    me,
                    master,
                    condition,
                    dispatcher,
                    listener
                )
                is GroupTalkSearchConditionType.Select -> when (conditionType) {
                    is GroupTalkSearchConditionType.Select.State -> SelectItem.StateItem(
                        conditionType,
                        me,
                        master,
                        condition,
                        dispatcher,
                        listener
                    )
                    is GroupTalkSearchConditionType.Select.Range -> SelectItem.OneLineRangeItem(
                        conditionType,
                        me,
                        master,
                        condition,
                        dispatcher,
                        listener
                    )
                    is GroupTalkSearchConditionType.Select.Multiple -> SelectItem.OneLineItem(
                        conditionType,
                        me,
                        master,
                        condition,
                        dispatcher,
                        listener
                    )
                    is GroupTalkSearchConditionType.Select.Single -> SelectItem.OneLineSingleItem(
                        conditionType,
                        me,
                        master,
                        condition,
                        dispatcher,
                        listener
                    )
                }
            }
        }
    }
}
