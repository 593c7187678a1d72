/*
 * The texts of a partner row's six profile cells (PartnerDetailItem): for each gender, the titles in
 * one order and the partner's profile values in the same order, so that index i of one matches index
 * i of the other; an empty value leaves its cell out. Which six items each gender shows is a guess:
 * no file says.
 */
package unnamed

import android.content.Context
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

object TextResolver {
    fun maleTitleResIds(): IntArray = intArrayOf(
        R.string.profile_cell_annual_income, R.string.profile_cell_job, R.string.profile_cell_education,
        R.string.profile_cell_body_build, R.string.profile_cell_holiday, R.string.profile_cell_drinking,
    )

    fun femaleTitleResIds(): IntArray = intArrayOf(
        R.string.profile_cell_job, R.string.profile_cell_body_build, R.string.profile_cell_holiday,
        R.string.profile_cell_drinking, R.string.profile_cell_housework, R.string.profile_cell_cost_of_date,
    )

    fun resolveTitles(context: Context, ids: IntArray): Array<String> = Array(ids.size) { context.getString(ids[it]) }

    fun resolveMaleTexts(context: Context, partner: Partner.DetailPartner): Array<String> = with(partner.profile) {
        arrayOf(annualIncome, job, education, bodyBuild, holiday, drinking)
    }

    fun resolveFemaleTexts(context: Context, partner: Partner.DetailPartner): Array<String> = with(partner.profile) {
        arrayOf(job, bodyBuild, holiday, drinking, housework, costOfDate)
    }
}
