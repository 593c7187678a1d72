/*
 * Hosts the liked-favorites screen. The activity inflates a frame-layout binding, sets it as
 * content and adds a new LikeFavoriteFragment to its container. createIntent builds the intent
 * other code uses to open it.
 */
package jp.garrator.android.pairs.favorite.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import unnamed.FrameLayoutBinding2

class LikeFavoriteActivity : BaseActivity() {
    /**
     * Lazy, so inflation happens on first access in onCreate, once layoutInflater is available.
     */
    private val binding by lazy { FrameLayoutBinding2.inflate(layoutInflater) }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(binding.root)
        if (bundle == null) {
            showFavoriteFragment()
        }
    }

    private fun showFavoriteFragment() {
        supportFragmentManager.beginTransaction()
            .add(binding.container.id, LikeFavoriteFragment.newInstance())
            .commit()
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, LikeFavoriteActivity::class.java)
        }
    }
}
