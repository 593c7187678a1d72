/*
 * Shows a screen the user can leave only by accepting the consents passed in through the intent
 * from createIntent. onCreate builds a list made of a summary, a spacer, one row per consent, and
 * a list row that receives this activity as its ConsentNavigator for opening web pages. Accept
 * sends the consent ids to ItemRepository on the IO scheduler and then finishes without waiting.
 * The subscription is kept in disposables until onDestroy.
 */
package jp.garrator.android.pairs.consent.ui.compulsory

import com.xwray.groupie.GroupieViewHolder
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import java.io.Serializable
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.java.value.UserConsent
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import unnamed.BindingItem
import unnamed.CompositeDisposable
import unnamed.CompulsoryConsentBinding
import unnamed.ConsentListItem
import unnamed.ConsentNavigator
import unnamed.Environment2
import unnamed.GroupAdapter
import unnamed.IoScheduler
import unnamed.ItemRepository
import unnamed.ScreenIntentRouter
import unnamed.StringResources
import unnamed.WebViewUrlProvider
import unnamed.addTo
import unnamed.subscribeAndLogErrors

class CompulsoryConsentActivity : BaseActivity(), ConsentNavigator {
    @Inject
    lateinit var userConsentUseCase: ItemRepository

    @Inject
    lateinit var appRouter: ScreenIntentRouter

    @Inject
    lateinit var webViewUrlProvider: WebViewUrlProvider

    @Inject
    lateinit var consentTracker: Environment2

    /**
     * Holds the accept subscriptions; onDestroy disposes them all at once unless the activity is
     * finishing, so a save started by accept can complete.
     */
    private val disposables =
        CompositeDisposable()

    /**
     * Lazy, so the layout is inflated the first time onCreate touches it, once layoutInflater is
     * available.
     */
    private val binding by lazy { CompulsoryConsentBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        setupAcceptButton()
        setupRecyclerView()
    }

    override fun onDestroy() {
        if (!isFinishing) disposables.dispose()

        super.onDestroy()
    }

    /**
     * Not cached; every call reads the extra again, and it relies on createIntent having stored an
     * array under CONSENTS.
     */
    private fun getConsents() = intent.getSerializableExtra(CONSENTS) as Array<UserConsent>

    private fun setupAcceptButton() {
        binding.acceptButton.setOnClickListener {
            // Only the ids are sent, in the same order as the consents in the intent.
            userConsentUseCase.observeIds(getConsents().map { it.id })
                .subscribeOn(IoScheduler.scheduler())
                .subscribeAndLogErrors()
                .addTo(disposables)

            // Runs straight after subscribing, not when the save completes; errors are logged only
            // by subscribeAndLogErrors.
            finish()
        }
    }

    private fun setupRecyclerView() {
        val adapter = GroupAdapter<GroupieViewHolder>()
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(
            applicationContext,
            LinearLayoutManager.VERTICAL, false
        )

        // With three consents the list holds six items: summary, spacer, three consent rows and
        // the closing list row.
        adapter.update(
            listOf(
                ConsentListItem.ConsentSummaryItem(getConsents().toList()),
                ConsentListItem.SpacerItem(),
                *getConsents().map { ConsentListItem.ConsentItem(it) }.toTypedArray(),
                ConsentListItem.ConsentLinksItem(this, getConsents().toList())
            )
        )
    }

    /**
     * The url is passed through WebViewUrlProvider.compulsoryConsent before routing, and the web view starts
     * from this activity's context.
     */
    override fun openWebPage(title: String, url: String) {
        startActivity(
            appRouter.getWebViewActivityForUrl(
                this,
                title,
                webViewUrlProvider.compulsoryConsent(url)
            )
        )
    }

    /**
     * Unlike openWebPage, this one uses the application context and a fixed title string resource.
     */
    override fun openFacebookPage() {
        startActivity(
            appRouter.getWebViewActivityForUrl(
                applicationContext,
                getString(StringResources.fb),
                webViewUrlProvider.facebookUrl()
            )
        )
    }

    /**
     * Leaving the body empty keeps super from running, so Back never closes this screen.
     */
    override fun onBackPressed() {
        // Back is disabled
    }

    companion object {
        private const val CONSENTS = "CONSENTS"
        fun createIntent(context: Context, consents: List<UserConsent>): Intent {
            return Intent(context, CompulsoryConsentActivity::class.java).also {
                // The list is stored as an array because getConsents casts the extra back to
                // Array<UserConsent>.
                it.putExtra(CONSENTS, consents.toTypedArray() as Serializable)
            }
        }
    }
}
