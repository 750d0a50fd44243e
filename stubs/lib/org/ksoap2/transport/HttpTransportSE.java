// Stand-in for ksoap2-android's HttpTransportSE (not served by Maven Central): a SOAP 1.1 POST over HttpURLConnection.
// The reply is parsed with the platform's XmlPullParser into the envelope's bodyIn; a SOAP fault or an HTTP error is
// an IOException, as ksoap2's SoapFault is.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpTransportSE {
    private final String url;
    private final int timeout;

    public HttpTransportSE(String url) {
        this(url, 20000);
    }

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        // Only a SoapSerializationEnvelope is accepted here, and any other envelope fails with a
        // ClassCastException; ksoap2 instead writes whatever SoapEnvelope it is given through that
        // envelope's own serialization.
        byte[] body = ((SoapSerializationEnvelope) envelope).toXml().getBytes(StandardCharsets.UTF_8);
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setConnectTimeout(timeout);
        con.setReadTimeout(timeout);
        con.setDoOutput(true);
        con.setRequestMethod("POST");
        con.setRequestProperty("SOAPAction", soapAction);
        con.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        try (OutputStream out = con.getOutputStream()) {
            out.write(body);
        }
        int status = con.getResponseCode();
        InputStream in = status >= 400 ? con.getErrorStream() : con.getInputStream();
        String reply = in == null ? "" : read(in);
        con.disconnect();
        // A reply counts as a fault when its text contains ":Fault>" or "<Fault>" anywhere, even
        // with status 200 or inside a string value. ksoap2 instead recognises a Fault element only
        // while parsing the Body.
        if (reply.contains(":Fault>") || reply.contains("<Fault>")) {
            throw new IOException("SOAP fault: " + reply);
        }
        if (status >= 400) {
            throw new IOException("HTTP " + status);
        }
        envelope.bodyIn = parseBody(reply);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        in.close();
        return buf.toString("UTF-8");
    }

    /** The Body's first element as a SoapObject whose children are SoapPrimitives (text) or SoapObjects. */
    private static Object parseBody(String xml) throws XmlPullParserException, IOException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser p = factory.newPullParser();
        p.setInput(new StringReader(xml));
        while (p.next() != XmlPullParser.END_DOCUMENT) {
            if (p.getEventType() == XmlPullParser.START_TAG && "Body".equals(p.getName())) {
                while (p.next() != XmlPullParser.START_TAG) {
                    if (p.getEventType() == XmlPullParser.END_TAG) {
                        return null;
                    }
                }
                return readElement(p);
            }
        }
        throw new XmlPullParserException("no SOAP Body");
    }

    private static Object readElement(XmlPullParser p) throws XmlPullParserException, IOException {
        String ns = p.getNamespace();
        String name = p.getName();
        SoapObject object = null;
        StringBuilder text = new StringBuilder();
        while (p.next() != XmlPullParser.END_TAG) {
            if (p.getEventType() == XmlPullParser.START_TAG) {
                if (object == null) {
                    object = new SoapObject(ns, name);
                }
                String childName = p.getName();
                object.addProperty(childName, readElement(p));
            } else if (p.getEventType() == XmlPullParser.TEXT) {
                text.append(p.getText());
            }
        }
        if (object != null || text.length() == 0) {
            return object != null ? object : new SoapObject(ns, name);
        }
        return new SoapPrimitive(ns, name, text.toString());
    }
}
