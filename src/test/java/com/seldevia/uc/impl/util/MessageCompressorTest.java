/*
 * Round-trips text through MessageCompressor's named zip entry and Base64 form, and decodes a
 * fixed sample produced outside this test.
 */
package com.seldevia.uc.impl.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MessageCompressorTest
{
    @Test
    public void roundTripsThroughZipAndBase64()
        throws Exception
    {
        // Non-ASCII letters, a newline and 5000 repeated characters check that both encoding and
        // length survive the round trip.
        String theText = "héllo, wörld\n" + "x".repeat( 5000 );
        String theEncoded = MessageCompressor.compressAndEncode( "DataRequest", theText );

        assertEquals( theText, MessageCompressor.decodeAndDecompress( "DataRequest", theEncoded ) );
        // Only the entry of the given name is read.
        assertEquals( "", MessageCompressor.decodeAndDecompress( "Other", theEncoded ) );
    }

    @Test
    public void decodesAnEncodingMadeElsewhere()
        throws Exception
    {
        // A fixed encoded message; its Result entry must decode to OK.
        String theSample = "UEsDBBQACAAIAIuBYzAAAAAAAAAAAAAAAAAGAAAAUmVzdWx08/cGAFBLBwgt2TbXBAAAAAIAAABQSwECFAAUAAgACACLgWMwLdk21wQAAAACAAAABgAAAAAAAAAAAAAAAAAAAAAAUmVzdWx0UEsFBgAAAAABAAEANAAAADgAAAAAAA==";
        assertEquals( "OK", MessageCompressor.decodeAndDecompress( "Result", theSample ) );
    }
}
