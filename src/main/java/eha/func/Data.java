/*
 * Holds shared constants; SCR alone is non-final and can be reassigned.
 */
package eha.func;

public class Data {
    public static final String ID_DEV = "F9EBBCA62D22488697895E5EB2AA9F61";
    public static final byte ADS=2;
    public static byte SCR=1;
    public static final byte VER=4;
}
