/*
 * Copies log records field by field between GaltaRaEntity and the table model GaltaRaDBFModel,
 * through the single enum constant GET.
 */
package galtara.storage;

import com.fs.system.logging.GaltaRaEntity;
import com.fs.system.logging.storage.repo.dbfllow.GaltaRaDBFModel;

import java.util.ArrayList;
import java.util.List;

import app.util2.ObjectUtil;

public enum LogEntityMapper {
    GET;

    /**
     * Throws IllegalStateException on every call, so entities must be converted one at a time with
     * fromEntity.
     */
    public List<GaltaRaDBFModel> fromEntities(List<GaltaRaEntity> entities) {
        throw new IllegalStateException("Not implemented");
    }

    public GaltaRaDBFModel fromEntity(GaltaRaEntity entity) {
        // A null entity yields null, which DbLogRepository turns into a false result instead of a
        // save.
        if (entity == null) {
            return null;
        }

        GaltaRaDBFModel target = new GaltaRaDBFModel();
        // The id is copied as well, so a saved row keeps the entity's id as its primary key.
        target.id = entity.id;
        target.time = entity.time;
        target.level = entity.level;
        target.msg = entity.msg;
        target.tag = entity.tag;
        target.terminal_id = entity.terminal_id;
        target.user_id = entity.user_id;
        target.vehicle_id = entity.vehicle_id;
        target.version = entity.version;
        target.deviceInfo = entity.deviceInfo;
        return target;
    }

    public List<GaltaRaEntity> toEntities(List<GaltaRaDBFModel> models) {
        // Null and empty lists both give null rather than an empty list, and a null item in the
        // list becomes a null entry.
        if (ObjectUtil.INSTANCE.isCollectionNullOrEmpty(models)) {
            return null;
        }
        List<GaltaRaEntity> result = new ArrayList<>(models.size());
        for (GaltaRaDBFModel item : models) {
            result.add(toEntity(item));
        }
        return result;
    }

    public GaltaRaEntity toEntity(GaltaRaDBFModel model) {
        if (model == null) {
            return null;
        }

        GaltaRaEntity target = new GaltaRaEntity();
        target.id = model.id;
        target.time = model.time;
        target.level = model.level;
        target.msg = model.msg;
        target.tag = model.tag;
        target.terminal_id = model.terminal_id;
        target.user_id = model.user_id;
        target.vehicle_id = model.vehicle_id;
        target.version = model.version;
        target.deviceInfo = model.deviceInfo;

        return target;
    }
}
