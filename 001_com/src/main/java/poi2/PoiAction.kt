/*
 * Actions offered for a POI item; each needs a label in labelRes.
 */
package poi2

enum class PoiAction { SHOW_ON_MAP, NAVIGATE, COPY_GPS }
