/*
 * Chooses the active variant: each call returns a new Ntbus_ProjectObject with its own empty tab
 * collections.
 */
package com.zenrarix.userappv3.general.A_ProjectObject;

public class ProjectObject_Factory {
    public ProjectObject getProjectObject() {
        return new Ntbus_ProjectObject();
    }
}
