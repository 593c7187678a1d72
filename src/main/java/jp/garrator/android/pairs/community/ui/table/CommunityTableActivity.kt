/*
 * Shows a three-column grid of communities, opened either for one category (with a header image, a
 * count and a debounced search bar) or for a recommendation kind. The companion factories build
 * intents that carry a display type, a title and either a category or a kind, and setupViews reads
 * them in onCreate to wire the grid, the paging scroll listener and, for a category, the search
 * pipeline. Every loader reads the shared offset, and every success callback advances it and
 * appends results to the same adapter. A new search must therefore reset offset, the adapter and
 * the scroll listener before its first request. The app bar listener swaps the navigation icon and
 * the search bar's visibility as the header collapses and expands.
 */
package jp.garrator.android.pairs.community.ui.table

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import jp.garrator.android.pairs.community.ui.create.CreateCommunityActivity
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Community
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CommunityCategory
import jp.garrator.android.pairs.core.main.legacy.android.item.CommunityCategoryKind
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.PartnerProfileDepth
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper
import unnamed.AppRouter
import unnamed.ColorRes
import unnamed.ColorResolver
import unnamed.CommunityResponseItem
import unnamed.CommunityUseCase
import unnamed.CompositeDisposable
import unnamed.DimenRes
import unnamed.DrawableRes
import unnamed.EndlessScrollListener
import unnamed.Environment
import unnamed.GroupAdapter
import unnamed.GroupItem
import unnamed.LegacyInjector
import unnamed.ListScreenBinding
import unnamed.SpacingDecoration
import unnamed.StringIds
import unnamed.addTo

class CommunityTableActivity : BaseActivity() {

    @Inject
    lateinit var legacyInjector: LegacyInjector

    @Inject
    lateinit var communityUseCase: CommunityUseCase

    @Inject
    lateinit var appRouter: AppRouter

    /**
     * Position of the next page to request. Success callbacks add 20 after each page, and
     * onSearchTextChanged sets it back to 0. Failed requests leave it unchanged, so the next load
     * asks for the same page again.
     */
    private var offset = 0

    @Inject
    lateinit var environment: Environment

    /**
     * Assigned at the start of setupViews. loadCommunityList and the app bar listener read it, so
     * they rely on setupViews having run first.
     */
    private lateinit var mDisplayType: DisplayType

    /**
     * Lazy, so the layout is inflated on first use, which is setContentView in onCreate; every
     * later access reuses the same binding.
     */
    private val binding: ListScreenBinding by lazy { createBinding(this) }

    /**
     * Holds the latest search text. It starts with an empty string, so the debounced pipeline
     * fires once about 500 ms after setup, even before the user types, and that emission loads a
     * category's first page.
     */
    private val searchSubject = BehaviorSubject.createDefault("")

    private lateinit var mAdapter: GroupAdapter<GroupItem>

    /**
     * Set in setupViews and handed to every grid item, so a tap on an item opens that community's
     * detail screen.
     */
    private lateinit var goToCommunityDetail: (Community) -> Unit

    private lateinit var scrollListener: EndlessScrollListener

    /**
     * Set only when the intent carries a category. loadCommunityList returns without loading while
     * it is null.
     */
    private var communityCategory: CommunityCategory? = null

    /**
     * Holds only the search pipeline's subscription; the network calls are instead bound to
     * ON_DESTROY through AutoDispose.
     */
    private val disposables = CompositeDisposable()

    /**
     * The latest category or search page request, disposed when a new search starts.
     */
    private var pageRequest: Disposable? = null

    /**
     * Nullable, but only ever assigned true or false. The checks compare against different
     * literals: setupViews loads directly only when it is not false, while loadCommunityList pages
     * the plain category list whenever it is not true.
     */
    private var searchActive: Boolean? = false

    /**
     * Initialised only on a category screen, just before the key listener that uses it is
     * attached.
     */
    private lateinit var inputMethodManager: InputMethodManager

    private fun openCommunityDetail(activity: CommunityTableActivity, community: Community) {
        activity.startActivity(
            activity.appRouter.getCommunityDetailActivityIntent(
                activity,
                community.id,
                PartnerProfileDepth()
            )
        )
    }

