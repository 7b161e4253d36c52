package com.brareto.ui.helper;

import android.content.res.Resources;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class LayoutResolver {
    /**
     * Returns -1 when the direct superclass is not parameterized, and 0 when getIdentifier finds
     * no layout.
     */
    public static int getLayoutIdFor(Resources resources, String packageName, Class<?> cls) {
        Type superClass = cls.getGenericSuperclass();
        if (!(superClass instanceof ParameterizedType)) return -1;

        ParameterizedType genericSuperclass = (ParameterizedType) superClass;
        if (genericSuperclass.getActualTypeArguments().length == 0) return -1;

        // Throws ClassCastException if the type argument is not a plain Class.
        String bindingClassName = ((Class<?>) genericSuperclass.getActualTypeArguments()[0]).getSimpleName();
        StringBuilder builder = new StringBuilder();
        // Strips the 7-letter "Binding" suffix. ActivityMainBinding becomes activity_main, and
        // ItemURLBinding becomes item_u_r_l. Names under 7 characters throw.
        bindingClassName = bindingClassName.substring(0, bindingClassName.length() - 7);
        char[] chars = bindingClassName.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (i != 0 && c >= 'A' && c <= 'Z') {
                builder.append("_");
            }
            builder.append(Character.toLowerCase(c));
        }
        String layoutIdName = builder.toString();

        return resources.getIdentifier(layoutIdName, "layout", packageName);
    }
}
