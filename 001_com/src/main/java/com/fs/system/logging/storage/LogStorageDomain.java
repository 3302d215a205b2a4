/*
 * Asynchronous contract for saving, reading, counting and deleting log entries. Every operation
 * except getLogCount returns an RxJava Single.
 */
package com.fs.system.logging.storage;

import com.fs.system.logging.GaltaRaEntity;

import io.reactivex.Single;

import java.util.List;

public interface LogStorageDomain {

    Single<Boolean> save(GaltaRaEntity entity);

    Single<List<GaltaRaEntity>> getLogs(int max);

    Single<Long> delete(List<Long> excluding);

    Single<Integer> getMsgCount(String tag, String body);

    Single<Boolean> maybeSave(int maxItemsPerMsg, GaltaRaEntity entity);

    long getLogCount();
}
