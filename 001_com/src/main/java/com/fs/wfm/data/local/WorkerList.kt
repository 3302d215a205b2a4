/*
 * A mutable list of Worker values whose search and removal overrides pass straight to ArrayList,
 * so matching uses Worker's equals.
 */
package com.fs.wfm.data.local

class WorkerList: ArrayList<Worker>() {
	override fun contains(element: Worker): Boolean {
		return super.contains(element)
	}
	
	override fun indexOf(element: Worker): Int {
		return super.indexOf(element)
	}
	
	override fun lastIndexOf(element: Worker): Int {
		return super.lastIndexOf(element)
	}
	
	override fun remove(element: Worker): Boolean {
		return super.remove(element)
	}
}
