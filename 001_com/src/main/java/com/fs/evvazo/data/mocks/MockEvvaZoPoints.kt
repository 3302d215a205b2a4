/*
 * Builds fixed sample delivery places, some with products, so screens and logic can run without
 * real route data. getMockedPoints creates a new list of eleven places on each call. Every place
 * in it is DELIVERED, takes its vehicleId from the current session id, and takes its executionDate
 * at the moment it is built. The three builders at the end make single places instead. The
 * two-argument newPlace fixes vehicleId to 1 and delegates to the three-argument one.
 * newPlaceWithProducts starts from that place, then overrides the activity code and attaches two
 * products.
 */
package com.fs.evvazo.data.mocks

import app.util.TimeUtil
import com.fs.FS
import com.fs.evvazo.data.EvvaZoPlace
import com.fs.evvazo.data.EvvaZoProduct
import com.fs.evvazo.model.ActivityType
import com.fs.evvazo.model.PlaceStatus
import eu.zalvelin.fs.commons.logger.LogFacade
import java.util.ArrayList

class MockEvvaZoPoints
{
	companion object
	{
		// Log tag for both log calls in getMockedPoints.
		const val TAG = "MockEvvaZoPoints"

		// Returns a mutable list that is new on every call, so callers may add or remove places
		// without affecting later calls. The placeIds run 1 to 11 in list order.
		fun getMockedPoints(): ArrayList<EvvaZoPlace>
		{
			LogFacade.v(TAG, "getMockedPoints()")

			val places: ArrayList<EvvaZoPlace> = ArrayList()

			// Place 1 - load
			var place: EvvaZoPlace = EvvaZoPlace()
			// Here the session id is used as the vehicle id. The builders below take the vehicle
			// id as a parameter or use 1 instead.
			place.vehicleId = FS.getInstance().sessionController.sessionId
			place.placeId = 1
			place.activityCode = ActivityType.LOAD.value
			place.address = "Wroclaw (ul, Testowa 44, 00-007 Polska)"
			// Only places 1 and 7 get a descriptive suffix in their name; the others are just
			// "Place N".
			place.name = "Place ${place.placeId} - Load without products" 
			place.comment = "Podejdz do bramy nr ${place.placeId}"
			// Each place calls TimeUtil.now() separately, so execution dates may differ slightly
			// between places instead of sharing one instant.
			place.executionDate = TimeUtil.now().time
			place.status = PlaceStatus.DELIVERED
			// Places 1 to 3 are given identical coordinates, so they all sit at one point.
			place.latitude = 51.305270
			place.longitude = 17.040234

			places.add(place)

			// Place 2 - other task
			place = EvvaZoPlace()
			place.vehicleId = FS.getInstance().sessionController.sessionId
			place.placeId = 2
			place.activityCode = ActivityType.OTHER_TASK.value
			place.address = "Wroclaw (ul, Testowa 44, 00-007 Polska)"
			place.name = "Place ${place.placeId}"
			place.comment = "Podejdz do bramy nr ${place.placeId}"
			place.executionDate = TimeUtil.now().time
			place.status = PlaceStatus.DELIVERED
			place.latitude = 51.305270
			place.longitude = 17.040234

			places.add(place)

			// Place 3 - unload to deposit
			place = EvvaZoPlace()
			place.vehicleId = FS.getInstance().sessionController.sessionId
			place.placeId = 3
			place.activityCode = ActivityType.UNLOAD_TO_DEPOSIT.value
			place.address = "Wroclaw (ul, Testowa 44, 00-007 Polska)"
			place.name = "Place ${place.placeId}"
			place.comment = "Podejdz do bramy nr ${place.placeId}"
			place.executionDate = TimeUtil.now().time
			place.status = PlaceStatus.DELIVERED
			place.latitude = 51.305270
			place.longitude = 17.040234

			places.add(place)

			// Place 4 - load from deposit
			place = EvvaZoPlace()
			place.vehicleId = FS.getInstance().sessionController.sessionId
			place.placeId = 4
			place.activityCode = ActivityType.LOAD_FROM_DEPOSIT.value
			place.address = "Wroclaw (ul, Testowa 44, 00-007 Polska)"
			place.name = "Place ${place.placeId}"
			place.comment = "Podejdz do bramy nr ${place.placeId}"
			place.executionDate = TimeUtil.now().time
			// From here on no latitude or longitude is set, so these places keep whatever
			// EvvaZoPlace gives by default.
			place.status = PlaceStatus.DELIVERED

			places.add(place)

			// trailer attach
			place = EvvaZoPlace()
			place.vehicleId = FS.getInstance().sessionController.sessionId
			place.placeId = 5
			place.activityCode = ActivityType.TRAILER_ATTACH.value
			place.address = "Wroclaw (ul, Testowa 44, 00-007 Polska)"
			place.name = "Place ${place.placeId}"
			place.comment = "Podejdz do bramy nr ${place.placeId}"
			place.executionDate = TimeUtil.now().time
			place.status = PlaceStatus.DELIVERED

			places.add(place)

			// trailer detach
			place = EvvaZoPlace()
			place.vehicleId = FS.getInstance().sessionController.sessionId
			place.placeId = 6
			place.activityCode = ActivityType.TRAILER_DETACH.value
			place.address = "Wroclaw (ul, Testowa 44, 00-007 Polska)"
			place.name = "Place ${place.placeId}"
			place.comment = "Podejdz do bramy nr ${place.placeId}"
			place.executionDate = TimeUtil.now().time
			place.status = PlaceStatus.DELIVERED

			places.add(place)

			// Place 7 - load
			place = EvvaZoPlace()
			place.vehicleId = FS.getInstance().sessionController.sessionId
			place.placeId = 7
			place.activityCode = ActivityType.LOAD.value
			place.address = "Wroclaw (ul, Testowa 44, 00-007 Polska)"
			place.name = "Place ${place.placeId} - load with products"
			place.comment = "Podejdz do bramy nr ${place.placeId}"
			place.executionDate = TimeUtil.now().time
			place.status = PlaceStatus.DELIVERED

			// Place 7 is the only place in this list with products. The same two products are
			// built again in newPlaceWithProducts, so a change to one set does not reach the
			// other.
			val product1: EvvaZoProduct = EvvaZoProduct()
			product1.productId = 1
			product1.name = "Product 1"
			product1.comment = "Comment 1"

			val product2: EvvaZoProduct = EvvaZoProduct()
			product2.productId = 2
			product2.name = "Product 2"
			product2.comment = "Comment 2"

			place.products = listOf(product1, product2)

			places.add(place)

			// trailer detach
			place = EvvaZoPlace()
			place.vehicleId = FS.getInstance().sessionController.sessionId
			// Place 8 repeats the TRAILER_DETACH code of place 6, so the list holds two places of
			// that type.
			place.placeId = 8
			place.activityCode = ActivityType.TRAILER_DETACH.value
			place.address = "Wroclaw (ul, Testowa 44, 00-007 Polska)"
			place.name = "Place ${place.placeId}"
			place.comment = "Podejdz do bramy nr ${place.placeId}"
			place.executionDate = TimeUtil.now().time
			place.status = PlaceStatus.DELIVERED

			places.add(place)

			// Place 9 - unload
			place = EvvaZoPlace()
			place.vehicleId = FS.getInstance().sessionController.sessionId
			place.placeId = 9
			// Place 9 uses the same UNLOAD_TO_DEPOSIT code as place 3.
			place.activityCode = ActivityType.UNLOAD_TO_DEPOSIT.value
			place.address = "Wroclaw (ul, Testowa 44, 00-007 Polska)"
			place.name = "Place ${place.placeId}"
			place.comment = "Podejdz do bramy nr ${place.placeId}"
			place.executionDate = TimeUtil.now().time
			place.status = PlaceStatus.DELIVERED

			places.add(place)

			// Place 10 - load
			place = EvvaZoPlace()
			place.vehicleId = FS.getInstance().sessionController.sessionId
			place.placeId = 10
			place.activityCode = ActivityType.LOAD.value
			place.address = "Wroclaw (ul, Testowa 44, 00-007 Polska)"
			place.name = "Place ${place.placeId}"
			place.comment = "Podejdz do bramy nr ${place.placeId}"
			place.executionDate = TimeUtil.now().time
			place.status = PlaceStatus.DELIVERED

			places.add(place)

			// Place 11 - unload
			place = EvvaZoPlace()
			place.vehicleId = FS.getInstance().sessionController.sessionId
			place.placeId = 11
			place.activityCode = ActivityType.UNLOAD_TO_DEPOSIT.value
			// Place 11 is the only one with a long address and a long multi-sentence comment,
			// which exercises handling of long text.
			place.address = "Szczebrzeszyny Wielkie-Królewskie (ul, Rondo Kombatantów Rzeczypospolitej Polskiej i Byłych Więźniów Politycznych 44, 00-007 Polska)"
			place.name = "Place ${place.placeId}"
			place.comment = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Proin nibh augue, suscipit a, scelerisque sed, lacinia in, mi. Cras vel lorem. Etiam pellentesque aliquet tellus. Phasellus pharetra nulla ac diam. Quisque semper justo at risus. Donec venenatis, turpis vel hendrerit interdum, dui ligula ultricies purus, sed posuere libero dui id orci. Nam congue, pede vitae dapibus aliquet, elit magna vulputate arcu, vel tempus metus leo non est. Etiam sit amet lectus quis est congue mollis. Phasellus congue lacus eget neque. Phasellus ornare, ante vitae consectetuer consequat, purus sapien ultricies dolor, et mollis pede metus eget nisi. Praesent sodales velit quis augue. Cras suscipit, urna at aliquam rhoncus, urna quam viverra nisi, in interdum massa nibh nec erat."
			place.executionDate = TimeUtil.now().time
			place.status = PlaceStatus.DELIVERED

			places.add(place)

			// Logs the finished list at debug level, after the verbose entry log above.
			LogFacade.d(TAG, "getMockedPoints() $places")

			return places
		}

		// Shortcut that always uses vehicle id 1. The place keeps the TRAILER_ATTACH code and
		// carries no products.
		fun newPlace(id: Int, status: PlaceStatus): EvvaZoPlace
		{
			return newPlace(id, status, 1)
		}

		// type has a default, but status and vehicleId after it do not. Leaving out type therefore
		// means naming those two, e.g. newPlaceWithProducts(5, status = PlaceStatus.SENT,
		// vehicleId = 2).
		fun newPlaceWithProducts(id: Int, type: ActivityType = ActivityType.LOAD, status: PlaceStatus, vehicleId: Int): EvvaZoPlace
		{
			val place = newPlace(id, status, vehicleId)
			// Replaces the TRAILER_ATTACH code set by newPlace, so the returned place carries the
			// given type.
			place.activityCode = type.value

			val product1 = EvvaZoProduct()
			product1.productId = 1
			product1.name = "Product 1"
			product1.comment = "Comment 1"

			val product2: EvvaZoProduct = EvvaZoProduct()
			product2.productId = 2
			product2.name = "Product 2"
			product2.comment = "Comment 2"

			place.products = listOf(product1, product2)

			return place
		}

		// Here the caller chooses vehicle id and status, and coordinates are always set. The
		// activity code is always TRAILER_ATTACH unless the caller changes it afterwards.
		fun newPlace(id: Int, status: PlaceStatus, vehicleId: Int): EvvaZoPlace
		{
			val place = EvvaZoPlace()
			place.vehicleId = vehicleId
			place.placeId = id
			place.activityCode = ActivityType.TRAILER_ATTACH.value
			place.address = "Wroclaw (ul, Testowa 44, 00-007 Polska)"
			place.name = "Place ${place.placeId}"
			place.comment = "Podejdz do bramy nr ${place.placeId}"
			place.executionDate = TimeUtil.now().time
			place.status = status
			place.latitude = 51.305270
			place.longitude = 17.040234

			return place
		}
	}
}
