/*
 * Posts the device id and push token through meClientV1, saves the returned schema only on
 * success, then maps it to Me, and lets failures pass through unchanged.
 */
package jp.garrator.android.pairs.infra.repository

import jp.garrator.android.pairs.core.main.legacy.japan.data.MeSchema

suspend fun MeRepository.postDeviceDeferred(deviceId: String, pushToken: String) = meClientV1
    .postDevice(deviceId, pushToken)
    .map {
        it.toMeSchema()
    }
    .also { result: Result<MeSchema> ->
        result.onSuccess { schema ->
            saveSchema(schema)
        }
    }
    .map {
        toMe3(it)
    }
