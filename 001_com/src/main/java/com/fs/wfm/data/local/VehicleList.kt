/*
 * Provides an ArrayList of Vehicle whose overrides all call the ArrayList version, so it behaves
 * like a plain ArrayList.
 */
package com.fs.wfm.data.local

class VehicleList : ArrayList<Vehicle>() {
    override val size: Int
        get() = super.size

    override fun contains(element: Vehicle): Boolean {
        return super.contains(element)
    }

    /**
     * indexOf, lastIndexOf, contains and remove(element) match by Vehicle's equals, and remove
     * drops only the first match.
     */
    override fun indexOf(element: Vehicle): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: Vehicle): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: Vehicle): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): Vehicle {
        return super.removeAt(index)
    }

}
