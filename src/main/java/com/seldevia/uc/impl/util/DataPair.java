package com.seldevia.uc.impl.util;

public class DataPair
{

  private String _myName;

  private String _myValue;

  public DataPair( ) {
    setName( "" );
    setValue( "" );
  }

  /**
   * Splits at the first separator and trims both sides. Example: "a = b=c" with "=" gives name "a"
   * and value "b=c". The value starts just past the separator. A missing separator, or
   * one at index 0 (empty name), throws.
   */
  public DataPair( String theString, String theSeparator ) {
    int theDelimiterIndex = theString.indexOf( theSeparator );
    String theName = null;
    String theValue = null;

    if ( theDelimiterIndex > 0 ) {
      theName = theString.substring( 0, theDelimiterIndex );
      theValue = theString.substring( theDelimiterIndex + theSeparator.length( ) );
      setName( theName.trim( ) );
      setValue( theValue.trim( ) );
    }
    else {
      throw new IllegalArgumentException(
          "Name-Value pair string doesn't contain separator : "
              + theSeparator );
    }

  }

  public void setName( String theName ) {
    if ( theName != null ) {
      _myName = theName;
    }
    else {
      throw new IllegalArgumentException( "Null name" );
    }
  }

  public void setValue( String theValue ) {
    if ( theValue != null ) {
      _myValue = theValue;
    }
    else {
      throw new IllegalArgumentException( "Null value" );
    }
  }

  public String getName( ) {
    return _myName;
  }

  public String getValue( ) {
    return _myValue;
  }

  /**
   * False for the empty value a default-constructed pair holds.
   */
  public boolean hasValue( ) {
    return ( ( _myValue != null ) && ( _myValue.length( ) > 0 ) );
  }

  public String toString( ) {
    return "[" + getName( ) + ", " + getValue( ) + "]";
  }

	
}
