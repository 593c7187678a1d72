/*
 * Shows the license list by loading a bundled HTML asset into a WebView beneath a toolbar.
 * onCreate sets the lazily inflated binding as content, then configures the toolbar, registers
 * inset callbacks and loads the page. Both inset callbacks read the combined system-bar and
 * display-cutout insets and return CONSUMED. The toolbar gets a top margin, while the WebView gets
 * extra left, right and bottom padding. The home action finishes the activity.
 */
package jp.garrator.android.pairs.license

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import unnamed.LicensesBinding
import unnamed.Pk4
import unnamed.StringResources2
import unnamed.WindowInsets2

/**
 * ライセンス一覧を表示する。
 */
class LicensesActivity : AppCompatActivity() {

    companion object {
        /** このアクティビティを起動する Intent を生成する。 */
        fun createIntent(context: Context): Intent = Intent(context, LicensesActivity::class.java)
    }

    /**
     * Created on first access, so setContentView and every later toolbar or webView lookup share
     * one binding instance.
     */
    private val binding: LicensesBinding by lazy { LicensesBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
    }

    private fun setupViews() {
        setupToolbar()
        setupWebViewInsets()
        loadLicenses()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setDisplayUseLogoEnabled(false)
            setDisplayShowTitleEnabled(true)
            setTitle(getString(StringResources2.licenses_title))
        }
        Pk4.D0(binding.toolbar) { v, insets ->
            applyToolbarInsets(v, insets)
        }
    }

    /** システムバーとディスプレイカットアウトの分だけツールバーの上マージンを空ける。 */
    private fun applyToolbarInsets(v: View, windowInsets: WindowInsets2): WindowInsets2 {
        val insets: Insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
        val params = v.layoutParams as ViewGroup.MarginLayoutParams
        // The margin is overwritten rather than added to, so repeated inset passes don't build up.
        params.topMargin = insets.top
        v.layoutParams = params
        return WindowInsets2.CONSUMED
    }

    private fun setupWebViewInsets() {
        val padding = Insets.of(binding.webView.paddingLeft, 0, binding.webView.paddingRight, binding.webView.paddingBottom)
        Pk4.D0(binding.webView) { v, insets ->
            applyWebViewInsets(v, insets, padding)
        }
    }

    /** 左右と下のインセット分を WebView の既存パディングに加える。 */
    private fun applyWebViewInsets(v: View, windowInsets: WindowInsets2, padding: Insets): WindowInsets2 {
        val insets: Insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
        // Each inset is added to the view's own padding from the layout; for example, paddingBottom
        // 16 with an inset of 48 becomes 64.
        val left = padding.left + insets.left
        val right = padding.right + insets.right
        val bottom = padding.bottom + insets.bottom
        v.setPadding(left, v.paddingTop, right, bottom)
        return WindowInsets2.CONSUMED
    }

    private fun loadLicenses() {
        // JavaScript is turned off before loadUrl, so the setting already applies when the asset
        // page loads.
        binding.webView.settings.javaScriptEnabled = false
        binding.webView.loadUrl("file:///android_asset/licenses.html")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's home button closes the screen, and other items fall through to the
            // default handling.
            android.R.id.home -> {
                finish(); true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
