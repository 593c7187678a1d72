/*
 * Lists the three questions, shuffled into display order by the view model.
 */
package jp.garrator.android.pairs.account.ui.ato

enum class QuestionOrder {
  Gender,
  Birthday,
  Residence,
}
