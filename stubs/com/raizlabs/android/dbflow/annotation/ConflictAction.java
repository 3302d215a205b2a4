// Small replacement of DBFlow 4's ConflictAction (the library is on no registry here). The generated
// adapters bake the action into their SQL text ("INSERT OR REPLACE ..."); this only names it.
package com.raizlabs.android.dbflow.annotation;

public enum ConflictAction {
    NONE,
    REPLACE
}
