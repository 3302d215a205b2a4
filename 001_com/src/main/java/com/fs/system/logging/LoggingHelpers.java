/*
 * Empty final class with no members.
 */
package com.fs.system.logging;

public final class LoggingHelpers {
}
