/*
 * Sets up the visitor screen: it inflates a layout holding a toolbar and a container, makes the
 * toolbar the action bar with an up button and a title, and pushes it below the system bars. The
 * order in onCreate matters: the bar style is set before super, the content view before the
 * toolbar setup, and VisitorFragment goes into the container only on first creation.
 */
package jp.garrator.android.pairs.visitor.ui.activity

import android.os.Bundle
import android.view.ViewGroup
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.visitor.ui.fragment.VisitorFragment
import kotlin.LazyThreadSafetyMode
import unnamed.FrameToolbarBinding
import unnamed.StringResources2
import unnamed.ViewCompat
import androidx.core.view.WindowInsetsCompat
import unnamed.setSystemBarStyle

class VisitorActivity : BaseActivity() {
    companion object

    /**
     * NONE skips locking because the binding is first read in onCreate on the main thread; it is
     * inflated once and then reused.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        FrameToolbarBinding.inflate(layoutInflater)
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(StringResources2.visitor_title)
        }
        // Push the toolbar below the system bars and display cutout
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { v, insets ->
            val systemInsets = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
            )
            val params = v.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = systemInsets.top
            v.layoutParams = params
            // Returning consumed insets keeps them from being passed on to the toolbar's children.
            WindowInsetsCompat.CONSUMED
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setSystemBarStyle()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar()
        // A non-null state means the fragment manager restores the existing fragment, so adding
        // one only when null avoids a duplicate.
        savedInstanceState ?: supportFragmentManager.beginTransaction()
            .replace(binding.container.id, VisitorFragment.newInstance())
            .commit()
    }
}
