/*
 * Declares an empty class with no fields or methods.
 */
package com.renvanix.db;

public class Files {
}
