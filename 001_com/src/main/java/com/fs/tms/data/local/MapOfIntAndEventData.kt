/*
 * Named HashMap subclass mapping Int keys to RouteLocalData.EventData entries.
 */
package com.fs.tms.data.local

class MapOfIntAndEventData : HashMap<Int, RouteLocalData.EventData>()
