package com.dravera.ie.pssethernet.model.project;

/**
 * The UDP settings of a project, as written by the UDP settings dialog.
 */
public class UDPInfo extends UDPInfoType {

    public void setByteSwapping(boolean byteSwapping) {
        this.byteSwapping = byteSwapping;
    }
}
