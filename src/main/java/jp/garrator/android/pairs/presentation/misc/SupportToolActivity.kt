/*
 * Hosts a single fragment chosen by the injected FragmentProvider. onCreate inflates the
 * SupportToolBinding layout and then places the provided fragment into the container view. When
 * the provider returns null, the container is left empty. The resolver is an injected lateinit, so
 * it must be set before showInitialFragment runs.
 */
package jp.garrator.android.pairs.presentation.misc

import android.os.Bundle
import javax.inject.Inject
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import unnamed.FragmentProvider
import unnamed.SupportToolBinding

class SupportToolActivity : BaseActivity() {

    companion object {
    }

    @Inject
    lateinit var resolver: FragmentProvider

    private fun showInitialFragment() {
        // The fragment is placed into R.id.container only when it is empty, so a fragment
        // restored on recreation is kept.
        if (supportFragmentManager.findFragmentById(R.id.container) != null) return
        resolver.fragment?.let {
            val fm = supportFragmentManager
            fm.beginTransaction().run {
                replace(R.id.container, it)
                commit()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = SupportToolBinding.inflate(layoutInflater)
        setContentView(binding.root)

        showInitialFragment()
    }
}
