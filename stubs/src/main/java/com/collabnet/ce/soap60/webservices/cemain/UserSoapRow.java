/* Stand-in for the CollabNet SDK class of this name: one row of a user list. */
package com.collabnet.ce.soap60.webservices.cemain;

public class UserSoapRow {
    private final String username;
    private final String displayName;
    private final String status;

    public UserSoapRow(UserSoapDO user) {
        username = user.getUsername();
        displayName = user.getDisplayName();
        status = user.getStatus();
    }

    public String getUsername() {
        return username;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getStatus() {
        return status;
    }
}
