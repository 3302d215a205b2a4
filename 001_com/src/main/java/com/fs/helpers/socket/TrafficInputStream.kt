/*
 * Wraps an optional InputStream, passes reads through and counts the bytes they return, then saves
 * that count as received traffic under the given tag. Construction subscribes to the app event
 * stream and starts a 30-second timer. Each tick, and close, calls saveStatistics, which drains
 * the counter into a TrafficData record that is saved on a coroutine. An ON_TERMINATE event or
 * close disposes the timer and the subscription. With a null source the stream acts as empty.
 */
package com.fs.helpers.socket

import android.util.Log

import com.fs.FS
import app.database.AppDatabase
import com.fs.helpers.Helper
import com.fs.helpers.TimeUtil
import com.fs.injection.Injector
import com.fs.rx.ISchedulerProvider
import event.Event
import event.EventType
import app.traffic2.TrafficData
import app.traffic2.TrafficSaver
import app.traffic2.TrafficTime
import app.util.NetworkUtil

import eu.zalvelin.fs.commons.utils.Utils

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.io.InputStream
import java.util.Calendar
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Suppress("unused", "MemberVisibilityCanBePrivate")
class TrafficInputStream(private val source: InputStream?, private val tag: String) :
    InputStream(), Consumer<Event> {

    /**
     * Bytes read since the last save; getReadBytes resets it to zero.
     */
    private val readBytes = AtomicLong()

    private var saveDisposable: Disposable? = null
    private var iRxSchedulers: ISchedulerProvider
    private var eventDisposable: Disposable

    fun saveStatistics() {
        // Returning before getReadBytes leaves the counter intact, so skipped counts are carried
        // into the next save.
        if (Helper.isDiagnosticMode() || !AppDatabase.isInitialized()) {
            return
        }

        val networkType = NetworkUtil.getNetworkType()
        val time = Calendar.getInstance().apply { time = TimeUtil.getCurrentTime() }
        // The read count goes in the received slot and 0 in the sent slot; for example, reads of
        // 100 and 50 bytes in one window save 150 and reset the counter.
        val trafficData = TrafficData(
            TrafficTime(time),
            tag,
            networkType,
            getReadBytes(),
            0L
        )
        GlobalScope.launch {
            trafficRepository.saveTraffic(trafficData)
        }
    }

    private val trafficRepository: TrafficSaver

    init {
        iRxSchedulers = Injector.get().getSchedulers()
        eventDisposable = FS.get().subscribeEvents(this)

        Log.v(tag, "Start TrafficInputStream: $this")
        // Assigned before startBytesUpdateObserver, because every tick calls saveStatistics, which
        // uses it.
        trafficRepository = Injector.get().trafficRepository

        startBytesUpdateObserver()
    }

    private fun startBytesUpdateObserver() {
        // Emits first after 30 seconds, then every 30 seconds until disposed.
        saveDisposable = Observable.interval(30L, TimeUnit.SECONDS)
            .subscribeOn(iRxSchedulers.network())
            .subscribe {
                saveStatistics()
            }
    }


    private fun getReadBytes(): Long {
        return readBytes.getAndSet(0)
    }

    fun addReadBytes(len: Int) {
        // A negative length is counted as 0.
        readBytes.addAndGet(if (len > 0) len.toLong() else 0)
        Log.v(tag, "Read bytes: ${if (len > 0) len else 0}")
    }

    override fun read(): Int {
        val read = source?.read() ?: -1
        if (read != -1) {
            addReadBytes(1)
        }
        return read
    }

    override fun read(b: ByteArray): Int {
        val read = source?.read(b) ?: -1
        if (read != -1) {
            addReadBytes(read)
        }
        return read
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        val read = source?.read(b, off, len) ?: -1
        if (read != -1) {
            addReadBytes(read)
        }
        return read
    }

    /**
     * Skipped bytes are not counted.
     */
    override fun skip(n: Long) = source?.skip(n) ?: 0L

    override fun available() = source?.available() ?: 0

    /**
     * The timer is already disposed, so this last save is the only one for bytes read since the
     * last tick.
     */
    override fun close() {
        Log.v(tag, "close TrafficInputStream: $this")
        Utils.dispose(saveDisposable, eventDisposable)
        source?.close()
        saveStatistics()
    }

    @Synchronized
    override fun mark(readLimit: Int) {
        source?.mark(readLimit)
    }

    @Synchronized
    override fun reset() {
        source?.reset()
    }

    override fun markSupported() = source?.markSupported() ?: false

    override fun hashCode() = source?.hashCode() ?: 0

    /**
     * True for itself or for the wrapped source, consistent with hashCode delegating to the
     * source.
     */
    override fun equals(other: Any?) = super.equals(other) || source == other

    override fun accept(event: Event?) {
        if (event?.type == EventType.ON_TERMINATE) {
            Utils.dispose(saveDisposable, eventDisposable)
        }
    }

    override fun toString(): String {
        return "TrafficInputStream(source=$source, tag=$tag, readBytes=$readBytes, saveDisposable=$saveDisposable, " +
                "iRxSchedulers=$iRxSchedulers, eventDisposable=$eventDisposable)"
    }
}
