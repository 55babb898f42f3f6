package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the device OAID SDK, which no registry serves: the device's ids.
 */
public interface IdSupplier {
    String getOAID();
}
