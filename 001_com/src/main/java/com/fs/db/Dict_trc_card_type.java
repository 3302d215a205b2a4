/*
 * Empty subclass of TableDict_trc_card_type with lint's ParcelCreator check suppressed.
 */
package com.fs.db;

import android.annotation.SuppressLint;

@SuppressLint("ParcelCreator")
public class Dict_trc_card_type extends TableDict_trc_card_type {
}
