/*
 * Base class of the app's activities.
 */
package jp.garrator.android.pairs.core.main.legacy.ui

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity()
