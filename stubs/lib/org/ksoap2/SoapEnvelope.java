// Stand-in for ksoap2-android's org.ksoap2.SoapEnvelope (not served by Maven Central): the SOAP 1.1 envelope the app
// fills with a request and reads its reply from. Only the members the app calls.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;
    /** The request, set by setOutputSoapObject. */
    public Object bodyOut;
    /** The reply's first Body element, set by the transport. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
