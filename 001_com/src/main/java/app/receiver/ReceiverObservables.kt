/*
 * Turns broadcast registrations into Observables: each subscription registers its own receiver for
 * the filter, emits every broadcast as a ReceiverEvent, and unregisters when disposed. The stream
 * never completes or errors by itself.
 */
package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

object ReceiverObservables {
    fun observeIntents(context : Context, intentFilter : IntentFilter) : Observable<ReceiverEvent>  {
        return Observable.create { emitter : ObservableEmitter<ReceiverEvent> -> registerEmitter(context, intentFilter, emitter) }
    }

    private fun registerEmitter(context : Context, filter : IntentFilter, emitter : ObservableEmitter<ReceiverEvent>) {
        val receiver = EmitterReceiver(emitter)
        // Registration happens on the subscribing thread; with no handler argument, onReceive runs
        // on the main thread.
        context.registerReceiver(receiver, filter)
        // Disposing the subscription is the only path that unregisters the receiver.
        emitter.setCancellable { -> unregisterReceiver(context, receiver) }
    }

    private fun unregisterReceiver(context: Context, receiver: EmitterReceiver) {
        // On the main thread unregistering is synchronous; from any other thread it is deferred,
        // so the receiver stays registered briefly after dispose returns.
        if(Looper.getMainLooper() === Looper.myLooper()) {
            context.unregisterReceiver(receiver)
        } else {
            // Hand the unregistration over to the main thread
            AndroidSchedulers.mainThread().createWorker().apply { schedule { unregisterOnWorker(context, receiver, this) } }
        }
    }

    private fun unregisterOnWorker(context: Context, receiver: EmitterReceiver, worker: Scheduler.Worker) {
        context.unregisterReceiver(receiver)
        // The worker serves this one task, so it is disposed right after unregistering.
        worker.dispose()
    }

    private class EmitterReceiver(private val emitter : ObservableEmitter<ReceiverEvent>) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = emitter.onNext(ReceiverEvent(context, intent))
    }
}
