/* Stand-in for the CollabNet SDK class of this name: a user group list as the site answers it. */
package com.collabnet.ce.soap60.webservices.cemain;

public class UserGroupSoapList {
    private final UserGroupSoapRow[] dataRows;

    public UserGroupSoapList(UserGroupSoapRow[] dataRows) {
        this.dataRows = dataRows;
    }

    public UserGroupSoapRow[] getDataRows() {
        return dataRows;
    }
}
