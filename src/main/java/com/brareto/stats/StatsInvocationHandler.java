/*
 * Turns calls on a Stats-created proxy into uploads. The method's event annotation chooses
 * no-param, single-param or multi-param reporting, and its value becomes the event key. Arguments
 * become either one string or a map keyed by each parameter's MultiParam name. Event methods
 * return null, and methods without an event annotation upload nothing.
 */
package com.brareto.stats;

import com.brareto.stats.anno.FinalSingleParam;
import com.brareto.stats.anno.MultiParam;
import com.brareto.stats.anno.MultiParamEvent;
import com.brareto.stats.anno.NoParamEvent;
import com.brareto.stats.anno.SingleParamEvent;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class StatsInvocationHandler implements InvocationHandler {
    private final StatsEventUploader eventUploader;

    public StatsInvocationHandler(StatsEventUploader eventUploader) {
        this.eventUploader = eventUploader;
    }

    /**
     * Builds the map from each argument under its parameter's MultiParam name:
     * enterFunction("home", "ae") gives {from=home, type=ae}. A parameter without MultiParam
     * throws IllegalArgumentException before anything is uploaded. With no parameters, args is
     * null and an empty map is uploaded. Null arguments stay as null values, and when two
     * parameters share a name only the later value is kept.
     */
    private void reportMultiParamEvent(String eventKey, Method method, Object[] args) {
        Map<String, Object> params = new HashMap<>();
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                MultiParam multiAnno = null;
                for (int j = 0; j < method.getParameterAnnotations()[i].length; j++) {
                    if (method.getParameterAnnotations()[i][j] instanceof MultiParam) {
                        multiAnno = (MultiParam) method.getParameterAnnotations()[i][j];
                        break;
                    }
                }
                if (multiAnno != null) {
                    params.put(multiAnno.value(), args[i]);
                } else {
                    throw new IllegalArgumentException("MultiParamEvent的注解方法但是参数 index:" + i + " 没有使用MultiParam注解");
                }

            }
        }
        eventUploader.uploadMultiParam(eventKey, params);
    }

    private void reportNoParamEvent(String eventKey) {
        eventUploader.uploadNoParam(eventKey);
    }

    /**
     * A FinalSingleParam value wins over any argument, so testFinalSingleParam uploads its fixed
     * text. Otherwise the first argument's toString is used and extra arguments are ignored. A
     * null first argument, or no arguments at all, uploads null.
     */
    private void reportSingleParamEvent(String eventKey, Method method, Object[] args) {
        String param = null;
        FinalSingleParam finalSingleParam = method.getAnnotation(FinalSingleParam.class);
        if (finalSingleParam != null) {
            param = finalSingleParam.value();
        }

        if (param == null && args != null && args.length > 0) {
            if (args[0] != null) {
                param = args[0].toString();
            }
        }
        eventUploader.uploadSingleParam(eventKey, param);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Object methods are answered here and never reach the uploaders: equals is false even for
        // the proxy itself, hashCode is 0 and toString is empty.
        if (method.getName().equals("equals")) {
            return false;
        }
        if (method.getName().equals("hashCode")) {
            return 0;
        }
        if (method.getName().equals("toString")) {
            return "";
        }

        // Annotations are checked in this order, so a method carrying several event annotations
        // reports only under the first one found.
        NoParamEvent noParamEvent = method.getAnnotation(NoParamEvent.class);
        if (noParamEvent != null) {
            reportNoParamEvent(noParamEvent.value());
            return null;
        }

        SingleParamEvent singleParamEvent = method.getAnnotation(SingleParamEvent.class);
        if (singleParamEvent != null) {
            reportSingleParamEvent(singleParamEvent.value(), method, args);
            return null;
        }

        MultiParamEvent multiParamEvent = method.getAnnotation(MultiParamEvent.class);
        if (multiParamEvent != null) {
            reportMultiParamEvent(multiParamEvent.value(), method, args);
            return null;
        }

        // Methods with no event annotation, such as clickFuncMakePreview, fall through here and
        // report nothing.
        return null;
    }
}
