/*
 * Pairs a broadcast's Context and Intent into one value for Rx consumers.
 */
package com.fs.receiver

import android.content.Context
import android.content.Intent

class CtxAndIntent(val ctx: Context, val intent: Intent)
