// Stand-in for ksoap2-android's SoapSerializationEnvelope (not served by Maven Central): writes the request as SOAP 1.1
// XML and reads the reply's result. Only the members the app calls.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

import java.util.ArrayList;
import java.util.List;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** .NET style: parameters take the method's namespace. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * The result of the reply: the single child of the reply's first Body element, a SoapPrimitive for text, a
     * SoapObject for an element with children, a List for several children, null for none.
     */
    public Object getResponse() {
        if (!(bodyIn instanceof SoapObject)) {
            return bodyIn;
        }
        SoapObject reply = (SoapObject) bodyIn;
        if (reply.getPropertyCount() == 0) {
            return null;
        }
        if (reply.getPropertyCount() == 1) {
            return reply.getProperty(0);
        }
        List<Object> all = new ArrayList<>();
        for (int i = 0; i < reply.getPropertyCount(); i++) {
            all.add(reply.getProperty(i));
        }
        return all;
    }

    /** The request as a SOAP 1.1 document. */
    public String toXml() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:i=\"http://www.w3.org/2001/XMLSchema-instance\" ")
                .append("xmlns:d=\"http://www.w3.org/2001/XMLSchema\" xmlns:v=\"").append(ENV).append("\">")
                .append("<v:Header/><v:Body>");
        write(sb, (SoapObject) bodyOut);
        return sb.append("</v:Body></v:Envelope>").toString();
    }

    private void write(StringBuilder sb, SoapObject o) {
        sb.append('<').append(o.getName()).append(" xmlns=\"").append(escape(o.getNamespace())).append("\">");
        for (int i = 0; i < o.getPropertyCount(); i++) {
            PropertyInfo p = o.getPropertyInfo(i);
            Object v = p.getValue();
            if (v == null) {
                sb.append('<').append(p.getName()).append(" i:nil=\"true\"/>");
            } else if (v instanceof SoapObject) {
                write(sb, (SoapObject) v);
            } else {
                sb.append('<').append(p.getName()).append(" i:type=\"d:string\">").append(escape(v.toString()))
                        .append("</").append(p.getName()).append('>');
            }
        }
        sb.append("</").append(o.getName()).append('>');
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
