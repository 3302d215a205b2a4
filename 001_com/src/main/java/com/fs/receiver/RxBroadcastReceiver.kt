/*
 * Lets a receiver take CtxAndIntent pairs as an RxJava Consumer and handle them in onReceive.
 */
package com.fs.receiver

import android.content.Context
import android.content.Intent
import io.reactivex.functions.Consumer

interface RxBroadcastReceiver : Consumer<CtxAndIntent> {

	fun onReceive(ctx: Context, intent: Intent)
}
