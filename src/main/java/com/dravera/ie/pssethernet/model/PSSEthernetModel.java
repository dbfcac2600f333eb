/*
 * Holds the currently open project in one process-wide object reached through getSingleton; the
 * main window's start sets it.
 */
package com.dravera.ie.pssethernet.model;

import com.dravera.ie.pssethernet.model.project.Project;

/**
 * Holds the open project.
 */
public class PSSEthernetModel {

    private static final PSSEthernetModel SINGLETON = new PSSEthernetModel();
    /**
     * Null until setProject is first called.
     */
    private Project project;

    public static PSSEthernetModel getSingleton() {
        return SINGLETON;
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }
}
