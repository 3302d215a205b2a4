/*
 * Persists one traffic sample from within a coroutine.
 */
package app.traffic2

interface TrafficSaver {
    suspend fun saveTraffic(trafficData: TrafficData)
}
