/* Stand-in for the CollabNet SDK class of this name: hands out in-memory sites, no network. */
package com.collabnet.ce.soap60.webservices;

import java.util.HashMap;
import java.util.Map;

public class ClientSoapStubFactory {
    private static final Map<String, InMemorySite> sites = new HashMap<String, InMemorySite>();

    /** The site for url, made on first use: the same url gives the same site. */
    public static Object getSoapStub(Class<?> stub, String url) {
        // The stub class argument is ignored, so a url gives the same site whatever interface is
        // asked for. The SDK factory builds a stub of the class it is passed.
        InMemorySite site = sites.get(url);
        if (site == null) {
            site = new InMemorySite();
            sites.put(url, site);
        }
        return site;
    }
}
