/*
 * Shows the official photo layout in a full-screen activity, laid out edge to edge with margins
 * that match the system bars. Tapping the toolbar's navigation icon leaves through the back
 * dispatcher.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption.officialphoto

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import unnamed.CommittedOptionOfficialPhotoBinding
import unnamed.EdgeToEdgeHelper
import unnamed.Pk4
import unnamed.WindowInsets2

internal class CommittedOptionOfficialPhotoActivity : BaseActivity() {

    companion object Launcher2 {
        fun createIntent(context: Context): Intent {
            return Intent(context, CommittedOptionOfficialPhotoActivity::class.java)
        }
    }

    /**
     * The binding is inflated on first access, which happens at setContentView in onCreate.
     */
    private val binding by lazy {
        CommittedOptionOfficialPhotoBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        applyWindowInsets()
        setupToolbar()
    }

    private fun applyWindowInsets() {
        EdgeToEdgeHelper.setDecorFitsSystemWindows(window, false)
        // For example, a top inset of 63 and a bottom inset of 48 become topMargin 63 and
        // bottomMargin 48. Returning CONSUMED keeps child views from applying the same insets
        // again.
        Pk4.D0(binding.root) { v, insets ->
            val systemBarInsets = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars())
            val lp = v.layoutParams as ViewGroup.MarginLayoutParams
            lp.bottomMargin = systemBarInsets.bottom
            lp.topMargin = systemBarInsets.top
            v.layoutParams = lp
            WindowInsets2.CONSUMED
        }
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener { v -> navigateBack(v) }
    }

    private fun navigateBack(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }
}
