/*
 * Fetches the raw bytes behind a URL, converts between bytes and MIME Base64 text, and builds a
 * URL for a file in the same directory as a given code location. fetchBytes opens the connection,
 * wraps its stream in a buffer and passes it to readAll, which reads to the end and closes it. On
 * an IOException both print the stack trace and return null instead of throwing. The strings table
 * is filled by decode once, at class load, and supplies log prefixes and the pieces buildUrl
 * joins.
 */
import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import java.util.Base64;

//--------------------------------------------------------------------------------

public class DataUtil
{
  /**
   * When true, each buildUrl call toggles Settings.flag.
   */
  public static boolean verbose = false;
  /**
   * Built once during class initialisation; entries 0 to 2 prefix log lines, and entries 4, 5 and
   * 6 are used by buildUrl.
   */
  private static final String[] strings = { 

    decode(""),
    decode(""),
    decode(""),
    decode(""),
    decode(""),
    decode(""),
    decode(""),

  }; 

  // XOR-decodes an embedded string with a repeating five-value key
  private static String decode (String s)
  {
    // Each character is XORed in place, and XOR is its own inverse, so applying the same key
    // sequence twice gives back the input.
    char[] cs = s.toCharArray();
    for (int i = 0; i < cs.length; i++)
    {
      int key;
      // The key depends only on the position modulo 5, so index 7 takes the case-2 key.
      switch (i % 5)
      {
        case 0:
          key = 93;
          break;
        case 1:
          key = 110;
          break;
        case 2:
          key = 83;
          break;
        case 3:
          key = 56;
          break;
        default:
          key = 12;
          break;
      }
      cs[i] = (char) (cs[i] ^ key);
    }
    // Interning makes equal decoded strings share one instance.
    return new String (cs).intern();
  }

  public DataUtil  ()
  {
  }

  /**
   * Returns null if the connection or its input stream can't be opened; otherwise returns whatever
   * readAll returns.
   */
  public static byte[] fetchBytes (URL dataUrl)
  {
    System.out.println (strings[0] +
                                      dataUrl.toString());
    URLConnection conn = null;
    try
    {
      conn = dataUrl.openConnection();
    }
    catch (IOException ie)
    {
      ie.printStackTrace();
      return (null);
    }
    // These settings must be made before getInputStream connects.
    conn.setDoInput (true);
    conn.setUseCaches (false);
    InputStream iS = null;

    try
    {
      iS = new BufferedInputStream (conn.getInputStream());
      // available() reports only the bytes readable without blocking, so the logged count can be
      // smaller than the full body.
      System.out.println (strings[1] +
                                        iS.available());
    }
    catch (IOException ie)
    {
      ie.printStackTrace();
      return (null);
    }
    return (readAll (iS));
  }

  /**
   * If readAllBytes throws, the result is null and the stream is left open; if only close throws,
   * the bytes already read are still returned.
   */
  public static byte[] readAll (InputStream iS)
  {
    byte[] data = null;
    try
    {
      data = iS.readAllBytes();
      iS.close();
    }
    catch (IOException ie)
    {
      ie.printStackTrace();
    }
    return (data);
  }

  public static String encodeBase64 (byte[] binary)
  {
    // The MIME encoder breaks its output into lines of at most 76 characters, separated by CRLF.
    Base64.Encoder encoder = Base64.getMimeEncoder();
    return (encoder.encodeToString (binary));
  }

  public static byte[] decodeBase64 (String data) throws IOException
  {
    // The MIME decoder skips characters outside the Base64 alphabet, such as the line breaks from
    // encodeBase64; malformed input becomes an IOException, so callers handle a single checked
    // type.
    Base64.Decoder decoder = Base64.getMimeDecoder();
    byte[] out = null;
    try
    {
      out = decoder.decode (data);
    }
    catch (IllegalArgumentException ie)
    {
      throw new IOException (ie);
    }
    return (out);
  }

  //--------------------------------------------------------------------------------

  public static URL buildUrl (String codeLoc, String fName) throws MalformedURLException
  {
    // Keeps codeLoc up to the last occurrence of strings[4] plus strings[6]; if that text is
    // absent, lastIndexOf gives -1 and substring throws.
    String dirName = codeLoc.substring (0, codeLoc.lastIndexOf (strings[4] +
                                                                strings[6]));
    String connector = strings[5];

    // A MalformedURLException from the joined string goes to the caller.
    URL url = new URL (dirName + connector + fName);
    System.out.println (strings[2] +
                        url.toString());
    if (verbose) Settings.flag = !Settings.flag;
    return (url);
  }

  //--------------------------------------------------------------------------------

} // end class

//--------------------------------------------------------------------------------
