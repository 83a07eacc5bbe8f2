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
     * @param resourceId
     *              资源id
     * @return
     */
    public static int getLayoutId(Context context, String resourceId) {
        return getResourceId(context, resourceId, "layout");
    }

    /**
     * 返回resource id
     *
     * @param context
     * @param resourceId
     *              资源id
     * @param type
     *              资源类型
     * @return
     */
    protected static int getResourceId(Context context, String resourceId, String type) {
        // getIdentifier returns 0 when no resource matches the name and type, so callers get 0
        // rather than an exception.
        return context.getResources().getIdentifier(resourceId, type, context.getPackageName());
    }

    /**
     * 返回string资源id
     *
     * @param context
     * @param resourceId
     *              资源id
     * @return
     */
    public static int getStringId(Context context, String resourceId) {
        return getResourceId(context, resourceId, "string");
    }

    /**
     * 返回成员id
     * 
     * @param context
     * @param resourceId
     *              成员id
     * @return
     */
    public static int getViewId(Context context, String resourceId) {
        return getResourceId(context, resourceId, "id");
    }

    /**
     * 返回drawable资源id
     * 
     * @param context
     * @param resourceId
     *              资源id
     * @return
     */
    public static int getDrawableId(Context context, String resourceId) {
        return getResourceId(context, resourceId, "drawable");
    }

}
