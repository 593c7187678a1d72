/*
 * Shows a partner-profile screen for a MultiplePartnerProfileSource. createIntent stores the
 * source under "SOURCE", and getSourceFromIntent reads it back. onCreate uses the source's subtype
 * to pick one of three fragments and places it in the fragment container. A Compose overlay on the
 * toolbar shows a badge while favoriteState is true. For sources that are not Profile, it also
 * shows a favorite button: the button's active state comes from the view model's uiState, and its
 * clicks go to the current fragment. Menu creation, preparation and selection are handed to that
 * fragment when it implements MenuHandler2.
 */
package jp.garrator.android.pairs.profile.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.ActivityMultiplePartnerProfileBinding
import unnamed.CommitOptionMembershipLimitedPhotoBadge
import unnamed.FavoriteButton
import unnamed.MenuHandler2
import unnamed.R
import unnamed.ScreenIntentRouter
import unnamed.ViewModelFactory

class MultiplePartnerProfileActivity : BaseActivity() {

    @Inject
    lateinit var factory: ViewModelFactory<MultiplePartnerProfileViewModel>

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    /**
     * Resolved lazily on first access. A missing extra throws from requireNotNull, and a
     * Parcelable of another type fails the cast.
     */
    val source: MultiplePartnerProfileSource by lazy(::getSourceFromIntent)
    /**
     * Lazy, so setContentView, the container lookups and the toolbar setup all share one binding
     * instance.
     */
    private val binding by lazy(::inflateBinding)

    /**
     * The viewModels delegate is lazy, so factory only needs to be injected before uiState is
     * first collected.
     */
    private val viewModel: MultiplePartnerProfileViewModel by viewModels { factory }
    /**
     * Badge visibility observed by the toolbar composition. It starts false, so the badge stays
     * hidden until setFavorite(true) is called.
     */
    private var favoriteState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private fun inflateBinding() = ActivityMultiplePartnerProfileBinding.inflate(layoutInflater)
    private fun getSourceFromIntent(): MultiplePartnerProfileSource =
        requireNotNull(intent.getParcelableExtra<Parcelable>("SOURCE")) as MultiplePartnerProfileSource
    /**
     * Assigning a new value recomposes the toolbar overlay, which adds or removes the badge.
     */
    fun setFavorite(isFavorite: Boolean) {
        favoriteState.value = isFavorite
    }

    /**
     * Turns paging between partners on or off in the shown fragment's pager (off while a partner's
     * committed-option photo is shown).
     */
    fun setSwipeEnabled(enabled: Boolean) {
        (supportFragmentManager.findFragmentById(binding.fragmentContainer.id) as? PartnerProfileActionFragment)
            ?.setSwipeEnabled(enabled)
    }

