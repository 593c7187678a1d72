/*
 * Two-state flag telling whether app launch has finished.
 */
package jp.garrator.android.pairs.core.main.legacy.android.app

enum class AppLaunchCompletion { NotCompleted, Completed }
