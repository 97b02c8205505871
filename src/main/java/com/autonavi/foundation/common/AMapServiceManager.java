/*
 * Static registry keyed by interface class: register replaces any earlier implementation of the
 * same interface, and getService returns null for an interface that was never registered.
 */
package com.autonavi.foundation.common;

import java.util.HashMap;
import java.util.Map;

/**
 * The program's services, one implementation per interface.
 */
public class AMapServiceManager {
    private static final Map<Class<?>, Object> sServices = new HashMap<Class<?>, Object>();

    public static <T> void register(Class<T> service, T impl) {
        sServices.put(service, impl);
    }

    /**
     * Returns the implementation registered for service, or null.
     */
    public static <T> T getService(Class<T> service) {
        // The cast cannot fail for entries added through register, whose signature ties impl to
        // service's type.
        return service.cast(sServices.get(service));
    }
}
