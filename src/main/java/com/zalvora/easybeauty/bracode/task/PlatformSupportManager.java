package com.zalvora.easybeauty.bracode.task;

/**
 * Base of managers that hand out an implementation of an interface for the running platform.
 * Holds the interface type and the implementation used by default.
 */
public abstract class PlatformSupportManager<T> {

    private final Class<T> managedInterface;
    private final T defaultImplementation;

    protected PlatformSupportManager(Class<T> managedInterface, T defaultImplementation) {
        if (!managedInterface.isInstance(defaultImplementation)) {
            throw new IllegalArgumentException(defaultImplementation + " does not implement " + managedInterface);
        }
        this.managedInterface = managedInterface;
        this.defaultImplementation = defaultImplementation;
    }
}
