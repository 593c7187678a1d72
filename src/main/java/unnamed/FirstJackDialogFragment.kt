/*
 * Shows a full-screen campaign dialog for the Campaign passed through newInstance, and keeps its
 * content hidden until the banner image has loaded. While the dialog is open, a countdown can tick
 * once a second through an Rx subscription held in disposables, which onDestroy disposes. The
 * action button logs a tap, opens a screen chosen by the campaign's link type and dismisses the
 * dialog. Every dismissal is reported to the host that onAttach found.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import androidx.core.os.BundleCompat
import jp.garrator.android.pairs.campaign.domain.usecase.CampaignUseCase
import jp.garrator.android.pairs.core.main.legacy.android.entity.Campaign
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.legacy.ui.DialogScreenFragment
import jp.garrator.android.pairs.core.main.legacy.widget.helper.PicassoHelper
import jp.garrator.android.pairs.core.main.ui.ImagePlaceholder

/**
 * ファーストジャック施策のダイアログです。
 */
class FirstJackDialogFragment : DialogScreenFragment() {

    /**
     * Inflated lazily with the activity as context, so it must first be read after attach;
     * onCreateView returns this same root view.
     */
    private val binding: FirstJackDialogBinding by lazy {
        FirstJackDialogBinding.bind(View.inflate(activity, LayoutIds.firstJackDialog, null))
    }
    private val disposables = CompositeDisposable()
    /**
     * Set in onAttach only when the parent fragment or activity implements FirstJackHost; when it
     * stays null, dismissals are not reported to anyone.
     */
    private var host: FirstJackHost? = null

    /**
     * Both properties must be assigned before onCreateView runs, or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var campaignUseCase: CampaignUseCase
    lateinit var appRouter: AppRouter

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A parent fragment takes priority over the activity; having neither is treated as an
        // illegal state.
        val target = parentFragment ?: activity ?: throw IllegalStateException()
        host = when (target) {
            is FirstJackHost -> target
            else -> null
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Cancelling by back press or an outside touch also dismisses the dialog, which runs
        // onDismiss and notifies the host.
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext()).apply {
            // The no-title feature is requested on the fresh Dialog before any content is set on
            // it.
            window?.requestFeature(Window.FEATURE_NO_TITLE)
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            // With a transparent window background, only the inflated layout is drawn.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(true)
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // ファーストジャック情報のバンドル (引数で渡ってこなければクラッシュすべき)
        val campaign = arguments?.getSerializable(KEY_CAMPAIGN) as Campaign

        // バナー画像のロードが完了するまでは非表示にする
        binding.root.visibility = View.GONE

        // The use case decides whether the countdown is shown; when it is not, the countdown view
        // is removed from the layout instead of being left empty.
        if (campaignUseCase.isEndingWithinDay(campaign)) {
            startCountdown(campaign)
        } else {
            binding.countdownView.visibility = View.GONE
        }

        // バナー画像をロード（プレイスホルダは表示しない）
        // ロードに成功してから画面の描写を開始する
        val bannerLoadCallback = BannerLoadCallback(binding, this)
        // No placeholder is used, and BannerLoadCallback either reveals the root view or closes
        // the dialog, so a broken banner never appears.
        PicassoHelper.load(
            campaign.firstjackBannerImage,
            binding.dialogCampaignAppealImage,
            PicassoHelper.Param.MEDIUM_SQUARE,
            ImagePlaceholder.Nothings,
            bannerLoadCallback
        )

        // The campaign read in this method is captured by the listener, so the click handler gets
        // the same instance.
        binding.actionButton.setOnClickListener { onActionClick(campaign, it) }
        binding.closeButton.setOnClickListener { onCloseClick(it) }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here stops countdown ticks once the fragment is destroyed.
        disposables.dispose()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Reached on every close path: close button, action button, cancel and banner failure.
        host?.onDialogDismissed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The same argument is read again here, and the popup-shown event is logged only when it
        // is present.
        val campaign = BundleCompat.getSerializable(requireArguments(), KEY_CAMPAIGN, Campaign::class.java)
        if (campaign != null) {
            getLogHandler().send(EventParameter.PopupShowEventParameter.FirstJackDialog(campaign.campaignId))
        }
    }

    /**
     * CTA が押された時の処理。
     */
    private fun onActionClick(campaign: Campaign, view: View) {
        val param = EventParameter.TapEventParameter.FirstJackDialog(campaign.campaignId)
        getLogHandler().send(param)

        // The link type string selects the destination intent; an unknown value dismisses without
        // navigating.
        when (campaign.firstjackLinkType) {
            "premium" -> startActivity(
                appRouter.createFlaggedIntent(requireContext(), PageViewLogSourceKey.FIRST_JACK, true)
            )
            "paid" -> startActivity(appRouter.createIntent(requireContext(), PageViewLogSourceKey.FIRST_JACK))
            "point" -> startActivity(appRouter.createListIntent(requireContext(), PageViewLogSourceKey.FIRST_JACK))
            "pairs_store" -> startActivity(
                appRouter.getWebViewActivityWithPairsStore(requireContext(), PageViewLogSourceKey.FIRST_JACK)
            )
            else -> dismiss()
        }
        // Runs after any navigation too, so the dialog always closes on the action button.
        dismiss()
    }

