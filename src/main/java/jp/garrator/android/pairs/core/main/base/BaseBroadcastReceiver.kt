/*
 * Shared abstract base that gives the app's broadcast receivers Dagger-android member injection.
 */
package jp.garrator.android.pairs.core.main.base

import dagger.android.DaggerBroadcastReceiver

abstract class BaseBroadcastReceiver : DaggerBroadcastReceiver() {

}
