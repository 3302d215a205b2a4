package eu.zalvelin.fs.commons.utils;

import java.util.List;

/**
 * Represents mapper between two entities/dtos with support of collection mappings
 *
 * @param <ENTITY> Entity e.g. Database Entity, JSON Entity
 * @param <MODEL> Mapped model.
 */
public interface ListDataMapper<ENTITY, MODEL> extends DataMapper<ENTITY, MODEL> {

        /**
         * List counterparts of the single-item mappings.
         */
        List<MODEL> fromEntities(List<ENTITY> entities);
        List<ENTITY> toEntities(List<MODEL> domains);
    }
