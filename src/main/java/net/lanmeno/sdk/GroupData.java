/*
 * Wraps a group's SOAP data object. The package-private constructor means subclasses, and so what
 * update() does, can only live in net.lanmeno.sdk.
 */
package net.lanmeno.sdk;

import com.collabnet.ce.soap60.webservices.cemain.UserGroupSoapDO;

import java.rmi.RemoteException;

/**
 * A user group as the server sent it. Changes to o reach the server only through update().
 */
public abstract class GroupData {
    public final UserGroupSoapDO o;

    GroupData(UserGroupSoapDO o) {
        this.o = o;
    }

    public abstract void update() throws RemoteException;
}
