/*
 * Read-only wrapper for one group list row, which only net.lanmeno.sdk code can build.
 */
package net.lanmeno.sdk;

import com.collabnet.ce.soap60.webservices.cemain.UserGroupSoapRow;

/**
 * One row of a user group list, as the server sent it.
 */
public class GroupRow {
    public final UserGroupSoapRow o;

    GroupRow(UserGroupSoapRow o) {
        this.o = o;
    }
}
