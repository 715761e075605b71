/*
 * Holds one user's login credentials and converts a login exchange to and from XML. For the
 * request, the XML template from the LoginBehaviour singleton is filled with the membership number
 * and password, then Base64-encoded. For the response, the raw reply goes in through
 * setXmlStringOutput, and parseOutputXML copies the status, member number and email back into the
 * public fields. setXmlStringOutput must run before parseOutputXML. The request side works only
 * with the constructor that takes a membership number.
 */
package com.brimemex.login;

import android.content.Context;

import com.brimemex.utils.io.LogCatManager;
import com.brimemex.utils.security.Base64;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class AppUser {
    public String email;
    public String membershipNo;
    public String password;
    public boolean loginRemembered;
    /**
     * Written by parseOutputXML and forced to false whenever parsing fails.
     */
    public boolean loginStatus;
    /**
     * Set only by the membership-number constructor, and getXmlStringInput reads it.
     */
    private LoginBehaviour loginBehaviour;
    private String xmlStringOutput;
    private Context context;

    public AppUser(Context context) {
        this.context = context;
    }

    public AppUser(String membershipNo, String password, Context context) {
        this.context = context;
        this.membershipNo = membershipNo;
        this.password = password;
        xmlStringOutput = "";
        loginBehaviour = LoginBehaviour.getInstance();
    }

    public AppUser(String email, String password, String card) {
        this.email = email;
        this.password = password;
    }

    /**
     * Returns only the text of the element's first child. An element whose first child is not
     * character data, including an empty element, yields an empty string. A null element throws,
     * which parseOutputXML relies on to reach its catch block.
     */
    private static String getCharacterDataFromElement(Element e) {
        Node child = e.getFirstChild();
        if (child instanceof CharacterData) {
            CharacterData cd = (CharacterData) child;
            return cd.getData();
        }
        return "";
    }

    public String getXmlStringInput() {
        // String.format fills the template's placeholders with membershipNo and then password.
        // getBytes uses the platform default charset before encoding.
        return Base64.encodeBytes(String.format(loginBehaviour.getXmlStringInput(), membershipNo, password).getBytes());
    }

    public String getXmlStringOutput() {
        return xmlStringOutput;
    }

    public void setXmlStringOutput(String xmlStringOutput) {
        // Removes only this exact declaration text. Any other form of XML declaration is stored
        // unchanged, and a null argument throws.
        this.xmlStringOutput = xmlStringOutput.replace("<?xml version=\"1.0\"?>", "");
    }

    public boolean getLoginStatus() {
        return loginStatus;
    }

    public void parseOutputXML() {
        Document doc;
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(xmlStringOutput));

            doc = dBuilder.parse(is);
            Element element;
            element = (Element) doc.getElementsByTagName("LoginStatus").item(0);
            // Boolean.parseBoolean returns true only for the text "true" in any letter case.
            // Anything else, including an empty string, gives false.
            loginStatus = Boolean.parseBoolean(getCharacterDataFromElement(element));
            element = (Element) doc.getElementsByTagName("MemberNo").item(0);
            membershipNo = getCharacterDataFromElement(element);
            // Title, first and last name are read but not kept; a missing element aborts parsing
            element = (Element) doc.getElementsByTagName("Title").item(0);
            getCharacterDataFromElement(element);
            element = (Element) doc.getElementsByTagName("FirstName").item(0);
            getCharacterDataFromElement(element);
            element = (Element) doc.getElementsByTagName("LastName").item(0);
            getCharacterDataFromElement(element);
            element = (Element) doc.getElementsByTagName("Email").item(0);
            email = getCharacterDataFromElement(element);

        } catch (Exception e) {
            // A missing tag makes item(0) return null and the text read throw, which lands here.
            // Fields assigned earlier in the try block keep their new values, but loginStatus is
            // always reset to false.
            loginStatus = false;
            LogCatManager.printLog(e);
        }
    }
}
