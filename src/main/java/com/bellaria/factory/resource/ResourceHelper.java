/*
 * Finds a resource id by name and type in the given context's own package; getIdentifier returns 0
 * when nothing matches.
 */
package com.bellaria.factory.resource;

import android.content.Context;

/**
 * 按名称和类型查找资源id的帮助类。
 */
public class ResourceHelper {
	public static int getResourceId(String name, String defType, Context activity) {
		return activity.getResources().getIdentifier(name, defType, activity.getPackageName());
	}
	
}
