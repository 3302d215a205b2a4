/*
 * Final subclass of BaseAccessor that adds no members of its own.
 */
package logging.compat;

public final class DefaultLoggerAccessor extends BaseAccessor {
}
