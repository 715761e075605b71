/*
 * Stand-in for ksoap2's org.ksoap2.serialization.SoapObject: a SOAP request (method name, namespace
 * and named properties) or a complex element of a response. Written from the app's callers.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * A complex SOAP element: a name in a namespace and its properties in order.
 */
public class SoapObject {

    private final String namespace;
    private final String name;
    private final List<String> propertyNames = new ArrayList<String>();
    private final List<Object> propertyValues = new ArrayList<Object>();

    /**
     * @param namespace the namespace of the element (for a request, the service's namespace)
     * @param name the element's name (for a request, the method name)
     */
    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    /**
     * Adds a property; properties are written and read in the order they are added.
     *
     * @return this object
     */
    public SoapObject addProperty(String name, Object value) {
        propertyNames.add(name);
        propertyValues.add(value);
        return this;
    }

    /** @return the number of properties */
    public int getPropertyCount() {
        return propertyValues.size();
    }

    /** @return the value of the property at index (a SoapPrimitive or SoapObject in a response) */
    public Object getProperty(int index) {
        return propertyValues.get(index);
    }

    /** @return the name of the property at index */
    public String getPropertyName(int index) {
        return propertyNames.get(index);
    }

    /** @return the element's namespace */
    public String getNamespace() {
        return namespace;
    }

    /** @return the element's name */
    public String getName() {
        return name;
    }

    /**
     * @return the name and the properties, e.g. "anyType{membershipNo=12345; status=1; }"
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name).append('{');
        for (int i = 0; i < propertyValues.size(); i++) {
            sb.append(propertyNames.get(i)).append('=').append(propertyValues.get(i)).append("; ");
        }
        return sb.append('}').toString();
    }
}
