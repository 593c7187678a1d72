/*
 * Obtains the coroutine and reactive master API interfaces by passing each interface class to b on
 * the given Rc3 instance.
 */
package jp.garrator.android.pairs.master

import unnamed.Rc3
import unnamed.b

class MasterApiFactory {
    fun createMasterApi(retrofit: Rc3): MasterRemoteDataSource.CoroutineApi =
        retrofit.b(MasterRemoteDataSource.CoroutineApi::class.java)

    fun createMasterSyncApi(retrofit: Rc3): MasterRemoteDataSource.ReactiveApi =
        retrofit.b(MasterRemoteDataSource.ReactiveApi::class.java)
}
