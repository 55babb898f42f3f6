package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the device OAID SDK, which no registry serves: told whether ids are supported.
 */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
