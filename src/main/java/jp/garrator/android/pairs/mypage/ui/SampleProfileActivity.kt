/*
 * Shows a two-column grid of sample partner profiles and opens a partner's profile when a cell is
 * tapped. onCreate inflates the binding and calls initialize. initialize tells the view model the
 * empty state is shown and reloads the current user in a coroutine to set the title. It then asks
 * for partners, subscribes to the state stream and wires the recycler view. handleState hides the
 * progress bar on Empty and turns a non-empty partner list into UserGridListItem cells. The
 * subscription lives in compositeDisposable until onDestroy.
 */
package jp.garrator.android.pairs.mypage.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import io.reactivex.rxkotlin.subscribeBy
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.android.value.PartnerProfileDepth
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import kotlinx.coroutines.launch
import unnamed.ActivitySampleProfileBinding
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import unnamed.MainScheduler
import unnamed.MeRepository2
import unnamed.PartnerDetailViewModel
import unnamed.SampleProfileViewState
import unnamed.ScreenIntentRouter
import unnamed.StringResources2
import unnamed.ViewModelFactory
import unnamed.addTo
import unnamed.ga1
import unnamed.wX0

class SampleProfileActivity : BaseActivity() {
    // region properties ------------------------------------------------------------------
    lateinit var appRouter: ScreenIntentRouter

    /**
     * Like appRouter and factory, this must be assigned before onCreate runs initialize, or
     * reading it throws UninitializedPropertyAccessException.
     */
    lateinit var meRepository: MeRepository2

    /**
     * Read only when viewModel is first accessed, which happens in initialize through
     * onEmptyStateShown.
     */
    lateinit var factory: ViewModelFactory<PartnerDetailViewModel>

    /**
     * Owns the state subscription from observeState and is disposed in onDestroy, after which
     * handleState gets no more states.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Inflated on first access, which is setContentView in onCreate, so every later lookup uses
     * the same views.
     */
    private val binding by lazy { inflateBinding() }
    private val progressBar by lazy { findProgressBar() }
    private val viewModel: PartnerDetailViewModel by viewModels { factory }
    // endregion properties ------------------------------------------------------------------

    // region initialization process ------------------------------------------------------------------
    private fun showTitle(title: String) {
        setActionBarTitle(title)
    }

    // region data binding ------------------------------------------------------------------
    private fun inflateBinding(): ActivitySampleProfileBinding {
        return ActivitySampleProfileBinding.inflate(layoutInflater)
    }
    // endregion data binding ------------------------------------------------------------------

    private fun setupRecyclerView() {
        // The adapter is created once here and later read back from recyclerView.adapter in
        // handleState, so no field holds it.
        with(wX0<ga1>()) {
            GridLayoutManager(this@SampleProfileActivity, 2)
                .apply {
                    spanSizeLookup =
                        object : GridLayoutManager.SpanSizeLookup() {
                            // Every item must be a UserGridListItem or this cast throws. Each one
                            // reports spanSize 1, so with a span count of 2 a row holds two cells
                            // and the even or odd position tells the column.
                            override fun getSpanSize(position: Int): Int {
                                return (getItem(position) as UserGridListItem).spanSize
                            }
                        }
                }
                .let { layoutManager ->
                    binding.recyclerView.apply {
                        this.adapter = this@with
                        this.layoutManager = layoutManager
                        itemAnimator = null
                    }
                }
        }
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)
            ?.apply {
                supportsChangeAnimations = false
            }
    }

    private fun initialize() {
        // ui
        viewModel.onEmptyStateShown()
        // The title depends on the reloaded user, so it is set asynchronously and only on success.
        // The coroutine belongs to lifecycleScope and ends when the activity is destroyed.
        lifecycleScope.launch {
            meRepository
                .reloadMe()
                .onSuccess {
                    showTitle(
                        when (it.gender) {
                            Gender.Male -> getString(StringResources2.sampleProfileTitle) // TODO: ちゃんとする
                            Gender.Female -> getString(StringResources2.sampleProfileTitle) // TODO: ちゃんとする
                        }
                    )
                }
        }
        viewModel.loadPartners()
        observeState()
        // This runs after the subscription is made. A Loaded state handled before the adapter is
        // set finds no adapter, and its partners are not shown.
        setupRecyclerView()
    }
    // endregion initialization process ------------------------------------------------------------------

    // region side effect ------------------------------------------------------------------
    private fun observeState() {
        viewModel.observeState()
            .subscribeOn(Schedulers.io())
            .observeOn(MainScheduler.a())
            .subscribeBy(
                onNext = ::handleState,
            )
            .addTo(compositeDisposable)
    }
    // endregion side effect ------------------------------------------------------------------

    // region ui ------------------------------------------------------------------
    private fun handleState(state: SampleProfileViewState.UiState) {
        // Only Empty touches the progress bar. A Loaded.Normal state with no partners leaves the
        // grid as it was.
        when (state) {
            is SampleProfileViewState.UiState.Empty -> {
                progressBar.visibility = View.GONE
            }
            is SampleProfileViewState.UiState.Loaded.Normal -> {
                if (state.partners.isNotEmpty()) {
                    // If the adapter is unset or of another type, the cast gives null and the call
                    // below is skipped.
                    val adapter = binding.recyclerView.adapter as? wX0<*>
                    // One listener is shared by all cells. A tap starts appRouter's partner
                    // profile screen with a SampleProfile source holding the partner's id and a
                    // new PartnerProfileDepth.
                    val listener =
                        object : UserGridListItem.OnPartnerClickListener {
                            override fun onPartnerClick(partner: Partner) {
                                startActivity(
                                    appRouter.createMultiplePartnerProfileIntent(
                                        this@SampleProfileActivity,
                                        MultiplePartnerProfileSource.Profile.SampleProfile(
                                            partner.id,
                                            PartnerProfileDepth()
                                        ),
                                    ),
                                )
                            }
                        }
                    adapter?.update(
                        state.partners.map {
                            // imageSize 16 with side 0 pads even positions 16dp left and 8dp right
                            // and odd positions the reverse. Outer edges get 16dp, and the gap
                            // between the columns is 8 + 8 = 16dp.
                            UserGridListItem(
                                partner = it.toDetailPartner(),
                                imageSize = 16.0f,
                                side = 0,
                                listener = listener,
                            )
                        },
                    )
                }
            }
        }
    }
    // endregion ui ------------------------------------------------------------------

    // region binding views ------------------------------------------------------------------
    private fun findProgressBar(): ProgressBar {
        return binding.progressContainer.progressBar
    }

    private fun setActionBarTitle(title: String) {
        // Without a support action bar, nothing is set.
        supportActionBar?.run {
            this.setDisplayShowCustomEnabled(false)
            this.setDisplayHomeAsUpEnabled(true)
            this.setDisplayShowHomeEnabled(false)
            this.setDisplayShowTitleEnabled(true)
            this.setTitle(title)
        } ?: return
    }
    // endregion binding views ------------------------------------------------------------------

    // region override ------------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initialize()
    }

    override fun onDestroy() {
        compositeDisposable.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up navigation closes the screen, but super is still called and its result returned
            // for every item.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }
    // endregion override ------------------------------------------------------------------

    companion object {
        /**
         * Carries no extras, because everything the screen shows is loaded in initialize.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, SampleProfileActivity::class.java)
        }
    }
}
