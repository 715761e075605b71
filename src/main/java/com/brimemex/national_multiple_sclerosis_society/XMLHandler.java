/*
 * Collects the text of boolvalid, intseconds and intprofessionid elements from a SAX parse into a
 * map read through getXMLInformation. startElement and endElement toggle a flag for each name,
 * matched case-insensitively on localName, and characters appends text while a flag is set.
 */
package com.brimemex.national_multiple_sclerosis_society;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLHandler extends DefaultHandler {

    private boolean in_loginresponse = false;
    private boolean in_boolvalid = false;
    private boolean in_intseconds = false;
    private boolean in_intprofessionid = false;


    public XMLHandler() {
        super();
    }

    /**
     * Keyed by lowercase element names; a key is absent when that element never appeared.
     */
    private final HashMap<String, String> dcInformation = new HashMap<String, String>();

    public HashMap<String, String> getXMLInformation() {
        return dcInformation;

    }

    @Override
    public void startDocument() throws SAXException {

    }

    @Override
    public void endDocument() throws SAXException {
    }

    @Override
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
        if (localName.equalsIgnoreCase("LoginResponse")) {
            this.in_loginresponse = true;
        } else if (localName.equalsIgnoreCase("boolvalid")) {
            this.in_boolvalid = true;
            // Clearing at each opening tag means a repeated element keeps only its last
            // occurrence's text instead of joining both.
            dcInformation.remove("boolvalid");
        } else if (localName.equalsIgnoreCase("intseconds")) {
            this.in_intseconds = true;
            dcInformation.remove("intseconds");
        } else if (localName.equalsIgnoreCase("intprofessionid")) {
            this.in_intprofessionid = true;
            dcInformation.remove("intprofessionid");
        }
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
        if (localName.equalsIgnoreCase("LoginResponse")) {
            this.in_loginresponse = false;
        } else if (localName.equalsIgnoreCase("boolvalid")) {
            this.in_boolvalid = false;
        } else if (localName.equalsIgnoreCase("intseconds")) {
            this.in_intseconds = false;
        } else if (localName.equalsIgnoreCase("intprofessionid")) {
            this.in_intprofessionid = false;
        }
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        if (in_boolvalid) {
            appendValue("boolvalid", ch, start, length);
        }

        if (in_intseconds) {
            appendValue("intseconds", ch, start, length);
        }

        if (in_intprofessionid) {
            appendValue("intprofessionid", ch, start, length);
        }
    }

    /**
     * SAX may split one element's text across several characters calls, so the pieces are
     * concatenated, e.g. chunks 12 and 0 give 120.
     */
    private void appendValue(String key, char[] ch, int start, int length) {
        String previous = dcInformation.get(key);
        dcInformation.put(key, (previous == null ? "" : previous) + new String(ch, start, length));
    }
}
