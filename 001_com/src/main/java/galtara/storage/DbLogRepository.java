/*
 * Stores and reads log entries in a DBFlow table, converting between GaltaRaEntity and the table
 * model through LogEntityMapper. Reads return the newest entries first, saving is limited per tag
 * and message pair, and deletion works by a list of ids.
 */
package galtara.storage;

import com.fs.system.logging.GaltaRaEntity;
import com.fs.system.logging.storage.repo.dbfllow.GaltaRaDBFModel;
import com.raizlabs.android.dbflow.config.FlowManager;

import app.di4.ComponentHolder;

import com.fs.rx.ISchedulerProvider;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Collections;
import java.util.List;

import io.reactivex.SingleEmitter;
import io.reactivex.Single;

import logrepo.LogRepository;

/**
 * Log storage backed by the GaltaRaDBFModel table. Every method except count wraps its query in a
 * Single and subscribes it on a scheduler from the app component.
 */
public class DbLogRepository implements LogRepository {

    /**
     * Taken from the app component when the repository is constructed, so that component must
     * already exist by then.
     */
    private ISchedulerProvider schedulers = ComponentHolder.INSTANCE.getAppComponent().getSchedulers();

    @Override
    public long count() {
        // Runs the count query at once on the calling thread.
        return SQLite.select(GaltaRaDBFModelAdapter.idColumn)
                .from(GaltaRaDBFModel.class)
                .count();
    }

    @Override
    public Single<List<GaltaRaEntity>> queryLatest(int count) {
        return Single
                .create((SingleEmitter<List<GaltaRaEntity>> emitter) -> {
                    // Ordering by time descending with the limit yields the newest count rows. For
                    // count 5 with 12 stored rows, it returns the five latest.
                    List<GaltaRaDBFModel> galtaraDBFList = SQLite.query().from(GaltaRaDBFModel.class)
                            .limit(count)
                            .orderBy(GaltaRaDBFModelAdapter.timeColumn.desc())
                            .queryList();
                    List<GaltaRaEntity> entities = LogEntityMapper.GET.toEntities(galtaraDBFList);
                    // toEntities returns null for an empty result, so an empty table emits an
                    // empty list instead.
                    emitter.onSuccess(entities != null ? entities : Collections.EMPTY_LIST);
                })
                .subscribeOn(schedulers.computation());
    }

    @Override
    public Single<Boolean> saveIfBelowLimit(int limit, GaltaRaEntity entity) {
        return Single
                .create((SingleEmitter<Boolean> emitter) -> {
                    // Loads every stored row with the same tag and message, to count how often
                    // this log line is already stored.
                    List<GaltaRaDBFModel> duplicates = SQLite.query()
                            .from(GaltaRaDBFModel.class)
                            .where(GaltaRaDBFModelAdapter.tagColumn.is(entity.tag))
                            .and(GaltaRaDBFModelAdapter.msgColumn.eq(entity.msg))
                            .queryList();

                    // Saves only while fewer than limit copies exist. With limit 3, two copies
                    // allow a save and three emit false; a limit of 0 or less never saves.
                    if (duplicates.size() < limit) {
                        GaltaRaDBFModel model = LogEntityMapper.GET.fromEntity(entity);
                        if (model != null) {
                            boolean save = FlowManager.getModelAdapter(GaltaRaDBFModel.class).save(model);
                            emitter.onSuccess(save);
                        } else {
                            emitter.onSuccess(false);
                        }
                    } else {
                        emitter.onSuccess(false);
                    }
                })
                .subscribeOn(schedulers.io());
    }

    @Override
    public Single<Long> deleteByIds(List<Long> ids) {
        // Emits the number of rows the delete removed, on the io scheduler.
        return Single
                .create((SingleEmitter<Long> emitter) ->
                        emitter.onSuccess(SQLite.delete()
                                .from(GaltaRaDBFModel.class)
                                .where(GaltaRaDBFModelAdapter.idColumn.in(ids))
                                .executeUpdateDelete())
                )
                .subscribeOn(schedulers.io());
    }
}
