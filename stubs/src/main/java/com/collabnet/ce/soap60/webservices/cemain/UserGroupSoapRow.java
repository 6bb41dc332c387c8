/* Stand-in for the CollabNet SDK class of this name: one row of a user group list. */
package com.collabnet.ce.soap60.webservices.cemain;

public class UserGroupSoapRow {
    private final String id;
    private final String displayName;

    public UserGroupSoapRow(UserGroupSoapDO group) {
        id = group.getId();
        displayName = group.getDisplayName();
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }
}
