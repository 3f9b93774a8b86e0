package dorvaza.pem.sdk;

/**
 * Holds decoded bytes; length counts how many bytes of data are filled, never more than
 * data.length.
 */
abstract class DecoderBuffer {
    
    /*
     * -----------------------------------------------------------------------
     * Fields
     * -----------------------------------------------------------------------
     */
    
    /** The output byte array buffer */
    public byte[] data;
    
    /** The number of valid bytes currently in <i>data</i> */
    public int length;

    /**
     * Decodes size bytes of buffer into data; false when the input is not valid.
     */
    public abstract boolean decode(byte[] buffer, int size);
}
