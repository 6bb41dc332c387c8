/* Stand-in for the CollabNet SDK class of this name: a user group as the in-memory site keeps it. */
package com.collabnet.ce.soap60.webservices.cemain;

public class UserGroupSoapDO implements Cloneable {
    /**
     * The id is final with no setter here, whereas the SDK bean has a setter for every field.
     */
    private final String id;
    private String displayName;

    public UserGroupSoapDO(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    /** A copy, as a SOAP round trip gives: the site and its callers never share one object. */
    public UserGroupSoapDO copy() {
        try {
            return (UserGroupSoapDO) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
