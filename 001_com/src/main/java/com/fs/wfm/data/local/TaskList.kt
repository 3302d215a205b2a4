/*
 * Provides an ArrayList of Task whose overrides all call the ArrayList version unchanged, so size,
 * lookups and removals work exactly as in a plain ArrayList.
 */
package com.fs.wfm.data.local

class TaskList : ArrayList<Task>() {
    override val size: Int
        get() = super.size

    /**
     * Lookups and removal by element use Task's equals, and remove(element) drops only the first
     * match.
     */
    override fun contains(element: Task): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: Task): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: Task): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: Task): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): Task {
        return super.removeAt(index)
    }

}
