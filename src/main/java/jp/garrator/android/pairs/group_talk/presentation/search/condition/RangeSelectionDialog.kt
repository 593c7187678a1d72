/*
 * Shows a dialog with two number pickers, one for a lower bound and one for an upper bound, and
 * reports the chosen pair as a SearchConditionValue.Range. create() packs the condition type, both
 * value lists and any preselected entries into the arguments Bundle. The getters read these back
 * from the arguments on every access, so the fragment keeps no fields of its own for them.
 * onAttach finds the listener, and onCreateDialog fills the pickers from the lists.
 * onPositiveClick maps the picker positions back to entries, reports them and dismisses.
 */
package jp.garrator.android.pairs.group_talk.presentation.search.condition

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.MasterSelectionType
import jp.garrator.android.pairs.core.main.legacy.android.ui.search.condition.SearchConditionValue
import jp.garrator.android.pairs.core.main.legacy.java.value.master.MasterValueType
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import unnamed.DialogRangePickerBinding
import unnamed.StringResources2
import unnamed.ThemeResources

class RangeSelectionDialog : DialogScreenFragment() {

    /**
     * Assigned in onCreateDialog. onPositiveClick reads the picker positions through it.
     */
    private lateinit var binding: DialogRangePickerBinding
    private var listener: Listener? = null

    // State

    private val conditionType: GroupTalkSearchConditionType.Select.Range
        get() = requireArguments().getSerializable(ARG_CONDITION_TYPE) as GroupTalkSearchConditionType.Select.Range

    /**
     * Picker position n stands for higherValues[n], so the order of this array is both what the
     * picker shows and what onPositiveClick indexes into.
     */
    private val higherValues: Array<MasterSelectionType>
        get() = requireArguments().getSerializable(ARG_HIGHER_VALUES) as Array<MasterSelectionType>

    /**
     * The safe cast yields null when create() was given no preselection, and the picker then keeps
     * its default position.
     */
    private val higherSelected: MasterSelectionType?
        get() = requireArguments().getSerializable(ARG_HIGHER_SELECTED) as? MasterSelectionType

    private val lowerValues: Array<MasterSelectionType>
        get() = requireArguments().getSerializable(ARG_LOWER_VALUES) as Array<MasterSelectionType>

    private val lowerSelected: MasterSelectionType?
        get() = requireArguments().getSerializable(ARG_LOWER_SELECTED) as? MasterSelectionType

    // Life-cycle

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A parent fragment is preferred over the activity. If there is neither, attaching fails
        // with IllegalStateException.
        val parent: Any = parentFragment
            ?: activity
                ?: throw IllegalStateException()

        // If the parent does not implement Listener, listener stays null, and a confirmed choice
        // is dropped while the dialog still closes.
        if (parent is Listener) {
            listener = parent
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogRangePickerBinding.inflate(LayoutInflater.from(requireContext()))
        val builder = AlertDialog.Builder(requireContext(), ThemeResources.alertDialogTheme)
        builder.setTitle(requireContext().getString(conditionType.label))
        builder.setView(binding.root)
        builder.setCancelable(true)

        binding.lowerPicker.apply {
            // Labels are the master names, in the same positions as the entries in lowerValues.
            displayedValues = lowerValues.map { it.master().name }.toTypedArray()
            minValue = 0
            maxValue = lowerValues.size - 1
            lowerSelected?.let {
                // indexOf matches by equality, so the preselected entry must equal an element of
                // lowerValues.
                value = lowerValues.indexOf(it)
            }
        }

        binding.higherPicker.apply {
            displayedValues = higherValues.map { it.master().name }.toTypedArray()
            minValue = 0
            maxValue = higherValues.size - 1
            higherSelected?.let {
                value = higherValues.indexOf(it)
            }
        }

        builder.setPositiveButton(getString(StringResources2.positiveButtonLabel), ::onPositiveClick)
        builder.setNegativeButton(android.R.string.cancel, ::onCancelClick)
        return builder.create()
    }

    // Privates

    private fun onPositiveClick(di: DialogInterface, i: Int) {
        // An entry of type Unset becomes null, leaving that side of the range open.
        val lower = lowerValues[binding.lowerPicker.value].takeIf { it.type() != MasterValueType.Unset }
        val higher = higherValues[binding.higherPicker.value].takeIf { it.type() != MasterValueType.Unset }
        var range = SearchConditionValue.Range(higher, lower)
        // Swap the bounds when they were picked in reverse order
        if (higher != null && lower != null && higher.master().id < lower.master().id) {
            range = SearchConditionValue.Range(lower, higher)
        }
        // The condition type is passed along so one parent can handle several range conditions.
        listener?.onConditionSelected(conditionType, range)
        dismiss()
    }

    private fun onCancelClick(di: DialogInterface, i: Int) {
        dismiss()
    }

    interface Listener {
        fun onConditionSelected(conditionType: GroupTalkSearchConditionType.Select.Range, value: SearchConditionValue.Range)
    }

    companion object {

        /**
         * Each key is written in create() and read back by the matching getter, so the two must
         * stay in step.
         */
        private const val ARG_CONDITION_TYPE: String = "ARG_CONDITION_TYPE"

        private const val ARG_HIGHER_VALUES: String = "ARG_HIGHER_VALUES"

        private const val ARG_HIGHER_SELECTED: String = "ARG_HIGHER_SELECTED"

        private const val ARG_LOWER_VALUES: String = "ARG_LOWER_VALUES"

        private const val ARG_LOWER_SELECTED: String = "ARG_LOWER_SELECTED"

        /**
         * Callers must pass a Select.Range as conditionType, because the getter casts it back to
         * that type and throws ClassCastException otherwise. The lists are turned into arrays so
         * that they can be stored with putSerializable and cast back to
         * Array<MasterSelectionType>.
         */
        fun create(
            conditionType: GroupTalkSearchConditionType.Select,
            higherValues: List<MasterSelectionType>,
            higherSelected: MasterSelectionType?,
            lowerValues: List<MasterSelectionType>,
            lowerSelected: MasterSelectionType?
        ): RangeSelectionDialog {
            return RangeSelectionDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_CONDITION_TYPE, conditionType)
                    putSerializable(ARG_HIGHER_VALUES, higherValues.toTypedArray())
                    putSerializable(ARG_HIGHER_SELECTED, higherSelected)
                    putSerializable(ARG_LOWER_VALUES, lowerValues.toTypedArray())
                    putSerializable(ARG_LOWER_SELECTED, lowerSelected)
                }
            }
        }
    }
}
