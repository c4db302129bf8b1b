/*
 * Name-to-value store backed by a Hashtable, with String and Object getters and whole-table
 * access.
 */
package com.seldevia.uc.impl.util;

import java.util.Enumeration;
import java.util.Hashtable;

public class BaseCollection
{

  Hashtable m_Parameters = new Hashtable( );

  /**
   * A null name throws NullPointerException from containsKey; a null value makes put fail,
   * reported as IllegalArgumentException. Because the old entry is removed first, a failed put
   * leaves the name with no entry.
   */
  public void setParameter( String theName, Object theValue ) {
    // delete previous entry if any
    if ( m_Parameters.containsKey( theName ) ) {
      m_Parameters.remove( theName );
    }

    try {
      m_Parameters.put( theName, theValue );
    }
    catch ( Exception theError ) {
      throw new IllegalArgumentException( "Invalid parameter for result ["
          + theName + ", " + theValue + "]" );
    }
  }

  /**
   * @param theName
   * @return Object registered for parameter name
   */
  public Object getParameterObject( String theName ) {
    return m_Parameters.get( theName );
  }

  public String getParameter( String theName ) {
    // Returns null for an unknown name; a stored non-String value throws ClassCastException.
    return ( String ) getParameterObject( theName );
  }

  public Enumeration getParameterKeys( ) {
    return m_Parameters.keys( );
  }

  public Enumeration getParameterValues( ) {
    return m_Parameters.elements( );
  }

  public Hashtable getParameters( ) {
    return m_Parameters;
  }

  /**
   * Adopts the given table itself, so later changes made through either reference are seen by
   * both.
   */
  public void setParameters( Hashtable theTable ) {
    this.m_Parameters = theTable;
  }

}
