/*
 * Lists the three kinds of expense an entry can record.
 */
package app.fueling

enum class ExpenseType { FUELING, FUELING_TRAILER,ADDITIONAL_COSTS  }
