/*
 * Holds one process-wide PublishSubject of Booleans; subscribers receive only values emitted after
 * they subscribe.
 */
package com.fs.evvazo.ui.nestedViews.points

import io.reactivex.subjects.PublishSubject

class ArchiveObserver {

    companion object {
        val publishSubject: PublishSubject<Boolean> = PublishSubject.create()
    }

}
