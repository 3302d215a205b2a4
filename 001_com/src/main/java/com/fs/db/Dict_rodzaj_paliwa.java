/*
 * Empty subclass of TableDict_rodzaj_paliwa with lint's ParcelCreator check suppressed.
 */
package com.fs.db;

import android.annotation.SuppressLint;

@SuppressLint("ParcelCreator")
public class Dict_rodzaj_paliwa extends TableDict_rodzaj_paliwa {

}
