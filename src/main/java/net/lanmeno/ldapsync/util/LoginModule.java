package net.lanmeno.ldapsync.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Gson-mapped login module: a code, a flag, and options kept as a list of maps that getOptionsMap
 * flattens into one map on first use.
 */
public class LoginModule {

    public String code;
	public String flag;
	public List<LinkedHashMap> moduleOptions = new ArrayList<LinkedHashMap>(0);
    /**
     * Transient so Gson skips it in both directions; it is rebuilt from moduleOptions rather than
     * read from JSON.
     */
    private transient LinkedHashMap optionsMap; // flattened map of options
	
	// list of login modules
	public static Type loginModuleArrayListType = new TypeToken<ArrayList<LoginModule>>(){}.getType();

	// list of maps of options
	public static Type moduleOptionType = new TypeToken<List<LinkedHashMap>>(){}.getType();


    public String getCode() {
        return code;
    }

    public String getFlag() {
        return flag;
    }

    public List<LinkedHashMap> getOptions() {
        return moduleOptions;
    }

    /**
     * The map is packed only once. Later changes to moduleOptions are not seen unless
     * setOptionsMap(null) clears it. A non-null map given to setOptionsMap is returned as it is,
     * without packing.
     */
    public LinkedHashMap getOptionsMap() {
        if (optionsMap == null) {
            optionsMap = new LinkedHashMap();
            packOptionsMap();
        }
        return optionsMap;
    }

    @Override
    public String toString() {
        return "LoginModule{" +
                "code='" + code + '\'' +
                ", flag='" + flag + '\'' +
                ", moduleOptions=" + moduleOptions +
                ", optionsMap=" + optionsMap +
                '}';
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public List<LinkedHashMap> getModuleOptions() {
        return moduleOptions;
    }

    public void setModuleOptions(List<LinkedHashMap> moduleOptions) {
        this.moduleOptions = moduleOptions;
    }

    public void setOptionsMap(LinkedHashMap optionsMap) {
        this.optionsMap = optionsMap;
    }

    /**
	 * Return an array of Login Module objects in JSON format.
	 * The options map is serialized wrapped in a list.
	 * 
	 * @return Array of Login Module objects in JSON format
	 */ 
	public String getJSON() {
		ArrayList tempList = new ArrayList();
		LinkedHashMap tempMap = new LinkedHashMap();		
		tempMap.put("code", getCode());
		tempMap.put("flag", getFlag());
		
		// No options gives "module-options": []. Otherwise the map is wrapped in a one-element
		// list, e.g. [{"code":"x","flag":"y","module-options":[{"a":"1"}]}].
		tempMap.put("module-options", new ArrayList());
        if (getOptionsMap() != null) {
            if (getOptionsMap().size() > 0) {
                ((ArrayList) tempMap.get("module-options")).add(getOptionsMap());
            }
        }

		tempList.add(tempMap);
		
	    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
		return gson.toJson(tempList);
	}

    /**
     * Return an array of Login Module objects in JSON, adjusted for SA API use.
     * The options map is passed directly as module-options.
     *
     * @return Array of Login Module objects in SA ready JSON format
     */
    public String getSAReadyJSON() {
        ArrayList tempList = new ArrayList();
        LinkedHashMap tempMap = new LinkedHashMap();
        tempMap.put("code", getCode());
        tempMap.put("flag", getFlag());

        tempMap.put("module-options", new ArrayList());

        if (getOptionsMap() != null) {
            if (getOptionsMap().size() > 0) {
                // The map replaces the empty list, so options come out as {"a":"1"} rather than
                // [{"a":"1"}]. Empty options still serialize as [].
                tempMap.put("module-options", getOptionsMap());
            }
        }

        tempList.add(tempMap);

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        return gson.toJson(tempList);
    }

    // same as getSAReadyJSON()
    public String toJSON() {
        return getSAReadyJSON();
    }

    /**
     * Return a flat map object of the Login Module:
     * code, flag and all module options.
     *
     * @return flat map of the Login Module
     */
    public Map<String, String> getFlatMap() {
        LinkedHashMap tempMap = new LinkedHashMap();
        tempMap.put("code", getCode());
        tempMap.put("flag", getFlag());
        // Options go in after code and flag, so an option key named "code" or "flag" overwrites
        // them.
        tempMap.putAll(getOptionsMap());
        return tempMap;
    }



    /**
	 * Pack the option maps into a single map.
	 * For duplicate keys the later value wins.
	 */
	private void packOptionsMap() {
		// Example: [{a=1},{a=2,b=3}] packs to {a=2, b=3}. A re-put key keeps its first position in
		// the LinkedHashMap.
		List<LinkedHashMap> options = getOptions();
		if (options != null && options.size() > 0) {
			for (Map option : options) {
				Iterator<Map.Entry> mit = option.entrySet().iterator();
				while (mit.hasNext()) {
					// Unpack the values
					Map.Entry entry = mit.next();
					optionsMap.put(entry.getKey(), entry.getValue());
				}
			}
		}

	}

    /**
     *  Check for same code, flag and content of moduleOptions.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LoginModule)) return false;

        LoginModule that = (LoginModule) o;

        // code and flag are dereferenced directly, so both must be non-null here and in hashCode.
        if (!code.equals(that.code)) return false;
        if (!flag.equals(that.flag)) return false;

        if (moduleOptions != null && that.moduleOptions != null) {
            if (!moduleOptions.equals(that.moduleOptions)) {
                return false;
            }
        } else if (moduleOptions == null && that.moduleOptions == null) {
            return true;
        } else if (moduleOptions == null && that.moduleOptions != null) {
            return false;
        } else if (that.moduleOptions == null && moduleOptions.size() == 0) {
            return true;
        } else {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = code.hashCode();
        result = 31 * result + flag.hashCode();
        // Null options hash as an empty list (1), which equals may find equal to them.
        result = 31 * result + (moduleOptions == null ? 1 : moduleOptions.hashCode());
        return result;
    }

    /**
     * Get the best guess of the short name based on the code value.
     *
     * @return best guess of short name
     */
    public String getShortName() {
        // Text after the last '.', e.g. "org.example.LdapLoginModule" gives "LdapLoginModule".
        // With no dot, lastIndexOf is -1 and the whole code is returned.
        return getCode().substring(getCode().lastIndexOf('.') + 1);
    }

}
