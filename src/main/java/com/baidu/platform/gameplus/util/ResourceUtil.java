package com.baidu.platform.gameplus.util;

import android.content.Context;

/**
 * Looks up ids by name in the calling package, so names must match the resource files exactly.
 */
public class ResourceUtil {

    /**
     * 返回layout资源id
     *
     * @param context
     * @param name
     *              资源名称
     * @return
     */
    public static int getLayoutId(Context context, String name) {
        return getResourceId(context, name, "layout");
    }

    /**
     * 返回resource id
     *
     * @param context
     * @param name
     *              资源名称
     * @param type
     *              资源类型
     * @return
     */
    protected static int getResourceId(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource matches the name and type, so callers get 0
        // rather than an exception.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * 返回string资源id
     *
     * @param context
     * @param name
     *              资源名称
     * @return
     */
    public static int getStringId(Context context, String name) {
        return getResourceId(context, name, "string");
    }

    /**
     * 返回成员id
     * 
     * @param context
     * @param name
     *              成员名称
     * @return
     */
    public static int getViewId(Context context, String name) {
        return getResourceId(context, name, "id");
    }

    /**
     * 返回drawable资源id
     * 
     * @param context
     * @param name
     *              资源名称
     * @return
     */
    public static int getDrawableId(Context context, String name) {
        return getResourceId(context, name, "drawable");
    }

}
