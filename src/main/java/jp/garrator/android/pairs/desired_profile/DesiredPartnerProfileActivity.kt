/*
 * Hosts a paged editor for the desired partner profile, started either fresh or to edit one group,
 * depending on the extras set by the companion factories. onCreate reads those extras, initializes
 * the view model, then subscribes to its streams. The streams drive the pager position, the menu
 * item tint, the delete dialog, a failed save's toast and finishing. Page changes, comment status
 * changes, profile data changes and a failed save all invalidate the options menu, and
 * onPrepareOptionsMenu then hands the menu back to the view model. Every subscription goes into
 * one disposables holder, which is cleared in onDestroy.
 */
package jp.garrator.android.pairs.desired_profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfileData
import jp.garrator.android.pairs.core.main.legacy.android.ui.desired_profile.DesiredProfileViewState
import jp.garrator.android.pairs.core.main.legacy.android.ui.desired_profile.StartType
import jp.garrator.android.pairs.core.main.legacy.ui.dialog.DecideDialog
import unnamed.ActivityLayoutIds
import unnamed.ColorResolver
import unnamed.DesiredPartnerProfileBinding
import unnamed.DesiredProfilePagerAdapter
import io.reactivex.disposables.CompositeDisposable
import unnamed.ProfileAction
import unnamed.ReviewCommentStatus
import unnamed.StringIds
import unnamed.ToastPresenter
import unnamed.ViewIds3
import unnamed.ViewModelFactory
import unnamed.addTo
import unnamed.iX2

@AndroidEntryPoint
class DesiredPartnerProfileActivity : DesiredProfileBaseActivity(), DecideDialog.PositiveListener {
    /**
     * These builders are the only shown way to set the extras that readStartType and onCreate
     * later read back, so the activity should be started through them.
     */
    companion object IntentFactory {
        fun createNewIntent(context: Context): Intent {
            return Intent(context, DesiredPartnerProfileActivity::class.java).apply {
                putExtra("KEY_START_TYPE", StartType.New)
            }
        }

        fun createEditIntent(context: Context, groupId: GroupId): Intent {
            return Intent(context, DesiredPartnerProfileActivity::class.java).apply {
                // The cast selects the Parcelable overload so onCreate can read the value with
                // getParcelableExtra. The new-profile intent has no group id, so onCreate passes
                // null for it.
                putExtra("KEY_GROUP_ID", groupId as Parcelable)
                putExtra("KEY_START_TYPE", StartType.Edit)
            }
        }
    }

    @Inject
    lateinit var factory: ViewModelFactory<DesiredPartnerProfileViewModel>
    /**
     * The injected factory is only used when the delegate is first read, in onCreate, after Hilt
     * has filled it in.
     */
    private val viewModel: DesiredPartnerProfileViewModel by viewModels { factory }
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Inflated once on first access in setContentView, so every later binding use refers to the
     * same view tree.
     */
    private val binding: DesiredPartnerProfileBinding by lazy { DesiredPartnerProfileBinding.inflate(layoutInflater) }
    /**
     * The hard cast throws if the start-type extra is missing, so an intent not built by the
     * companion would crash on first use.
     */
    private val startType: StartType by lazy { readStartType() }
    /**
     * Each page may need different menu items, so selecting a page forces onPrepareOptionsMenu to
     * run again.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            invalidateOptionsMenu()
        }
    }

    private fun readStartType(): StartType {
        return intent.getSerializableExtra("KEY_START_TYPE") as StartType
    }

    private fun setupToolbar() {
        val toolbar = binding.toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.title = null
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewModel.menuItemObservable()
            .subscribeBy(onNext = this::updateMenuItemTitle)
            .addTo(disposables)
    }

    /**
     * The pair holds a menu item and whether it is active. The title is rewrapped so one colour
     * span covers its whole length, and the enabled flag always matches the chosen colour.
     */
    private fun updateMenuItemTitle(pair: Pair<MenuItem, Boolean>) {
        val menuItem = pair.first
        val isActive = pair.second
        val title = SpannableString(menuItem.title)

        if (isActive) {
            menuItem.isEnabled = true
            title.setSpan(ForegroundColorSpan(ColorResolver.getColor(this, iX2.textActive)), 0, title.length, 0)
        } else {
            menuItem.isEnabled = false
            title.setSpan(ForegroundColorSpan(ColorResolver.getColor(this, iX2.textInactive)), 0, title.length, 0)
        }

        menuItem.title = title
    }

    /**
     * distinctUntilChanged means only real changes in comment status trigger a menu refresh, not
     * repeated emissions of the same value.
     */
    private fun observeCommentStatus() {
        viewModel.observeSamples()
            .map(this::extractCommentStatus)
            .distinctUntilChanged()
            .subscribeBy(onNext = this::onCommentStatusChanged)
            .addTo(disposables)
    }

    private fun onCommentStatusChanged(status: ReviewCommentStatus) {
        invalidateOptionsMenu()
    }

