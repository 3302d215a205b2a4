/*
 * A non-generic ArrayList of String that can be named by class literal, as StringListConverter
 * does with Gson, which takes the element type from the superclass.
 */
package com.fs.data.local

class StringList : ArrayList<String> {
    companion object {
        private val EMPTY = StringList()
        /**
         * Every read returns the one shared instance created here, not a new list.
         */
        val empty: StringList get() = EMPTY
    }

    constructor()
    constructor(array: Array<String>): super(array.asList())

    override val size: Int get() = super.size
    override fun contains(element: String): Boolean {return super.contains(element)}
    override fun indexOf(element: String): Int {return super.indexOf(element)}
    override fun lastIndexOf(element: String): Int {return super.lastIndexOf(element)}
    override fun remove(element: String): Boolean {return super.remove(element)}
    override fun removeAt(index: Int): String {return super.removeAt(index)}
}
