package com.ixlador;

import android.content.pm.PackageManager;

import java.lang.reflect.Field;

public abstract class AbstractNotificationBuilder implements NotificationBuilder {

	/**
	 * Reads a field by reflection, looking up the class chain.
	 * @return the field's value, null when obj is null or has no such field
	 */
	protected Object get(Object obj, String fieldName) {
		if (obj == null)
			return null;
		for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field field = c.getDeclaredField(fieldName);
				field.setAccessible(true);
				return field.get(obj);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				return null;
			}
		}
		return null;
	}

	protected String iconToBase64(android.app.Notification notification, String pkgName, PackageManager pkgManager) {
		return ImageFromPackageService.getAppIconInBase64(pkgName, pkgManager);
	}
}
