/*
 * Multi-purpose adapter whose behaviour depends on mode and on what payload holds. In mode 0,
 * onSuccess prunes files of a PackFileLocator, and in every other mode it treats the result as a
 * TaskResult. Mode 1 wraps a reflective Field for toString, and mode 5 owns a MemoryCache sized
 * from the device memory class. As a Gson ObjectFactory, construct() builds an EnumMap from a
 * parameterized Type in payload, whatever the mode.
 */
package app.sync;

import android.app.ActivityManager;
import android.content.Context;

import cache.CacheUtil;
import cache.MemoryCache;
import callbacks.SuccessCallback;
import common.TaskResult;
import factory.ObjectFactory;
import reporting.Reporter;

import com.google.gson.JsonIOException;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Objects;

public final class PackCallbackAdapter implements SuccessCallback, ObjectFactory {
    public final Object payload;
    /**
     * Set by the constructors: 1 for a Field, 5 for a memory cache, otherwise the value passed in.
     */
    public int mode;

    public PackCallbackAdapter(int mode, Object payload) {
        this.mode = mode;
        this.payload = payload;
    }

    public PackCallbackAdapter(Field field) {
        mode = 1;
        Objects.requireNonNull(field);
        payload = field;
    }

    public PackCallbackAdapter(Context context) {
        this(cacheSize(context));
    }

    // One seventh of the app's memory class, in bytes.
    private static int cacheSize(Context context) {
        StringBuilder stringBuilder = CacheUtil.SHARED_BUILDER;
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        // Flag 1048576 is ApplicationInfo.FLAG_LARGE_HEAP, which selects the large memory class.
        // The product is taken in long before dividing. Example: a memory class of 256 gives 256 *
        // 1048576 / 7 = 38347922 bytes.
        return (int) (((context.getApplicationInfo().flags & 1048576) != 0 ? activityManager.getLargeMemoryClass() : activityManager.getMemoryClass()) * 1048576L / 7L);
    }

    public PackCallbackAdapter(int maxSize) {
        mode = 5;
        payload = new MemoryCache(maxSize);
    }

    @Override
    public final void onSuccess(Object object) {
        // Mode 0 expects payload to be a PackFileLocator and the result to be a List of file names
        // to keep.
        switch (mode) {
            case 0:
                PackFileLocator packFileLocator = (PackFileLocator) payload;
                List list = (List) object;
                int version = packFileLocator.versionInfo.getVersion();
                for (File file : (ArrayList<File>) packFileLocator.listFiles()) {
                    // A file is deleted only if its name is not in the kept list and its version,
                    // as reported by PackFileLocator.getVersion, differs from the current version.
                    // Listed files survive whatever their version.
                    if (!list.contains(file.getName())) {
                        if (PackFileLocator.getVersion(file, true) != version) {
                            PackFileLocator.delete(file);
                        }
                    }
                }
                return;
            default:
                // Every mode except 0 casts the result to TaskResult. Only code 11 is reported
                // with Reporter.ERROR_TYPE, and any other code is ignored.
                if (((TaskResult) object).code == 11) {
                    Reporter.report(Reporter.ERROR_TYPE);
                    return;
                }
                return;
        }
    }

    @Override
    public final String toString() {
        switch (mode) {
            case 1:
                return ((Field) payload).toString();
            default:
                return super.toString();
        }
    }

    @Override
    public final Object construct() {
        // Only the first type argument, the key type, is used, and it must be a Class. For
        // example, EnumMap<Color, String> yields new EnumMap(Color.class). A raw EnumMap, or a key
        // that is a type variable or wildcard, throws JsonIOException.
        Type mapType = (Type) payload;
        if (mapType instanceof ParameterizedType) {
            Type keyType = ((ParameterizedType) mapType).getActualTypeArguments()[0];
            if (keyType instanceof Class) {
                return new EnumMap((Class) keyType);
            }
            throw new JsonIOException("Invalid EnumMap type: " + mapType.toString());
        }
        throw new JsonIOException("Invalid EnumMap type: " + mapType.toString());
    }
}
