package com.brimemex.utils.network;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Calls methods of a SOAP 1.1 web service in one namespace. A call blocks, so it runs off the UI
 * thread.
 */
public class SoapWebserviceManager {

	private final String namespace;

	/**
	 * @param namespace the service's namespace, e.g. "urn:UserAccountRequestHandler"
	 */
	public SoapWebserviceManager(String namespace) {
		this.namespace = namespace;
	}

	/**
	 * Calls a method with the given named parameters and hands its result on.
	 *
	 * @param url        the service's URL
	 * @param methodName the method to call
	 * @param soapAction the SOAPAction header
	 * @param parameters the method's parameters, in order
	 * @param onResponse gets the result, or null, also when the call fails
	 * @return the result: the response body's first value, or null when it has none
	 * @throws IOException            if the service can't be reached or answers with an error
	 * @throws XmlPullParserException if the answer is not a SOAP envelope
	 */
	public Object executeWebservice(String url, String methodName, String soapAction,
			List<NameValuePair> parameters, OnSoapResponse onResponse) throws IOException, XmlPullParserException {
		SoapObject request = new SoapObject(namespace, methodName);
		for (NameValuePair parameter : parameters) {
			request.addProperty(parameter.getName(), parameter.getValue());
		}
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		Object response = null;
		try {
			new HttpTransportSE(url.trim()).call(soapAction, envelope);
			response = envelope.getResponse();
		} finally {
			if (onResponse != null) {
				onResponse.onResponse(response);
			}
		}
		return response;
	}
}
