/*
 * Hosts the committed-membership photo registration screen, drawing it edge to edge and giving the
 * toolbar back navigation. onCreate sets the content view first, then the insets listener and the
 * toolbar handler reach their views through the same binding.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption.registerphoto

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import unnamed.ActivityCommitMembershipPhotoRegisterBinding
import unnamed.EdgeToEdgeHelper
import unnamed.ViewInsetsHelper
import androidx.core.view.WindowInsetsCompat as WindowInsetsSnapshot

class CommitMembershipPhotoRegisterActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context): Intent = Intent(
            context,
            CommitMembershipPhotoRegisterActivity::class.java
        )
    }

    /**
     * Lazy, so the layout is inflated on first access, which is the setContentView call; the later
     * setup calls work on that same view tree.
     */
    private val binding by lazy { ActivityCommitMembershipPhotoRegisterBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setupWindowInsets()
        setupToolbar()
    }

    private fun setupWindowInsets() {
        // Lets the window draw behind the system bars; the listener below moves the content back
        // inside them.
        EdgeToEdgeHelper.setDecorFitsSystemWindows(window, false)

        // Keep the content clear of the system bars by applying their insets as margins.
        ViewInsetsHelper.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            val systemBarInsets = windowInsets.getInsets(
                WindowInsetsSnapshot.Type.systemBars()
            )
            // The cast requires the root's layout params to support margins; only top and bottom
            // are set, so a 24px status bar and 48px navigation bar give margins of 24 and 48.
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = systemBarInsets.bottom
            params.topMargin = systemBarInsets.top
            v.layoutParams = params
            // Returning CONSUMED stops the insets from reaching child views, so they are not
            // applied a second time.
            WindowInsetsSnapshot.CONSUMED
        }
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            // Sends the toolbar's navigation tap through the back dispatcher, so it acts like a
            // system back press, including any registered callbacks.
            onBackPressedDispatcher.onBackPressed()
        }
    }
}
