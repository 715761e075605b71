/*
 * Stand-in for ksoap2's org.ksoap2.serialization.SoapPrimitive: a simple (text) value of a SOAP
 * response. Written from the app's callers, who read it through toString().
 */
package org.ksoap2.serialization;

/**
 * A leaf element of a SOAP response; toString gives its text.
 */
public class SoapPrimitive {

    private final String value;

    /**
     * @param namespace the element's namespace (may be null)
     * @param name the element's name
     * @param value the element's text
     */
    public SoapPrimitive(String namespace, String name, String value) {
        this.value = value;
    }

    /** @return the element's text */
    @Override
    public String toString() {
        return value;
    }
}
