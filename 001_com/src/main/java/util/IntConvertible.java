package util;

/**
 * A value that is sent to the server as its integer code (see ToIntSerializer).
 */
public interface IntConvertible {
	int toInt();
}
