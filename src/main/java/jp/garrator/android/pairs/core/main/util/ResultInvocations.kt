/*
 * Runs all blocks concurrently and returns their Results in input order; a thrown exception
 * cancels the others.
 */
package jp.garrator.android.pairs.core.main.util

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun invokeResultsConcurrent(vararg blocks: suspend () -> Result<*>): List<Result<*>> = coroutineScope {
    blocks
        .map { block ->
            async { block() }
        }
        .awaitAll()
}
