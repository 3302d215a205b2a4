/*
 * Copies log fields one by one between the domain entity and the DBFlow table model, in both
 * directions, through a single enum constant. Single-item conversions pass null through as null.
 * The list conversion to entities returns null for an empty input.
 */
package com.fs.system.logging.storage.repo.dbfllow;

import com.fs.system.logging.GaltaRaEntity;

import eu.zalvelin.fs.commons.utils.ListDataMapper;
import eu.zalvelin.fs.commons.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public enum GaltaRaDBFModelMapper implements ListDataMapper<GaltaRaEntity, GaltaRaDBFModel> {

    GET;

    @Override
    public GaltaRaDBFModel fromEntity(GaltaRaEntity entity) {
        // Null in gives null out, which the repository treats as a failed save.
        if (entity == null) return null;
        GaltaRaDBFModel ret = new GaltaRaDBFModel();
        ret.id = entity.id;
        ret.time = entity.time;
        ret.level = entity.level;
        ret.msg = entity.msg;
        ret.tag = entity.tag;
        ret.terminal_id = entity.terminal_id;
        ret.user_id = entity.user_id;
        ret.vehicle_id = entity.vehicle_id;
        ret.version = entity.version;
        ret.deviceInfo = entity.deviceInfo;
        return ret;
    }

    @Override
    public GaltaRaEntity toEntity(GaltaRaDBFModel model) {
        if (model == null) return null;
        GaltaRaEntity ret = new GaltaRaEntity();
        ret.id = model.id;
        ret.time = model.time;
        ret.level = model.level;
        ret.msg = model.msg;
        ret.tag = model.tag;
        ret.terminal_id = model.terminal_id;
        ret.user_id = model.user_id;
        ret.vehicle_id = model.vehicle_id;
        ret.version = model.version;
        ret.deviceInfo = model.deviceInfo;
        return ret;
    }

    @Override
    public List<GaltaRaDBFModel> fromEntities(List<GaltaRaEntity> entity) {
        throw new IllegalStateException("Not implemented");
    }

    @Override
    public List<GaltaRaEntity> toEntities(List<GaltaRaDBFModel> model) {
        // Returns null rather than an empty list when Utils.INSTANCE.isEmpty reports the input
        // empty; DBFLogStorageRepository.getLogs swaps that null for an empty list.
        if (Utils.INSTANCE.isEmpty(model)) return null;
        List<GaltaRaEntity> ret = new ArrayList<>(model.size());
        for (GaltaRaDBFModel model1 : model) {
            // Each element is converted on its own, so a null element becomes a null entry.
            ret.add(toEntity(model1));
        }
        return ret;
    }
}
