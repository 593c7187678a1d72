/*
 * Base class for full-screen fragments that log a display event through an injected
 * EventController. It writes Created and Destroyed log lines, tagged with the concrete class name,
 * around the fragment lifecycle. It also lets a subclass show a DialogFragment as a child without
 * opening a second copy of it.
 */
package jp.garrator.android.pairs.core.main.legacy.ui

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter.ScreenEventParameter
import unnamed.BaseFragment
import unnamed.EventController
import unnamed.Logger

abstract class ScreenFragment : BaseFragment(), AnalyticsScreen<ScreenEventParameter> {

    /** 解析用ログハンドラ Dagger */
    @Inject
    lateinit var analyticsLogHandler: EventController

    override fun getLogHandler(): EventController = analyticsLogHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.tag("####Fragment").log("Created\t:${this.javaClass.simpleName}")
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        Logger.tag("####Fragment").log("Destroyed\t:${this.javaClass.simpleName}")
        super.onDestroy()
    }

    /**
     * 子のFragmentDialogを表示する
     */
    fun DialogFragment.showChildDialog() {
        // The dialog's class name serves as the tag, so each dialog class can have only one
        // instance open in this fragment's child manager at a time; a repeated call while one is
        // present does nothing.
        val dialogTag = this::class.simpleName
        this@ScreenFragment.childFragmentManager.apply {
            if (findFragmentByTag(dialogTag) == null) {
                this@showChildDialog.show(this, dialogTag)
            }
        }
    }

    companion object
}
