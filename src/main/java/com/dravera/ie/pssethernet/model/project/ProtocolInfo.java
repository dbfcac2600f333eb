package com.dravera.ie.pssethernet.model.project;

/**
 * The protocol settings of a project.
 */
public class ProtocolInfo {

    private UDPInfoType udpInfo = new UDPInfo();

    public UDPInfoType getUDPInfo() {
        return udpInfo;
    }

    public void setUDPInfo(UDPInfo udpInfo) {
        this.udpInfo = udpInfo;
    }
}
