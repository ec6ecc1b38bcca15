package com.bun.miitmdid.interfaces;

/** Stand-in for the device-id SDK's id holder. */
public interface IdSupplier {
    String getOAID();
}
