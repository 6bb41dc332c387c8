/* Stand-in for the CollabNet SDK interface of this name: the calls TeamForgeClient makes. */
package com.collabnet.ce.soap60.webservices.cemain;

import com.collabnet.ce.soap60.types.SoapFilter;

import java.rmi.RemoteException;

/**
 * Declares remote calls for logging in and for reading and changing users, user groups and group
 * membership; every call but the two login methods takes a session id as its first argument, and
 * any of them may throw RemoteException.
 */
public interface ICollabNetSoap {
    String login(String userName, String password) throws RemoteException;
    String loginWithToken(String userName, String token) throws RemoteException;
    String getJSessionBySoapId(String sessionId) throws RemoteException;
    UserSoapDO getCurrentUserData(String sessionId) throws RemoteException;
    UserSoapDO createUser(String sessionId, String userName, String email, String displayName, String organization,
                          String locale, String timeZone, String type, boolean superUser, boolean restricted,
                          String password) throws RemoteException;
    UserSoapDO getUserData(String sessionId, String userName) throws RemoteException;
    void setUserData(String sessionId, UserSoapDO user) throws RemoteException;
    UserSoapList getUserList(String sessionId, SoapFilter filter) throws RemoteException;
    UserGroupSoapDO createUserGroup(String sessionId, String groupId, String displayName) throws RemoteException;
    UserGroupSoapDO getUserGroupData(String sessionId, String groupId) throws RemoteException;
    void setUserGroupData(String sessionId, UserGroupSoapDO group) throws RemoteException;
    UserGroupSoapList getUserGroupList(String sessionId) throws RemoteException;
    UserGroupSoapList getUserGroupListForUser(String sessionId, String userName) throws RemoteException;
    void addUserGroupMember(String sessionId, String groupId, String userName) throws RemoteException;
    void removeUserGroupMember(String sessionId, String groupId, String userName) throws RemoteException;
}
