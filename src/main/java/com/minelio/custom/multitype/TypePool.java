/*
 * Keeps one process-wide class-to-binder map; its insertion order becomes the view-type order of
 * every adapter that calls registerDefaultTypes.
 */
package com.minelio.custom.multitype;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Binders shared by every MultiTypeAdapter, registered once at start-up.
 */
public final class TypePool {
	private static final Map<Class<?>, ItemViewBinder> binders = new LinkedHashMap<>();

	public static synchronized void register(Class<?> clazz, ItemViewBinder binder) {
		binders.put(clazz, binder);
	}

	static synchronized Map<Class<?>, ItemViewBinder> getAll() {
		// Returns a copy made under the lock, so callers can iterate it while other threads keep
		// registering.
		return new LinkedHashMap<>(binders);
	}
}
