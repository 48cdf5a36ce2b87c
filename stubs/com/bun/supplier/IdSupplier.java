/*
 * Stand-in for the MSA device-id SDK (a device id service), which is not served here.
 * Only the members that the app calls.
 */
package com.bun.supplier;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
