/*
 * Shows one switch for the visitor status setting and keeps it in step with UserSettingRepository.
 * onCreate subscribes to the stored value and pushes each emission into the switch. Every checked
 * change goes through onSwitchChanged, whether it comes from the repository, a tap on the switch
 * or a tap on the row. That method updates the description and writes back only when the stored
 * value differs.
 */
package jp.garrator.android.pairs.setting.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity
import jp.garrator.android.pairs.setting.domain.repository.UserSettingRepository
import jp.garrator.android.pairs.setting.ui.component.widget.SettingSwitchRowView
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import unnamed.ActivityVisitorSettingBinding
import unnamed.StringIds
import unnamed.disableActivityTransitionAnimation

class VisitorSettingActivity : BaseActivity() {
    @Inject
    lateinit var userSettingRepository: UserSettingRepository

    private val binding: ActivityVisitorSettingBinding by lazy { ActivityVisitorSettingBinding.inflate(layoutInflater) }
    private val switchRowView: SettingSwitchRowView by lazy { binding.switchRow }
    private val descriptionView: TextView by lazy { binding.description }
    /**
     * Holds the latest read-then-update coroutine from onSwitchChanged, so each new change cancels
     * the previous one and only the newest choice is written.
     */
    private var pendingJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        disableActivityTransitionAnimation()
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupToolbar()
        switchRowView.switch.setOnCheckedChangeListener { buttonView, isChecked ->
            onSwitchChanged(buttonView, isChecked)
        }
        switchRowView.setOnClickListener {
            onSwitchRowClicked(it)
        }

        lifecycleScope.launch {
            userSettingRepository.observeShowVisitorStatus()
                .onStart {
                    // The row and switch stay disabled until the repository emits its first value,
                    // so the user cannot toggle the default state before it is loaded.
                    switchRowView.switch.isEnabled = false
                    switchRowView.isEnabled = false
                }
                .onEach {
                    switchRowView.switch.isEnabled = true
                    switchRowView.isEnabled = true
                    // Setting isChecked fires onSwitchChanged. Because that method compares
                    // against the stored value first, echoing the repository's own value causes no
                    // update.
                    switchRowView.switch.isChecked = it
                }
                .launchIn(lifecycleScope)
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(StringIds.Ar)
        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar) { v, windowInsets ->
            val inset = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // Pushes the toolbar down by the combined top inset of the system bars and display
                // cutout. Returning CONSUMED stops these insets from reaching child views.
                topMargin = inset.top
            }
            WindowInsetsCompat.CONSUMED
        }
    }

    private fun onSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            descriptionView.setText(StringIds.Cr)
        } else {
            descriptionView.setText(StringIds.Br)
        }
        pendingJob?.cancel()
        pendingJob = lifecycleScope.launch {
            // For example, if the stored value is true and the user switches off, the read returns
            // true, which differs from false, so false is written. On a read failure nothing is
            // written, and the switch keeps the user's choice.
            userSettingRepository.getShowVisitorStatus().fold(
                onSuccess = {
                    if (it != isChecked) {
                        userSettingRepository.updateShowVisitorStatus(isChecked)
                    }
                },
                onFailure = {
                },
            )
        }
    }

    private fun onSwitchRowClicked(it: View) {
        // Toggling the switch fires its checked listener, so row taps follow the same path as
        // switch taps.
        switchRowView.switch.toggle()
    }

    companion object {
        fun createIntent(context: Context) = Intent(context, VisitorSettingActivity::class.java)
    }
}
