/*
 * Shows a bottom sheet that asks the user to confirm spending one store item ticket, with the
 * current balance, the balance before use and the balance after use. Arguments reach it as a
 * bundle, built either by newInstance or by navigation, and are read through navArgs. onAttach
 * picks a listener from the host activity or the parent fragment. onCreateView chooses the icon,
 * tint and texts for the item type and wires the two buttons. A consume click dismisses the sheet
 * and then hands the item type to the listener, which does the actual consumption; the sheet never
 * changes the balance itself.
 */
package jp.garrator.android.pairs.core.main.legacy.widget.group_talk

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PairsStoreItemType
import unnamed.Hf
import unnamed.M24
import unnamed.PairsStoreItemConsumeBottomSheetBinding
import unnamed.PairsStoreItemConsumeBottomSheetDialogArgs
import unnamed.R

class PairsStoreItemConsumeBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Implemented by the host activity or the parent fragment, which receives the chosen item type
     * once the user confirms.
     */
    interface Listener {

        fun onConsumeRequested(itemType: PairsStoreItemType)
    }

    companion object {

        /**
         * Packs the arguments into the same Args class that navArgs reads, so the sheet behaves
         * the same whether it is created here or by navigation.
         */
        fun newInstance(itemType: PairsStoreItemType, count: Int): PairsStoreItemConsumeBottomSheetDialog =
            PairsStoreItemConsumeBottomSheetDialog().apply {
                arguments = PairsStoreItemConsumeBottomSheetDialogArgs(itemType, count).toBundle()
            }
    }

    /**
     * The navArgs delegate reads the fragment's arguments bundle, so these properties are usable
     * only after arguments are set, which newInstance guarantees.
     */
    private val navArgs: PairsStoreItemConsumeBottomSheetDialogArgs by navArgs()

    private val args get() = navArgs
    private val count get() = args.itemBalance
    private val itemType get() = args.itemType

    private lateinit var binding: PairsStoreItemConsumeBottomSheetBinding

    /**
     * Stays null when neither the activity nor the parent fragment implements Listener; the
     * buttons then only dismiss the sheet.
     */
    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val hostActivity = requireActivity()
        val parent = parentFragment
        // The activity is checked first, so it wins when both it and the parent fragment implement
        // Listener.
        when {
            hostActivity is Listener -> listener = hostActivity
            parent is Listener -> listener = parent
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PairsStoreItemConsumeBottomSheetBinding.inflate(inflater)

        // Both this when and the next one are exhaustive over PairsStoreItemType, so a new item
        // type must get a branch in each.
        val (drawable, tintList) = when (itemType) {
            PairsStoreItemType.GroupTalkTicket -> {
                val drawable =
                    Hf.b(binding.root.context, R.drawable.ic_handshake_can_40)
                val tintList = binding.root.context.getColor(R.color.chat_header).let(ColorStateList::valueOf)
                drawable to tintList
            }
            PairsStoreItemType.GroupTalkReactionTicket -> {
                val drawable =
                    Hf.b(binding.root.context, R.drawable.ic_reaction_ticket)
                val tintList = binding.root.context.getColor(R.color.profile_status).let(ColorStateList::valueOf)
                drawable to tintList
            }
        }

        val (title, description, button) = when (itemType) {
            PairsStoreItemType.GroupTalkTicket -> Triple(
                getString(R.string.pairs_store_item_group_talk_ticket_title),
                getString(R.string.pairs_store_item_consume_bottom_sheet_group_talk_ticket_description, 15),
                getString(R.string.pairs_store_item_consume_bottom_sheet_group_talk_ticket_button),
            )
            PairsStoreItemType.GroupTalkReactionTicket -> Triple(
                getString(R.string.pairs_store_item_consume_bottom_sheet_group_talk_reaction_ticket_title),
                SpannableStringBuilder(
                    getString(R.string.pairs_store_item_consume_bottom_sheet_group_talk_reaction_ticket_description_text),
                ).apply {
                    // The bold ranges are fixed character offsets into the resolved string, 27 to
                    // 36 and 49 to 53, so they must be kept in line with that string's text.
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        27,
                        36,
                        0,
                    )
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        49,
                        53,
                        0,
                    )
                },
                getString(R.string.pairs_store_item_group_talk_reaction_ticket_button),
            )
        }

        binding.titleText.text = title
        binding.descriptionText.text = description

        // All three balance views share the same icon and tint, so they look alike and differ only
        // in their numbers.
        binding.itemBalanceText.apply {
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            M24.h(this, tintList)
            text = count.toString()
        }

        binding.beforeConsumeText.apply {
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            M24.h(this, tintList)
            text = count.toString()
        }

        binding.afterConsumeText.apply {
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            M24.h(this, tintList)
            // Shows the balance after spending exactly one item; for example, a balance of 3 shows
            // 3 before and 2 after.
            text = (count - 1).toString()
        }

        binding.closeButton.setOnClickListener(::dismissOnClick)

        binding.consumeButton.apply {
            text = button
            setOnClickListener(::onConsumeClicked)
        }

        return binding.root
    }

    private fun dismissOnClick(view: View) {
        dismiss()
    }

    private fun onConsumeClicked(view: View) {
        // Dismisses first and then notifies; itemType still reads from the arguments bundle, which
        // is unaffected by the dismiss.
        dismiss()

        listener?.onConsumeRequested(itemType)
    }
}
