/*
 * Hosts the step where the user enters the code sent to the new email address, and sends the
 * outcome back to SetEmailActivity. onActivityCreated connects the code field and two buttons to
 * handlers and subscribes to two view-model relays. Each code change goes to
 * MailCodeViewModel.onCodeInput. The view model answers through closeRelay, which moves on to the
 * confirmation screen, or submitRelay, which returns to email input. Every navigation casts the
 * host to SetEmailActivity, so this fragment only works inside that activity. Both subscriptions
 * sit in one disposable container that is disposed when the view is destroyed.
 */
package jp.garrator.android.pairs.account.ui.mail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import jp.garrator.android.pairs.account.ui.view.AccountPinCodeConstraintLayout
import jp.garrator.android.pairs.core.main.legacy.ui.ScreenFragment
import unnamed.CompositeDisposable
import unnamed.EmailSettingPinCodeBinding
import unnamed.ViewModelFactory
import unnamed.addTo

/**
 * メールアドレス変更のためのPinコード入力のフラグメント.
 */
class EmailSettingPinCodeFragment : ScreenFragment(), AccountPinCodeConstraintLayout.OnCodeListener {

  @Inject
  lateinit var factory: ViewModelFactory<MailCodeViewModel>

  /**
   * Read from the argument that newInstance stores; the cast throws if the fragment was built
   * without that argument, so create it only through newInstance.
   */
  private val email: String
    get() = arguments?.getString("EMAIL") as String

  private val disposables = CompositeDisposable()
  private lateinit var binding: EmailSettingPinCodeBinding

  /**
   * Created lazily on first access, so factory must be injected before any subscription or code
   * input touches it.
   */
  private val viewModel: MailCodeViewModel by viewModels { factory }

  /**
   * 次のステップの表示をバインディングします.
   */
  private fun subscribeToNextStep() {
    viewModel.closeRelay
      .subscribeBy(onNext = this::onNextStep)
      .addTo(disposables)
  }

  /**
   * 次のステップ表示します.
   */
  private fun onNextStep(unit: Unit) {
    (requireActivity() as SetEmailActivity).showSettingsFragment()
  }

  /**
   * メールアドレス再送信ボタンのバインディングをします.
   */
  private fun bindResendButton() {
    // Resend goes back to the email editor, prefilled with the address this screen was opened for.
    binding.resendButton.setOnClickListener(this::onResendClicked)
  }

  /**
   * メールアドレス再送信ボタンを押された際の処理を実行します.
   */
  private fun onResendClicked(view: View) {
    (requireActivity() as SetEmailActivity).showEmailEditor(email)
  }

  /**
   * メアドへ送信された、認証用コードの入力のバインディングをします.
   */
  private fun bindCodeInput() {
    binding.codeInput.setOnCodeListener(this)
  }

  /**
   * メアド変更ボタンのバインディングをします.
   */
  private fun bindChangeEmailButton() {
    binding.changeEmailButton.setOnClickListener(this::onChangeEmailClicked)
  }

  /**
   * メアド変更ボタンを押された時の処理を実行します.
   */
  private fun onChangeEmailClicked(view: View) {
    (requireActivity() as SetEmailActivity).showEmailInput()
  }

  /**
   * 戻るボタンイベントをバインディングします.
   */
  private fun subscribeToBackEvent() {
    viewModel.submitRelay
      .subscribeBy(onNext = this::onBackEvent)
      .addTo(disposables)
  }

  /**
   * 戻るを処理します.
   */
  private fun onBackEvent(unit: Unit) {
    (requireActivity() as SetEmailActivity).showEmailInput()
  }

  /**
   * 入力されたコードへ対応するアクションを呼び出します.
   */
  override fun onCodeChanged(code: String) {
    // Each code change is forwarded together with the activity; results come back only through the
    // relays subscribed in onActivityCreated.
    viewModel.onCodeInput(requireActivity(), code)
  }

  /**
   * Runs after onCreateView, so binding is already set when the buttons and code field are wired
   * here.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    subscribeToNextStep()
    bindResendButton()
    bindChangeEmailButton()
    bindCodeInput()
    subscribeToBackEvent()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setHasOptionsMenu(false)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    super.onCreateView(inflater, container, savedInstanceState)
    binding = EmailSettingPinCodeBinding.inflate(inflater, container,false)

    return binding.root
  }

  override fun onDestroyView() {
    // Ends both relay subscriptions so no navigation fires for a view that no longer exists.
    disposables.dispose()
    super.onDestroyView()
  }

  companion object {
    fun newInstance(email: String): EmailSettingPinCodeFragment {
      val args = Bundle()
      args.putSerializable("EMAIL", email)

      val fragment = EmailSettingPinCodeFragment()
      fragment.arguments = args

      return fragment
    }
  }
}
