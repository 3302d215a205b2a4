/*
 * Creates a SQLClientServer from Config: Create reads ip, port, flota_id and firma_id, and the
 * constructor also stores both ids in fields.
 */
package com.fs.baseclienttest;

import com.fs.helpers.Config;

public class ClientServer extends SQLClientServer {
    public ClientServer(String server, String port, String flotaId, String firmaId) {
        super(server, port, flotaId, firmaId);
        this.flotaId = flotaId;
        this.firmaId = firmaId;
    }

    public static ClientServer Create() {
        return new ClientServer(Config.getValue("ip"), Config.getValue("port"), Config.getValue("flota_id"), Config.getValue("firma_id"));
    }
}
