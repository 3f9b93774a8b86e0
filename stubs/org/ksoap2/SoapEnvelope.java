// Stand-in for the ksoap2 library (not served by a registry): a SOAP 1.1 envelope holding the
// outgoing and incoming bodies. Only what the project calls.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public Object bodyIn;
    public Object bodyOut;
    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
