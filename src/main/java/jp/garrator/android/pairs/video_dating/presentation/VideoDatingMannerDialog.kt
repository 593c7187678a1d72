/*
 * Shows a full-height bottom sheet with three tip pages and a final agreement page in a
 * ViewPager2, and tells the host when the user agrees. onCreateDialog finds the host callback and
 * builds a coroutine scope from the fragment's lifecycle context. It passes that scope to the
 * adapter, then sets up the pager, the page indicator and the next button. The adapter starts one
 * shared async line-count computation when it creates the first tip holder, and every tip page
 * waits for that single result. The scope is cancelled and cleared on cancel or dismiss, and
 * pausing dismisses the sheet.
 *
 * Merged in from VideoDatingMannerDialog.2.kt:
 * Works out how many lines a string would take in a weakly held TextView. It builds the text
 * layout off the main thread, then applies it on the main thread and reads the line count.
 */
package jp.garrator.android.pairs.video_dating.presentation

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.window.layout.WindowMetricsCalculator
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import unnamed.ActionRowBinding
import unnamed.BriefTipIcons
import unnamed.MannerDialogBinding
import unnamed.StringResources
import unnamed.TipsItemBinding
import androidx.core.text.PrecomputedTextCompat
import androidx.core.widget.TextViewCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoDatingMannerDialog : BottomSheetDialogFragment() {
    /** RecyclerView.Adapter for showing three tips and agreement button. */
    class MannersRecyclerAdapter(private val scope: CoroutineScope) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val briefTips = listOf(
            BriefTip(BriefTipIcons.videoDatingMannerTip1, StringResources.videoDatingMannerTip1),
            BriefTip(BriefTipIcons.videoDatingMannerTip2, StringResources.videoDatingMannerTip2),
            BriefTip(BriefTipIcons.videoDatingMannerTip3, StringResources.videoDatingMannerTip3)
        )

        /**
         * Holds the pending bind job for each tip holder. A rebind or a recycle can then cancel a
         * job that would otherwise write old text into a reused holder.
         */
        private val holderJobs = HashMap<TipsViewHolder, Job>()

        // Line count of the longest tip, shared by all tip pages.
        private lateinit var maxLineCountDeferred: Deferred<Int>

        override fun getItemCount(): Int {
            // There is one page per tip plus a trailing agreement page. With three tips the count
            // is 4, and position 3 is the agreement page.
            return briefTips.size + 1
        }

        override fun getItemViewType(position: Int): Int {
            return if (position == briefTips.size) {
                ViewType.Agreement.ordinal
            } else {
                ViewType.Tips.ordinal
            }
        }

        private fun getMaxLineCountAsync(context: Context, subTitle: TextView): Deferred<Int> {
            // Picks the tip whose resolved string has the most characters, so character count
            // stands in for rendered length. maxBy would throw on an empty list, but the list
            // always has three entries.
            val longestString = briefTips.map { context.getString(it.contentRes) }.maxBy { it.length }
            // The coroutine holds only a weak reference to the TextView, so the pending
            // computation does not keep the inflated view reachable.
            val subTitleWeakRef = WeakReference(subTitle)
            return scope.async {
                getTextLineCount(subTitleWeakRef, longestString)
            }
        }

        data class BriefTip(
            @DrawableRes val iconRes: Int,
            @StringRes val contentRes: Int,
        )

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): RecyclerView.ViewHolder = LayoutInflater.from(parent.context).let { inflater ->
            when (viewType) {
                ViewType.Agreement.ordinal -> AgreementViewHolder(
                    ActionRowBinding.inflate(inflater, parent, false)
                )
                ViewType.Tips.ordinal -> TipsItemBinding.inflate(inflater, parent, false).let { binding ->
                    if (!::maxLineCountDeferred.isInitialized) {
                        maxLineCountDeferred = getMaxLineCountAsync(parent.context, binding.subTitle)
                    }
                    TipsViewHolder(binding)
                }
                else -> error("Invalid view type was set!")
            }
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int,
        ) {
            if (holder is TipsViewHolder) {
                val briefTip = briefTips[position]
                holder.binding.iconImage.setImageResource(briefTip.iconRes)

                // Cancels any job left from an earlier bind of this holder before binding it
                // again.
                holderJobs.remove(holder)?.cancel()

                // When the result is already there, the page is bound at once without launching a
                // coroutine.
                if (maxLineCountDeferred.isCompleted) {
                    holder.bind(briefTip.contentRes, maxLineCountDeferred.getCompleted())
                } else {
                    holderJobs[holder] = scope.launch {
                        // ensureActive throws if this job was cancelled while it waited. A
                        // recycled or rebound holder therefore never gets this position's text.
                        maxLineCountDeferred.await()
                            .also { ensureActive() }
                            .let { holder.bind(briefTip.contentRes, it) }
                    }
                }
            }
        }

        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            super.onViewRecycled(holder)
            if (holder is TipsViewHolder) {
                // Removing the entry cancels the pending job and also stops the map from keeping
                // recycled holders alive.
                holderJobs.remove(holder)?.cancel()
            }
        }

        private enum class ViewType {
            Tips,
            Agreement
        }
    }

    private class AgreementViewHolder(
        binding: ActionRowBinding,
    ) : RecyclerView.ViewHolder(binding.root)

    private class TipsViewHolder(
        val binding: TipsItemBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(tipContentRes: Int, maxLineCount: Int) {
            binding.subTitle.apply {
                // A count of zero or less leaves the TextView's line setting as it is. Otherwise
                // every tip is fixed to the same height; for example, if the longest tip needs 3
                // lines, all tips get 3 lines.
                if (maxLineCount > 0) {
                    setLines(maxLineCount)
                }
                setText(tipContentRes)
            }
        }
    }

    interface MannerBottomSheetCallback {
        fun onAgreed()
    }

    private var _binding: MannerDialogBinding? = null

    private lateinit var adapter: MannersRecyclerAdapter

    private lateinit var callback: MannerBottomSheetCallback

    /**
     * Nullable so that whichever of onCancel and onDismiss runs first cancels it, and the later
     * call finds null and skips the cancel.
     */
    private var scope: CoroutineScope? = null

    private lateinit var pageChangeListener: ViewPager2.OnPageChangeCallback

    /**
     * Throws IllegalStateException if read before onCreateDialog inflates the layout.
     */
    private val binding get() = checkNotNull(_binding)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)

        // Resolved first, so a host that does not implement the interface fails when the dialog is
        // created, not when the user agrees.
        callback = findCallback()
        // The adapter must exist before setupViewPager assigns it to the pager.
        scope = CoroutineScope(lifecycleScope.coroutineContext).also {
            adapter = MannersRecyclerAdapter(it)
        }

        _binding = MannerDialogBinding.inflate(LayoutInflater.from(context))

        // Kept in a field so onDestroyView can unregister the same instance that setupListeners
        // registers.
        pageChangeListener = createPageChangeListener()

        setupViewPager()

        setupListeners()

        dialog.setContentView(binding.root)

        val behavior: BottomSheetBehavior<FrameLayout> = dialog.behavior
        val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(requireActivity())

        // To fill screen by default
        behavior.peekHeight = metrics.bounds.height()

        return dialog
    }

    override fun onDestroyView() {
        // The listener reads binding, so it is removed here along with the view.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        super.onDestroyView()
    }

    override fun onCancel(dialog: DialogInterface) {
        scope?.cancel()
        scope = null
        super.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        scope?.cancel()
        scope = null
        super.onDismiss(dialog)
    }

    override fun onPause() {
        super.onPause()
        // Leaving the foreground always closes the sheet, and onDismiss then cancels the scope.
        dismiss()
    }

    /**
     * If both the parent fragment and the activity implement the interface, the parent fragment is
     * used.
     */
    private fun findCallback(): MannerBottomSheetCallback = when {
        parentFragment is MannerBottomSheetCallback ->
            parentFragment as MannerBottomSheetCallback
        activity is MannerBottomSheetCallback ->
            activity as MannerBottomSheetCallback
        else ->
            error("Must implement MannerBottomSheetCallback in calling Activity or Fragment")
    }

    private fun createPageChangeListener() = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            binding.nextButton.setText(
                if (position == adapter.itemCount - 1) {
                    StringResources.videoDatingMannerAgree
                } else {
                    StringResources.videoDatingMannerNext
                }
            )
        }
    }

    private fun setupListeners() {
        binding.nextButton.setOnClickListener(::onNextClicked)
        binding.viewPager.registerOnPageChangeCallback(pageChangeListener)
    }

    private fun onNextClicked(view: View) {
        // On the agreement page the host is told first and then the sheet closes. On other pages
        // it moves forward one page, for example from 1 to 2.
        if (binding.viewPager.currentItem == adapter.itemCount - 1) {
            callback.onAgreed()
            dismiss()
        } else {
            binding.viewPager.setCurrentItem(binding.viewPager.currentItem + 1)
        }
    }

    private fun setupViewPager() = with(binding.viewPager) {
        adapter = this@VideoDatingMannerDialog.adapter
        // Links the page indicator to this pager once the adapter is in place.
        binding.indicator.setViewPager2(binding.viewPager)
    }

    companion object {
        fun newInstance() = VideoDatingMannerDialog()
    }
}

/**
 * TextViewにテキストを設定した場合の行数を返す。
 * ビューが既に破棄されていれば-1、行数が取得できなければ4を返す。
 */
private suspend fun getTextLineCount(reference: WeakReference<TextView>, text: String): Int {
    return withContext(Dispatchers.Main.immediate) {
        val view = reference.get() ?: return@withContext -1

        val params = TextViewCompat.getTextMetricsParams(view)

        // テキストはバックグラウンドでプレコンピュートすることができる。
        val precomputedText = withContext(Dispatchers.Default) {
            PrecomputedTextCompat.create(text, params)
        }

        try {
            // The view is looked up again because it may have been collected while the text was
            // being precomputed on the background dispatcher.
            reference.get()?.let { tv ->
                TextViewCompat.setPrecomputedText(tv, precomputedText)
                tv.lineCount
            } ?: 4
        } catch (_: Exception) {
            4
        }
    }
}
