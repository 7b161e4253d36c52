/*
 * Forwards calls on a ConfigMarker interface proxy to the Retrofit instance of its generated
 * class. A method without any of the handled annotations goes to the generated method with the
 * same name and parameter types. An annotated one goes to a method with the $$enhance suffix,
 * whose parameter list is rebuilt here: an optional body in front, then the remaining arguments,
 * then String values taken from the annotations. Counting, typing and filling of that list must
 * follow the same order for reflection to find and call the method.
 */
package com.brareto.network;

import android.text.TextUtils;
import android.util.Pair;

import com.brareto.network.annotation.ApiMethod;
import com.brareto.network.annotation.BodyParams;
import com.brareto.network.annotation.FieldValues;
import com.brareto.network.annotation.FixedQuery;
import com.brareto.network.annotation.HeaderValues;
import com.brareto.network.annotation.JsonBody;
import com.brareto.network.annotation.JsonParams;
import com.brareto.network.annotation.ParamName;
import com.brareto.network.annotation.Paths;
import com.brareto.network.annotation.SecureRequest;
import com.brareto.network.optional.ParamsWrapper;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.RequestBody;

public final class ServiceProxyHandler implements InvocationHandler {

    private final Object target;

    private final Class<?> serviceClass;

    public ServiceProxyHandler(Object target, Class<?> serviceClass) {
        this.target = target;
        this.serviceClass = serviceClass;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

        ApiMethod apiMethod = method.getAnnotation(ApiMethod.class);
        FixedQuery queries = method.getAnnotation(FixedQuery.class);
        Paths paths = method.getAnnotation(Paths.class);
        HeaderValues headers = method.getAnnotation(HeaderValues.class);
        FieldValues fieldValues = method.getAnnotation(FieldValues.class);
        // Each of these marks the @ParamName arguments as one request body.
        Annotation fields = method.getAnnotation(BodyParams.class);
        if (fields == null) fields = method.getAnnotation(JsonBody.class);
        if (fields == null) fields = method.getAnnotation(JsonParams.class);
        if (fields == null) fields = method.getAnnotation(SecureRequest.class);

        try {
            if (apiMethod != null || queries != null || paths != null || headers != null || fieldValues != null || fields != null) {
                return invokeEnhance(method, headers, fieldValues, fields, apiMethod, queries, paths, args);
            } else {
                return invokeOriginal(method, args);
            }
        } catch (NoSuchMethodException | IllegalArgumentException ex) {
            ex.printStackTrace();
            throw new IllegalStateException("Http库增强代理方法异常");
        }

    }

