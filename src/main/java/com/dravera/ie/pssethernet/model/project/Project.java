/*
 * Holds a project's protocol settings, which begin as a new default object and can be replaced
 * whole.
 */
package com.dravera.ie.pssethernet.model.project;

/**
 * A project and its protocol settings.
 */
public class Project {

    private ProtocolInfo protocolInfo = new ProtocolInfo();

    public ProtocolInfo getProtocolInfo() {
        return protocolInfo;
    }

    public void setProtocolInfo(ProtocolInfo protocolInfo) {
        this.protocolInfo = protocolInfo;
    }
}
