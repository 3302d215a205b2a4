/*
 * Mirrors TrafficInputStream for writes. It wraps an optional OutputStream, counts the bytes
 * passed to each write, and stores them as sent traffic under a tag and session id. Saves run
 * every 30 seconds and once on close, and each save takes the counter and resets it. An
 * ON_TERMINATE event from the app's event stream stops the timer and the subscription.
 */
package app.traffic

import android.annotation.SuppressLint
import android.util.Log
import app.database.AppDatabase
import app.di4.ComponentHolder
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
import java.io.OutputStream
import java.util.Calendar
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

class TrafficOutputStream(
    private val sink: OutputStream?,
    private val tag: String
) : OutputStream(), Consumer<Event> {

    private var saveDisposable: Disposable?
    private val sentBytes = AtomicLong()
    private val iRxSchedulers = ComponentHolder.appComponent.schedulers
    /**
     * Subscribes directly to the event stream. accept() disposes this subscription on
     * ON_TERMINATE.
     */
    private val eventDisposable = FS.getInstance().getEventStream().subscribe(this)
    private val trafficRepository = ComponentHolder.appComponent.trafficRepository

    init {
        Log.v(tag, "Start TrafficOutputStream: $this")
        saveDisposable = scheduleSave()
    }

    private fun scheduleSave(): Disposable? {
        return Observable.interval(30, TimeUnit.SECONDS)
            .subscribeOn(iRxSchedulers.io())
            .subscribe { saveStatistics() }
    }

    private fun takeSentBytes(): Long {
        return sentBytes.getAndSet(0)
    }

    @SuppressLint("CheckResult")
    fun saveStatistics() {
        // If this check fails, the counter is left untaken, and those bytes are included in a
        // later save.
        if (!AppHelper.isEmergencyMode() && AppDatabase.isInitialized()) {
            val now = Calendar.getInstance()
            now.setTime(TimeUtil.now())
            val sessionId: String = FS.getInstance().getSessionId()
            val trafficTime = TrafficTime(now)
            // Sent bytes go into the fifth argument. Received bytes are always 0 here.
            val trafficData = TrafficData(trafficTime, tag, sessionId,
                0, takeSentBytes())

            GlobalScope.launch {
                trafficRepository.saveTraffic(trafficData)
            }
        }
    }

    @SuppressLint("CheckResult")
    @Throws(IOException::class)
    override fun close() {
        Log.v(tag, "close TrafficOutputStream: $this")
        // Disposes the timer first, then closes the sink, then runs one last save to record bytes
        // written since the previous tick.
        ObjectUtil.disposeAll(saveDisposable, eventDisposable)
        sink?.close()
        saveStatistics()
    }

    override fun equals(other: Any?): Boolean {
        return super.equals(other) || sink == other
    }

    @Throws(IOException::class)
    override fun flush() {
        sink?.flush()
    }

    override fun hashCode(): Int {
        return sink?.hashCode() ?: 0
    }

    /**
     * Stops periodic saving only. The sink is not closed, and close() still records the remaining
     * count.
     */
    override fun accept(event: Event?) {
        if (event != null && event.type === EventType.ON_TERMINATE) {
            ObjectUtil.disposeAll(saveDisposable, eventDisposable)
        }
    }

    fun addSentBytes(bytes: Int) {
        // The value is added exactly as given, with no clamping.
        this.sentBytes.addAndGet(bytes.toLong())
        Log.v(tag, "Sent bytes: $bytes")
    }

    override fun toString(): String {
        return "TrafficOutputStream(source=$sink, tag='$tag', sentBytes=$sentBytes, saveDisposable=$saveDisposable" +
            ", iRxSchedulers=$iRxSchedulers, eventDisposable=$eventDisposable)"
    }

    @Throws(IOException::class)
    override fun write(b: Int) {
        // Bytes are counted before delegating, so they are recorded even when the sink is null or
        // the write throws.
        addSentBytes(1)
        sink?.write(b)
    }

    @Throws(IOException::class)
    override fun write(b: ByteArray) {
        addSentBytes(b.size)
        sink?.write(b)
    }

    @Throws(IOException::class)
    override fun write(b: ByteArray, off: Int, len: Int) {
        // Counts len, the number of bytes the caller asked to write from the offset, not the array
        // size.
        addSentBytes(len)
        sink?.write(b, off, len)
    }
}
