/*
 * Wraps a user's SOAP data object. The package-private constructor means subclasses, and so how
 * update() writes back, can only live in net.lanmeno.sdk.
 */
package net.lanmeno.sdk;

import com.collabnet.ce.soap60.webservices.cemain.UserSoapDO;

import java.rmi.RemoteException;

/**
 * A user as the server sent it. Changes to o reach the server only through update().
 */
public abstract class UserData {
    public final UserSoapDO o;

    UserData(UserSoapDO o) {
        this.o = o;
    }

    public abstract void update() throws RemoteException;
}
