package com.fs.damage_protocol.ui.scenarios.zalvelin.model

/**
 * Class to pass to the spinner for its content
 * */
class ProtocolScenarioItem(
    var id: Int,
    var name: String? = null,
    val stringId: Int
) {
    /**
     * Spinners display this value; before a name is set, it returns the text "null".
     */
    override fun toString(): String {
        return name.toString()
    }
}
