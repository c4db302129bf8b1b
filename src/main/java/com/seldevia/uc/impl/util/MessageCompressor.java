package com.seldevia.uc.impl.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Utility class to compress and base-64 encode messages, and to decode and decompress them again.
 * <p>
 *
 */
public class MessageCompressor
{
    /**
     * Compress and encode a message to base-64 form. The compression method is the deflated zip technique.
     * <p>
     *
     * @param theEntryName name of the file entry in the compressed/encoded element
     * @param theMessage message to be compressed/encoded
     * @return base-64 and compressed message
     * @exception IOException any IO error
     */
    public static String compressAndEncode ( String theEntryName, String theMessage ) throws IOException
    {
        // load the message
        ByteArrayOutputStream theBaos = new ByteArrayOutputStream ( );

        // zip the message
        ZipOutputStream theZos = new ZipOutputStream ( theBaos );
        // Exactly one entry is written under this name, and decodeAndDecompress only returns an
        // entry whose name matches, so both sides must use the same entry name.
        theZos.putNextEntry ( new ZipEntry ( theEntryName ) );
        // The text is stored as UTF-8 bytes and decoded as UTF-8 on the way back, so non-ASCII
        // characters survive the round trip.
        theZos.write ( theMessage.getBytes ( "UTF-8" ) );
        theZos.closeEntry ( );
        // Closing writes the archive's central directory, and the byte array is only a complete
        // zip after that, so this must come before toByteArray.
        theZos.close ( );

        // base-64 encode the compressed message
        byte [ ] theEncodedMsg = Base64.encode ( theBaos.toByteArray ( ) );

        return ( new String ( theEncodedMsg ) );
    }

    /**
     * Decompress and translate a message from base-64 form. The decompression method is the deflated zip technique.
     * <p>
     *
     * @param theEntryName name of the file entry in the compressed element
     * @param theEncodedMessage base-64 encoded and compressed message
     * @return the decoded and decompressed message
     * @exception IOException any IO error
     */
    public static String decodeAndDecompress ( String theEntryName, String theEncodedMessage ) throws IOException
    {
        // decode the message
        byte [ ] theEncodedBytes = theEncodedMessage.getBytes ( );
        byte [ ] theDecodedMsg = Base64.decode ( theEncodedBytes );

        // decompress the message
        ByteArrayInputStream theBais = new ByteArrayInputStream ( theDecodedMsg );
        ByteArrayOutputStream theBaos = new ByteArrayOutputStream ( );
        ZipInputStream theZis = new ZipInputStream ( theBais );
        ZipEntry theEntry = null;
        // Entries with other names are skipped. If no entry matches, the loop ends at the end of
        // the archive and an empty string is returned, not an error.
        while ( ( theEntry = theZis.getNextEntry ( ) ) != null )
        {
            if ( theEntry.getName ( ).equals ( theEntryName ) )
            {
                byte [ ] theBuffer = new byte [ 1024 ];
                int theNumBytesRead = 0;
                // A read stops at the end of the current entry, not at the end of the archive.
                while ( ( theNumBytesRead = theZis.read ( theBuffer ) ) > 0 )
                {
                    theBaos.write ( theBuffer, 0, theNumBytesRead );
                }
                theBaos.close ( );
                theZis.close ( );
                // Only the first matching entry is used; a later entry with the same name is never
                // read.
                break;
            }
        }
        theBais.close ( );
        // UTF-8 here mirrors the encoding used in compressAndEncode.
        String theDecompressedMsg = new String ( theBaos.toByteArray ( ), "UTF-8" );

        return( theDecompressedMsg );
    }

