/*
 * Wraps an optional InputStream and counts the bytes read through it, then stores that count as
 * traffic statistics under a tag and the current session id. A 30-second RxJava timer and close()
 * both call saveStatistics. Each save atomically takes the counter and resets it to zero, so the
 * next save counts only new bytes. An app-wide ON_TERMINATE event stops the timer and the event
 * subscription without closing the wrapped stream.
 */
package app.traffic

import android.annotation.SuppressLint
import android.util.Log
import app.di4.ComponentHolder
import app.database.AppDatabase
import event.Event
import event.EventType
import app.traffic2.TrafficData
import app.traffic2.TrafficTime
import app.util.AppHelper
import app.util.TimeUtil
import app.util2.ObjectUtil
import com.fs.FS
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.io.IOException
import java.io.InputStream
import java.util.Calendar
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

class TrafficInputStream(
    private val source: InputStream?,
    private val tag: String
) : InputStream(), Consumer<Event> {

    /**
     * Accumulates bytes since the last save. It is atomic because reader threads add to it while
     * the io-scheduler timer takes and resets it.
     */
    private val readBytes = AtomicLong()
    private var iRxSchedulers = ComponentHolder.appComponent.schedulers
    /**
     * Subscribes this object as an event Consumer so that accept() can react to ON_TERMINATE.
     */
    private var eventDisposable = FS.getInstance().subscribeEvents(this)
    private var saveDisposable: Disposable?
    private val trafficRepository = ComponentHolder.appComponent.trafficRepository

    init {
        Log.v(tag, "Start TrafficInputStream: $this")
        // The timer starts at construction, so the first periodic save happens 30 seconds after
        // the stream is created.
        saveDisposable = scheduleSave()
    }

    private fun scheduleSave(): Disposable? {
        return Observable.interval(30, TimeUnit.SECONDS)
            .subscribeOn(iRxSchedulers.io())
            .subscribe { saveStatistics() }
    }

    /**
     * getAndSet(0) makes sure each byte is saved once. For example, after 500 bytes have been
     * read, this returns 500, and a following call with no reads in between returns 0.
     */
    private fun takeReadBytes(): Long {
        return readBytes.getAndSet(0)
    }

    @SuppressLint("CheckResult")
    fun saveStatistics() {
        // When saving is skipped, the counter is not taken, so those bytes carry over into the
        // next save that passes this check.
        if (!AppHelper.isEmergencyMode() && AppDatabase.isInitialized()) {
            val sessionId: String = FS.getInstance().getSessionId()
            val now = Calendar.getInstance()
            now.setTime(TimeUtil.now())
            val trafficTime = TrafficTime(now)
            // The fourth argument holds received bytes. The fifth, sent bytes, is always 0 for an
            // input stream.
            val trafficData = TrafficData(trafficTime, tag, sessionId,
                takeReadBytes(), 0)
            // The write runs on GlobalScope and is not awaited, so saveStatistics returns before
            // the row is stored.
            GlobalScope.launch {
                trafficRepository.saveTraffic(trafficData = trafficData)
            }
        }
    }

    @SuppressLint("CheckResult")
    @Throws(IOException::class)
    override fun close() {
        Log.v(tag, "close TrafficInputStream: $this")
        // The order here is: stop the timer and the event subscription, close the source, then do
        // a final save, so bytes read since the last tick are still recorded.
        ObjectUtil.disposeAll(saveDisposable, eventDisposable)
        source?.close()
        saveStatistics()
    }

    override fun equals(other: Any?): Boolean {
        // A wrapper counts as equal to its own wrapped source, and hashCode below uses the
        // source's hash to match.
        return super.equals(other) || source == other
    }

    override fun hashCode(): Int {
        return source?.hashCode() ?: 0
    }

    @Throws(IOException::class)
    override fun available(): Int {
        return source?.available() ?: 0
    }

    @Synchronized
    override fun mark(readlimit: Int) {
        source?.mark(readlimit)
    }

    override fun markSupported(): Boolean {
        return source?.markSupported() ?: false
    }

    /**
     * Only stops the timer and the subscription. The source stays open, and close() still does the
     * final save.
     */
    override fun accept(event: Event?) {
        if (event != null && event.type === EventType.ON_TERMINATE) {
            ObjectUtil.disposeAll(saveDisposable, eventDisposable)
        }
    }

    @Throws(IOException::class)
    override fun read(): Int {
        // A null source behaves like an empty stream, returning -1 and counting nothing.
        val read = source?.read() ?: -1
        if (read != -1) {
            addReadBytes(1)
        }
        return read
    }

    @Synchronized
    @Throws(IOException::class)
    override fun reset() {
        // The count is not rolled back on reset, so bytes read again after a reset are counted a
        // second time.
        source?.reset()
    }

    fun addReadBytes(bytes: Int) {
        // Non-positive counts add 0, so a bulk read returning 0 leaves the counter unchanged.
        this.readBytes.addAndGet(if (bytes > 0) bytes.toLong() else 0)
        Log.v(tag, "Read bytes: " + if (bytes > 0) bytes else 0)
    }

    @Throws(IOException::class)
    override fun skip(n: Long): Long {
        // Skipped bytes pass through the source without being added to the count.
        return source?.skip(n) ?: 0
    }

    override fun toString(): String {
        return "TrafficInputStream(source=$source, tag=$tag, readBytes=$readBytes, saveDisposable=$saveDisposable" +
            ", iRxSchedulers=$iRxSchedulers, eventDisposable=$eventDisposable)"
    }

    @Throws(IOException::class)
    override fun read(b: ByteArray): Int {
        val read = source?.read(b) ?: -1
        if (read != -1) {
            addReadBytes(read)
        }
        return read
    }

    @Throws(IOException::class)
    override fun read(b: ByteArray, off: Int, len: Int): Int {
        val read = source?.read(b, off, len) ?: -1
        if (read != -1) {
            addReadBytes(read)
        }
        return read
    }
}
