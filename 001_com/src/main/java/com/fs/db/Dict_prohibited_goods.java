/*
 * Deprecated empty subclass of TableDict_prohibited_goods, ParcelCreator lint check suppressed.
 */
package com.fs.db;

import android.annotation.SuppressLint;

@Deprecated
@SuppressLint("ParcelCreator")
public class Dict_prohibited_goods extends TableDict_prohibited_goods {
}
