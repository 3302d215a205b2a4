/*
 * Graph kinds whose ordinals the tachograph adapter uses as view types.
 */
package com.fs.worktime.ui.tachograph

enum class WorkTimeGraphTypeEnum {
    NEAREST, DAILY, WEEKLY, LANDSCAPE
}
