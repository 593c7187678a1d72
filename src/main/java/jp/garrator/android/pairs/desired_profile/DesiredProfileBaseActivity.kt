/*
 * Common abstract base for the desired-profile activities; it adds nothing beyond BaseActivity.
 */
package jp.garrator.android.pairs.desired_profile

import jp.garrator.android.pairs.core.main.legacy.ui.BaseActivity

abstract class DesiredProfileBaseActivity : BaseActivity()
