/*
 * Holds a SOAP stub and a session id for a remote user and group directory, and sends every call
 * through both. A constructor either logs in with a password or token, or adopts an existing
 * session and asks the server whose it is. Fetched user and group records come back as UserData or
 * GroupData objects whose update() writes them back with the client's session id. User and group
 * lists come back as Shelled iterables that turn each SOAP row into a UserRow or GroupRow.
 * setSessionId changes the session for all later calls, including update() on objects already
 * handed out, because those read the field when called.
 */
package net.lanmeno.sdk;

import com.collabnet.ce.soap60.types.SoapFilter;
import com.collabnet.ce.soap60.webservices.ClientSoapStubFactory;
import com.collabnet.ce.soap60.webservices.cemain.ICollabNetSoap;
import com.collabnet.ce.soap60.webservices.cemain.UserGroupSoapDO;
import com.collabnet.ce.soap60.webservices.cemain.UserGroupSoapRow;
import com.collabnet.ce.soap60.webservices.cemain.UserSoapDO;
import com.collabnet.ce.soap60.webservices.cemain.UserSoapRow;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.axis.AxisFault;

public class TeamForgeClient {
    final String username;
    final ICollabNetSoap collabNet;
    String sessionId;
    final String url;

    public TeamForgeClient(String hostUrl, String loginName, String password) throws RemoteException {
        this(hostUrl, loginName, password, true);
    }

    public TeamForgeClient(String hostUrl, String id, String tokenOrPassword, boolean password) throws RemoteException {
        // url must be set before clientStub() runs, since stubFor reads it to build the stub; in
        // the other order the factory would get a null url.
        this.url = hostUrl;
        collabNet = clientStub();
        // The flag picks password login or token login; username is taken from the id as given,
        // not confirmed by the server.
        sessionId = password ? collabNet.login(id, tokenOrPassword) : collabNet.loginWithToken(id, tokenOrPassword);
        this.username = id;
    }

    public TeamForgeClient(String hostUrl, String sessionId) throws RemoteException {
        this.url = hostUrl;
        collabNet = clientStub();
        this.sessionId = sessionId;
        // The server is asked for the session's user, so a stale or bad session makes this
        // constructor throw rather than leave username unset.
        username = collabNet.getCurrentUserData(this.sessionId).getUsername();
    }

    public final ICollabNetSoap clientStub() {
        return stubFor(ICollabNetSoap.class);
    }

    /**
     * cast checks that the factory's result really is the requested type, throwing
     * ClassCastException if not.
     */
    public final <T> T stubFor(Class<T> stub) {
        return stub.cast(ClientSoapStubFactory.getSoapStub(stub, url));
    }

    public String getProviderUrl() {
        return url;
    }

