/*
 * Empty abstract base type that declares no fields or methods.
 */
package com.fs.db;

public abstract class RecordBase {
}
