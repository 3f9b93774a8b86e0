// Stand-in for the ksoap2 library (not served by a registry): posts a SOAP 1.1 request over HTTP
// and reads the response body's first element into a SoapObject of simple properties.
package org.ksoap2.transport;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class HttpTransportSE {
    private final String url;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        SoapObject request = (SoapObject) envelope.bodyOut;
        boolean dotNet = envelope instanceof SoapSerializationEnvelope && ((SoapSerializationEnvelope) envelope).dotNet;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"").append(SoapEnvelope.ENV).append("\"><soap:Body>")
                .append("<n0:").append(request.getName()).append(" xmlns:n0=\"").append(request.getNamespace()).append("\">");
        for (Map.Entry<String, Object> property : request.getProperties().entrySet()) {
            String tag = (dotNet ? "n0:" : "") + property.getKey();
            if (property.getValue() == null) {
                xml.append('<').append(tag).append("/>");
            } else {
                xml.append('<').append(tag).append('>').append(escape(property.getValue().toString())).append("</").append(tag).append('>');
            }
        }
        xml.append("</n0:").append(request.getName()).append("></soap:Body></soap:Envelope>");

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("SOAPAction", soapAction);
        connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        OutputStream out = connection.getOutputStream();
        out.write(xml.toString().getBytes("UTF-8"));
        out.close();
        InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
        byte[] body = in.readAllBytes();
        in.close();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element root = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
            Element soapBody = (Element) root.getElementsByTagNameNS(SoapEnvelope.ENV, "Body").item(0);
            Element response = firstElement(soapBody);
            if (response == null || "Fault".equals(response.getLocalName())) {
                throw new IOException("SOAP fault: " + (response == null ? "empty body" : response.getTextContent()));
            }
            SoapObject result = new SoapObject(response.getNamespaceURI(), response.getLocalName());
            for (Node child = response.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child instanceof Element) {
                    result.addProperty(child.getLocalName(), child.getTextContent());
                }
            }
            envelope.bodyIn = result;
        } catch (javax.xml.parsers.ParserConfigurationException | org.xml.sax.SAXException e) {
            throw new IOException(e);
        }
    }

    private static Element firstElement(Node parent) {
        for (Node child = parent == null ? null : parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                return (Element) child;
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
