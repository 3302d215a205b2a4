/*
 * An external application entry identified only by its package name string.
 */
package com.fs.apps.model

class PackageExternalApplicationItem(packageName: String) : ExternalApplicationItem<String>(packageName)
