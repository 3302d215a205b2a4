/*
 * Contract for types that encode themselves as a single int.
 */
package eu.zalvelin.fs.commons.utils;

public interface ISerializeToInt {

	int toInt();
}
