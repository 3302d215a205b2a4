/*
 * Assigns a DalviRixManager's RabbitMQ module, repository and Gson instance through static
 * setters. Each setter writes one field directly with no null check, so passing null clears that
 * field.
 */
package app.settings;

import app.db.dalvirix.DalviRixRepository;
import com.zalvelin.rabbitmq.module.BaseRabbitMQModule;
import com.google.gson.Gson;

public final class ConfigSetters {
    public static void setService(DalviRixManager dalviRixManager, BaseRabbitMQModule baseRabbitMQModule) {
        dalviRixManager.rabbitModule = baseRabbitMQModule;
    }

    public static void setSender(DalviRixManager dalviRixManager, DalviRixRepository dalviRixRepository) {
        dalviRixManager.repository = dalviRixRepository;
    }

    public static void setGson(DalviRixManager dalviRixManager, Gson gson) {
        dalviRixManager.gson = gson;
    }
}
