/*
 * Runs TeamForgeClient against an InMemorySite. Each test gets a fresh random URL, and so a site
 * of its own that starts with only admin/admin. logIn opens an admin client on that site before
 * every test. The tests cover the three ways of logging in, creating, reading and updating users
 * and groups, list order and membership. They also check how objects fetched earlier behave after
 * the client's session id changes.
 */
package net.lanmeno.sdk;

import com.collabnet.ce.soap60.webservices.InMemorySite;
import com.collabnet.ce.soap60.webservices.cemain.UserSoapDO;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.axis.AxisFault;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class TeamForgeClientTest {
    // each test has a site of its own
    private final String url = "http://teamforge.test/" + UUID.randomUUID();
    private TeamForgeClient admin;

    @Before
    public void logIn() throws RemoteException {
        admin = new TeamForgeClient(url, "admin", "admin");
    }

    private UserData createUser(String id) throws RemoteException {
        return admin.createUser(id, id + "@example.com", id, "en", "Default");
    }

    /** The user names or group ids of the rows, in order. */
    private static String ids(Iterable<?> rows) {
        List<String> ids = new ArrayList<String>();
        for (Object row : rows) {
            // Any row that is not a UserRow is cast to GroupRow, so only these two row types may
            // be passed in.
            ids.add(row instanceof UserRow ? ((UserRow) row).o.getUsername() : ((GroupRow) row).o.getId());
        }
        return ids.toString();
    }

    @Test
    public void logsInWithPasswordAndExplainsRefusal() {
        assertEquals("admin", admin.getUsername());
        AxisFault e = assertThrows(AxisFault.class, () -> new TeamForgeClient(url, "admin", "wrong"));
        // explain is expected to give the fault code with the fault string in brackets for an
        // AxisFault, and plain toString for any other exception.
        assertEquals("LoginFault [" + e.getFaultString() + "]", TeamForgeClient.explain(e));
        assertEquals("java.io.IOException: down", TeamForgeClient.explain(new IOException("down")));
    }

    @Test
    public void logsInWithIssuedTokenOnly() throws RemoteException {
        createUser("ann");
        // With false as the fourth argument, the third is taken as a login token. Tokens come only
        // from issueToken and each works once, so a made-up one must be refused.
        String token = ((InMemorySite) admin.clientStub()).issueToken("ann");
        assertEquals("ann", new TeamForgeClient(url, "ann", token, false).getUsername());
        assertThrows(AxisFault.class, () -> new TeamForgeClient(url, "ann", "made-up", false));
    }

    @Test
    public void resumesSessionById() throws RemoteException {
        // A client built from a session id reuses that session, so both clients report the same
        // user and the same paired web session id. An unknown id must fail at construction.
        TeamForgeClient resumed = new TeamForgeClient(url, admin.getSessionId());
        assertEquals("admin", resumed.getUsername());
        assertNotNull(admin.getJSession());
        assertEquals(admin.getJSession(), resumed.getJSession());
        assertThrows(AxisFault.class, () -> new TeamForgeClient(url, "no-such-session"));
    }

    @Test
    public void createsAndReadsUsers() throws RemoteException {
        createUser("ann");
        admin.createUser("bob", "b@example.com", "Bob", "Acme", "de", "UTC", "Guest", true, true, "pw");
        UserSoapDO ann = admin.getUserData("ann").o;
        // The short createUser is expected to pass no organization and no super-user flag, so
        // organization comes back null and isSuperUser false.
        assertEquals("en null false", ann.getLocale() + " " + ann.getOrganization() + " " + ann.isSuperUser());
        // Logging in as bob with the password given at creation proves that the password was
        // stored.
        UserSoapDO bob = new TeamForgeClient(url, "bob", "pw").getUserData().o;
        assertEquals("b@example.com Bob Acme UTC Guest true true", bob.getEmail() + " " + bob.getDisplayName() + " "
                + bob.getOrganization() + " " + bob.getTimeZone() + " " + bob.getType() + " " + bob.isSuperUser()
                + " " + bob.isRestricted());
    }

    @Test
    public void updatesUserAndGroupThroughO() throws RemoteException {
        // Edits to o reach the site only at update(), because the site keeps and hands out copies,
        // never the caller's object.
        UserData user = admin.getUserData();
        user.o.setDisplayName("Root");
        user.update();
        GroupData group = admin.createUserGroup("devs", "Developers");
        group.o.setDisplayName("Dev team");
        group.update();
        assertEquals("Root", admin.getUserData("admin").o.getDisplayName());
        assertEquals("Dev team", admin.getUserGroupData("devs").o.getDisplayName());
    }

    @Test
    public void listsUsersByStatusInOrder() throws RemoteException {
        // Status can only be set after creation, since new users start Active. The expected list
        // leaves out Deleted and orders users Active, Pending, Disabled, not in creation order.
        for (String status : new String[] {"Disabled", "Pending", "Active", "Deleted"}) {
            UserData user = createUser(status.toLowerCase());
            user.o.setStatus(status);
            user.update();
        }
        assertEquals("[admin, active, pending, disabled]", ids(admin.getUserList()));
    }

    @Test
    public void createsAndListsGroups() throws RemoteException {
        admin.createUserGroup("devs", "Developers");
        admin.createUserGroup("ops", "Operations");
        assertEquals("[devs, ops]", ids(admin.getUserGroupList()));
    }

    @Test
    public void addsAndRemovesMembers() throws RemoteException {
        createUser("ann");
        admin.createUserGroup("devs", "Developers");
        admin.createUserGroup("ops", "Operations");
        admin.addUserGroupMember("devs", "ann");
        // Membership lists only the groups ann belongs to, so ops is absent.
        assertEquals("[devs]", ids(admin.getUserMembership("ann")));
        admin.removeUserGroupMember("devs", "ann");
        assertEquals("[]", ids(admin.getUserMembership("ann")));
    }

    @Test
    public void earlierObjectsWriteThroughNewSession() throws RemoteException {
        UserData user = admin.getUserData();
        // A second login as admin gives another valid session id on the same site.
        String other = new TeamForgeClient(url, "admin", "admin").getSessionId();
        // A UserData fetched earlier is expected to update through the client's current session
        // id. An unknown id makes update() fail, and a valid one makes it succeed.
        admin.setSessionId("no-such-session");
        user.o.setDisplayName("Root");
        assertThrows(AxisFault.class, user::update);
        admin.setSessionId(other);
        user.update();
        assertEquals("Root", admin.getUserData().o.getDisplayName());
    }
}
