/*
 * Stand-in for a TeamForge server: an in-memory site that answers the SDK's calls. It keeps users,
 * groups, memberships and sessions in maps for as long as the JVM runs.
 */
package com.collabnet.ce.soap60.webservices;

import com.collabnet.ce.soap60.types.SoapFilter;
import com.collabnet.ce.soap60.webservices.cemain.*;

import java.rmi.RemoteException;
import java.util.*;

import org.apache.axis.AxisFault;

/** Every refusal is an AxisFault whose code names the reason and whose string gives the detail. */
public class InMemorySite implements ICollabNetSoap {
    private final Map<String, UserSoapDO> users = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    // one-time login token -> user name
    private final Map<String, String> tokens = new HashMap<>();
    // SOAP session id -> user name, and -> the web session id paired with it at login
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> jSessions = new HashMap<>();
    private final Map<String, UserGroupSoapDO> groups = new LinkedHashMap<>();
    // group id -> names of its members
    private final Map<String, Set<String>> members = new HashMap<>();

    /** A new site has one site administrator, admin, with password admin. */
    InMemorySite() {
        users.put("admin", new UserSoapDO("admin", "admin@localhost", "Site Administrator", null, null, null,
                null, true, false));
        passwords.put("admin", "admin");
    }

    /** Issues a token with which userName can log in once through loginWithToken. */
    public String issueToken(String userName) throws RemoteException {
        user(userName);
        String token = UUID.randomUUID().toString();
        tokens.put(token, userName);
        return token;
    }

    private static AxisFault fault(String code, String detail) {
        return new AxisFault(code, detail, null, null);
    }

    private String session(String sessionId) throws AxisFault {
        String userName = sessions.get(sessionId);
        if (userName == null) {
            throw fault("InvalidSessionFault", "no session " + sessionId);
        }
        return userName;
    }

    private UserSoapDO user(String userName) throws AxisFault {
        UserSoapDO user = users.get(userName);
        if (user == null) {
            throw fault("NoSuchObjectFault", "no user " + userName);
        }
        return user;
    }

    private UserGroupSoapDO group(String groupId) throws AxisFault {
        UserGroupSoapDO group = groups.get(groupId);
        if (group == null) {
            throw fault("NoSuchObjectFault", "no user group " + groupId);
        }
        return group;
    }

    private String open(String userName) {
        String sessionId = UUID.randomUUID().toString();
        sessions.put(sessionId, userName);
        jSessions.put(sessionId, UUID.randomUUID().toString());
        return sessionId;
    }

    public String login(String userName, String password) throws RemoteException {
        if (password == null || !password.equals(passwords.get(userName))) {
            throw fault("LoginFault", "wrong user name or password for " + userName);
        }
        return open(userName);
    }

    public String loginWithToken(String userName, String token) throws RemoteException {
        if (!tokens.containsKey(token) || !tokens.get(token).equals(userName)) {
            throw fault("LoginFault", "no token issued to " + userName);
        }
        tokens.remove(token);
        return open(userName);
    }

    public String getJSessionBySoapId(String sessionId) throws RemoteException {
        session(sessionId);
        return jSessions.get(sessionId);
    }

    public UserSoapDO getCurrentUserData(String sessionId) throws RemoteException {
        return user(session(sessionId)).copy();
    }

    public UserSoapDO createUser(String sessionId, String userName, String email, String displayName,
                                 String organization, String locale, String timeZone, String type, boolean superUser,
                                 boolean restricted, String password) throws RemoteException {
        session(sessionId);
        if (users.containsKey(userName)) {
            throw fault("ObjectAlreadyExistsFault", "user " + userName + " exists");
        }
        UserSoapDO user = new UserSoapDO(userName, email, displayName, organization, locale, timeZone, type,
                superUser, restricted);
        users.put(userName, user);
        passwords.put(userName, password);
        return user.copy();
    }

    public UserSoapDO getUserData(String sessionId, String userName) throws RemoteException {
        session(sessionId);
        return user(userName).copy();
    }

    public void setUserData(String sessionId, UserSoapDO user) throws RemoteException {
        session(sessionId);
        user(user.getUsername());
        users.put(user.getUsername(), user.copy());
    }

    public UserSoapList getUserList(String sessionId, SoapFilter filter) throws RemoteException {
        session(sessionId);
        List<UserSoapRow> rows = new ArrayList<>();
        for (UserSoapDO user : users.values()) {
            // The filter's name is never read, and its value is matched only against each user's
            // status. The real service filters on whichever field the name gives.
            if (filter.getValue().equals(user.getStatus())) {
                rows.add(new UserSoapRow(user));
            }
        }
        return new UserSoapList(rows.toArray(new UserSoapRow[0]));
    }

    public UserGroupSoapDO createUserGroup(String sessionId, String groupId, String displayName)
            throws RemoteException {
        session(sessionId);
        if (groups.containsKey(groupId)) {
            throw fault("ObjectAlreadyExistsFault", "user group " + groupId + " exists");
        }
        UserGroupSoapDO group = new UserGroupSoapDO(groupId, displayName);
        groups.put(groupId, group);
        members.put(groupId, new LinkedHashSet<>());
        return group.copy();
    }

    public UserGroupSoapDO getUserGroupData(String sessionId, String groupId) throws RemoteException {
        session(sessionId);
        return group(groupId).copy();
    }

    public void setUserGroupData(String sessionId, UserGroupSoapDO group) throws RemoteException {
        session(sessionId);
        group(group.getId());
        groups.put(group.getId(), group.copy());
    }

    public UserGroupSoapList getUserGroupList(String sessionId) throws RemoteException {
        session(sessionId);
        return groupList(null);
    }

    public UserGroupSoapList getUserGroupListForUser(String sessionId, String userName) throws RemoteException {
        session(sessionId);
        user(userName);
        return groupList(userName);
    }

    /** All groups, or with a member name only the groups that member belongs to. */
    private UserGroupSoapList groupList(String member) {
        List<UserGroupSoapRow> rows = new ArrayList<>();
        for (UserGroupSoapDO group : groups.values()) {
            if (member == null || members.get(group.getId()).contains(member)) {
                rows.add(new UserGroupSoapRow(group));
            }
        }
        return new UserGroupSoapList(rows.toArray(new UserGroupSoapRow[0]));
    }

    /** The members of groupId, once the session, the group and the user are known. */
    private Set<String> members(String sessionId, String groupId, String userName) throws AxisFault {
        session(sessionId);
        group(groupId);
        user(userName);
        return members.get(groupId);
    }

    public void addUserGroupMember(String sessionId, String groupId, String userName) throws RemoteException {
        members(sessionId, groupId, userName).add(userName);
    }

    public void removeUserGroupMember(String sessionId, String groupId, String userName) throws RemoteException {
        members(sessionId, groupId, userName).remove(userName);
    }
}
