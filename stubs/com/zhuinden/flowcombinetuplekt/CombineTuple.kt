/*
 * Stand-in for flow-combinetuple-kt (com.zhuinden.flowcombinetuplekt), which no registry here serves:
 * combineTuple combines two to ten flows with kotlinx.coroutines' combine and emits their latest values
 * as one Pair, Triple or TupleN each time any of them emits. a, b and c (the names the callers import)
 * combine 11, 5 and 2 flows through a transform and share the result as a StateFlow in the given scope.
 */
package com.zhuinden.flowcombinetuplekt

import com.zhuinden.tupleskt.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

fun <T1, T2> combineTuple(f1: Flow<T1>, f2: Flow<T2>): Flow<Pair<T1, T2>> = combine(f1, f2) { t1, t2 -> Pair(t1, t2) }

fun <T1, T2, T3> combineTuple(f1: Flow<T1>, f2: Flow<T2>, f3: Flow<T3>): Flow<Triple<T1, T2, T3>> =
    combine(f1, f2, f3) { t1, t2, t3 -> Triple(t1, t2, t3) }

fun <T1, T2, T3, T4> combineTuple(f1: Flow<T1>, f2: Flow<T2>, f3: Flow<T3>, f4: Flow<T4>): Flow<Tuple4<T1, T2, T3, T4>> =
    combine(f1, f2, f3, f4) { t1, t2, t3, t4 -> Tuple4(t1, t2, t3, t4) }

fun <T1, T2, T3, T4, T5> combineTuple(
    f1: Flow<T1>, f2: Flow<T2>, f3: Flow<T3>, f4: Flow<T4>, f5: Flow<T5>,
): Flow<Tuple5<T1, T2, T3, T4, T5>> = combine(f1, f2, f3, f4, f5) { t1, t2, t3, t4, t5 -> Tuple5(t1, t2, t3, t4, t5) }

@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, T5, T6> combineTuple(
    f1: Flow<T1>, f2: Flow<T2>, f3: Flow<T3>, f4: Flow<T4>, f5: Flow<T5>, f6: Flow<T6>,
): Flow<Tuple6<T1, T2, T3, T4, T5, T6>> = combine(f1, f2, f3, f4, f5, f6) { v -> Tuple6(v[0] as T1, v[1] as T2, v[2] as T3, v[3] as T4, v[4] as T5, v[5] as T6) }

@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, T5, T6, T7> combineTuple(
    f1: Flow<T1>, f2: Flow<T2>, f3: Flow<T3>, f4: Flow<T4>, f5: Flow<T5>, f6: Flow<T6>, f7: Flow<T7>,
): Flow<Tuple7<T1, T2, T3, T4, T5, T6, T7>> = combine(f1, f2, f3, f4, f5, f6, f7) { v -> Tuple7(v[0] as T1, v[1] as T2, v[2] as T3, v[3] as T4, v[4] as T5, v[5] as T6, v[6] as T7) }

@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, T5, T6, T7, T8> combineTuple(
    f1: Flow<T1>, f2: Flow<T2>, f3: Flow<T3>, f4: Flow<T4>, f5: Flow<T5>, f6: Flow<T6>, f7: Flow<T7>, f8: Flow<T8>,
): Flow<Tuple8<T1, T2, T3, T4, T5, T6, T7, T8>> = combine(f1, f2, f3, f4, f5, f6, f7, f8) { v -> Tuple8(v[0] as T1, v[1] as T2, v[2] as T3, v[3] as T4, v[4] as T5, v[5] as T6, v[6] as T7, v[7] as T8) }

@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, T5, T6, T7, T8, T9> combineTuple(
    f1: Flow<T1>, f2: Flow<T2>, f3: Flow<T3>, f4: Flow<T4>, f5: Flow<T5>, f6: Flow<T6>, f7: Flow<T7>, f8: Flow<T8>, f9: Flow<T9>,
): Flow<Tuple9<T1, T2, T3, T4, T5, T6, T7, T8, T9>> = combine(f1, f2, f3, f4, f5, f6, f7, f8, f9) { v -> Tuple9(v[0] as T1, v[1] as T2, v[2] as T3, v[3] as T4, v[4] as T5, v[5] as T6, v[6] as T7, v[7] as T8, v[8] as T9) }

@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10> combineTuple(
    f1: Flow<T1>, f2: Flow<T2>, f3: Flow<T3>, f4: Flow<T4>, f5: Flow<T5>, f6: Flow<T6>, f7: Flow<T7>, f8: Flow<T8>, f9: Flow<T9>, f10: Flow<T10>,
): Flow<Tuple10<T1, T2, T3, T4, T5, T6, T7, T8, T9, T10>> = combine(f1, f2, f3, f4, f5, f6, f7, f8, f9, f10) { v -> Tuple10(v[0] as T1, v[1] as T2, v[2] as T3, v[3] as T4, v[4] as T5, v[5] as T6, v[6] as T7, v[7] as T8, v[8] as T9, v[9] as T10) }

@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11, R> a(
    scope: CoroutineScope,
    started: SharingStarted,
    initialValue: R,
    f1: Flow<T1>,
    f2: Flow<T2>,
    f3: Flow<T3>,
    f4: Flow<T4>,
    f5: Flow<T5>,
    f6: Flow<T6>,
    f7: Flow<T7>,
    f8: Flow<T8>,
    f9: Flow<T9>,
    f10: Flow<T10>,
    f11: Flow<T11>,
    transform: (T1, T2, T3, T4, T5, T6, T7, T8, T9, T10, T11) -> R,
): StateFlow<R> = combine(f1, f2, f3, f4, f5, f6, f7, f8, f9, f10, f11) { v -> transform(v[0] as T1, v[1] as T2, v[2] as T3, v[3] as T4, v[4] as T5, v[5] as T6, v[6] as T7, v[7] as T8, v[8] as T9, v[9] as T10, v[10] as T11) }.stateIn(scope, started, initialValue)

@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, T5, R> b(
    scope: CoroutineScope,
    started: SharingStarted,
    initialValue: R,
    f1: Flow<T1>,
    f2: Flow<T2>,
    f3: Flow<T3>,
    f4: Flow<T4>,
    f5: Flow<T5>,
    transform: (T1, T2, T3, T4, T5) -> R,
): StateFlow<R> = combine(f1, f2, f3, f4, f5) { v -> transform(v[0] as T1, v[1] as T2, v[2] as T3, v[3] as T4, v[4] as T5) }.stateIn(scope, started, initialValue)

@Suppress("UNCHECKED_CAST")
fun <T1, T2, R> c(
    scope: CoroutineScope,
    started: SharingStarted,
    initialValue: R,
    f1: Flow<T1>,
    f2: Flow<T2>,
    transform: (T1, T2) -> R,
): StateFlow<R> = combine(f1, f2) { v -> transform(v[0] as T1, v[1] as T2) }.stateIn(scope, started, initialValue)
