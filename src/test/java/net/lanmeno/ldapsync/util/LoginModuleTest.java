/*
 * Checks how LoginModule is read from and written to JSON through Gson with dashed field names.
 * Each test reads the same two-module sample afresh. The first module has two option objects whose
 * keys overlap, and the second has no options at all. The assertions fix how options merge, the
 * two output shapes, the flat map, equality and hashing, and short names.
 */
package net.lanmeno.ldapsync.util;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class LoginModuleTest {
    /**
     * The second option object repeats key a, so merging must keep the later value 4. The second
     * module has no module-options key at all.
     */
    private static final String JSON = "[{'code':'org.example.Ldap','flag':'required',"
            + "'module-options':[{'a':'1','b':'2'},{'c':'3','a':'4'}]},{'code':'Plain','flag':'optional'}]";

    private static List<LoginModule> read(String json) {
        return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_DASHES).create()
                .fromJson(json, LoginModule.loginModuleArrayListType);
    }

    /** The expected JSON, written with ' for ". */
    private static String json(String quoted) {
        return quoted.replace('\'', '"');
    }

    @Test
    public void readsJsonAndPacksOptions() {
        List<LoginModule> modules = read(JSON);
        assertEquals("org.example.Ldap required", modules.get(0).getCode() + " " + modules.get(0).getFlag());
        // The option objects merge into one map, and a=4 from the second object replaces a=1 from
        // the first.
        assertEquals("{a=4, b=2, c=3}", modules.get(0).getOptionsMap().toString());
        // A module without module-options gives an empty map, not null.
        assertEquals("{}", modules.get(1).getOptionsMap().toString());
    }

    @Test
    public void getJSONWrapsOptionsInListAndReadsBack() {
        List<LoginModule> modules = read(JSON);
        String written = modules.get(0).getJSON();
        assertEquals(json("[{'code':'org.example.Ldap','flag':'required','module-options':[{'a':'4','b':'2','c':'3'}]}]"),
                written);
        // Reading the written text back must give the same code, flag and merged options, so
        // getJSON round-trips.
        LoginModule back = read(written).get(0);
        assertEquals("org.example.Ldap required {a=4, b=2, c=3}",
                back.getCode() + " " + back.getFlag() + " " + back.getOptionsMap());
        // Even with no options, getJSON still writes module-options, as an empty list.
        assertEquals(json("[{'code':'Plain','flag':'optional','module-options':[]}]"), modules.get(1).getJSON());
    }

    @Test
    public void saReadyJSONGivesOptionsAsMap() {
        List<LoginModule> modules = read(JSON);
        assertEquals(json("[{'code':'org.example.Ldap','flag':'required','module-options':{'a':'4','b':'2','c':'3'}}]"),
                modules.get(0).getSAReadyJSON());
        // toJSON equals getSAReadyJSON when options exist. For a module without options, it writes
        // an empty list rather than an empty object.
        assertEquals(modules.get(0).getSAReadyJSON(), modules.get(0).toJSON());
        assertEquals(json("[{'code':'Plain','flag':'optional','module-options':[]}]"), modules.get(1).toJSON());
    }

    @Test
    public void flatMapHasCodeFlagThenOptions() {
        // The flat map puts code and flag first, then the merged options.
        assertEquals("{code=org.example.Ldap, flag=required, a=4, b=2, c=3}", read(JSON).get(0).getFlatMap().toString());
    }

    @Test
    public void equalsComparesCodeFlagAndOptions() {
        LoginModule first = read(JSON).get(0);
        LoginModule same = read(JSON).get(0);
        assertEquals(first, same);
        assertEquals(first.hashCode(), same.hashCode());
        same.setFlag("optional");
        assertNotEquals(first, same);
        LoginModule noOptions = read(JSON).get(0);
        // Null options must be unequal in both directions and give a different hash, so equals and
        // hashCode have to cope with a null option map.
        noOptions.setModuleOptions(null);
        assertNotEquals(first, noOptions);
        assertNotEquals(noOptions, first);
        assertNotEquals(first.hashCode(), noOptions.hashCode());
    }

    @Test
    public void shortNameIsTextAfterLastDot() {
        List<LoginModule> modules = read(JSON);
        assertEquals("Ldap", modules.get(0).getShortName());
        // A code with no dot is its own short name.
        assertEquals("Plain", modules.get(1).getShortName());
    }
}
