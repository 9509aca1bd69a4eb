package com.lorralia.immers.http;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.HashMap;
import java.util.Map;

/**
 * @description: Http请求回调基类. The body is parsed with Gson into the full type the subclass
 * gives for T (e.g. BaseResult<List<DeviceBean>>); a raw BaseResult is parsed as raw. A parse
 * error is thrown, so OkGo reports it to onError.
 */
public abstract class HttpPre<T> extends AbsCallback<T> {

    private static final Gson GSON = new Gson();

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        return GSON.fromJson(response.body().string(), dataType());
    }

    /** Walks up from the concrete class to HttpPre, resolving T through each generic superclass. */
    private Type dataType() {
        Map<TypeVariable<?>, Type> resolved = new HashMap<>();
        Class<?> c = getClass();
        while (c != HttpPre.class) {
            Class<?> sup = c.getSuperclass();
            Type generic = c.getGenericSuperclass();
            if (generic instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) generic).getActualTypeArguments();
                TypeVariable<?>[] vars = sup.getTypeParameters();
                for (int i = 0; i < vars.length; i++) {
                    Type arg = args[i];
                    resolved.put(vars[i], resolved.containsKey(arg) ? resolved.get(arg) : arg);
                }
            }
            c = sup;
        }
        Type t = resolved.get(HttpPre.class.getTypeParameters()[0]);
        return t == null || t instanceof TypeVariable ? Object.class : t;
    }
}