    /**
     * Test driver that decodes each sample with its key as the entry name and prints the text.
     * Hashtable key order is unspecified, so the output order can vary.
     */
    public static void main ( String [ ] theArgs )
    {
        Hashtable theMessages = new Hashtable ( );
        theMessages.put ( "UserName", "UEsDBBQACAAIAIuBYzAAAAAAAAAAAAAAAAAIAAAAVXNlck5hbWVLyU1Myc3MAwBQSwcIZ1HTGAkAAAAHAAAAUEsBAhQAFAAIAAgAi4FjMGdR0xgJAAAABwAAAAgAAAAAAAAAAAAAAAAAAAAAAFVzZXJOYW1lUEsFBgAAAAABAAEANgAAAD8AAAAAAA==" );
        theMessages.put ( "DocbaseName", "UEsDBBQACAAIAIuBYzAAAAAAAAAAAAAAAAALAAAARG9jYmFzZU5hbWVLLkotLkkEAFBLBwj8UxmXCAAAAAYAAABQSwECFAAUAAgACACLgWMw/FMZlwgAAAAGAAAACwAAAAAAAAAAAAAAAAAAAAAARG9jYmFzZU5hbWVQSwUGAAAAAAEAAQA5AAAAQQAAAAAA" );
        theMessages.put ( "ClientIPAddress", "UEsDBBQACAAIAIuBYzAAAAAAAAAAAAAAAAAPAAAAQ2xpZW50SVBBZGRyZXNzMzTQM7XQMwQiQ0MAUEsHCII8G4wMAAAADAAAAFBLAQIUABQACAAIAIuBYzCCPBuMDAAAAAwAAAAPAAAAAAAAAAAAAAAAAAAAAABDbGllbnRJUEFkZHJlc3NQSwUGAAAAAAEAAQA9AAAASQAAAAAA" );
        theMessages.put ( "MaxRetriesExceeded", "UEsDBBQACAAIAIuBYzAAAAAAAAAAAAAAAAASAAAATWF4UmV0cmllc0V4Y2VlZGVkS0vMKU4FAFBLBwgwaM0rBwAAAAUAAABQSwECFAAUAAgACACLgWMwMGjNKwcAAAAFAAAAEgAAAAAAAAAAAAAAAAAAAAAATWF4UmV0cmllc0V4Y2VlZGVkUEsFBgAAAAABAAEAQAAAAEcAAAAAAA==" );
        theMessages.put ( "Result", "UEsDBBQACAAIAIuBYzAAAAAAAAAAAAAAAAAGAAAAUmVzdWx08/cGAFBLBwgt2TbXBAAAAAIAAABQSwECFAAUAAgACACLgWMwLdk21wQAAAACAAAABgAAAAAAAAAAAAAAAAAAAAAAUmVzdWx0UEsFBgAAAAABAAEANAAAADgAAAAAAA==" );
        theMessages.put ( "ServerIPAddress", "UEsDBBQACAAIAIuBYzAAAAAAAAAAAAAAAAAPAAAAU2VydmVySVBBZGRyZXNzMzTQM7XQMzTTMzQ2BwBQSwcIVEV+6A4AAAAMAAAAUEsBAhQAFAAIAAgAi4FjMFRFfugOAAAADAAAAA8AAAAAAAAAAAAAAAAAAAAAAFNlcnZlcklQQWRkcmVzc1BLBQYAAAAAAQABAD0AAABLAAAAAAA=" );
        theMessages.put ( "Password", "UEsDBBQACAAIAIuBYzAAAAAAAAAAAAAAAAAIAAAAUGFzc3dvcmRLyU1Myc3MMzAEAFBLBwjnoJH5CwAAAAkAAABQSwECFAAUAAgACACLgWMw56CR+QsAAAAJAAAACAAAAAAAAAAAAAAAAAAAAAAAUGFzc3dvcmRQSwUGAAAAAAEAAQA2AAAAQQAAAAAA" );

        Enumeration theKeys = theMessages.keys ( );
        while ( theKeys.hasMoreElements ( ) )
        {
            String theKey = ( String ) theKeys.nextElement ( );
            String theValue = ( String ) theMessages.get ( theKey );
            try
            {
                String decomp = decodeAndDecompress ( theKey, theValue );
                System.out.println ( theKey + " = " + decomp );
            }
            catch ( IOException e )
            {
                // A value that fails to decode is reported, and the loop goes on with the next
                // key.
                e.printStackTrace ( );
            }
        }
    }
}
