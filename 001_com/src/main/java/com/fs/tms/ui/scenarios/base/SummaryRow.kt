/*
 * Holds one summary row as a serializable title, content text and color resource. The secondary
 * constructors build the content from string resource ids or from a Boolean, which answer turns
 * into the localized yes or no string.
 */
package com.fs.tms.ui.scenarios.base

import com.fs.activities.R
import com.fs.helpers.Helper

import java.io.Serializable

class SummaryRow (val title: String,
                  val content: String,
                  var colorRes: Int = R.color.foreground): Serializable {
    companion object {
        fun answer(value: Boolean): String{
            return Helper.getStr(
                if (value)
                    R.string.yes
                else
                    R.string.no)
        }
    }

    /**
     * A title-only row has empty content and keeps the default foreground color.
     */
    constructor(title: String) : this(title, "")

    constructor( title: Int,  value: Int, color: Int= R.color.foreground): this(Helper.getStr(title), Helper.getStr(value), color )

    constructor( title: String,  content: Boolean, color: Int= R.color.foreground):
            this(title, answer(content), color)

}
