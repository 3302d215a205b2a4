package navigation.api

/**
 * Role of a point within a tunnel.
 */
enum class TunnelPointType {
    START,
    FINISH,
    VIA,
    /** Regular point of a tunnel. */
    REGULAR,
}
