/*
 * Enumerates the checklist section kinds, each paired with a fixed numeric index.
 */
package app.handover.ui

enum class ChecklistSection(var index:Int){ HEADER(0), DOCUMENT(1), EQUIPMENT(2), TIRES(3), DAMAGE(4), COMMENT(5), HEADER_TIRES(
    6
), HEADER_CHECKLIST(7), QUESTION_CHECKLIST(8); }
