/*
 * Row kinds of the handover list; index serves as each kind's RecyclerView view type.
 */
package com.fs.handover_protocol.ui.scenarios.common

@Suppress("EnumEntryName")
enum class HandoverType(var index: Int) {
    HEADER(0),
    DOCUMENT(1),
    EQUIPMENT(2),
    TIRES(3),
    DAMAGE(4),
    COMMENT(5),
    HEADER_TIRES(6),
    HEADER_CHECKLIST(7),
    QUESTION_CHECKLIST(8)
}