    private fun extractCommentStatus(setting: DesiredProfileViewState.CommentSetting): ReviewCommentStatus {
        return setting.editingProfile.commentStatus
    }

    private fun observeProfileData() {
        viewModel.observeItemSetting()
            .map(this::extractProfileData)
            .distinctUntilChanged(this::isSameProfileData)
            .subscribeBy(onNext = this::onProfileDataChanged)
            .addTo(disposables)
    }

    private fun extractProfileData(setting: DesiredProfileViewState.ItemSetting): DesiredProfileData {
        return setting.editingProfile.data
    }

    /**
     * Used as the comparer for distinctUntilChanged, so a true result suppresses the menu refresh.
     * Different subclasses never compare equal. For example, Range 20–30 followed by Range 20–30
     * is suppressed, while Range 20–35 gets through.
     */
    private fun isSameProfileData(before: DesiredProfileData, after: DesiredProfileData): Boolean {
        if (before::class != after::class) return false
        return when (before) {
            is DesiredProfileData.MultipleChoice,
            is DesiredProfileData.Residence -> {
                before.items == after.items
            }
            is DesiredProfileData.Range -> {
                // The shadowing cast cannot fail, because the class check above already proved
                // both sides are Range.
                val after = after as DesiredProfileData.Range
                before.lower == after.lower && before.higher == after.higher
            }
        }
    }

    private fun onProfileDataChanged(data: DesiredProfileData) {
        invalidateOptionsMenu()
    }

    private fun observeFinishEvent() {
        viewModel.closeObservable()
            .subscribeBy(onNext = this::finishActivity)
            .addTo(disposables)
    }

    private fun finishActivity(unit: Unit) {
        finish()
    }

    private fun observeDeleteDialog() {
        viewModel.saveObservable()
            .subscribeBy(onNext = this::showDeleteConfirmDialog)
            .addTo(disposables)
    }

    /**
     * A failed save is told with a toast, and the menu is prepared again so Save, disabled by the
     * tap, can be tried again.
     */
    private fun observeSaveError() {
        viewModel.saveErrorObservable()
            .subscribeBy(onNext = this::onSaveFailed)
            .addTo(disposables)
    }

    private fun onSaveFailed(error: Throwable) {
        ToastPresenter.show(this, ProfileAction.OnlyTextByResIdAction(StringIds.errorMessage))
        invalidateOptionsMenu()
    }

    private fun showDeleteConfirmDialog(unit: Unit) {
        // The class name is used as the fragment tag.
        DecideDialog.create(DecideDialog.Type.DeleteEditingDesiredProfile).show(supportFragmentManager, DecideDialog::class.java.name)
    }

    private fun setupPager() {
        // Swiping is off, so the page only moves when the view model emits a position, and then it
        // moves with animation.
        binding.pager.isUserInputEnabled = false
        val adapter = DesiredProfilePagerAdapter(this, startType.pages)
        binding.pager.adapter = adapter
        binding.pager.registerOnPageChangeCallback(pageChangeCallback)

        viewModel.observePagePosition()
            .subscribeBy(onNext = this::movePagerTo)
            .addTo(disposables)
    }

    private fun movePagerTo(position: Int) {
        binding.pager.setCurrentItem(position, true)
    }

    /**
     * Every positive answer is treated as a delete confirmation, whatever the dialog type.
     */
    override fun onPositive(textPattern: DecideDialog.Type, bundle: Bundle?) {
        viewModel.onDeleteConfirmed()
    }

    /**
     * super is not called. The view model decides what back means and closes the screen through
     * finishEvent.
     */
    override fun onBackPressed() {
        viewModel.onBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // as? gives null when there is no group extra, which is the new-profile case.
        val groupId = intent.getParcelableExtra<Parcelable>("KEY_GROUP_ID") as? GroupId
        // Runs before any stream is subscribed, so the view model already has the start type and
        // group when the observers attach.
        viewModel.onCreate(startType, groupId)

        setupToolbar()
        setupPager()
        observeDeleteDialog()
        observeFinishEvent()
        observeSaveError()
        observeCommentStatus()
        observeProfileData()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(ActivityLayoutIds.edit, menu)
        return true
    }

    /**
     * Unregistering and disposing before super stops callbacks and emissions from reaching the
     * destroyed activity.
     */
    override fun onDestroy() {
        binding.pager.unregisterOnPageChangeCallback(pageChangeCallback)
        disposables.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            ViewIds3.item_menu_edit_update -> {
                // Disabled at once so repeated taps cannot send more updates before the menu is
                // prepared again.
                item.isEnabled = false
                viewModel.onNext()
                true
            }
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Returning true keeps the menu shown with whatever items the view model has set.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        viewModel.onMenuInit(menu)
        return true
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // タッチ時にフォーカスをcontentViewへ移す
        binding.contentView.requestFocus()
        return super.onTouchEvent(event)
    }
}
