/* The short example: TeamForgeClient against the stand-in site from stubs/, then LoginModule. */

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import net.lanmeno.ldapsync.util.LoginModule;
import net.lanmeno.sdk.GroupRow;
import net.lanmeno.sdk.TeamForgeClient;
import net.lanmeno.sdk.UserRow;

import java.util.List;

public class Example {
    public static void main(String[] args) throws Exception {
        // admin with password admin is the one account that a new InMemorySite holds.
        TeamForgeClient client = new TeamForgeClient("http://teamforge.example", "admin", "admin");
        client.createUser("ann", "ann@example.com", "Ann Lee", "en", "Default");
        client.createUser("bob", "bob@example.com", "Bob Roe", "en", "Default");
        client.createUserGroup("devs", "Developers");
        client.addUserGroupMember("devs", "ann");
        // All three users here keep the default Active status, so admin, ann and bob are all
        // listed, and o gives each row's name and display name.
        for (UserRow row : client.getUserList()) {
            System.out.println("user " + row.o.getUsername() + ": " + row.o.getDisplayName());
        }
        // ann was added only to devs, so this prints a single line.
        for (GroupRow row : client.getUserMembership("ann")) {
            System.out.println("ann is in group " + row.o.getId());
        }

        // module-options holds a list of one-entry objects. LOWER_CASE_WITH_DASHES maps that
        // dashed key to a camel-case field, and loginModuleArrayListType lets Gson read the
        // top-level array.
        String json = "[{\"code\":\"org.example.LdapLoginModule\",\"flag\":\"required\","
                + "\"module-options\":[{\"url\":\"ldap://localhost\"},{\"base\":\"dc=example\"}]}]";
        List<LoginModule> modules = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_DASHES)
                .create().fromJson(json, LoginModule.loginModuleArrayListType);
        // As the tests show, getJSON writes the options as a list holding one merged object, and
        // getSAReadyJSON writes them as a plain object.
        System.out.println(modules.get(0).getJSON());
        System.out.println(modules.get(0).getSAReadyJSON());
    }
}
