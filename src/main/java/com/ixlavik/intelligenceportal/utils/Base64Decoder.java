/*
 * Decodes standard Base64 text (alphabet A–Z, a–z, 0–9, '+', '/', with '=' padding) into bytes and
 * returns null instead of throwing when the input is malformed. The static block fills a
 * character-to-value lookup table, plus a reverse table that decode does not read. decode first
 * squeezes whitespace out of the characters in place, then checks that the length is a multiple of
 * four. It turns every quad but the last into three bytes, and handles the last quad separately so
 * that "==" or "=" padding can shorten the result to one or two trailing bytes.
 */
package com.ixlavik.intelligenceportal.utils;

public final class Base64Decoder
{
  /**
   * Maps a char code to its 6-bit value 0–63, or -1 for anything outside the alphabet, which
   * includes '=' and whitespace.
   */
  private static final byte decodeTable[];
  /**
   * Reverse mapping from a 6-bit value to its alphabet character; it is filled in the static
   * block, and decode never reads it.
   */
  private static final char encodeTable[];

  static
  {
    int i;
    // Indexes 0 to 254 only; a char at 255 or above is treated as invalid by
    // isValidBase64Char.
    decodeTable = new byte[255];
    encodeTable = new char[64];
    // Every slot starts at -1, so only the 64 positions assigned below count as valid characters.
    for(i = 0; i < 255; i++)
    {
      decodeTable[i] = -1;
    }

    for(i = 90; i >= 65; i--)
    {
      // 'A' (65) to 'Z' (90) become 0 to 25; for example 'T' (84) becomes 19.
      decodeTable[i] = (byte) (i - 65);
    }

    for(i = 122; i >= 97; i--)
    {
      // 'a' (97) to 'z' (122) become 26 to 51; for example 'u' (117) becomes 46.
      decodeTable[i] = (byte) ((i - 97) + 26);
    }

    for(i = 57; i >= 48; i--)
    {
      // '0' (48) to '9' (57) become 52 to 61.
      decodeTable[i] = (byte) ((i - 48) + 52);
    }

    // '+' becomes 62 and '/' becomes 63, so the URL-safe '-' and '_' stay invalid.
    decodeTable[43] = 62;
    decodeTable[47] = 63;
    for(i = 0; i <= 25; i++)
    {
      encodeTable[i] = (char) (65 + i);
    }

    i = 26;
    // i carries on from 26 while j restarts at 0, so slot 26 gets 'a' and slot 51 gets 'z'.
    for(int j = 0; i <= 51; j++)
    {
      encodeTable[i] = (char) (97 + j);
      i++;
    }

    int k = 52;
    for(int l = 0; k <= 61; l++)
    {
      encodeTable[k] = (char) (48 + l);
      k++;
    }

    encodeTable[62] = 43;
    encodeTable[63] = 47;
  }

  private static boolean isPadding(char c)
  {
    return c == '=';
  }

  private static boolean isValidBase64Char(char c)
  {
    // The length test has to come first, because indexing the table with a wider char would throw
    // ArrayIndexOutOfBoundsException.
    return c < decodeTable.length && decodeTable[c] != -1;
  }

