// Small replacement of DBFlow 4's QueryBuilder (the library is on no registry here): only its name
// quoting helpers, which the generated adapters use.
package com.raizlabs.android.dbflow.sql;

public class QueryBuilder {

    private static boolean isQuoted(String name) {
        return name != null && name.length() > 1 && name.startsWith("`") && name.endsWith("`");
    }

    /** "id" and "`id`" both give "`id`". */
    public static String quoteIfNeeded(String name) {
        return name == null || isQuoted(name) ? name : "`" + name + "`";
    }

    /** "`id`" and "id" both give "id". */
    public static String stripQuotes(String name) {
        return isQuoted(name) ? name.substring(1, name.length() - 1) : name;
    }
}
