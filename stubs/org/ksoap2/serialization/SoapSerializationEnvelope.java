// Stand-in for the ksoap2 library (not served by a registry). Only what the project calls.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** .NET services expect the request's properties qualified with the request's namespace. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }
}
