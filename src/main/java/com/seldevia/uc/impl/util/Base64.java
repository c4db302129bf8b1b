package com.seldevia.uc.impl.util;

/**
 * Standard Base64 encoding of byte arrays, as MessageCompressor and BigPingTaskImpl use it.
 */
public class Base64
{
    private Base64() {}

    public static byte[] encode( byte[] theBytes )
    {
        return java.util.Base64.getEncoder().encode( theBytes );
    }

    public static byte[] decode( byte[] theBytes )
    {
        return java.util.Base64.getDecoder().decode( theBytes );
    }
}
