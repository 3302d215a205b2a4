/*
 * Carries an exception across a Binder call as a Parcelable. writeToParcel flattens the wrapped
 * exception into its class name, its message, a frame count and four fields per stack frame, and
 * CREATOR reads those fields back in the same order. On the receiving side getClassFromName
 * resolves the name, ReflectionUtils is asked to build a RuntimeException of that class, and the
 * sent frames are set on whatever exception results. When the class cannot be used, a plain
 * RuntimeException with the same message and frames stands in, so a successful read yields a
 * RuntimeException inside a new ApiException.
 */
package com.obsatro.navui.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.obsatro.navapp.internals.ReflectionUtils;
import com.obsatro.navui.api.util.Log;

/**
 * The ApiException is introduced to be able to pass real exception classes
 * over the IPC communication protocol. The exception's class name, message and
 * stack trace are written to the parcel and a matching runtime exception is
 * recreated on the receiving side.
 */
@com.obsatro.navui.api.util.SuppressWarnings("NM_CLASS_NOT_EXCEPTION")
public class ApiException implements Parcelable {

    private static final String TAG = "ApiException";

    /**
     * The wrapped exception; writeToParcel reads its class, message and stack trace, so it must be
     * non-null before the object is parcelled.
     */
    private final Exception mException;

    public ApiException(Exception exception) {
        mException = exception;
    }

    public Exception getException() {
        return mException;
    }

    public static final Parcelable.Creator<ApiException> CREATOR = new Parcelable.Creator<ApiException>() {
        @Override
        public ApiException createFromParcel(Parcel source) {

            ApiException apiException = null;
            String className = source.readString();
            String message = source.readString();
            int numElements = source.readInt();
            // Every frame takes more than one byte, so a count above the remaining bytes cannot be
            // real; e.g. a count of 1000 with 200 bytes left throws here before the array is
            // allocated, and so does any negative count.
            if (numElements < 0 || numElements > source.dataAvail()) {
                throw new IllegalStateException("Invalid stack trace length in parcel: " + numElements);
            }
            StackTraceElement[] elements = new StackTraceElement[numElements];
            for (int i = 0; i < numElements; i++) {
                String declaringClass = source.readString();
                String methodName = source.readString();
                String fileName = source.readString();
                int lineNumber = source.readInt();
                elements[i] = new StackTraceElement(declaringClass, methodName, fileName, lineNumber);
            }
            RuntimeException runtimeException;
            // Resolution gives null for unknown or non-Throwable names, which sends control to the
            // plain RuntimeException branch below.
            Class<?> clz = getClassFromName(className);
            if (clz != null) {
                runtimeException = ReflectionUtils.createRuntimeExceptionFromClass(clz, message);
            } else {
                runtimeException = null;
            }
            // The helper may also yield null for a class that resolved; both null cases share the
            // fallback, which keeps the message and frames but not the original type.
            if (runtimeException != null) {
                runtimeException.setStackTrace(elements);
            } else {
                runtimeException = new RuntimeException(message);
                runtimeException.setStackTrace(elements);
            }

            apiException = new ApiException(runtimeException);

            return apiException;
        }

        @Override
        public ApiException[] newArray(int size) {
            return new ApiException[size];
        }
    };

    static Class<?> getClassFromName(String classname) {
        Class<?> clz = null;
        try {
            // Passing false loads the class without running its static initialisers, and lookup is
            // limited to what the class loader of ApiException can see.
            Class<?> loaded = Class.forName(classname, false, ApiException.class.getClassLoader());
            // Only Throwable subclasses are accepted; any other class is logged when error logging
            // is on and null is returned.
            if (Throwable.class.isAssignableFrom(loaded)) {
                clz = loaded;
            } else if (Log.E) {
                Log.e(TAG, "Class[" + classname + "] is not an exception class");
            }
        } catch (ClassNotFoundException e) {
            if (Log.E) {
                Log.e(TAG, "Cannot find class[" + classname + "]", e);
            }
        }
        return clz;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format createFromParcel depends on; adding or reordering a
        // field needs the same change there.
        dest.writeString(mException.getClass().getName());
        dest.writeString(mException.getMessage());
        StackTraceElement[] stackTrace = mException.getStackTrace();
        // The count comes before the frames so the reader knows how many four-field groups follow
        // and can check it against the remaining data.
        dest.writeInt(stackTrace.length);

        for (StackTraceElement stackTraceElement : stackTrace) {
            dest.writeString(stackTraceElement.getClassName());
            dest.writeString(stackTraceElement.getMethodName());
            dest.writeString(stackTraceElement.getFileName());
            dest.writeInt(stackTraceElement.getLineNumber());
        }
    }
}
