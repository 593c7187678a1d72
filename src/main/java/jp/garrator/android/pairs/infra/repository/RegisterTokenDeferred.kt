/*
 * Registers a push token through meDeviceClientV2 and returns that call's result unchanged.
 */
package jp.garrator.android.pairs.infra.repository

suspend fun MeRepository.registerTokenDeferred(token: String) = meDeviceClientV2.registerPushToken(token)
