/*
 * Read-only Set that also counts as an ImmutableCollection, adding no members.
 */
package immutable.collections

interface ImmutableSet<E> : Set<E>, ImmutableCollection<E>
