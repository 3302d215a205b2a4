/*
 * Empty open base class, extended by ArrayComparisons, with no members.
 */
package arrays

open class ArrayUtilsBase