    public String getUsername() {
        return username;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getJSession() throws RemoteException {
        return collabNet.getJSessionBySoapId(sessionId);
    }

    /**
     * For an AxisFault this gives the local part of the fault code followed by the fault string in
     * brackets, as "code [message]"; any other exception falls back to its toString().
     */
    public static String explain(Exception e) {
        if (e instanceof AxisFault) {
            AxisFault fault = (AxisFault) e;
            return fault.getFaultCode().getLocalPart() + " [" + fault.getFaultString() + "]";
        }
        return e.toString();
    }

    /**
     * The anonymous update() reads sessionId when it runs, not when the object is made, so it
     * follows any later setSessionId.
     */
    UserData userData(final UserSoapDO o) {
        return new UserData(o) {
            public void update() throws RemoteException {
                collabNet.setUserData(sessionId, this.o);
            }
        };
    }

    public UserData getUserData() throws RemoteException {
        return getUserData(username);
    }

    public UserData getUserData(String id) throws RemoteException {
        return userData(collabNet.getUserData(sessionId, id));
    }

    public GroupData getUserGroupData(String id) throws RemoteException {
        return groupData(collabNet.getUserGroupData(sessionId, id));
    }

    public UserData createUser(String id, String email, String displayName, String locale, String type)
            throws RemoteException {
        // The short form passes null for organization, time zone and password, and false for both
        // superUser and restricted.
        return createUser(id, email, displayName, null, locale, null, type, false, false, null);
    }

    public UserData createUser(String id, String email, String displayName, String org, String locale,
                               String timeZone, String type, boolean superUser, boolean restricted,
                               String inputPassword) throws RemoteException {
        return userData(collabNet.createUser(sessionId, id, email, displayName, org, locale,
                timeZone, type, superUser, restricted, inputPassword));
    }

    /**
     * Rows keep their order, first then second then third, and no duplicates are removed.
     */
    private UserSoapRow[] concatenate(UserSoapRow[] first, UserSoapRow[] second, UserSoapRow[] third) {
        List<UserSoapRow> all = new ArrayList<UserSoapRow>();
        Collections.addAll(all, first);
        Collections.addAll(all, second);
        Collections.addAll(all, third);
        return all.toArray(new UserSoapRow[all.size()]);
    }

    public Iterable<UserRow> getUserList() throws RemoteException {
        // users of every status are fetched separately and merged
        SoapFilter activeFilter = new SoapFilter();
        activeFilter.setName("status");
        activeFilter.setValue("Active");
        SoapFilter pendingFilter = new SoapFilter();
        pendingFilter.setName("status");
        pendingFilter.setValue("Pending");
        SoapFilter disabledFilter = new SoapFilter();
        disabledFilter.setName("status");
        disabledFilter.setValue("Disabled");

        // Three separate server calls, one per status; the merged result lists active users, then
        // pending, then disabled.
        UserSoapRow[] activeRows = collabNet.getUserList(sessionId, activeFilter).getDataRows();
        UserSoapRow[] pendingRows = collabNet.getUserList(sessionId, pendingFilter).getDataRows();
        UserSoapRow[] disabledRows = collabNet.getUserList(sessionId, disabledFilter).getDataRows();

        UserSoapRow[] rows = concatenate(activeRows, pendingRows, disabledRows);

        // The array is handed to Shelled along with a wrap method that turns each SOAP row into a
        // UserRow.
        return new Shelled<UserRow, UserSoapRow>(rows) {
            public UserRow wrap(UserSoapRow soapRow) {
                return new UserRow(soapRow);
            }
        };
    }

    GroupData groupData(final UserGroupSoapDO o) {
        return new GroupData(o) {
            public void update() throws RemoteException {
                collabNet.setUserGroupData(sessionId, this.o);
            }
        };
    }

    public GroupData createUserGroup(String id, String displayName) throws RemoteException {
        return groupData(collabNet.createUserGroup(sessionId, id, displayName));
    }

    /**
     * Shared by getUserGroupList and getUserMembership so both wrap group rows the same way.
     */
    Iterable<GroupRow> groupList(UserGroupSoapRow[] groupSoapRows) {
        return new Shelled<GroupRow, UserGroupSoapRow>(groupSoapRows) {
            public GroupRow wrap(UserGroupSoapRow soapRow) {
                return new GroupRow(soapRow);
            }
        };
    }

    public Iterable<GroupRow> getUserGroupList() throws RemoteException {
        UserGroupSoapRow[] rows = collabNet.getUserGroupList(sessionId).getDataRows();
        return groupList(rows);
    }

    public Iterable<GroupRow> getUserMembership(String id) throws RemoteException {
        UserGroupSoapRow[] rows = collabNet.getUserGroupListForUser(sessionId, id).getDataRows();
        return groupList(rows);
    }

    public void addUserGroupMember(String groupId, String userName) throws RemoteException {
        collabNet.addUserGroupMember(sessionId, groupId, userName);
    }

    /**
     * Takes the group id first and the user name second, the same order as addUserGroupMember.
     */
    public void removeUserGroupMember(String groupId, String userName) throws RemoteException {
        collabNet.removeUserGroupMember(sessionId, groupId, userName);
    }
}
