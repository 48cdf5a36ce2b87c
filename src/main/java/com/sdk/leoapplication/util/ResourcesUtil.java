package com.sdk.leoapplication.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Looks up resource ids by name at runtime, always in the package of the given context.
 */
public final class ResourcesUtil {
    /**
     * 获取布局文件资源 id
     *
     * @param context    上下文，一般为 Activity
     * @param layoutName XML 中的布局文件名称
     * @return 返回布局文件资源 id
     */
    public static int getLayoutId(Context context, String layoutName) {
        return getResourcesId(context, "layout", layoutName);
    }

    /**
     * 获取布局文件 View 资源 id
     *
     * @param context    上下文，一般为 Activity
     * @param viewIdName XML 中定义布局文件的 View
     * @return 返回布局文件 View 资源 id
     */
    public static int getViewId(Context context, String viewIdName) {
        return getResourcesId(context, "id", viewIdName);
    }

    /**
     * 获取布局文件图片资源 id
     *
     * @param context         上下文，一般为 Activity
     * @param drawableIdName XML 中定义布局文件的图片
     * @return 返回布局文件图片资源 id
     */
    public static int getDrawableId(Context context, String drawableIdName) {
        return getResourcesId(context, "drawable", drawableIdName);
    }

    /**
     * 获取布局文件的颜色资源 id
     *
     * @param context   上下文，一般为 Activity
     * @param colorName XML 中定义布局文件的颜色
     * @return 返回布局文件的颜色资源 id
     */
    public static int getColorId(Context context, String colorName) {
        return getResourcesId(context, "color", colorName);
    }

    /**
     * 获取布局文件的文字资源 id
     *
     * @param context       上下文，一般为 Activity
     * @param stringIdName XML 中定义的文字资源
     * @return 返回布局文件的文字资源 id
     */
    public static int getStringId(Context context, String stringIdName) {
        return getResourcesId(context, "string", stringIdName);
    }

    /**
     * 获取布局文件的动画资源 id
     *
     * @param context  上下文，一般为 Activity
     * @param animName XML 中定义的 anim
     * @return 返回布局文件的动画资源 id
     */
    public static int getAnimId(Context context, String animName) {
        return getResourcesId(context, "anim", animName);
    }

    /**
     * 获取布局文件的属性资源 id
     *
     * @param context  上下文，一般为 Activity
     * @param attrName XML 中定义的 attr 属性名称
     * @return 返回布局文件的属性资源 id
     */
    public static int getAttrId(Context context, String attrName) {
        return getResourcesId(context, "attr", attrName);
    }

    /**
     * 获取布局文件的风格样式
     *
     * @param context   上下文，一般为 Activity
     * @param styleName XML 中定义的 style 风格样式
     * @return 返回布局文件的风格样式
     */
    public static int getStyleId(Context context, String styleName) {
        return getResourcesId(context, "style", styleName);
    }

    /**
     * 获取布局文件的样式
     *
     * @param context   上下文，一般为 Activity
     * @param stylesIdName XML 中定义的 styleable 样式
     * @return 返回布局文件的样式资源 id
     */
    public static int[] getStyleableId(Context context, String stylesIdName) {
        // Reads the int[] field of the app's R$styleable class by reflection, so the field name
        // must match exactly; any failure returns an empty array, never null.
        Class<?> styleableClass = null;
        try {
            styleableClass = Class.forName(context.getPackageName() + ".R$styleable");
            Field field = styleableClass.getField(stylesIdName);
            return (int[]) field.get(null);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("ResourcesUtil", "资源文件读取不到！尝试通过R：" + context.getPackageName() + ".R$styleable");
        }
        return new int[0];
    }

    /**
     * Reads a single styleable attribute index; -1 means the lookup failed, since 0 can be a valid
     * index.
     */
    public static int getStyleableFieldId(Context context, String stylesIdName) {
        Class<?> styleableClass;
        try {
            styleableClass = Class.forName(context.getPackageName() + ".R$styleable");
            Field field = styleableClass.getField(stylesIdName);
            return (int) field.get(null);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.e("ResourcesUtil", "资源文件读取不到！：" + context.getPackageName() + ".R$styleable");
        }
        return -1;
    }

    /**
     * getIdentifier returns 0 when nothing matches; callers get that 0 back, so they must check
     * for it before using the id.
     */
    private static int getResourcesId(Context context, String xmlType, String xmlKey) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(xmlKey, xmlType, context.getPackageName());
        if (id == 0) {
            Log.e("ResourcesUtil", "资源文件读取不到！：" + xmlKey);
        }

        return id;
    }

}
