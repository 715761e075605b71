/*
 * Stand-in for ksoap2's org.ksoap2.SoapEnvelope (ksoap2 is served by no registry here): the SOAP 1.1
 * envelope with the members the app calls. Written from the app's callers.
 */
package org.ksoap2;

/**
 * A SOAP envelope: the object sent out and the body read back.
 */
public class SoapEnvelope {

    /** SOAP version 1.1, the only one the app uses. */
    public static final int VER11 = 110;

    /** The SOAP 1.1 envelope namespace. */
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** The parsed body of the response (a SoapObject after a call). */
    public Object bodyIn;

    /** The object to send as the body. */
    public Object bodyOut;

    /** The SOAP version this envelope writes. */
    public final int version;

    /**
     * @param version the SOAP version, VER11
     */
    public SoapEnvelope(int version) {
        this.version = version;
    }
}