    private fun createBinding(activity: CommunityTableActivity): ListScreenBinding {
        return ListScreenBinding.inflate(activity.layoutInflater)
    }

    /**
     * Called by the endless scroll listener when more rows are needed. It defers to
     * loadCommunityList, which picks the loader for the current mode.
     */
    private fun reloadCommunities(activity: CommunityTableActivity) {
        activity.loadCommunityList()
    }

    /**
     * Runs before each debounced search request. Resetting offset, the grid and the scroll
     * listener together stops a new query from appending to an old query's rows or starting at its
     * offset. For example, after two pages offset is 40, but a new word must be requested from 0.
     */
    private fun onSearchTextChanged(activity: CommunityTableActivity, it: String) {
        activity.searchActive = true
        activity.pageRequest?.dispose()
        activity.offset = 0
        activity.mAdapter.clear()
        activity.scrollListener.resetState()
    }

    /**
     * Enter on key down only hides the keyboard and consumes the event; the search itself is
     * driven by text changes, not by this key. Other keys, and the key-up event, return false so
     * the field handles them normally.
     */
    private fun handleSearchKey(activity: CommunityTableActivity, ui: ListScreenBinding, it: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            activity.inputMethodManager.hideSoftInputFromWindow(
                ui.thirdIncludeBinding.barCommunitySearchCondition.windowToken,
                0
            )
            return true
        }
        return false
    }

    /**
     * Only reached from the pipeline subscribed in the category branch after communityCategory is
     * set, so the non-null assertion holds there.
     */
    private fun searchInCategory(activity: CommunityTableActivity, it: String) {
        val category = activity.communityCategory!!
        val categoryId = category.id
        activity.searchCommunities(categoryId, it)
    }

    /**
     * Hands the create screen's intent the text currently in the search field together with the
     * category id.
     */
    private fun openCreateCommunity(activity: CommunityTableActivity, ui: ListScreenBinding, it: View) {
        val text = ui.thirdIncludeBinding.barCommunitySearchCondition.text.toString()
        val category = activity.communityCategory!!
        activity.startActivity(CreateCommunityActivity.createIntent(activity, text, category.id))
    }

    /**
     * Requests the category's participants starting at the current offset. A response arriving
     * after ON_DESTROY is dropped by the AutoDispose scope.
     */
    private fun loadCommunitiesByCategory(categoryId: Long) {
        pageRequest = communityUseCase.getParticipants(categoryId, offset)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                { onCategoryLoaded(this, it) },
                { onCategoryLoadError(this, it) }
            )
    }

    /**
     * An error only hides the loading view. Offset stays as it was and nothing else is shown.
     */
    private fun onCategoryLoadError(activity: CommunityTableActivity, it: Throwable) {
        activity.binding.secondIncludeBinding.loadingView.visibility = View.GONE
    }

    private fun onCategoryLoaded(activity: CommunityTableActivity, it: List<Community>) {
        // Adds a fixed 20 however many items came back, so a short last page still moves offset by
        // a full page.
        activity.offset += 20
        activity.binding.secondIncludeBinding.loadingView.visibility = View.GONE
        activity.appendCommunities(it)
    }

    companion object FACTORY {

        private const val PAGE_ITEM_LIMIT = 20

        /**
         * Category screens carry the category as a Serializable extra, with its name as the title.
         * setupViews treats the presence of that extra as category mode.
         */
        fun createCategoryIntent(context: Context, type: DisplayType, category: CommunityCategory) =
            Intent(context, CommunityTableActivity::class.java).also { intent ->

                val extras = Bundle()

                intent.putExtra(Extra.DISPLAY_TYPE, type)
                intent.putExtra(Extra.COMMUNITY_TABLE_TITLE, category.name)

                extras.putSerializable(Extra.COMMUNITY_CATEGORY, category)
                intent.putExtras(extras)
            }

        /**
         * Kind screens carry no category. The caller supplies the title, and the kind selects
         * which list is fetched.
         */
        fun createKindIntent(activity: Context, displayType: DisplayType, title: String, communityCategoryKind: CommunityCategoryKind) =
            Intent(activity, CommunityTableActivity::class.java).also { intent ->

                intent.putExtra(Extra.DISPLAY_TYPE, displayType)
                intent.putExtra(Extra.COMMUNITY_TABLE_TITLE, title)
                intent.putExtra(Extra.COMMUNITY_KIND, communityCategoryKind)
            }
    }

    /**
     * isCategory tells the listener whether there is a search bar to show or hide as the header
     * moves.
     */
    private fun setupAppBarListener(isCategory: Boolean, searchVisible: Boolean) {
        binding.appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(isCategory, this, searchVisible))
    }

    override fun onResume() {
        super.onResume()
        // Sends the screen event on every resume, so returning from a detail or create screen logs
        // it again. getScreenEventParameter supplies the parameter.
        sendScreenEvent()
    }

    private fun setupViews() {
        // The region toggle decides whether the category search bar is ever shown. The app bar
        // listener receives the same value, so collapsing and expanding keep the bar consistent
        // with it.
        val isCommunitySearchVisible = environment.region.toggle.communitySearch().isEnabled()
        // Requires the display type extra, which both factory methods set.
        mDisplayType = intent.getSerializableExtra(Extra.DISPLAY_TYPE) as DisplayType
        goToCommunityDetail = { openCommunityDetail(this, it) }

        val ui = binding

        setSupportActionBar(ui.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        mAdapter = GroupAdapter()

        // Three columns. The same manager is handed to the scroll listener below.
        val manager = GridLayoutManager(applicationContext, 3)
        ui.recyclerView.setLayoutManager(manager)
        ui.recyclerView.adapter = mAdapter
        ui.recyclerView.addItemDecoration(SpacingDecoration(16))
        ui.recyclerView.setHasFixedSize(true)

        // Each time the listener asks for more rows, loadCommunityList fetches the next page from
        // offset.
        scrollListener = EndlessScrollListener({ reloadCommunities(this) }, manager)
        ui.recyclerView.addOnScrollListener(scrollListener)
        // Stays visible until the first response or error hides it.
        ui.secondIncludeBinding.loadingView.visibility = View.VISIBLE

        when (mDisplayType) {
            DisplayType.COMMUNITY_CATEGORY -> {
                val title = intent.getStringExtra(Extra.COMMUNITY_TABLE_TITLE)
                ui.collapsingToolbarLayout.setTitle(title)

                // The category extra, not the display type, separates the two modes, since both
                // factories pass COMMUNITY_CATEGORY.
                if (intent.getSerializableExtra(Extra.COMMUNITY_CATEGORY) != null) {

                    ui.thirdIncludeBinding.barCommunitySearchCondition.visibility = if (isCommunitySearchVisible) View.VISIBLE else View.GONE

                    setupAppBarListener(true, isCommunitySearchVisible)

                    ui.collapsingToolbarLayout.expandedTitleMarginBottom = resources.getDimension(DimenRes.dp120).toInt()

                    val category = intent.getSerializableExtra(Extra.COMMUNITY_CATEGORY) as CommunityCategory
                    communityCategory = category

                    // searchActive starts false, so on first setup this call is skipped. The first
                    // page comes instead from the search pipeline's initial empty emission.
                    if (searchActive != false) {

                        loadCommunitiesByCategory(category.id)
                    }

                    ui.categoryImageView.visibility = View.VISIBLE
                    ui.categoryImageView.contentDescription = title
                    // SRC_ATOP draws the colour only over the image's own pixels.
                    ui.categoryImageView.setColorFilter(
                        ColorResolver.getColor(this, ColorRes.black_40_p),
                        PorterDuff.Mode.SRC_ATOP
                    )

                    PicassoHelper.loadWithDefaults(
                        communityCategory!!.imageUrl,
                        ui.categoryImageView,
                        PicassoHelper.Param.MEDIUM_SQUARE
                    )

                    ui.titleTextView.visibility = View.VISIBLE

                    // Shows the category's total until a search response replaces it with the
                    // search total.
                    ui.titleTextView.text = getString(StringIds.community_community_num, communityCategory!!.communityCount)

                    inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

                    ui.thirdIncludeBinding.barCommunitySearchCondition.addTextChangedListener(object : TextWatcher {

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            // A null sequence becomes an empty string, which the pipeline treats
                            // like any other query.
                            searchSubject.onNext(s?.toString() ?: "")
                        }

                        override fun afterTextChanged(s: Editable?) {}
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    })

                    // Each settled search text restarts paging from the first page
                    searchSubject
                        .debounce(500L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext { onSearchTextChanged(this, it) }
                        .subscribeBy(
                            onNext = { searchInCategory(this, it) }
                        ).addTo(disposables)

                    ui.thirdIncludeBinding.barCommunitySearchCondition.setOnKeyListener { v, keyCode, event -> handleSearchKey(this, ui, v, keyCode, event) }

                    // The create button reads whatever is in the search field at the moment of the
                    // click.
                    ui.firstIncludeBinding.createCommunityButton.setOnClickListener { openCreateCommunity(this, ui, it) }
                } else {
                    // Kind mode sets up no search bar and no header image, and it loads the first
                    // page straight away.
                    if (intent.getSerializableExtra(Extra.COMMUNITY_KIND) != null) {

                        val communityKind = intent.getSerializableExtra(Extra.COMMUNITY_KIND) as CommunityCategoryKind

                        setupAppBarListener(false, isCommunitySearchVisible)

                        loadCommunitiesByKind(communityKind)
                    }
                }
            }
        }
    }

    /**
     * Pages the search within a category by offset and page size. onSearchLoaded then advances
     * offset and updates the empty view and the count.
     */
    private fun searchCommunities(categoryId: Long, word: String) {
        pageRequest = communityUseCase.searchCommunities(categoryId, offset, PAGE_ITEM_LIMIT, word)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                { onSearchLoaded(this, it) },
                { onSearchError(this, it) }
            )
    }

    private fun onSearchError(activity: CommunityTableActivity, it: Throwable) {
        activity.binding.secondIncludeBinding.loadingView.visibility = View.GONE
    }

    /**
     * The empty view is shown only when the server total is zero. Otherwise it is made INVISIBLE,
     * which keeps its space in the layout. The count line switches to the search total, for
     * example 0 for a word with no matches.
     */
    private fun onSearchLoaded(activity: CommunityTableActivity, it: CommunityResponseItem) {
        activity.offset += PAGE_ITEM_LIMIT
        activity.binding.secondIncludeBinding.loadingView.visibility = View.GONE
        activity.appendCommunities(it.communities)
        if (it.total == 0) {
            activity.binding.firstIncludeBinding.emptyView.visibility = View.VISIBLE
        } else {
            activity.binding.firstIncludeBinding.emptyView.visibility = View.INVISIBLE
        }
        activity.binding.titleTextView.text = activity.getString(StringIds.community_community_num, it.total)
    }

    /**
     * Requests a page of the kind's list from offset with a limit of 20, the same step that
     * onKindLoaded adds.
     */
    private fun loadCommunitiesByKind(categoryKind: CommunityCategoryKind) {
        communityUseCase.getCommunitiesByCategory(categoryKind.kindType, offset, 20)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
            .subscribe(
                { onKindLoaded(this, it) },
                { onKindError(this, it) }
            )
    }

    private fun onKindError(activity: CommunityTableActivity, it: Throwable) {
        activity.binding.secondIncludeBinding.loadingView.visibility = View.GONE
    }

    private fun onKindLoaded(activity: CommunityTableActivity, it: List<Community>) {
        activity.offset += 20
        activity.binding.secondIncludeBinding.loadingView.visibility = View.GONE
        activity.appendCommunities(it)
    }

    private fun loadCommunityList() {

        // With no category set, the category branch is skipped and the kind branch can page.
        val communityCategory = this@CommunityTableActivity.communityCategory

        when (mDisplayType) {
            DisplayType.COMMUNITY_CATEGORY -> {

                when {
                    intent.getSerializableExtra(Extra.COMMUNITY_CATEGORY) != null && communityCategory != null -> {

                        // Any value but true, including null, pages the plain participants list.
                        // Once a search has run, later pages continue that search with the text
                        // currently in the field.
                        if (searchActive != true) {
                            loadCommunitiesByCategory(communityCategory.id)
                        } else {
                            searchCommunities(
                                categoryId = communityCategory.id,
                                word = binding.thirdIncludeBinding.barCommunitySearchCondition.text.toString()
                            )
                        }
                    }
                    intent.getSerializableExtra(Extra.COMMUNITY_KIND) != null -> {

                        val communityCategoryKind = intent.getSerializableExtra(Extra.COMMUNITY_KIND) as CommunityCategoryKind

                        loadCommunitiesByKind(categoryKind = communityCategoryKind)
                    }
                }
            }
        }
    }

    /**
     * sectionIndex is the item count before the append. For example, with one page of 20 already
     * shown and 20 more arriving, the call after addAll gets 20 and 20.
     */
    private fun appendCommunities(communities: List<Community>) {
        val sectionIndex = mAdapter.itemCount

        mAdapter.addAll(
            communities.map { community ->
                CommunityItem.create(community, goToCommunityDetail)
            }
        )

        mAdapter.notifyItemRangeChanged(sectionIndex, communities.size)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be the content view before setupViews reads its views and attaches
        // listeners.
        setContentView(binding.root)
        setupViews()
    }

    override fun onDestroy() {
        // Disposing the search pipeline here stops debounced emissions from reaching a destroyed
        // activity; AutoDispose ends the network calls separately.
        searchActive = false
        disposables.dispose()
        super.onDestroy()
    }

    override fun getScreenEventParameter(): EventParameter.ScreenEventParameter {

        // Kind is checked first, so an intent carrying both extras is reported as the
        // recommendation list. An intent with neither extra gives NothingParameter.
        val communityKind = intent.getSerializableExtra(Extra.COMMUNITY_KIND) as? CommunityCategoryKind

        val communityCategory = intent.getSerializableExtra(Extra.COMMUNITY_CATEGORY) as? CommunityCategory

        return when {
            communityKind != null -> EventParameter.ScreenEventParameter.CommunityRecommendList(System.currentTimeMillis(), communityKind)
            communityCategory != null -> EventParameter.ScreenEventParameter.CommunityCategoryList(System.currentTimeMillis())
            else -> EventParameter.ScreenEventParameter.NothingParameter
        }
    }

    // Switches the navigation icon and hides the search bar once the app bar is fully collapsed
    private inner class AppBarOffsetListener constructor(
        private val isCategory: Boolean,
        private val activity: CommunityTableActivity,
        private val searchVisible: Boolean
    ) : AppBarLayout.OnOffsetChangedListener {

        /**
         * -1 means the range has not been read yet. It is captured at the first callback and
         * reused afterwards, so later changes to the app bar's range do not update it.
         */
        private var totalScrollRange = -1

        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {

            if (totalScrollRange == -1) {

                totalScrollRange = appBarLayout.totalScrollRange
            }

            // verticalOffset is 0 when the bar is fully expanded, so the search bar is restored
            // there, following the region toggle.
            if (verticalOffset == 0 && isCategory) {

                activity.binding.thirdIncludeBinding.barCommunitySearchCondition.visibility = if (searchVisible) View.VISIBLE else View.GONE
            }

            // verticalOffset runs from 0 down to minus the range, so the sum is zero only when the
            // bar is fully collapsed. With a range of 300, an offset of -120 keeps the close icon,
            // while -300 switches to the back icon and hides the search bar.
            if (totalScrollRange + verticalOffset != 0) {

                activity.binding.toolbar.setNavigationIcon(DrawableRes.navi_close_black_24)
            } else {

                activity.binding.toolbar.setNavigationIcon(DrawableRes.navi_back_black_24)

                if (activity.mDisplayType == DisplayType.COMMUNITY_CATEGORY) {
                    if (isCategory) {

                        activity.binding.thirdIncludeBinding.barCommunitySearchCondition.visibility = View.GONE
                    }
                }
            }
        }
    }

    private object Extra {

        const val COMMUNITY_CATEGORY = "community_category"

        const val COMMUNITY_KIND = "community_kind"

        const val DISPLAY_TYPE = "display_type"

        const val COMMUNITY_TABLE_TITLE = "community_table_title"
    }

    /**
     * There is only one value, so each when over it has just the category branch, and kind screens
     * use this value too.
     */
    enum class DisplayType {

        COMMUNITY_CATEGORY
    }
}
