/*
 * Stand-in for ksoap2's org.ksoap2.serialization.SoapSerializationEnvelope: writes a SoapObject
 * request as a SOAP 1.1 envelope and parses a response envelope back into SoapObject and
 * SoapPrimitive values. Written from the app's callers.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A SOAP 1.1 envelope whose body is a SoapObject.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    private static final String XSD = "http://www.w3.org/2001/XMLSchema";

    /**
     * .NET style: properties are written in the method's namespace and without type attributes.
     * Otherwise they are written unqualified with xsi:type.
     */
    public boolean dotNet;

    /**
     * @param version the SOAP version, SoapEnvelope.VER11
     */
    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /**
     * Sets the request to send.
     */
    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * @return the first property of the response body, or null when the body has none
     */
    public Object getResponse() {
        SoapObject body = (SoapObject) bodyIn;
        return body == null || body.getPropertyCount() == 0 ? null : body.getProperty(0);
    }

    /**
     * @return the request as a SOAP 1.1 envelope document
     */
    public String write() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<v:Envelope xmlns:v=\"").append(ENV).append("\" xmlns:i=\"").append(XSI)
                .append("\" xmlns:d=\"").append(XSD).append("\"><v:Header />");
        sb.append("<v:Body>");
        SoapObject object = (SoapObject) bodyOut;
        String ns = object.getNamespace() == null ? "" : escape(object.getNamespace());
        String tag = dotNet ? object.getName() : "n0:" + object.getName();
        sb.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(ns).append("\">");
        for (int i = 0; i < object.getPropertyCount(); i++) {
            String name = object.getPropertyName(i);
            Object value = object.getProperty(i);
            sb.append('<').append(name);
            if (value == null) {
                sb.append(" i:nil=\"true\" />");
                continue;
            }
            if (!dotNet) {
                sb.append(" i:type=\"d:").append(typeOf(value)).append('"');
            }
            sb.append('>').append(escape(value.toString())).append("</").append(name).append('>');
        }
        sb.append("</").append(tag).append('>');
        sb.append("</v:Body></v:Envelope>");
        return sb.toString();
    }

    private static String typeOf(Object value) {
        if (value instanceof Integer) return "int";
        if (value instanceof Long) return "long";
        if (value instanceof Boolean) return "boolean";
        if (value instanceof Double) return "double";
        return "string";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Parses a response envelope into bodyIn.
     *
     * @throws IOException when the document is no SOAP envelope, or the body holds a Fault
     */
    public void parse(InputStream in) throws IOException {
        Document doc;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            doc = factory.newDocumentBuilder().parse(in);
        } catch (Exception e) {
            throw new IOException("Not a SOAP envelope: " + e.getMessage(), e);
        }
        Element body = firstChild(doc.getDocumentElement(), "Body");
        Element content = body == null ? null : firstChild(body, null);
        if (content == null) {
            throw new IOException("SOAP envelope without a body");
        }
        if ("Fault".equals(content.getLocalName())) {
            Element fault = firstChild(content, "faultstring");
            throw new IOException("SOAP fault: " + (fault == null ? "" : fault.getTextContent()));
        }
        Object read = read(content, content.getLocalName());
        bodyIn = read instanceof SoapObject ? read : new SoapObject(content.getNamespaceURI(), content.getLocalName());
    }

    private static Object read(Element element, String name) {
        if (firstChild(element, null) == null) {
            return new SoapPrimitive(element.getNamespaceURI(), element.getLocalName(), element.getTextContent());
        }
        SoapObject object = new SoapObject(element.getNamespaceURI(), name);
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element child = (Element) n;
                String type = child.getAttributeNS(XSI, "type");
                type = type.isEmpty() ? "anyType" : type.substring(type.indexOf(':') + 1);
                object.addProperty(child.getLocalName(), read(child, type));
            }
        }
        return object;
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }
}