    /**
     * 调用原始的方法
     */
    private Object invokeOriginal(Method method, Object[] args) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        //调用原始方法
        String methodName = method.getName();
        // serviceClass is the generated class, so it must declare a public method with exactly the
        // interface method's name and parameter types.
        Method targetMethod = serviceClass.getMethod(methodName, method.getParameterTypes());
        return targetMethod.invoke(target, args);
    }

    /**
     * 调用增强后的方法
     */
    private Object invokeEnhance(Method method, HeaderValues headers, FieldValues fieldValues, Annotation fields, ApiMethod apiMethod, FixedQuery queries, Paths paths, Object[] args) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        //调用增强的方法
        String enhanceMethodName = method.getName() + "$$enhance";

        // Annotation arrays are key/value pairs, and only the values are passed. With
        // {"a","1","b","2"} two String parameters "1","2" are added. An odd trailing key is
        // dropped by the integer division. Header and field values come last, as in the
        // generated "$$Gen" methods.
        String[] headerArray = headers != null ? headers.value() : fieldValues != null ? fieldValues.value() : new String[0];

        // These lists start as copies of the declared parameter types and arguments; the body step
        // removes entries from them, and what is left is copied after the body.
        List<Class<?>> enhanceParameterTypes = new ArrayList<>(Arrays.asList(method.getParameterTypes()));

        List<Object> enhanceParameterValues = args == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(args));

        //找到带ParamName注解的参数
        List<Pair<Integer, ParamName>> left = new ArrayList<>();
        // Only the first ParamName on each parameter is recorded, paired with that parameter's
        // index.
        for (int i = 0; i < method.getParameterAnnotations().length; i++) {
            for (Annotation annotation : method.getParameterAnnotations()[i]) {
                if (annotation.annotationType() == ParamName.class) {
                    left.add(Pair.create(i, (ParamName) annotation));
                    break;
                }
            }
        }

        // Example: m(String id, @ParamName("x") int x, @ParamName("y") int y) with BodyParams and
        // ApiMethod gives 3 - 2 + 1 + 2 = 4 slots: RequestBody, String id, then two Strings for
        // module and action.
        int count = enhanceParameterTypes.size() - left.size();
        if (fields != null) {
            count++;
        }
        // Only one of HeaderValues and FieldValues is counted, HeaderValues first, and each pair
        // adds one String slot.
        count += headerArray.length / 2;
        if (apiMethod != null) count += 2;
        if (queries != null) count += queries.value().length / 2;
        if (paths != null) count += paths.value().length / 2;

        Class<?>[] types = new Class[count];
        Object[] values = new Object[count];

        int argIndex = 0;
        int typeIndex = 0;

        int outTest = 0;
        if (fields != null) {

            Map<String, Object> filedMaps = new HashMap<>();
            List<Class<?>> withoutType = new ArrayList<>();
            List<Object> withoutValues = new ArrayList<>();
            for (Pair<Integer, ParamName> integerParamNamePair : left) {

                withoutType.add(enhanceParameterTypes.get(integerParamNamePair.first));
                withoutValues.add(enhanceParameterValues.get(integerParamNamePair.first));

                String name = integerParamNamePair.second.value();
                Object argument = args[integerParamNamePair.first];
                // An empty name spreads the argument into the body: a HashMap contributes each
                // entry under its key's toString, and any other object contributes its public
                // fields by name. A named argument is stored under that name, and a later
                // duplicate key replaces an earlier one.
                if (TextUtils.isEmpty(name)) {
                    if (argument instanceof HashMap) {
                        for (Map.Entry<?, ?> entry : ((HashMap<?, ?>) argument).entrySet()) {
                            filedMaps.put(entry.getKey().toString(), entry.getValue());
                        }
                    } else {
                        for (Field field : argument.getClass().getFields()) {
                            filedMaps.put(field.getName(), field.get(argument));
                        }
                    }
                } else {
                    filedMaps.put(name, argument);
                }
                outTest++;
            }

            // remove drops the first element equal to each collected type or value, in the order
            // they were collected.
            for (Class<?> type : withoutType) {
                enhanceParameterTypes.remove(type);
            }

            for (Object value : withoutValues) {
                enhanceParameterValues.remove(value);
            }

            // The body always takes slot 0, ahead of every remaining argument.
            types[typeIndex++] = RequestBody.class;
            values[argIndex++] = new ParamsWrapper(filedMaps);
        }

        // With a body, every remaining type is copied after it; without one, the copy leaves off
        // the last left.size() - 1 types, and size is clamped at 0.
        int startPoint = fields == null && left.size() > 0 ? left.size() - 1 : 0;
        int size = enhanceParameterTypes.size() - startPoint;
        if (size < 0) size = 0;
        System.arraycopy(enhanceParameterTypes.toArray(), 0, types, typeIndex, size);
        typeIndex += size;

        // 剩余的参数类型均为String
        while (typeIndex++ < count) {
            // The post-increment in the loop test means this writes slot typeIndex - 1: with
            // typeIndex 2 and count 4 it fills slots 2 and 3, then stops.
            types[typeIndex-1] = String.class;
        }

        if (args != null) {

            startPoint = left.size() > 0 ? 1 : 0;
            // With a body, size becomes 0 here, so every argument still in the list is copied
            // after the wrapper, matching the types copied above.
            size = fields != null ? 0 : (outTest - startPoint);

            size = enhanceParameterValues.size() - size;
            if (size < 0) size = 0;
            System.arraycopy(enhanceParameterValues.toArray(), 0, values, argIndex, size);
            argIndex += size;

        }

        Method tempMethod;

        try {
            // The generated method may take the body as a HashMap instead; the retry switches slot
            // 0 to HashMap and unwraps the ParamsWrapper's map so the value matches the type.
            tempMethod = this.serviceClass.getMethod(enhanceMethodName, types);
        } catch (NoSuchMethodException e) {
            if (types[0] == RequestBody.class) {
                types[0] = HashMap.class;
                tempMethod = this.serviceClass.getMethod(enhanceMethodName, types);
                values[0] = ((ParamsWrapper) values[0]).getMap();
            } else {
                throw e;
            }
        }

        // These values must be written in the same order the types were counted: module, action,
        // queries, paths, then header values.
        if (apiMethod != null) {
            values[argIndex++] = apiMethod.m();
            values[argIndex++] = apiMethod.a();
        }

        if (queries != null) {
            String[] array = queries.value();
            for (int i = 0; i < array.length / 2; i++) {
                values[argIndex++] = array[i * 2 + 1];
            }
        }

        if (paths != null) {
            String[] array = paths.value();
            for (int i = 0; i < array.length / 2; i++) {
                values[argIndex++] = array[i * 2 + 1];
            }
        }

        for (int i = 0; i < headerArray.length / 2; i++) {
            values[argIndex++] = headerArray[i * 2 + 1];
        }

        // target is the Retrofit instance of the generated class, so the return value is whatever
        // Retrofit built for that method.
        return tempMethod.invoke(target, values);
    }
}