    /**
     * 閉じるボタンが押された時の処理です。
     */
    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun startCountdown(campaign: Campaign) {
        val now = System.currentTimeMillis()
        val endAt = campaign.endAt
        // Remaining time in milliseconds; for example, 90,500 ms remaining gives take(90), so the
        // stream completes after 90 one-second ticks.
        val endTimeMs = endAt.toEpochMilli() - now

        RxObservable
            .interval(1, TimeUnit.SECONDS)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainThreadScheduler.mainScheduler)
            .take(endTimeMs / 1000)
            .subscribeBy { tick ->
                updateCountdown(endTimeMs, tick)
            }.addTo(disposables)
    }

    /**
     * 残り時間を時・分・秒で表示します。
     */
    private fun updateCountdown(endTimeMs: Long, tick: Long) {
        // Worked example: endTimeMs 3,725,000 at tick 0 gives 3725 s, which shows 1 hour, 2
        // minutes and 5 seconds; the % 86400 drops whole days.
        val timeMs: Long = (endTimeMs - (tick * 1000)) / 1000 % 86400
        val hour = (timeMs / 3600).toInt()
        val minute = (timeMs % 3600 / 60).toInt()
        val second = (timeMs % 3600 % 60).toInt()

        // Hours are hidden at zero, but minutes are hidden only when hours are also zero, so
        // 1:00:05 still shows a 0 for minutes.
        if (hour == 0) {
            binding.hoursValue.visibility = View.GONE
            binding.hoursLabel.visibility = View.GONE
        } else {
            binding.hoursLabel.visibility = View.VISIBLE
            binding.hoursValue.visibility = View.VISIBLE
            binding.hoursValue.text = hour.toString()
        }

        if (hour == 0 && minute == 0) {
            binding.minutesValue.visibility = View.GONE
            binding.minutesLabel.visibility = View.GONE
        } else {
            binding.minutesLabel.visibility = View.VISIBLE
            binding.minutesValue.visibility = View.VISIBLE
            binding.minutesValue.text = minute.toString()
        }

        binding.secondsValue.text = second.toString()
    }

    /**
     * Holds the fragment so that a failed load can close it; dismissAllowingStateLoss does not
     * throw if the state has already been saved.
     */
    private class BannerLoadCallback(
        private val binding: FirstJackDialogBinding,
        private val fragment: FirstJackDialogFragment
    ) : ImageLoadResultCallback {

        override fun onSuccess() {
            binding.root.visibility = View.VISIBLE
        }

        override fun onFailure(e: Exception) {
            Logger.e(IllegalArgumentException("Banner image is invalid url."), "#onError")
            fragment.dismissAllowingStateLoss()
        }
    }

    companion object {

        private const val KEY_CAMPAIGN = "campaign"

        /**
         * Stores the campaign as a Serializable under KEY_CAMPAIGN, where both onCreateView and
         * onViewCreated read it.
         */
        fun newInstance(campaign: Campaign): FirstJackDialogFragment {
            val args = Bundle().apply {
                putSerializable(KEY_CAMPAIGN, campaign)
            }
            return FirstJackDialogFragment().apply {
                arguments = args
            }
        }
    }
}
