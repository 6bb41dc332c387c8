/* Stand-in for the CollabNet SDK class of this name: only what TeamForgeClient and the in-memory site use. */
package com.collabnet.ce.soap60.types;

/** A list filter: a field name and the value it must have. */
public class SoapFilter {
    /**
     * name has no getter here, so nothing ever reads it. The SDK bean exposes it through getName.
     */
    private String name;
    private String value;

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
