package com.fs.tms.data.local

import entity.BaseEntity

class TmsTunnelEntity: BaseEntity() {
    var stationId: String = ""

    /**
     * The tunnel is stored as a JSON string and stays empty until assigned.
     */
    var jsonTunnel: String = ""
}
