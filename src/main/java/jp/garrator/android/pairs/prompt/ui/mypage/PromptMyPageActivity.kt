/*
 * Hosts the prompt my-page navigation graph inside a single fragment container that is inflated
 * from a view binding.
 */
package jp.garrator.android.pairs.prompt.ui.mypage

import android.content.Context
import android.content.Intent
import android.os.Bundle
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import unnamed.FragmentContainerBinding2
import unnamed.NavigationGraphs
import unnamed.findNavController
import unnamed.setSystemBarStyle
import androidx.navigation.NavController

class PromptMyPageActivity : BaseActivity() {

    companion object {

        /**
         * The intent carries no extras; the navigation graph decides the first screen.
         */
        fun createIntent(context: Context): Intent = Intent(context, PromptMyPageActivity::class.java)
    }


    private lateinit var binding: FragmentContainerBinding2

    private lateinit var navController: NavController


    override fun onCreate(savedInstanceState: Bundle?) {
        setSystemBarStyle()
        super.onCreate(savedInstanceState)

        binding = FragmentContainerBinding2
            .inflate(layoutInflater)
            .also { setContentView(it.root) }

        // The controller is looked up from the inflated container, so setContentView must already
        // have run. setGraph then shows the graph's start destination.
        navController = findNavController(binding.container)

        // Navigation Graph
        navController.setGraph(NavigationGraphs.promptMyPage)
    }
}
