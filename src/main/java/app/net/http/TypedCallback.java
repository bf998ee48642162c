/*
 * Base callback that records, when constructed, the Type the concrete subclass binds T to.
 * resolveTypeArgument reads the direct generic superclass: for new TypedCallback<List<String>>(){}
 * that is TypedCallback<List<String>>, so type becomes the canonical List<String>. If the
 * superclass is a plain class, or anything throws, type is null.
 */
package app.net.http;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * base httpcallback, reflect type
 */
public abstract class TypedCallback<T> implements HttpCallback<T> {
    public Type type;

    public TypedCallback() {
        type = resolveTypeArgument(getClass());
    }

    public static Type resolveTypeArgument(Class<?> callbackClass) {
        try {
            Type genericSuperclass = callbackClass.getGenericSuperclass();
            if (genericSuperclass instanceof Class) {
                return null;
            } else {
                ParameterizedType superclass = (ParameterizedType) genericSuperclass;
                Type rawType = superclass.getActualTypeArguments()[0];
                return $Gson$Types.canonicalize(rawType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
