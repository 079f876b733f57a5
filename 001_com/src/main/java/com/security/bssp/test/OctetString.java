package com.security.bssp.test;

// A minimal clone of the java.lang.String class.
// It assumes each character is an 8-bit byte.

public class OctetString {

  /**
   * The array passed in or built by the constructors; every method reads it directly.
   */
  byte[] data;

  /**
   * Keeps the caller's array without copying, so later writes to it show through here.
   */
  public OctetString (byte[] data) {
    this.data = data;
  }

  /**
   * Copies len bytes starting at beg; the whole range must lie inside b.
   */
  public OctetString (byte[] b, int beg, int len) {
    data = new byte[len];
    System.arraycopy (b, beg, data, 0, len);
  }

  public OctetString (String s) {
    this.data = s.getBytes();
  }

  public String toString() {
    return new String (data);
  }

  /**
   * Returns the internal array itself, so writing to it changes this object.
   */
  public byte[] getBytes() {
    return data;
  }

  /**
   * Hashes the text decoded with the platform default charset, so the value follows that charset.
   */
  public int hashCode() {
    String s = new String (data);
    return s.hashCode();
  }

  /**
   * Function returns length of the OctetString data.
   */
  public int size() {
    return data.length;
  }

  /**
   * Test for even smaller bytestrings inside the this string.
   * @param that the "that" bytestring
   * @param thatk index inside that OctetString to start compare from.
   * @param k number of bytes to test.
   */
  public static boolean equals(OctetString ths, int thsk, OctetString that,
			       int thatk, int k) {
    // Stops with false as soon as either range runs past its array; k of 0 yields true.
    for (int i=0; i<k; i++) {
      if (thsk+i>=ths.data.length)
	return false;
      if (thatk+i>=that.data.length)
	return false;
      if (ths.data[thsk+i]!=that.data[thatk+i])
	return false;
    }
    return true;
  }

  public int indexOf(char ch) {
    byte c = (byte) ch;
    for (int i=0; i<data.length; i++) {
      if (data[i]==c) {
	return i;
      }
    }
    return -1;
  }

  public int lastIndexOf(char ch) {
    byte c = (byte) ch;
    for (int i=data.length-1; i>=0; i--) {
      if (data[i]==c) {
	return i;
      }
    }
    return -1;
  }

  /** return substring. */
  public OctetString substring (int beg, int end) {
    // end is exclusive: substring(2, 5) copies 3 bytes.
    return new OctetString(data, beg, end-beg);
  }

  /** return substring starting at beg, extending to end of string */
  public OctetString substring (int beg) {
    return substring (beg, size());
  }

  /** skip past last instance of character */
  public OctetString afterLast(char ch) {
    int k = data.length;
    while (--k>=0 && ch != data[k]) ;
    k++;
    int off = data.length-k;
    return substring (k);
  }

  /** return substring before first instance of character */
  public OctetString before(char ch) {
    int k = indexOf(ch);
    // Null, not an empty string, when ch is absent.
    return (k<0 ? null : substring(0, k));
  }

  /** return substring before last instance of character */
  public OctetString beforeLast(char ch) {
    int k = data.length;
    while (--k>=0 && ch != data[k]) ;
    // Null, not an empty string, when ch is absent.
    return (k<0 ? null : substring (0, k));
  }

  /** Return an integer from substring withing OctetString */
  public int getIntSubString (int beg, int len) {
    int x = 0;
    for (int i=0; i<len; i++) {
      x = 10*x + Character.digit ((char) data[beg+i],10);
    }
    return x;
  }

  public OctetString append (String s) {
    return append (s.getBytes());
  }

  public OctetString append (OctetString os) {
    return append (os.data);
  }

  /**
   * Builds a new object; this one is left unchanged.
   */
  public OctetString append (byte b[]) {
    byte[] a = new byte[data.length + b.length];
    System.arraycopy (data, 0, a, 0, data.length);
    System.arraycopy (b, 0, a, data.length, b.length);
    return new OctetString(a);
  }

}
