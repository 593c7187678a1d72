/*
 * Pairs TopActivityArgs with an enabled flag, for internal use.
 */
package jp.garrator.android.pairs.top.ui

internal class TopArgs(val args: TopActivityArgs, val enabled: Boolean)
