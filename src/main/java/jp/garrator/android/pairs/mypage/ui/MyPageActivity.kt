/*
 * Hosts the profile-editing screens in a navigation graph, opened with a MyPageTransition that
 * picks what the start screen does. Each companion factory puts one transition into the Intent
 * extras through MyPageActivityArgs. navArgs reads it back, and setupNavigation passes it on to
 * the start fragment. onCreate must set the content view before setupNavigation, because the nav
 * host fragment is looked up in the inflated layout. The action bar's Up button acts like a back
 * press.
 */
package jp.garrator.android.pairs.mypage.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import androidx.navigation.navArgs
import androidx.navigation.ui.setupActionBarWithNavController
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.mypage.R
import jp.garrator.android.pairs.mypage.value.MyPageTransition
import unnamed.LocalizedStrings
import unnamed.MyPageActivityArgs
import unnamed.MyPageBinding
import unnamed.MyPageFragmentArgs
import unnamed.ScreenIntentRouter

/**
 * プロフィール編集画面
 */
class MyPageActivity : BaseActivity() {
    /**
     * The factories differ only in the MyPageTransition they store, and navArgs below needs these
     * extras to parse the arguments.
     */
    companion object {
        /** このActivityへの遷移簡略化 */
        fun createNothingIntent(context: Context) =
            Intent(context, MyPageActivity::class.java).apply {
                putExtras(MyPageActivityArgs(MyPageTransition.Nothing).toBundle())
            }

        /** このActivityへの遷移簡略化 */
        fun createEditIntroductionIntent(context: Context) =
            Intent(context, MyPageActivity::class.java).apply {
                putExtras(MyPageActivityArgs(MyPageTransition.EditIntroduction).toBundle())
            }

        /** このActivityへの遷移簡略化 */
        fun createEditPhotoIntent(context: Context) =
            Intent(context, MyPageActivity::class.java).apply {
                putExtras(MyPageActivityArgs(MyPageTransition.EditPhoto).toBundle())
            }

        /** このActivityへの遷移簡略化 */
        fun createDesiredProfileIntent(context: Context) =
            Intent(context, MyPageActivity::class.java).apply {
                putExtras(MyPageActivityArgs(MyPageTransition.DesiredProfile).toBundle())
            }

        /** このActivityへの遷移簡略化 */
        fun createPinnedCommunityIntent(context: Context) =
            Intent(context, MyPageActivity::class.java).apply {
                putExtras(MyPageActivityArgs(MyPageTransition.PinnedCommunity).toBundle())
            }
    }

    /**
     * Parsed lazily from the Intent extras on first access, so it gives whatever transition the
     * launching factory stored.
     */
    val navArgs by navArgs<MyPageActivityArgs>()

    lateinit var viewModel: ScreenIntentRouter
    lateinit var tracker: unnamed.WebViewUrls

    /**
     * Lazy, so the layout is inflated once, on first use in onCreate.
     */
    private val binding by lazy { inflateBinding() }
    private fun inflateBinding() = MyPageBinding.inflate(layoutInflater)

    private fun setupNavigation() {
        // requireNotNull throws if the content view has no nav_host fragment, so this needs
        // setContentView to have run.
        val navController = requireNotNull(supportFragmentManager.findFragmentById(R.id.nav_host)?.findNavController())
        // The Activity's transition is forwarded, so createEditPhotoIntent leads the start
        // destination to receive EditPhoto.
        val startDestinationArgs = MyPageFragmentArgs(navArgs.transition)
        navController.setGraph(R.navigation.my_page_nav_graph, startDestinationArgs.toBundle())
        setupActionBarWithNavController(navController)
        // Runs on every destination change and turns the Up arrow and home display back on,
        // including on the start destination.
        navController.addOnDestinationChangedListener { controller, destination, arguments ->
            configureActionBar(controller, destination, arguments)
        }
    }

    private fun configureActionBar(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Must follow setContentView, since setupNavigation looks up the nav host in that layout.
        setupNavigation()
    }

    // ActionBar左のUpボタン
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The Up arrow is handled as a back press, and returning true consumes the click.
            android.R.id.home -> {
                // ActionBar UPボタン
                onBackPressed(); true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
