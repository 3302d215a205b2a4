/*
 * Represents a place record stored through DBFlow's RxJava2 model base, with its products and
 * route points kept as child rows linked back by placeId. Both child lists load lazily by querying
 * for rows whose place column equals this placeId. save, insert and delete run the parent
 * operation first and then the product and route point operations in that order, chained with
 * flatMap so a failure stops the later steps.
 */
package com.fs.evvazo.data

import com.fs.evvazo.model.PlaceStatus
import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel
import com.raizlabs.android.dbflow.rx2.structure.RXModelAdapter
import com.raizlabs.android.dbflow.sql.language.SQLite
import io.reactivex.Single
import app.util.AppSettings

class EvvaZoPlace : BaseRXModel() {
    var status: PlaceStatus = PlaceStatus.DELIVERED

    var placeId: Int = 0
    var vehicleId: Int = 0
    var activityCode: Int? = null
    var executionDate: Long = 0
    var latitude: Double? = null
    var longitude: Double? = null
    var address: String = ""
    var name: String = ""
    var comment: String = ""
    var forceImageUpload: Boolean = false

    // Loaded from the database on first access
    var products: List<EvvaZoProduct>? = null
        get() {
            // The query runs only on the first read, and the result is cached in the field. Rows
            // written to the database later are not seen until the field is set back to null.
            if (field == null) {
                field = SQLite.select().from(EvvaZoProduct::class.java)
                    .where(EvvaZoProduct_Table.place_placeId.eq(placeId)).queryList()
            }
            return field as List<EvvaZoProduct>
        }

    // Loaded from the database on first access
    var routePoints: List<EvvaZoRoutePoint>? = null
        get() {
            if (field == null) {
                field = SQLite.select().from(EvvaZoRoutePoint::class.java)
                    .where(EvvaZoRoutePoint_Table.place_placeId.eq(placeId)).queryList()
            }
            return field as List<EvvaZoRoutePoint>
        }

    /**
     * Reading routePoints here can trigger the lazy query, so this may hit the database.
     */
    fun isTunnel() = !routePoints.isNullOrEmpty()
    /**
     * Needs both coordinates and an active license from AppSettings. A place with only a latitude
     * cannot be navigated to.
     */
    fun canNavigateTo() = latitude != null && longitude != null && AppSettings.hasActiveLicense()

    override fun save(): Single<Boolean> {

        // Reading products through the getter loads the existing child rows if none were set, so
        // they are written back too. Setting the back reference makes each child row carry this
        // placeId.
        products?.forEach { it.place = this }
        routePoints?.forEach { it.place = this }

        // Child rows are written after the place itself
        return super.save()
            .flatMap { RXModelAdapter.from(EvvaZoProduct::class.java).saveAll(products).toSingleDefault(true) }
            .flatMap { RXModelAdapter.from(EvvaZoRoutePoint::class.java).saveAll(routePoints).toSingleDefault(true) }
    }

    override fun insert(): Single<Long> {
        products?.forEach { it.place = this }
        routePoints?.forEach { it.place = this }

        // Emits placeId as a Long rather than the value from super.insert. For example, placeId 42
        // emits 42.
        return super.insert()
            .flatMap { RXModelAdapter.from(EvvaZoProduct::class.java).insertAll(products).toSingleDefault(placeId.toLong()) }
            .flatMap { RXModelAdapter.from(EvvaZoRoutePoint::class.java).insertAll(routePoints).toSingleDefault(placeId.toLong()) }
    }

    /**
     * The getters load child rows that were never read, so a place's products and route points are
     * deleted even if never accessed.
     */
    override fun delete(): Single<Boolean> {
        return super.delete()
            .flatMap { RXModelAdapter.from(EvvaZoProduct::class.java).deleteAll(products).toSingleDefault(true) }
            .flatMap { RXModelAdapter.from(EvvaZoRoutePoint::class.java).deleteAll(routePoints).toSingleDefault(true) }
    }

    override fun toString(): String {
        return "EvvaZoPlace(status=$status, placeId=$placeId, vehicleId=$vehicleId, activityCode=$activityCode, executionDate=$executionDate, latitude=$latitude, longitude=$longitude, address=$address, name=$name, comment=$comment, products=$products, routePoints:$routePoints)"
    }
}
