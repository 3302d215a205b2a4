/*
 * Read-only Collection with no extra members, and the shared base of ImmutableList and
 * ImmutableSet.
 */
package immutable.collections

interface ImmutableCollection<E> : Collection<E>
