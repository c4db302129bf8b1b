/*
 * Test task that reads a local file and sends its text to a remote PingTask, either as plain text
 * or zipped and Base64-encoded. processImpl takes REMOTEIP, FILENAME and ISCOMPRESSED from its
 * context, creates a PingTask through the Kernel, marks that task's context remote, stores the
 * payload under DataRequest and DataRequest1, then processes it. decodeAndDecompress reverses
 * compressAndEncode for a given entry name.
 */
package com.seldevia.uc.impl.test.tasks;

import com.seldevia.app.common.util.logging.Log;
import com.seldevia.uc.framework.components.task.ITask;
import com.seldevia.uc.framework.components.task.ITaskContext;
import com.seldevia.uc.framework.components.task.TaskProcessException;
import com.seldevia.uc.impl.components.services.kernel.Kernel;
import com.seldevia.uc.impl.components.tasks.BaseTaskImpl;
import com.seldevia.uc.impl.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class BigPingTaskImpl extends BaseTaskImpl implements ITask
{

  /**
   * Method processImpl
   * 
   * @param theContext
   */
  public void processImpl( ITaskContext theContext ) {
    String remoteIp = theContext.getParameter( "REMOTEIP" );
    String fileName = theContext.getParameter( "FILENAME" );
    String isCompressed = theContext.getParameter( "ISCOMPRESSED" );

    File testFile = new File(fileName);

    ITask pTask = Kernel.createTask( "PingTask" );
    Log.logDebug( this, "After CreateTask" );

    ITaskContext pingContext = pTask.getContext( );

    pingContext.setRemote( true );
    pingContext.setRemoteAddress( remoteIp );

    String theFileContents = readFile( testFile );
    String entryName = "DataRequest";
    // Boolean parsing accepts only "true" in any letter case: "TRUE" compresses, while "yes", "1"
    // or a missing parameter sends the plain text.
    if ( new Boolean( isCompressed ).booleanValue( ) ) {

      // If compression throws, this placeholder is what both parameters carry.
      String compressed = new String( "Bad value" );

      try {
        compressed = compressAndEncode( entryName, theFileContents );
        Log.logDebug( this, "compressed.length() = "
            + compressed.length( ) );
      }
      catch ( IOException e ) {
        e.printStackTrace( );
      }

      // Both keys get the identical payload, so PingTaskImpl logs it twice.
      pingContext.setParameter( "DataRequest", compressed );
      pingContext.setParameter( "DataRequest1", compressed );

    }
    else {
      pingContext.setParameter( "DataRequest", theFileContents );
      pingContext.setParameter( "DataRequest1", theFileContents );
    }

    try {
      // Process failures are logged, not rethrown, so processImpl returns normally either way.
      pTask.process( pingContext );
    }
    catch ( TaskProcessException e ) {
      Log.logError( this, e );
    }

  }

  public String compressAndEncode( String entryName, String xml )
      throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream( );

    // The zip holds a single entry named entryName with the text in the platform default charset;
    // closing the stream finishes the archive before its bytes are taken.
    ZipOutputStream zos = new ZipOutputStream( baos );
    zos.putNextEntry( new ZipEntry( entryName ) );
    zos.write( xml.getBytes( ) );
    zos.closeEntry( );

    zos.close( );

    byte[] bytes = Base64.encode( baos.toByteArray( ) );
    // The logged length is the zip size before Base64, which grows it by about a third.
    Log.logDebug( this, "bytes.length() = "
        + baos.toByteArray( ).length );

    return new String( bytes );
  }

  public String decodeAndDecompress( String entryName, String base64 )
      throws IOException {
    byte[] bytes = Base64.decode( base64.getBytes( ) );
    ByteArrayInputStream bais = new ByteArrayInputStream( bytes );
    ByteArrayOutputStream baos = new ByteArrayOutputStream( );
    ZipInputStream zis = new ZipInputStream( bais );
    ZipEntry entry = null;
    // Entries with other names are skipped; the first match is copied in 1024-byte chunks and ends
    // the scan. With no matching entry the result is an empty string.
    while ( ( entry = zis.getNextEntry( ) ) != null ) {
      if ( !entry.getName( ).equals( entryName ) ) {
        continue;
      }
      byte[] buf = new byte[1024];
      int len;
      while ( ( len = zis.read( buf ) ) > 0 ) {
        baos.write( buf, 0, len );
      }
      baos.close( );
      zis.close( );
      break;
    }
    return new String( baos.toByteArray( ) );
  }

  /**
   * Reads in the platform default charset, 4096 chars at a time: a 10,000-char file takes reads of
   * 4096, 4096 and 1808. On any error, such as a missing file, the text read so far is returned,
   * possibly empty.
   */
  private String readFile( File theFile ) {

    StringBuffer strbuf = new StringBuffer( );
    FileReader in = null;

    try {
      in = new FileReader( theFile );

      int len;
      char[] buffer = new char[4096];

      while ( ( len = in.read( buffer ) ) != -1 ) {
        String s = new String( buffer, 0, len );
        strbuf.append( s );
      }

    }
    catch ( Exception e ) {
      Log.logDebug( this, e );
    }
    finally {
      if ( in != null ) {
        try {
          in.close( );
        }
        catch ( IOException e ) {
          Log.logDebug( this, e );
        }
      }
    }
    return ( strbuf.toString( ) );
  }

}
