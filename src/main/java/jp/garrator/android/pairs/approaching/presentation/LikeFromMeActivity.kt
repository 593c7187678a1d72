/*
 * Hosts LikeFromMeFragment in a single-container screen. onCreate inflates the binding, sets the
 * title, then adds the fragment.
 */
package jp.garrator.android.pairs.approaching.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import unnamed.LikeFromMeBinding
import unnamed.StringResources2

internal class LikeFromMeActivity : BaseActivity() {
    /**
     * Lazy, so the layout is inflated on first use in onCreate, when layoutInflater is available.
     */
    private val binding by lazy { createBinding(this) }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        setTitle(StringResources2.like_from_me_title)

        /* fragment setup */
        setupFragment(savedInstanceState = savedInstanceState)
    }

    private
    fun setupFragment(savedInstanceState: Bundle?) {
        // On recreation the fragment manager restores the earlier fragment itself, so adding
        // another here would put a second copy in the container.
        if (savedInstanceState != null) return
        val fragment = LikeFromMeFragment.newInstance()
        supportFragmentManager
            .beginTransaction()
            .add(binding.fragmentContainer.id, fragment)
            .commit()
    }

    companion object {
        private
        fun createBinding(activity: LikeFromMeActivity) = LikeFromMeBinding.inflate(activity.layoutInflater)

        fun createIntent(context: Context) = Intent(context, LikeFromMeActivity::class.java)
    }

}
