/*
 * Wraps an optional OutputStream, counts bytes as they are written, and saves the count every 30
 * seconds and on close as sent traffic under the given tag. The scheduler and the event
 * subscription come from property initializers, which run before init starts the timer.
 * ON_TERMINATE or close disposes both. saveStatistics drains the counter into a TrafficData record
 * that is saved on a coroutine.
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

import java.io.OutputStream
import java.util.Calendar
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Suppress("MemberVisibilityCanBePrivate", "unused")
class TrafficOutputStream(
    private val source: OutputStream?,
    private val tag: String
) : OutputStream(), Consumer<Event> {

    /**
     * Bytes written since the last save; getSentBytes resets it to zero.
     */
    private val sentBytes = AtomicLong()

    private var saveDisposable: Disposable? = null
    private val iRxSchedulers: ISchedulerProvider = Injector.get().getSchedulers()
    private val eventDisposable: Disposable = FS.get().eventStream.subscribe(this)

    private val trafficRepository: TrafficSaver

    init {
        Log.v(tag, "Start TrafficOutputStream: $this")
        trafficRepository = Injector.get().trafficRepository

        startBytesUpdateObserver()
    }

    private fun startBytesUpdateObserver() {
        saveDisposable = Observable.interval(30L, TimeUnit.SECONDS)
            .subscribeOn(iRxSchedulers.network())
            .subscribe {
                saveStatistics()
            }
    }

    fun saveStatistics() {
        // The early return keeps the counter, so skipped counts carry over to the next save.
        if (Helper.isDiagnosticMode() || !AppDatabase.isInitialized()) {
            return
        }

        val time = Calendar.getInstance().apply { time = TimeUtil.getCurrentTime() }
        val networkType = NetworkUtil.getNetworkType()
        // The sent count goes in the last slot and 0 in the received slot; for example, writes of
        // 10 and 20 bytes in one window save 30.
        val trafficData = TrafficData(
            TrafficTime(time),
            tag,
            networkType,
            0L,
            getSentBytes()
        )
        GlobalScope.launch {
            trafficRepository.saveTraffic(trafficData)
        }
    }

    private fun getSentBytes(): Long {
        return sentBytes.getAndSet(0)
    }

    /**
     * Unlike the input side, len is added without clamping.
     */
    fun addSentBytes(len: Int) {
        sentBytes.addAndGet(len.toLong())
        Log.v(tag, "Sent bytes: $len")
    }

    /**
     * The byte is counted before delegating, so it is counted even when source is null.
     */
    override fun write(b: Int) {
        addSentBytes(1)
        source?.write(b)
    }

    override fun write(b: ByteArray) {
        addSentBytes(b.size)
        source?.write(b)
    }

    /**
     * Counts len, not b.size; for example, write(b, 4, 8) on a 100-byte array adds 8.
     */
    override fun write(b: ByteArray, off: Int, len: Int) {
        addSentBytes(len)
        source?.write(b, off, len)
    }

    override fun flush() {
        source?.flush()
    }

    /**
     * After both disposals no tick can follow, so this final save is the only one for bytes
     * written since the last tick.
     */
    override fun close() {
        Log.v(tag, "close TrafficOutputStream: $this")
        Utils.dispose(saveDisposable, eventDisposable)
        source?.close()
        saveStatistics()
    }

    override fun hashCode() = source?.hashCode() ?: 0

    override fun equals(other: Any?) = super.equals(other) || source == other

    override fun accept(event: Event?) {
        if (event?.type == EventType.ON_TERMINATE) {
            Utils.dispose(saveDisposable, eventDisposable)
        }
    }

    override fun toString(): String {
        return "TrafficOutputStream(source=$source, tag='$tag', sentBytes=$sentBytes, " +
                "saveDisposable=$saveDisposable, iRxSchedulers=$iRxSchedulers, eventDisposable=" +
                "$eventDisposable)"
    }
}
