package dorvaza.pem.sdk;

/**
 * Decodes base-64 encoded strings.
 */
public class Base64Utils {
    
    /*
     * -----------------------------------------------------------------------
     * Public Class Methods
     * -----------------------------------------------------------------------
     */
    
    /**
     * Decodes the given base-64 string into its
     * corresponding byte array representation. If the base-64
     * encoding is malformed, then an IllegalArgumentException is
     * thrown.
     *
     * @param in The base-64 string to decode.
     * @return The byte array that the source string represents.
     */
    public static byte[] decode(String in) {
        byte[] bytes = in.getBytes();
        int length = bytes.length;
        // Every 4 input chars give at most 3 bytes, so this is an upper bound.
        Base64Decoder out = new Base64Decoder(new byte[length * 3 / 4]);
        
        if (!out.decode(bytes, length)) {
            throw new IllegalArgumentException("bad base-64");
        }
        // The buffer is returned as is when full, saving a copy.
        if (out.length == out.data.length) {
            return out.data;
        }
        // Trimmed to the decoded length, since padding leaves unused bytes.
        byte[] result = new byte[out.length];
        System.arraycopy(out.data, 0, result, 0, out.length);
        return result;
    }
    
    /*
     * -----------------------------------------------------------------------
     * Private Constructors
     * -----------------------------------------------------------------------
     */
    
    /** This class is not instantiable. */
    private Base64Utils() {}
}
