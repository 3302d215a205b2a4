/*
 * Declares a callback that receives a typed result together with an integer code.
 */
package com.fs.costs

interface ResultCatcher<T> {

    fun onFragmentResult(data: T, code: Int)

}
