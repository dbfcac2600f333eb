package com.dravera.ie.pssethernet.model.project;

/**
 * The UDP settings of a project, read-only.
 */
public class UDPInfoType {

    protected boolean byteSwapping;

    public boolean getByteSwapping() {
        return byteSwapping;
    }
}
