/*
 * Holds one immutable set of scenario answers: photo paths, a comment, several Int values, a task
 * status and the text values height, width, length and pavement. Callers chain setters on the
 * nested Builder, where each setter returns the same Builder, and then call build(). build()
 * passes the Builder to the private constructor, which copies each value once through the
 * Builder's getters. Any value whose setter was never called stays null. The built object exposes
 * the values only through its own getters and toString().
 */
package com.fs.wfm.ui.scenarios

/**
 * The constructor is private, so Builder.build() is the only way to create an instance. Each
 * property is read from the builder once, at construction. Setter calls made afterwards on the
 * same Builder do not change an object that was already built.
 */
class ScenariosModelBuilder private constructor(builder: Builder) {
    /**
     * This is the same ArrayList instance that was given to setPhotos; no copy is made. If the
     * caller later adds or removes paths in that list, the change shows here, in getPhotos() and
     * in toString().
     */
    private val photos: ArrayList<String>? = builder.getPhotos()
    private val comment: String? = builder.getComment()
    /**
     * The Int values are nullable, so null can mean "never set". The shown code does not check
     * their range or meaning.
     */
    private val water_supply_disabled: Int? = builder.getWater_supply_disabled()
    private val access_to_water_meter: Int? = builder.getAccess_to_water_meter()
    private val is_water_connecter_ok: Int? = builder.getIs_water_connecter_ok()
    private val can_move_water_meter: Int? = builder.getCan_move_water_meter()
    private val work_time: Int? = builder.getWork_time()
    private val task_status: String? = builder.getTask_status()
    private val height: String? = builder.getHeight()
    private val width: String? = builder.getWidth()
    private val length: String? = builder.getLength()
    private val pavement: String? = builder.getPavement()
    private val water_meter_removed: Int? = builder.getWater_meter_removed()
    private val water_meter_installed: Int? = builder.getWater_meter_installed()

    /**
     * Writes every field in declaration order. An unset field prints as "null" because Kotlin
     * string concatenation turns a null into that text. For example,
     * Builder().setComment("x").build().toString() begins "ScenariosModelBuilder(photos=null,
     * comment=x, water_supply_disabled=null".
     */
    override fun toString(): String {
        return "ScenariosModelBuilder(" +
                "photos=" + photos +
                ", comment=" + comment +
                ", water_supply_disabled=" + water_supply_disabled +
                ", access_to_water_meter=" + access_to_water_meter +
                ", is_water_connecter_ok=" + is_water_connecter_ok +
                ", can_move_water_meter=" + can_move_water_meter +
                ", work_time=" + work_time +
                ", task_status=" + task_status +
                ", height=" + height +
                ", width=" + width +
                ", length=" + length +
                ", pavement=" + pavement +
                ", water_meter_removed=" + water_meter_removed +
                ", water_meter_installed=" + water_meter_installed +
                ")"
    }

    /**
     * A mutable accumulator in which every field starts as null. Calling a setter twice keeps only
     * the last value. The same Builder can be reused, and each build() makes a separate snapshot
     * of its state at that moment.
     */
    class Builder {
        private var photos: ArrayList<String>? = null
        private var comment: String? = null
        private var water_supply_disabled: Int? = null
        private var access_to_water_meter: Int? = null
        private var is_water_connecter_ok: Int? = null
        private var can_move_water_meter: Int? = null
        private var work_time: Int? = null
        private var task_status: String? = null
        private var height: String? = null
        private var width: String? = null
        private var length: String? = null
        private var pavement: String? = null
        private var water_meter_removed: Int? = null
        private var water_meter_installed: Int? = null

        /**
         * Every setter takes a non-null argument, so once a field is set, the Builder cannot clear
         * it back to null.
         */
        fun setPhotos(photos: ArrayList<String>): Builder {
            this.photos = photos
            return this
        }

        fun setComment(comment: String): Builder {
            this.comment = comment
            return this
        }

