/*
 * Keeps a local copy of outgoing RabbitMQ requests in the BufferedMessage table and deletes it
 * again by correlation id. saveToBuffer stores the exchange, routing key, properties serialized
 * with the injected Gson, the body as text and the module name. removeFromBuffer deletes the
 * matching rows. Both writes run on the sqliteSave scheduler, and neither reports completion or
 * errors to the caller.
 */
package com.fs.rabbit.interpreter.autosave;

import com.zalvelin.rabbitmq.request.RabbitRequest;
import app.rabbit.buffer.BufferedMessage;
import app.rabbit.buffer.BufferedMessageAdapter;
import com.fs.injection.Injector;
import com.fs.rx.ISchedulerProvider;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.rx2.language.RXSQLite;
import com.raizlabs.android.dbflow.sql.language.Delete;

import io.reactivex.observers.TestObserver;

public class AutoSaveInterpreter {
    private Gson mGson;
    private ISchedulerProvider mISchedulerProvider;

    public AutoSaveInterpreter(Gson gson) {
        mGson = gson;
        // The scheduler provider comes from the Injector at construction and is not passed in.
        mISchedulerProvider = Injector.INSTANCE.get().getSchedulers();
    }

    public void saveToBuffer(RabbitRequest request, String moduleName) {
        // Requests whose saveToBuffer() returns false are not stored.
        if (request.saveToBuffer()) {
            BufferedMessage rabbitBuffer = new BufferedMessage(
                    request.getCorrelationId()
                    , request.getExchange()
                    , request.getRoutingKey()
                    , mGson.toJson(request.getProperties())
                    , new String(request.getBody())
                    , moduleName
            );

            rabbitBuffer.save().subscribeOn(mISchedulerProvider.sqliteSave())
                    .subscribe(TestObserver.<Boolean>create());
        }
    }

    public void removeFromBuffer(RabbitRequest request) {
        // Deletes every row with this request's correlation id, which is the key that links the
        // save and remove calls.
        RXSQLite.rx(new Delete().from(BufferedMessage.class)
                .where(BufferedMessageAdapter.CORRELATION_ID.eq(request.getCorrelationId()))).query()
                .subscribeOn(mISchedulerProvider.sqliteSave())
                .subscribe(TestObserver.create());
    }
}
