/*
 * Base for the app's RabbitMQ requests. It fills in the terminal id from the current session when
 * the caller gives none, and serializes with the app's default Gson. It also sends a
 * Content-Language header plus, in test builds, an optional test-branch header. The four
 * constructors differ only in whether a terminal id and the waitForResponse flag are passed, and
 * each one resolves LocalesProvider from Koin. Subclasses implement execute.
 */
package com.fs.rabbit.request;

import android.text.TextUtils;

import com.zalvelin.rabbitmq.request.BaseRabbitRequest;
import com.zalvelin.rabbitmq.response.RabbitResponse;
import com.fs.FS;
import com.fs.activities.BuildConfig;
import com.fs.injection.Injector;
import com.fs.locales.LocalesProvider;
import com.fs.tms.TmsConst;
import com.google.gson.Gson;

import java.util.HashMap;

import org.koin.java.KoinJavaComponent;

public abstract class AbstractRabbitRequest<K, T> extends BaseRabbitRequest<K, T> {

    private static final String CONTENT_LANGUAGE = "Content-Language";
    private LocalesProvider localesProvider;

    public AbstractRabbitRequest(K body, Class<T> clazz, RabbitResponse.RabbitResponseListener<T> listener,
                         RabbitResponse.RabbitErrorListener error) {
        // The terminal id is read from the session at construction time, not when the request is
        // sent.
        super(FS.get().getSession().getTerminalId(), body, clazz, listener, error);
        localesProvider = KoinJavaComponent.get(LocalesProvider.class);
    }

    public AbstractRabbitRequest(String terminalId, K body, Class<T> clazz, RabbitResponse.RabbitResponseListener<T> listener,
                         RabbitResponse.RabbitErrorListener error) {
        super(terminalId, body, clazz, listener, error);
        localesProvider = KoinJavaComponent.get(LocalesProvider.class);
    }

    public AbstractRabbitRequest(boolean waitForResponse, K body, Class<T> clazz, RabbitResponse.RabbitResponseListener<T> listener,
                         RabbitResponse.RabbitErrorListener error) {
        super(waitForResponse, FS.get().getSession().getTerminalId(), body, clazz, listener, error);
        localesProvider = KoinJavaComponent.get(LocalesProvider.class);
    }

    public AbstractRabbitRequest(boolean waitForResponse, String terminalId, K body, Class<T> clazz, RabbitResponse.RabbitResponseListener<T> listener,
                         RabbitResponse.RabbitErrorListener error) {
        super(waitForResponse, terminalId, body, clazz, listener, error);
        localesProvider = KoinJavaComponent.get(LocalesProvider.class);
    }

    public abstract void execute();

    @Override
    public Gson getGson() {
        return Injector.INSTANCE.get().getDefaultGson().get();
    }

    @Override
    public boolean saveToBuffer() {
        return false;
    }

    @Override
    public HashMap<String, Object> getHeaders() {
        HashMap<String, Object> headers = new HashMap<>();

        // Only in test-environment builds does a non-empty "debug_test_branch" setting add the
        // test-branch header. Any exception while reading it is swallowed, so the language header
        // is still added.
        if (BuildConfig.TEST_ENV) {
            try {
                String testBranch = FS.getLS().getString("debug_test_branch");
                if (!TextUtils.isEmpty(testBranch)) {
                    // The replacement map starts with capacity 1 but grows to hold the
                    // Content-Language entry added below.
                    headers = new HashMap<>(1);
                    headers.put(TmsConst.INSTANCE.getRABBIT_HEADER_TEST_BRANCH(), testBranch);
                }
            } catch (Exception e) {//ignore
            }
        }

        // Always set, and it carries only the language code, e.g. "en" for an English locale,
        // without the country.
        headers.put(CONTENT_LANGUAGE, localesProvider.currentLocale().getLanguage());
        return headers;
    }
}
