/*
 * Defines a logger tag and two extension predicates on SettableFuture, each delegating to a
 * private helper that passes a fixed value to p.
 */
package unnamed

private val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

fun SettableFuture<androidx.work.c.a>.isSuccessfulResult() = hasSuccess(this)

fun SettableFuture<androidx.work.c.a>.isFailedResult() = hasFailure(this)

private fun hasSuccess(future: SettableFuture<androidx.work.c.a>): Boolean =
    future.p(androidx.work.c.a.a())

private fun hasFailure(future: SettableFuture<androidx.work.c.a>): Boolean =
    future.p(androidx.work.c.a.b())
