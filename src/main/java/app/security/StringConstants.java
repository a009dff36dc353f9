/*
 * Holds thirteen shared lookup tables, twelve of strings and one of NamedValues, all built once in
 * the static initializer from hex-encoded constants passed through StringCodec.fromHex and
 * StringCodec.decode. The class is abstract and has only static members, so no instance is needed
 * to use it. Many encoded inputs repeat across tables, and each occurrence is decoded again rather
 * than reused from an earlier result. If any decode throws, initialization fails and every later
 * access to the class throws NoClassDefFoundError.
 */
package app.security;

import app.strings.StringCodec;

public abstract class StringConstants{
   /**
    * The final modifier fixes only the reference. Every reader shares the same array, so writing
    * one element changes it for all readers.
    */
   public static final String[] classNames;
   public static final String[] fileNames;
   public static final String[] permissionNames;
   public static final String[] emulatorPaths;
   public static final String[] packageNames;
   public static final String[] suFiles;
   public static final String[] rootAppNames;
   public static final String[] dangerousProps;
   public static final String[] hookLibraries;
   public static final String[] buildTags;
   public static final String[] systemProps;
   /**
    * This is the only table not made of strings. Each element pairs one decoded name with either
    * an array of decoded values or null.
    */
   public static final NamedValues[] namedValues;
   public static final String[] signatures;
   static{
      // Decoded at class load; the results are not kept.
      StringCodec.decode(StringCodec.fromHex("FF06F5FBBF97E1"));
      StringCodec.decode(StringCodec.fromHex("CF00CCDF84EBDD969F51B97D"));
      StringCodec.decode(StringCodec.fromHex("DC11F4F7A9CADA"));
      StringCodec.decode(StringCodec.fromHex("DC11F4F7A9CADABB860EE0"));
      StringCodec.decode(StringCodec.fromHex("C810F1"));
      StringCodec.decode(StringCodec.fromHex("DC1BF5F5B7C6E6979A5D"));
      StringCodec.decode(StringCodec.fromHex("DA1AFEEB"));
      StringCodec.decode(StringCodec.fromHex("DC1BF6F6BDCACA8C"));
      StringCodec.decode(StringCodec.fromHex("C901F4FCB2CDDE"));
      StringCodec.decode(StringCodec.fromHex("DA06F7"));
      StringCodec.decode(StringCodec.fromHex("CD16F5EAE395"));
      StringCodec.decode(StringCodec.fromHex("CD16F5EAE395C9"));
      StringCodec.decode(StringCodec.fromHex("8A5AAABCEB8D89"));
      StringCodec.decode(StringCodec.fromHex("C34CAC"));
      StringCodec.decode(StringCodec.fromHex("C34CACCDED97"));
      StringCodec.decode(StringCodec.fromHex("CE1AFEF7BDCAD7819A"));
      StringCodec.decode(StringCodec.fromHex("F51BE2B28BCFD89D9B44"));
      StringCodec.decode(StringCodec.fromHex("8A41AFA7EE9188D1CB"));
      StringCodec.decode(StringCodec.fromHex("834DAAA3EF9289D7CC07E722F02FA08F3A1FEC55"));
      StringCodec.decode(StringCodec.fromHex("8845AAA0ED9389D4CE06E623F127A5"));
      StringCodec.decode(StringCodec.fromHex("8A41AFA7E9928ED1CE02EF"));
      StringCodec.decode(StringCodec.fromHex("D51BE2"));
      StringCodec.decode(StringCodec.fromHex("F918EFF788D7D8879545"));
      StringCodec.decode(StringCodec.fromHex("CD16F5EAA8C5"));
      StringCodec.decode(StringCodec.fromHex("D30DEAF7A9D5D0979144"));
      // Tables are assigned in the order written, but each one is built only from StringCodec
      // calls, so none depends on another. This one has ten entries, indices 0 to 9, and all
      // except its last three inputs also occur elsewhere in the class.
      classNames = new String[]{StringCodec.decode(StringCodec.fromHex("DC1BF5F5B7C6E6979A5D")), StringCodec.decode(StringCodec.fromHex("C810F1")),
            StringCodec.decode(StringCodec.fromHex("D51BE2")), StringCodec.decode(StringCodec.fromHex("FF06F5FBBF97E1")),
            StringCodec.decode(StringCodec.fromHex("CF00CCDF84EBDD969F51B97D")), StringCodec.decode(StringCodec.fromHex("DA1AFEEB")),
            StringCodec.decode(StringCodec.fromHex("CD16F5EAE395C9")), StringCodec.decode(StringCodec.fromHex("C810F1CDA39B8F")),
            StringCodec.decode(StringCodec.fromHex("C810F1CDBCCCD68392538963A978FBDB5550E653")),
            StringCodec.decode(StringCodec.fromHex("C810F1CDBCCCD6839253"))};
      // Five entries. They are exactly the inputs of permissionNames with its third, fourth and
      // seventh items removed, kept in the same order.
      fileNames = new String[]{StringCodec.decode(StringCodec.fromHex("DA1AFEEB")), StringCodec.decode(StringCodec.fromHex("D51BE2")),
            StringCodec.decode(StringCodec.fromHex("CE1AF1FCB4D4D7")), StringCodec.decode(StringCodec.fromHex("FC11F4EBB6CCCD8D9158")),
            StringCodec.decode(StringCodec.fromHex("EF1DFBFCAFCAD88AA87B"))};
      // Eight entries: every fileNames input in the same order, plus three more at positions 3, 4
      // and 7 (counting from 1).
      permissionNames = new String[]{StringCodec.decode(StringCodec.fromHex("DA1AFEEB")), StringCodec.decode(StringCodec.fromHex("D51BE2")),
            StringCodec.decode(StringCodec.fromHex("DC11F4F7A9CADA")), StringCodec.decode(StringCodec.fromHex("DC11F4F7A9CADABB860EE0")),
            StringCodec.decode(StringCodec.fromHex("CE1AF1FCB4D4D7")), StringCodec.decode(StringCodec.fromHex("FC11F4EBB6CCCD8D9158")),
            StringCodec.decode(StringCodec.fromHex("F63DCE")), StringCodec.decode(StringCodec.fromHex("EF1DFBFCAFCAD88AA87B"))};
      // Three entries. The first input is also in classNames, fileNames and permissionNames.
      emulatorPaths = new String[]{StringCodec.decode(StringCodec.fromHex("D51BE2")), StringCodec.decode(StringCodec.fromHex("CD16F5EA")),
            StringCodec.decode(StringCodec.fromHex("C810F1CDBCD3D18B9053"))};
      // A single entry. Its input is also among those decoded and discarded above.
      packageNames = new String[]{StringCodec.decode(StringCodec.fromHex("8845AAA0ED9389D4CE06E623F127A5"))};
      // Two entries, and both inputs were already decoded once above.
      suFiles = new String[]{StringCodec.decode(StringCodec.fromHex("C34CAC")), StringCodec.decode(StringCodec.fromHex("DA06F7"))};
      // Three entries whose inputs appear in no other table of this class.
      rootAppNames = new String[]{StringCodec.decode(StringCodec.fromHex("8B44AAA2EB9389D4CE06E623F127A5")),
            StringCodec.decode(StringCodec.fromHex("DE46ABAAE8908BD7CB54E076A471A48E")),
            StringCodec.decode(StringCodec.fromHex("8B45A8A1EF968FD3C60FE721F223A0"))};
      // Nine entries. The first eight inputs all occur in other tables; only the last one is new,
      // and its hex begins with the second entry's hex.
      dangerousProps = new String[]{StringCodec.decode(StringCodec.fromHex("DC11F4F7A9CADA")), StringCodec.decode(StringCodec.fromHex("DC11F4F7A9CADABB860EE0")),
            StringCodec.decode(StringCodec.fromHex("DA1AFEEB")), StringCodec.decode(StringCodec.fromHex("CF00CCDF84EBDD969F51B97D")),
            StringCodec.decode(StringCodec.fromHex("FF06F5FBBF97E1")), StringCodec.decode(StringCodec.fromHex("D51BE2")), StringCodec.decode(StringCodec.fromHex("C810F1")),
            StringCodec.decode(StringCodec.fromHex("CD16F5EAE395C9")), StringCodec.decode(StringCodec.fromHex("DC11F4F7A9CADABB860EE04CF723"))};
      // Seven entries. Its last three inputs are identical, in the same order, to the last three
      // of buildTags.
      hookLibraries = new String[]{StringCodec.decode(StringCodec.fromHex("C810F1")), StringCodec.decode(StringCodec.fromHex("DC1BF5F5B7C6E6979A5D")),
            StringCodec.decode(StringCodec.fromHex("FF06F5FBBF97E1")), StringCodec.decode(StringCodec.fromHex("DA1AFEEB")),
            StringCodec.decode(StringCodec.fromHex("FA1AFEE0B4CADDC4AD729D33A362FCD27E08B80A4C898A8B89831855")),
            StringCodec.decode(StringCodec.fromHex("FA1AFEE0B4CADDC4AD729D33A362FCD27E08B80A4C898A8B89")),
            StringCodec.decode(StringCodec.fromHex("FE19EFFEBAD7D696"))};
      // Seven entries. The first three inputs were already decoded at class load above, and the
      // last three are shared with hookLibraries.
      buildTags = new String[]{StringCodec.decode(StringCodec.fromHex("DC1BF6F6BDCACA8C")), StringCodec.decode(StringCodec.fromHex("D51BE2")),
            StringCodec.decode(StringCodec.fromHex("CD16F5EAE395")), StringCodec.decode(StringCodec.fromHex("CF00CCDF84DB81D2")),
            StringCodec.decode(StringCodec.fromHex("FA1AFEE0B4CADDC4AD729D33A362FCD27E08B80A4C898A8B89831855")),
            StringCodec.decode(StringCodec.fromHex("FA1AFEE0B4CADDC4AD729D33A362FCD27E08B80A4C898A8B89")),
            StringCodec.decode(StringCodec.fromHex("FE19EFFEBAD7D696"))};
      // Four entries, all of whose inputs also appear in other tables of this class.
      systemProps = new String[]{StringCodec.decode(StringCodec.fromHex("DC11F4F7A9CADA")), StringCodec.decode(StringCodec.fromHex("DA1AFEEB")),
            StringCodec.decode(StringCodec.fromHex("CF00CCDF84EBDD969F51B97D")), StringCodec.decode(StringCodec.fromHex("CD16F5EAE395"))};
      // Eighteen name and value-list pairs. The first six share the same single value, and entries
      // seven to thirteen carry between one and five values. The last five pass null instead of an
      // array, so code that reads the second argument back must allow for null as well as a list.
      namedValues = new NamedValues[]{new NamedValues(StringCodec.decode(StringCodec.fromHex("D21AF3E6F5D0CF87D051B5769E71E6E16747B00C4AC680")),
            new String[]{StringCodec.decode(StringCodec.fromHex("C901F4FCB2CDDE"))}),
            new NamedValues(StringCodec.decode(StringCodec.fromHex("D21AF3E6F5D0CF87D052B37EB172E3DB645CB20A59")),
            new String[]{StringCodec.decode(StringCodec.fromHex("C901F4FCB2CDDE"))}),
            new NamedValues(StringCodec.decode(StringCodec.fromHex("D21AF3E6F5D0CF87D052A37EB17EE5DD6647B9")),
            new String[]{StringCodec.decode(StringCodec.fromHex("C901F4FCB2CDDE"))}),
            new NamedValues(StringCodec.decode(StringCodec.fromHex("D21AF3E6F5D0CF87D052A37EB17BFAD96949AA")),
            new String[]{StringCodec.decode(StringCodec.fromHex("C901F4FCB2CDDE"))}),
            new NamedValues(StringCodec.decode(StringCodec.fromHex("D21AF3E6F5D0CF87D052A37EB17BFAD96949AA485BCF81")),
            new String[]{StringCodec.decode(StringCodec.fromHex("C901F4FCB2CDDE"))}),
            new NamedValues(StringCodec.decode(StringCodec.fromHex("D21AF3E6F5D0CF87D050BF7FA47AFAD0")),
            new String[]{StringCodec.decode(StringCodec.fromHex("C901F4FCB2CDDE"))}),
            new NamedValues(StringCodec.decode(StringCodec.fromHex("C91BB4F4BAC0CD8B8C4FA276B263")),
            new String[]{StringCodec.decode(StringCodec.fromHex("CF06EFF7")), StringCodec.decode(StringCodec.fromHex("8A")), StringCodec.decode(StringCodec.fromHex("C2"))}),
            new NamedValues(StringCodec.decode(StringCodec.fromHex("C91BB4FABAD1DD939F44B33DB77EE7CA7F49B23A5ACC84DADCB9")),
            new String[]{StringCodec.decode(StringCodec.fromHex("CD16F5EAE395")), StringCodec.decode(StringCodec.fromHex("DC17FFCDA39B8F"))}),
            new NamedValues(StringCodec.decode(StringCodec.fromHex("C91BB4F9BED1D7819218B77DA565FAD76E4AB10A4A879AD2CDB859009539")),
            new String[]{StringCodec.decode(StringCodec.fromHex("DC1BF6F6BDCACA8C")), StringCodec.decode(StringCodec.fromHex("CD16F5EAE395")),
            StringCodec.decode(StringCodec.fromHex("C915F4F1B3D6")), StringCodec.decode(StringCodec.fromHex("DC17FFCDA39B8F"))}),
            new NamedValues(StringCodec.decode(StringCodec.fromHex("C91BB4FABAD1DD939F44B3")),
            new String[]{StringCodec.decode(StringCodec.fromHex("DC1BF6F6BDCACA8C")), StringCodec.decode(StringCodec.fromHex("CD16F5EAE395")),
            StringCodec.decode(StringCodec.fromHex("C915F4F1B3D6"))}),
            new NamedValues(StringCodec.decode(StringCodec.fromHex("C91BB4FABAD1DD939F44B33DA062F1D76506AE1757C493C1C6")),
            new String[]{StringCodec.decode(StringCodec.fromHex("DC1BF6F6BDCACA8C"))}),
            new NamedValues(StringCodec.decode(StringCodec.fromHex("C91BB4F0B4CCCDCA9657A477B676E7DB")),
            new String[]{StringCodec.decode(StringCodec.fromHex("DC1BF6F6BDCACA8C")), StringCodec.decode(StringCodec.fromHex("CD16F5EAE395")),
            StringCodec.decode(StringCodec.fromHex("DC17FFCDA39B8F")), StringCodec.decode(StringCodec.fromHex("C915F4F1B3D6"))}),
            new NamedValues(StringCodec.decode(StringCodec.fromHex("C91BB4F0AECAD580D046A47CA562F6CA")),
            new String[]{StringCodec.decode(StringCodec.fromHex("DC1BF5F5B7C6E6979A5D")), StringCodec.decode(StringCodec.fromHex("FF06F5FBBF97E1")),
            StringCodec.decode(StringCodec.fromHex("CD16F5EAE395C9")), StringCodec.decode(StringCodec.fromHex("C810F1CDA39B8F")),
            StringCodec.decode(StringCodec.fromHex("C810F1CDBCCCD6839253"))}),
            new NamedValues(StringCodec.decode(StringCodec.fromHex("D21AF3E6F5D0CF87D040B47CB92FA393794DAA104E")), null),
            new NamedValues(StringCodec.decode(StringCodec.fromHex("CA11F7E7F5D0DFCA9857BD769E74F4D36F5ABF")), null),
            new NamedValues(StringCodec.decode(StringCodec.fromHex("D21AF3E6F5D0CF87D051B97FA571FCCD6205B20A59CA93C7")), null),
            new NamedValues(StringCodec.decode(StringCodec.fromHex("D21AF3E6F5D0CF87D051B97FA571FCCD6205AD004ADC82")), null),
            new NamedValues(StringCodec.decode(StringCodec.fromHex("D21AF3E6F5D0CF87D047B37EB473")), null)};
      // Two entries whose inputs are decoded only here.
      signatures = new String[]{StringCodec.decode(StringCodec.fromHex("9407FEF1BAD1DDCB895FB877AE60E691485BAA3656C880D6DB9A410D8339F7")),
            StringCodec.decode(StringCodec.fromHex("9419F4E6F4D4D08A9A59A160EE55E6CA5940BF175BCDB4DCD3B84B13"))};
   }
}
