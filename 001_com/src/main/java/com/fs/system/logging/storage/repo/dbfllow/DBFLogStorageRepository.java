/*
 * Stores and queries log entries in a DBFlow SQLite table, converting between the domain entity
 * and the table model through the mapper enum. Reads run on the injected sqliteRead scheduler and
 * writes on sqliteSave. getLogCount is the one synchronous call and runs on the caller's thread.
 * maybeSave caps how many stored rows may share the same tag and message text.
 */
package com.fs.system.logging.storage.repo.dbfllow;

import com.fs.injection.Injector;
import com.fs.rx.ISchedulerProvider;
import com.fs.system.logging.GaltaRaEntity;
import com.fs.system.logging.storage.LogStorageDomain;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

public class DBFLogStorageRepository implements LogStorageDomain {

    /**
     * Resolved from the global injector when the repository is constructed, so the injector must
     * be ready before the module's provider runs.
     */
    private ISchedulerProvider mSchedulers = Injector.INSTANCE.get().getSchedulers();
    @Override
    public Single<Boolean> save(GaltaRaEntity entity) {
        GaltaRaDBFModel log = GaltaRaDBFModelMapper.GET.fromEntity(entity);
        // A null entity maps to null, so the result is false with no write attempted.
        return log != null ? log.save().subscribeOn(mSchedulers.sqliteSave()) : Single.just(false);
    }

    @Override
    public Single<List<GaltaRaEntity>> getLogs(int max) {
        return Single.<List<GaltaRaEntity>>create(
                s -> {
                    // LIMIT applies after the ascending time order, so this returns the oldest
                    // entries first; with max 50 and 200 rows, the 50 earliest come back.
                    List<GaltaRaDBFModel> list = SQLite.select()
                            .from(GaltaRaDBFModel.class).limit(max)
                            .orderBy(GaltaRaDBFModel_Table.time.asc())
                            .queryList();
                    List<GaltaRaEntity> ret = GaltaRaDBFModelMapper.GET.toEntities(list);
                    // The mapper returns null for an empty list; it is replaced here so
                    // subscribers never receive null.
                    s.onSuccess(ret == null ? Collections.emptyList() : ret);
                }
        ).subscribeOn(mSchedulers.sqliteRead());
    }

    @Override
    public Single<Long> delete(List<Long> excluding) {
        return Single.<Long>create(
                singleEmitter -> {
                    // Deletes exactly the rows whose id is in the list and emits the number of
                    // rows removed.
                    long count = SQLite.delete()
                            .from(GaltaRaDBFModel.class).where(GaltaRaDBFModel_Table.id.in(excluding))
                            .executeUpdateDelete();
                    singleEmitter.onSuccess(count);
                }
        ).subscribeOn(mSchedulers.sqliteSave());
    }

    @Override
    public Single<Integer> getMsgCount(String tag, String body) {
        return Single.<Integer>create(
                singleEmitter -> {
                    // Counts by loading every matching row and taking the list size.
                    List<GaltaRaDBFModel> list = SQLite.select()
                            .from(GaltaRaDBFModel.class).where(GaltaRaDBFModel_Table.tag.is(tag)).and(GaltaRaDBFModel_Table.msg.eq(body))
                            .queryList();
                    singleEmitter.onSuccess(list.size());
                }
        ).subscribeOn(mSchedulers.sqliteRead());
    }

    @Override
    public Single<Boolean> maybeSave(int maxItemsPerMsg, GaltaRaEntity entity) {
        return Single.<Boolean>create(
                emitter -> {
                    List<GaltaRaDBFModel> list = SQLite.select()
                            .from(GaltaRaDBFModel.class).where(GaltaRaDBFModel_Table.tag.is(entity.tag)).and(GaltaRaDBFModel_Table.msg.eq(entity.msg))
                            .queryList();

                    // With maxItemsPerMsg 3 and three rows already holding the same tag and msg,
                    // nothing is saved and false is emitted; a limit of 0 or less never saves.
                    if (list.size() < maxItemsPerMsg) {
                        GaltaRaDBFModel log = GaltaRaDBFModelMapper.GET.fromEntity(entity);
                        if (log != null) {
                            // Saves synchronously through the table adapter, since the query and
                            // the insert already run together on the save scheduler.
                            emitter.onSuccess(FlowManager.getModelAdapter(GaltaRaDBFModel.class).save(log));
                        } else {
                            emitter.onSuccess(false);
                        }
                    } else {
                        emitter.onSuccess(false);
                    }
                }
        ).subscribeOn(mSchedulers.sqliteSave());
    }

    @Override
    public long getLogCount() {
        // Blocking count over the id column.
        return SQLite.selectCountOf(GaltaRaDBFModel_Table.id).from(GaltaRaDBFModel.class).count();
    }
}
