/*
 * Supplies the TomTom client for the detected navigation version. It copies a dex file from a raw
 * resource into private storage and loads it with a DexClassLoader. It then calls the static
 * getInstance(Context) of the client class through reflection and wraps the result in TomTom.
 * Static state (version, loader, listener and initialized flag) is set once by initialize, which
 * getTomTomProvider calls lazily. Any missing version, unsupported version or loading failure
 * leads to an EmptyTomTomProvider.
 */
package com.fs.newappclient_api;

import android.content.Context;

import com.fs.activities.R;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

public class TomTomProviderFactory {
    /**
     * Versions from 17.6 upward get the v9 client; both package-visible thresholds alias this
     * value.
     */
    private static final float MIN_TT_VER_FOR_SDK_9 = 17.6f;
    static final float MIN_TT_VER_NOT_OLD = MIN_TT_VER_FOR_SDK_9;
    private static final String SECONDARY_DEX_NAME = "tomtom_lib.dex";
    /**
     * Same sentinel that TomTomUtil.getVersionFloat returns when the version cannot be read.
     */
    private static final float DEFAULT_TT_VER = -1.0f;

    static final float MIN_TT_VER_SUPPORTED = MIN_TT_VER_FOR_SDK_9;

    private static ClassLoader dexClassLoader;

    private static TomTomProviderOnErrorListener mTomTomProviderOnErrorListener;

    public interface TomTomProviderOnErrorListener {
        void onTomTomProviderError(Exception e);
    }

    private static float navVersion = DEFAULT_TT_VER;

    /**
     * Volatile so the unsynchronized check in getTomTomProvider sees the value written inside
     * synchronized initialize.
     */
    private static volatile boolean initialized = false;

    public static synchronized void initialize(Context context, TomTomProviderOnErrorListener tomTomProviderOnErrorListener) {
        if (initialized) {
            return;
        }
        mTomTomProviderOnErrorListener = tomTomProviderOnErrorListener;
        navVersion = TomTomUtil.getVersionFloat();

        try {
            // With no version, no loader is built, yet initialization still counts as done, so
            // every later call returns the empty provider.
            if (navVersion == DEFAULT_TT_VER) {
                dexClassLoader = null;
            } else if (navVersion >= MIN_TT_VER_FOR_SDK_9) {
                dexClassLoader = loadLibrary(context, R.raw.navappclient_v9);
            } else if (mTomTomProviderOnErrorListener != null) {
                mTomTomProviderOnErrorListener.onTomTomProviderError(new RuntimeException("Version not supported: " + navVersion));
            }
        } catch (Exception e) {
            e.printStackTrace();
            initialized = false;
            return;
        }
        initialized = true;
    }

    public static IMyTomTom getTomTomProvider(Context context) {
        if (!initialized) {
            // Lazy initialization passes no listener, so errors during it are not reported to
            // anyone.
            initialize(context, null);
        }
        if (!initialized) {
            return new EmptyTomTomProvider();
        }

        if (navVersion == DEFAULT_TT_VER) {
            return new EmptyTomTomProvider();
        }
        if (navVersion >= MIN_TT_VER_FOR_SDK_9) {
            // Each call reflects again and returns a new TomTom wrapper around whatever
            // getInstance returns.
            return getTomTomProvider(context, "com.obsatro.v9.TomTomProviderV9", dexClassLoader);
        } else {
            return new EmptyTomTomProvider();
        }

    }

    public static boolean isTomTom(Context c) {
        return getTomTomProvider(c).isTomTom(c);
    }

    private static IMyTomTom getTomTomProvider(Context context, String clazzName, ClassLoader classLoader) {
        try {
            Class<?> clazz = classLoader.loadClass(clazzName);
            Method m = clazz.getDeclaredMethod("getInstance", Context.class);
            // getInstance is static, so it is invoked with a null receiver.
            Object instance = m.invoke(null, context);
            return new TomTom(instance);
        } catch (Exception e) {
            if (mTomTomProviderOnErrorListener != null){
                mTomTomProviderOnErrorListener.onTomTomProviderError(e);
            }
        }
        // On any reflection failure, the listener (if set) is told and an empty provider is returned.
        return new EmptyTomTomProvider();
    }

    private static ClassLoader loadLibrary(Context c, int rawId) {
        // The copied dex file lives in the app-private "dex" directory.
        File dexInternalStoragePath = new File(c.getDir("dex", Context.MODE_PRIVATE), SECONDARY_DEX_NAME);
        try {
            if (!dexInternalStoragePath.exists() && !dexInternalStoragePath.mkdirs()) {
                if (mTomTomProviderOnErrorListener != null) {
                    mTomTomProviderOnErrorListener.onTomTomProviderError(new RuntimeException("Cannot create mkdirs: " + dexInternalStoragePath.getAbsolutePath()));
                }
            } else if (dexInternalStoragePath.exists()) {
                // An existing copy is deleted so the raw resource is written afresh each time a
                // library is loaded.
                if (!dexInternalStoragePath.delete()) {
                    if (mTomTomProviderOnErrorListener != null) {
                        mTomTomProviderOnErrorListener.onTomTomProviderError(new RuntimeException("Cannot delete path: " + dexInternalStoragePath.getAbsolutePath()));
                    }
                }
            }
            CopyRAWtoSDCard(c, rawId, dexInternalStoragePath.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            // Wrapped as unchecked so that initialize's catch block handles it and leaves the
            // factory uninitialized.
            throw new RuntimeException(e);
        }

        // Separate private directory used as the DexClassLoader's optimized output path.
        File optimizedDexOutputPath = new File(c.getDir("outdex", Context.MODE_PRIVATE), SECONDARY_DEX_NAME);
        if (!optimizedDexOutputPath.exists() && !optimizedDexOutputPath.mkdirs()) {
            if (mTomTomProviderOnErrorListener != null)
                mTomTomProviderOnErrorListener.onTomTomProviderError(new RuntimeException("Cannot create mkdirs: " + optimizedDexOutputPath.getAbsolutePath()));
        }

        // The parent is the app's own class loader: the client classes built into the program
        // (com.obsatro.v9) and the types they share with it (ITomTom, MapsGeocordinate...) are
        // found there first, so they are the program's own classes.
        return new DexClassLoader(
                dexInternalStoragePath.getAbsolutePath(),
                optimizedDexOutputPath.getAbsolutePath(),
                null,
                TomTomProviderFactory.class.getClassLoader());
    }

    private static void CopyRAWtoSDCard(Context context, int id, String path) throws IOException {
        byte[] buff = new byte[1024];
        try (InputStream in = context.getResources().openRawResource(id);
             FileOutputStream out = new FileOutputStream(path)) {
            int read;
            // Copies in 1024-byte chunks until read returns -1 at end of stream;
            // try-with-resources closes both streams.
            while ((read = in.read(buff)) > 0) {
                out.write(buff, 0, read);
            }
        }
    }
}
