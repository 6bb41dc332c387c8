/* Stand-in for the CollabNet SDK class of this name: a user list as the site answers it. */
package com.collabnet.ce.soap60.webservices.cemain;

public class UserSoapList {
    private final UserSoapRow[] dataRows;

    public UserSoapList(UserSoapRow[] dataRows) {
        this.dataRows = dataRows;
    }

    public UserSoapRow[] getDataRows() {
        return dataRows;
    }
}
