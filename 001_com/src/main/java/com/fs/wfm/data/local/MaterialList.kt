/*
 * Defines the list type used for EventPlanner.materials. Every override only calls the ArrayList
 * version, so it behaves like a plain ArrayList.
 */
package com.fs.wfm.data.local

class MaterialList : ArrayList<Material>() {
    override val size: Int
        get() = super.size

    override fun contains(element: Material): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: Material): Int {
        return super.indexOf(element)
    }

    /**
     * contains, indexOf and lastIndexOf match by Material's data-class equality, so two entries
     * with the same four fields count as the same.
     */
    override fun lastIndexOf(element: Material): Int {
        return super.lastIndexOf(element)
    }

    /**
     * Removes only the first equal entry; any later duplicates stay in the list.
     */
    override fun remove(element: Material): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): Material {
        return super.removeAt(index)
    }

}