  /**
   * Returns null for null input, for a length that is not a multiple of four once whitespace is
   * removed, for any character outside the alphabet, for '=' anywhere except the last two
   * positions, and for padding whose discarded bits are not zero. Empty or whitespace-only input
   * gives an empty array.
   */
  public static byte[] decode(String s)
  {
    if(s == null)
    {
      return null;
    }

    char chars[] = s.toCharArray();
    int length = 0;

    if(chars != null)
    {
      int skipped = 0;

      // drop whitespace, compacting the remaining characters in place
      for(int total = chars.length; length < total; length++)
      {
        char ch = chars[length];

        if((ch == ' ') || (ch == '\r') || (ch == '\n') || (ch == '\t'))
        {
          skipped++;
        }
        else
        {
          // The write position (length - skipped) trails the read position, so "QQ\n==" becomes
          // "QQ==" in the first four slots and the slots past the new length are ignored.
          chars[(length - skipped)] = chars[length];
        }
      }

      length = length - skipped;
    }
    else
    {
      length = 0;
    }
    // For example, "TWF" (3 characters) gives null.
    if(length % 4 != 0)
    {
      return null;
    }
    int quadCount = length / 4;
    if(quadCount == 0)
    {
      return new byte[0];
    }

    // Sized for full quads; when the last quad is padded, the bytes are copied into a shorter
    // array further down.
    byte decoded[] = new byte[quadCount * 3];
    int writeIndex = 0;
    int readIndex = 0;

    // Every quad except the last must hold four alphabet characters, so a '=' here falls through
    // to return null.
    for(int quad = 0; quad < quadCount - 1; quad++)
    {
      int pos1 = readIndex + 1;
      char char1 = chars[readIndex];

      if(isValidBase64Char(char1))
      {
        int pos2 = pos1 + 1;
        char char2 = chars[pos1];

        if(isValidBase64Char(char2))
        {
          int pos3 = pos2 + 1;
          char char3 = chars[pos2];

          if(isValidBase64Char(char3))
          {
            int pos4 = pos3 + 1;
            char char4 = chars[pos3];

            if(isValidBase64Char(char4))
            {
              byte value1 = decodeTable[char1];
              byte value2 = decodeTable[char2];
              byte value3 = decodeTable[char3];
              byte value4 = decodeTable[char4];
              // Worked example for "TWFu" (19, 22, 5, 46): out1 = 76 | 1 = 77 ('M'), out2 = 6<<4 |
              // 5>>2 = 96 | 1 = 97 ('a').
              byte out1 = (byte) (value1 << 2 | value2 >> 4);
              byte out2 = (byte) ((value2 & 0xf) << 4 | 0xf & value3 >> 2);
              // value3 << 6 can exceed a byte, and the cast keeps only the low 8 bits: 5<<6 | 46 =
              // 366, which becomes 110 ('n').
              byte out3 = (byte) (value3 << 6 | value4);
              int write2 = writeIndex + 1;
              decoded[writeIndex] = out1;
              int write3 = write2 + 1;
              decoded[write2] = out2;
              writeIndex = write3 + 1;
              decoded[write3] = out3;
              readIndex = pos4;
              continue;
            }
          }
        }
      }
      return null;
    }

    // At this point readIndex is (quadCount-1)*4 and writeIndex is (quadCount-1)*3, both pointing
    // at the last quad.
    int pos1 = readIndex + 1;
    char char1 = chars[readIndex];

    if(!isValidBase64Char(char1))
    {
      return null;
    }
    int pos2 = pos1 + 1;
    char char2 = chars[pos1];
    if(!isValidBase64Char(char2))
    {
      return null;
    }

    byte value1 = decodeTable[char1];
    byte value2 = decodeTable[char2];
    char char3 = chars[pos2];
    char char4 = chars[pos2 + 1];
    if((isValidBase64Char(char3)) && (isValidBase64Char(char4)))
    {
      byte value3 = decodeTable[char3];
      byte value4 = decodeTable[char4];
      int write2 = writeIndex + 1;
      decoded[writeIndex] = (byte) (value1 << 2 | value2 >> 4);
      int write3 = write2 + 1;
      decoded[write2] = (byte) ((value2 & 0xf) << 4 | 0xf & value3 >> 2);
      decoded[write3] = (byte) (value4 | value3 << 6);
    }
    else if((isPadding(char3)) && (isPadding(char4)))
    {
      // "TQ==" (19, 16) gives the single byte 76 | 1 = 77; the low 4 bits of value2 are dropped,
      // so they must be zero, and "TR==" (R = 17) is rejected.
      if((value2 & 0xf) != 0)
      {
        return null;
      }

      byte oneByteTail[] = new byte[(quadCount - 1) * 3 + 1];
      System.arraycopy(decoded, 0, oneByteTail, 0, (quadCount - 1) * 3);
      oneByteTail[writeIndex] = (byte) (value1 << 2 | value2 >> 4);
      return oneByteTail;
    }
    else if((isValidBase64Char(char3)) && (isPadding(char4)))
    {
      byte value3 = decodeTable[char3];
      // "TWE=" (19, 22, 4) gives "Ma", because 4 & 3 is 0; "TWF=" (F = 5) would discard a set bit
      // and is rejected.
      if((value3 & 3) != 0)
      {
        return null;
      }

      byte twoByteTail[] = new byte[(quadCount - 1) * 3 + 2];
      System.arraycopy(decoded, 0, twoByteTail, 0, (quadCount - 1) * 3);
      int write2 = writeIndex + 1;
      twoByteTail[writeIndex] = (byte) (value1 << 2 | value2 >> 4);
      twoByteTail[write2] = (byte) ((value2 & 0xf) << 4 | 0xf & value3 >> 2);
      return twoByteTail;
    }
    else
    {
      // Covers '=' followed by an alphabet character, and any other invalid character in the last
      // two positions.
      return null;
    }
    // Reached only when the last quad has no padding, so all quadCount*3 bytes are used.
    return decoded;
  }
}
