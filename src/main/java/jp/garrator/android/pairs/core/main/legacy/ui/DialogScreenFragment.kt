/*
 * Base class for dialog screens that log a display event through an injected EventController, with
 * two window helpers for subclasses. Both helpers read the window through requireDialog, so they
 * must run once the dialog exists. If the dialog has no window, they return without changing
 * anything.
 */
package jp.garrator.android.pairs.core.main.legacy.ui

import android.graphics.Color
import android.os.Build
import android.view.View
import javax.inject.Inject
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter.ScreenEventParameter
import unnamed.BaseDialogFragment2
import unnamed.EdgeToEdgeHelper
import unnamed.EventController
import unnamed.ThemeResources

/**
 * DialogFragment を自動処理するクラス。
 */
abstract class DialogScreenFragment : BaseDialogFragment2(),
    AnalyticsScreen<ScreenEventParameter> {

    /**
     * Edge-to-Edge対応を有効にする。
     *
     * @param view インセットコントローラの取得に使うView
     */
    protected fun enableEdgeToEdgeForPairs(
        view: View,
        isSafeCutoutMode: Boolean = true,
    ) {
        val window = requireDialog().window ?: return

        // Lets content draw behind the system bars, which is why both bar colors are made
        // transparent next.
        EdgeToEdgeHelper.setDecorFitsSystemWindows(window, false)
        window.statusBarColor = Color.TRANSPARENT

        // The navigation bar color is changed only on API 26 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.navigationBarColor = Color.TRANSPARENT
        }

        // ステータスバーとナビゲーションバーのアイコンの明暗を設定
        EdgeToEdgeHelper.getInsetsController(window, view).also {
            // One flag drives both bars: true asks for dark icons suited to a light background,
            // and false asks for light icons.
            it.setAppearanceLightStatusBars(isSafeCutoutMode)
            it.setAppearanceLightNavigationBars(isSafeCutoutMode)
        }
    }

    /**
     * ウィンドウアニメーションをセットする。
     */
    protected fun applyWindowAnimation() {
        val window = requireDialog().window ?: return
        // The animation style is written into the window's layout attributes, and nothing is set
        // if those attributes are null.
        window.attributes?.windowAnimations =
            ThemeResources.dialogWindowAnimation
    }

    /** 解析用ログハンドラ Dagger */
    @Inject
    lateinit var analyticsLogHandler: EventController

    override fun getLogHandler(): EventController = analyticsLogHandler
}
