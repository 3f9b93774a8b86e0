package dorvaza.pem.sdk;

import java.net.URLDecoder;
import java.util.Map;
import java.util.TreeMap;

import lombok.Lombok;

/**
 * <p>
 * PemUrl
 * <p>
 * PemUrl
 */
@SuppressWarnings("unused")
public final class PemUrl {

    /**
     * <p>
     * url with limited format, must begin with "PEM://" string
     */
    private static final String PEM_URL_PATTERN = "PEM://";
    /**
     * <p>
     * "?" between url host and parameters
     */
    private static final String PEM_URL_PARAMETER = "?";
    /**
     * <p>
     * url parameters
     */
    public Map<String, String> params = new TreeMap<String, String>();
    /**
     * <p>
     * url config property
     */
    public ConnectionConfig config = new ConnectionConfig();


    /**
     * <p>
     * standard url parse url
     *
     * @param url url
     * @return PemUrl
     * @throws Exception Exception
     */
    public static PemUrl parse(final String url) throws Exception {
        // A string no longer than the prefix has nothing after it and is rejected; a null url
        // throws NullPointerException here.
        if (url.length() <= PEM_URL_PATTERN.length())
            throw new Exception("url too short");


        String urlPrefix = url.subSequence(0, PEM_URL_PATTERN.length()).toString();

        if (!urlPrefix.toUpperCase().equals(PEM_URL_PATTERN)) {
            throw new Exception("unsupport format");
        }


        // A '?' marks plain text. Without one, the remainder is decoded and turned into a String
        // using the platform default charset.
        if (url.contains(PEM_URL_PARAMETER)) {

            return parseUrl(url.substring(PEM_URL_PATTERN.length()));
        }


        String base64Url = url.substring(PEM_URL_PATTERN.length());

        return parseUrl(new String(Base64Utils.decode(base64Url)));
    }


    /**
     * <p>
     * create url from config and parameters
     *
     * @return url
     */
    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();

        sb.append(PEM_URL_PATTERN);


        // Credentials are written as user@password: before the host, and only when either one
        // differs from the default. parseUrl reads that form back.
        if (!config.username.equals("admin")
                || !config.password.equals("12345")) {

            sb.append(config.username).append("@").append(config.password).append(":");
        }


        sb.append(config.host);


        // port is a Short, so it is unboxed for this check. The & 0xFFFF prints ports stored as
        // negative shorts as unsigned values, for example -1 prints as 65535.
        if (config.port != 6888) {

            sb.append(":").append(config.port & 0xFFFF);
        }


        sb.append("/").append(config.deviceName);

        // The channel always goes first as v, and the loop skips any v key in params so it is not
        // written twice. Keys follow TreeMap order, and a null value gives key= with nothing after
        // it.
        sb.append("?v=").append(config.channel);

        for (String key : params.keySet()) {
            if (key.equals("v")) {

                continue;
            }
            sb.append("&").append(key).append("=");
            String v = params.get(key);
            if (v != null) {
                sb.append(v);
            }
        }

        return sb.toString();
    }

    /**
     * A port is 0 to 65535; the Short keeps its 16 bits, so ports above 32767 read as negative.
     * Values outside that range throw NumberFormatException.
     */
    private static short parsePort(String port) {
        int value = Integer.parseInt(port);
        if (value < 0 || value > 0xFFFF) {
            throw new NumberFormatException("port out of range: " + value);
        }
        // The cast keeps the low 16 bits, so 40000 is stored as -25536.
        return (short) value;
    }

    /**
     * <p>
     * analyse url to config and parameters
     *
     * @param urlStr url
     * @return PemUrl
     */
    private static PemUrl parseUrl(final String urlStr) {
        try {
            PemUrl pemurl = new PemUrl();


            // Splitting on a literal '?' must give exactly two parts, so a second '?' or an empty
            // query (which split drops) is rejected.
            String[] urlTokens = urlStr.split("\\" + PEM_URL_PARAMETER);


            if (urlTokens.length != 2) {

                throw new Exception("without channel name");
            }


            String urlExt = urlTokens[1];

            String[] params = urlExt.split("&");

            for (int i = 0; i < params.length; i++) {
                // Pairs that do not split into exactly two pieces are dropped, such as a=b=c, a=
                // or a bare key. A repeated key keeps its last value.
                String[] param = params[i].split("=");
                if (param.length == 2) {

                    // The one-argument URLDecoder.decode uses the platform default charset.
                    pemurl.params.put(param[0], URLDecoder.decode(param[1]));
                }
            }


            // The channel comes only from the v parameter.
            pemurl.config.channel = pemurl.params.get("v");

            if (pemurl.config.channel == null) {

                throw new Exception("without channel name");
            }


            // The part before '?' is authority/device, and anything after a second '/' is ignored.
            String[] RTSPTokens = urlTokens[0].split("/");

            if (RTSPTokens.length < 2) {

                throw new Exception("without device name");
            }

            pemurl.config.deviceName = RTSPTokens[1];

            // The authority splits on ':' into one part (host), two parts (host:port or
            // user@password:host) or three parts (user@password:host:port).
            String[] IPTokens = RTSPTokens[0].split(":");


            if (IPTokens.length == 2) {
                // With two parts, an '@' in the first one decides that the second is the host
                // rather than a port.
                if (IPTokens[0].contains("@")) {

                    pemurl.config.host = IPTokens[1];

                    String[] userTokens = IPTokens[0].split("@");

                    // The credentials must split on '@' into exactly two pieces, so a password
                    // containing '@' is rejected.
                    if (userTokens.length != 2) {

                        throw new Exception("error authorization info");
                    }

                    pemurl.config.username = userTokens[0];
                    pemurl.config.password = userTokens[1];
                } else {

                    pemurl.config.host = IPTokens[0];

                    try {
                        // A non-numeric or out-of-range port propagates as NumberFormatException.
                        pemurl.config.port = parsePort(IPTokens[1]);
                    } catch (NumberFormatException e) {

                        throw e;
                    }
                }
            } else if (IPTokens.length == 3) {


                try {
                    pemurl.config.port = parsePort(IPTokens[2]);
                } catch (NumberFormatException e) {

                    throw e;
                }

                pemurl.config.host = IPTokens[1];

                String[] userTokens = IPTokens[0].split("@");

                if (userTokens.length != 2) {

                    throw new Exception("error authorization info");
                }

                pemurl.config.username = userTokens[0];
                pemurl.config.password = userTokens[1];
            } else if (IPTokens.length == 1) {


                // A bare host keeps the default port, user name and password from
                // ConnectionConfig.
                pemurl.config.host = IPTokens[0];
            } else {

                // Four or more parts are rejected, as with an address that itself contains ':'.
                throw new Exception("unsupport format");
            }

            return pemurl;
        } catch (Throwable throwable) {

            // Every failure, checked or not, is rethrown unchanged through Lombok.sneakyThrow, so
            // callers see the original exception even though parseUrl declares none.
            throw Lombok.sneakyThrow(throwable);
        }

    }

}
