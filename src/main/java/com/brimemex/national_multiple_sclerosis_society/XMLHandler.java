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
        } else if (localName.equalsIgnoreCase("intseconds")) {
            this.in_intseconds = true;
        } else if (localName.equalsIgnoreCase("intprofessionid")) {
            this.in_intprofessionid = true;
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
            dcInformation.put("boolvalid", new String(ch, start, length));
        }

        if (in_intseconds) {
            dcInformation.put("intseconds", new String(ch, start, length));
        }

        if (in_intprofessionid) {
            dcInformation.put("intprofessionid", new String(ch, start, length));
        }
    }
}