        fun setWater_supply_disabled(water_supply_disabled: Int): Builder {
            this.water_supply_disabled = water_supply_disabled
            return this
        }

        fun setAccess_to_water_meter(access_to_water_meter: Int): Builder {
            this.access_to_water_meter = access_to_water_meter
            return this
        }

        fun setIs_water_connecter_ok(is_water_connecter_ok: Int): Builder {
            this.is_water_connecter_ok = is_water_connecter_ok
            return this
        }

        fun setCan_move_water_meter(can_move_water_meter: Int): Builder {
            this.can_move_water_meter = can_move_water_meter
            return this
        }

        fun setWork_time(work_time: Int): Builder {
            this.work_time = work_time
            return this
        }

        fun setTask_status(task_status: String): Builder {
            this.task_status = task_status
            return this
        }

        fun setHeight(height: String): Builder {
            this.height = height
            return this
        }

        fun setWidth(width: String): Builder {
            this.width = width
            return this
        }

        fun setLength(length: String): Builder {
            this.length = length
            return this
        }

        fun setPavement(pavement: String): Builder {
            this.pavement = pavement
            return this
        }

        fun setWater_meter_removed(water_meter_removed: Int): Builder {
            this.water_meter_removed = water_meter_removed
            return this
        }

        fun setWater_meter_installed(water_meter_installed: Int): Builder {
            this.water_meter_installed = water_meter_installed
            return this
        }

        /**
         * These accessors feed the outer constructor.
         */
        fun getPhotos(): ArrayList<String>? {
            return photos
        }

        fun getComment(): String? {
            return comment
        }

        fun getWater_supply_disabled(): Int? {
            return water_supply_disabled
        }

        fun getAccess_to_water_meter(): Int? {
            return access_to_water_meter
        }

        fun getIs_water_connecter_ok(): Int? {
            return is_water_connecter_ok
        }

        fun getCan_move_water_meter(): Int? {
            return can_move_water_meter
        }

        fun getWork_time(): Int? {
            return work_time
        }

        fun getTask_status(): String? {
            return task_status
        }

        fun getHeight(): String? {
            return height
        }

        fun getWidth(): String? {
            return width
        }

        fun getLength(): String? {
            return length
        }

        fun getPavement(): String? {
            return pavement
        }

        fun getWater_meter_removed(): Int? {
            return water_meter_removed
        }

        fun getWater_meter_installed(): Int? {
            return water_meter_installed
        }

        /**
         * Each call returns a new instance that reflects the Builder's current values. Earlier
         * built instances are not affected.
         */
        fun build(): ScenariosModelBuilder {
            return ScenariosModelBuilder(this)
        }
    }

    /**
     * The outer getters return the stored snapshot values as they are, including null for fields
     * that were never set.
     */
    fun getPhotos(): ArrayList<String>? {
        return photos
    }

    fun getComment(): String? {
        return comment
    }

    fun getWater_supply_disabled(): Int? {
        return water_supply_disabled
    }

    fun getAccess_to_water_meter(): Int? {
        return access_to_water_meter
    }

    /**
     * Unlike the other accessors, this one has no "get" prefix, while the Builder's version is
     * named getIs_water_connecter_ok. Callers must use this exact name.
     */
    fun is_water_connecter_ok(): Int? {
        return is_water_connecter_ok
    }

    fun getCan_move_water_meter(): Int? {
        return can_move_water_meter
    }

    fun getWork_time(): Int? {
        return work_time
    }

    fun getTask_status(): String? {
        return task_status
    }

    fun getHeight(): String? {
        return height
    }

    fun getWidth(): String? {
        return width
    }

    fun getLength(): String? {
        return length
    }

    fun getPavement(): String? {
        return pavement
    }

    fun getWater_meter_removed(): Int? {
        return water_meter_removed
    }

    fun getWater_meter_installed(): Int? {
        return water_meter_installed
    }
}
