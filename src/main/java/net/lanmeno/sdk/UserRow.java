/*
 * Read-only wrapper for one user list row, which only net.lanmeno.sdk code can build.
 */
package net.lanmeno.sdk;

import com.collabnet.ce.soap60.webservices.cemain.UserSoapRow;

/**
 * One row of a user list, as the server sent it.
 */
public class UserRow {
    public final UserSoapRow o;

    UserRow(UserSoapRow o) {
        this.o = o;
    }
}
