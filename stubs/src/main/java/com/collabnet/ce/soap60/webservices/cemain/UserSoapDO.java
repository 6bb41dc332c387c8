/* Stand-in for the CollabNet SDK class of this name: a user as the in-memory site keeps it. */
package com.collabnet.ce.soap60.webservices.cemain;

public class UserSoapDO implements Cloneable {
    /**
     * Only the display name and status can change here. The SDK bean has a setter for every field.
     */
    private final String username;
    private final String email;
    private String displayName;
    private final String organization;
    private final String locale;
    private final String timeZone;
    private final String type;
    private final boolean superUser;
    private final boolean restricted;
    private String status = "Active";

    public UserSoapDO(String username, String email, String displayName, String organization, String locale,
                      String timeZone, String type, boolean superUser, boolean restricted) {
        this.username = username;
        this.email = email;
        this.displayName = displayName;
        this.organization = organization;
        this.locale = locale;
        this.timeZone = timeZone;
        this.type = type;
        this.superUser = superUser;
        this.restricted = restricted;
    }

    /** A copy, as a SOAP round trip gives: the site and its callers never share one object. */
    public UserSoapDO copy() {
        try {
            return (UserSoapDO) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getOrganization() {
        return organization;
    }

    public String getLocale() {
        return locale;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getType() {
        return type;
    }

    public boolean isSuperUser() {
        return superUser;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