    /**
     * Uses the same animation pair as onCreate, so closing the screen animates like opening it.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.promotion_anim_enter2, R.anim.promotion_anim_enter3)
    }

    /**
     * Only a PartnerProfileActionFragment receives the value, and other fragment types ignore the
     * click. The button's own active flag is never set here; it follows uiState.
     */
    private fun onFavoriteButtonClicked(isFavorite: Boolean) {
        val currentFragment = supportFragmentManager.findFragmentById(binding.fragmentContainer.id)

        if (currentFragment is PartnerProfileActionFragment) {
            currentFragment.setFavoriteState(isFavorite)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lay the content out behind the status bar.
        findViewById<View>(android.R.id.content)?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // Called before setContentView, so the opening transition uses the same pair that finish
        // uses.
        overridePendingTransition(R.anim.promotion_anim_enter2, R.anim.promotion_anim_enter3)
        setContentView(binding.root)
        // Must run after setContentView, because the replace needs the container view from the
        // binding.
        if (savedInstanceState == null) {
            attachSourceFragment()
        }
        setupToolbar()
    }

    private fun attachSourceFragment() {
        // Explicit casts are needed because source is a delegated property and cannot be
        // smart-cast; the when covers all three subtypes.
        val fragment = when (source) {
            is MultiplePartnerProfileSource.Card -> CardPartnerProfileFragment.newInstance(source as MultiplePartnerProfileSource.Card)
            is MultiplePartnerProfileSource.Grid -> GridPartnerProfileFragment.newInstance(source as MultiplePartnerProfileSource.Grid)
            is MultiplePartnerProfileSource.Profile -> MyProfileFragment.newInstance(source as MultiplePartnerProfileSource.Profile)
        }

        // replace leaves a single fragment in the container, which the menu and favorite code find
        // by the container id.
        supportFragmentManager.beginTransaction()
            .replace(binding.fragmentContainer.id, fragment)
            .commit()
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setNavigationIcon(R.drawable.icon_arrow_back)
            overflowIcon = this@MultiplePartnerProfileActivity.resources.getDrawable(R.drawable.icons_ic_more)
        }

        binding.toolbarComposeView.apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, not when
            // the view detaches.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val favorite by favoriteState.collectAsStateWithLifecycle()
                val uiState by viewModel.uiState.collectAsStateWithLifecycle()

                Box {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(end = 24.dp),
                    ) {
                        // Depends only on favoriteState, which setFavorite drives, not on uiState.
                        if (favorite) {
                            CommitOptionMembershipLimitedPhotoBadge(
                                modifier = Modifier.align(Alignment.Center),
                                onClick = {
                                    appRouter.createBadgeDialog().show(
                                        supportFragmentManager,
                                        appRouter.badgeDialogTag()
                                    )
                                }
                            )
                        }
                    }
                    // Profile sources get no favorite button, so onFavoriteButtonClicked is only
                    // wired for Card and Grid.
                    if (source !is MultiplePartnerProfileSource.Profile) {
                        Box(
                            modifier = Modifier
                                .align(Alignment.CenterEnd)
                                .size(30.dp)
                                .clip(CircleShape)
                                .background(
                                    color = Color.Black.copy(alpha = 0.2f)
                                )
                        ) {
                            // A missing partner or state counts as not favorite. For example,
                            // while uiState.partner is null, the button renders inactive.
                            val isFavorite = uiState.partner?.state?.favorite() ?: false
                            FavoriteButton(
                                checked = isFavorite,
                                onClick = ::onFavoriteButtonClicked,
                                modifier = Modifier.size(20.dp).align(Alignment.Center)
                            )
                        }
                    }
                }

            }
        }

        // Installs the toolbar only after its icons and overlay are set. The null title keeps the
        // default title text out of the overlay's way.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = null
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val fragment = supportFragmentManager.findFragmentById(binding.fragmentContainer.id)
        // Returning true displays the menu the fragment inflated; without a handler fragment the
        // default behaviour applies.
        return if (fragment is MenuHandler2) {
            fragment.onCreateMenu(
                menuInflater,
                menu
            )
            true
        } else {
            super.onCreateOptionsMenu(menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val fragment = supportFragmentManager.findFragmentById(binding.fragmentContainer.id)
        return if (fragment is MenuHandler2) {
            // The item is always consumed for handler fragments, so super never sees it, including
            // the up button's item.
            fragment.onMenuItemSelected(item)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {

        val fragment = supportFragmentManager.findFragmentById(binding.fragmentContainer.id)
        return if (fragment is MenuHandler2) {
            fragment.onPrepareMenu(menu)
            true
        } else {
            super.onPrepareOptionsMenu(menu)
        }
    }

    companion object {
        /**
         * The source travels as a Parcelable under "SOURCE", the same key getSourceFromIntent
         * reads.
         */
        fun createIntent(context: Context, source: MultiplePartnerProfileSource): Intent {
            return Intent(context, MultiplePartnerProfileActivity::class.java).apply {
                val bundle = Bundle().apply {
                    putParcelable("SOURCE", source)
                }
                putExtras(bundle)
            }
        }
    }
}
