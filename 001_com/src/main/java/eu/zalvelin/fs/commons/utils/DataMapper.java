package eu.zalvelin.fs.commons.utils;

/**
 * Represents mapper between two entities/dtos
 *
 * @param <ENTITY> Entity e.g. Database Entity, JSON Entity
 * @param <MODEL> Mapped model.
 */
public interface DataMapper<ENTITY, MODEL> {

	/**
	 * Maps in the opposite direction to toEntity.
	 */
	MODEL fromEntity(ENTITY entity);
	ENTITY toEntity(MODEL domain);

}
