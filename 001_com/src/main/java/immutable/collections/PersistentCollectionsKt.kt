/*
 * Top-level factories that return a PersistentList and a PersistentSet, each produced by calls
 * outside this package.
 */
package immutable.collections

import y0.n_2

fun <E> persistentListOf(): PersistentList<E> = n_2.b()
fun <E> persistentSetOf(): PersistentSet<E> = a1.b_2.w.a()
