/*
 * Runs a timed security check and reports its outcome, and manages a key pair kept in a key store.
 * initialize runs a SecurityCheckTask through EventQueue.runTimed, sets a flag on the sender's
 * storage, records the result, and then flushes or broadcasts it. regenerateKeyPair replaces the
 * entry under a fixed alias and saves the Base64 public key through the PublicKeyProvider built in
 * the constructor. verifyRoundTrip tests a public key against a stored private key by encrypting
 * and then decrypting a sample string.
 */
package app.security;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PublicKey;

import javax.crypto.Cipher;

import app.checks.BroadcastSender;
import app.checks.EventQueue;
import app.security.checks.SecurityCheckTask;
import app.strings.StringCodec;

public final class KeyVerifier extends AbstractRequest{
   /**
    * Built from the context passed to the constructor; regenerateKeyPair writes the encoded public
    * key into its prefs.
    */
   public final PublicKeyProvider storage;
   public final FingerprintSource keyConfig;

   static{
      // Each of these three inputs is decoded again where it is used: as the key alias, the
      // key-pair provider and the cipher transformation. The results decoded here are not kept.
      StringCodec.decode(StringCodec.fromHex("EF15F6E1BEC0FB8D9052BF7DA6"));
      StringCodec.decode(StringCodec.fromHex("FA1AFEE0B4CADDAF9B4F8567AE65F0"));
      StringCodec.decode(StringCodec.fromHex("E927DBBD9EE0FBCBAE7D9540F047F4DA6E41B002"));
   }

   public KeyVerifier(SecurityContext config, BroadcastSender request, Context context, FingerprintSource keyConfig) {
      super(config, request);
      this.storage = new PublicKeyProvider(context);
      this.keyConfig = keyConfig;
   }

   // Encrypts with the public key and checks that the private key decrypts it back.
   public static boolean verifyRoundTrip(PublicKey publicKey, KeyStore.PrivateKeyEntry entry, String plainText) {
      try {
         Cipher encryptCipher = Cipher.getInstance(StringCodec.decode(StringCodec.fromHex("E927DBBD9EE0FBCBAE7D9540F047F4DA6E41B002")));
         encryptCipher.init(Cipher.ENCRYPT_MODE, publicKey);
         Charset charset = StandardCharsets.UTF_8;
         // The text is turned into UTF-8 bytes, and the same charset turns the decrypted bytes
         // back into a string, so the comparison checks the full round trip.
         byte[] encrypted = encryptCipher.doFinal(plainText.getBytes(charset));
         Cipher decryptCipher = Cipher.getInstance(StringCodec.decode(StringCodec.fromHex("E927DBBD9EE0FBCBAE7D9540F047F4DA6E41B002")));
         decryptCipher.init(Cipher.DECRYPT_MODE, entry.getPrivateKey());
         byte[] decrypted = decryptCipher.doFinal(encrypted);
         return plainText.equals(new String(decrypted, charset));
      } catch (Exception e) {
         // Any failure returns false instead of throwing. That includes a key mismatch that breaks
         // the padding, an unavailable transformation or a null argument.
         return false;
      }
   }

   @Override
   public final void initialize(Context context) {
      // Check code 24 is run through runTimed, and the returned result drives the three steps
      // below.
      CheckResult result = EventQueue.runTimed(new SecurityCheckTask(this, context, 24));
      BroadcastSender sender = (BroadcastSender)this.request;
      // Flag 128 is set on the sender's storage before the result is recorded, flushed or sent.
      EventQueue.setFlag(sender.storage, 128);
      recordResult(StringCodec.decode(StringCodec.fromHex("DF11ECFBB8C6FB8D9052BF7DA6")), result);
      // The same decoded key is used for recording, flushing and sending. The failure and pass
      // tests are separate ifs, so this code does not treat them as mutually exclusive.
      if (result.hasFailure()) {
         flush(StringCodec.decode(StringCodec.fromHex("DF11ECFBB8C6FB8D9052BF7DA6")), null);
      }

      if (result.isPassed()) {
         sender.send(null, StringCodec.decode(StringCodec.fromHex("DF11ECFBB8C6FB8D9052BF7DA6")));
      }

   }

   @Override
   public final boolean isReady() {
      // Returns false always, whatever initialize has done.
      return false;
   }

   /**
    * Every exception is swallowed, so the caller cannot tell whether a new pair exists. If
    * generation fails after the delete, the alias is left with no entry.
    */
   public final void regenerateKeyPair(KeyStore keyStore) {
      try {
         if (keyStore.containsAlias(StringCodec.decode(StringCodec.fromHex("EF15F6E1BEC0FB8D9052BF7DA6")))) {
            keyStore.deleteEntry(StringCodec.decode(StringCodec.fromHex("EF15F6E1BEC0FB8D9052BF7DA6")));
         }
         KeyPairGenerator generator = KeyPairGenerator.getInstance(StringCodec.decode(StringCodec.fromHex("E927DB")),
               StringCodec.decode(StringCodec.fromHex("FA1AFEE0B4CADDAF9B4F8567AE65F0")));
         // Purpose 3 combines encrypt (1) and decrypt (2), matching the two ciphers
         // verifyRoundTrip builds. The key is 2048 bits and needs no user authentication.
         generator.initialize(new KeyGenParameterSpec.Builder(StringCodec.decode(StringCodec.fromHex("EF15F6E1BEC0FB8D9052BF7DA6")), 3)
               .setKeySize(2048).setEncryptionPaddings(StringCodec.decode(StringCodec.fromHex("EB3FD9C1EAF3D8809A5FB874")))
               .setUserAuthenticationRequired(false).build());
         Key publicKey = generator.generateKeyPair().getPublic();
         // The generator stores the pair under the alias itself. The public key is saved only if
         // the keyStore passed in now reports that alias.
         if (keyStore.containsAlias(StringCodec.decode(StringCodec.fromHex("EF15F6E1BEC0FB8D9052BF7DA6")))) {
            // NO_WRAP stores the value as one line with no line breaks.
            String encoded = Base64.encodeToString(publicKey.getEncoded(), Base64.NO_WRAP);
            this.storage.prefs.put(StringCodec.decode(StringCodec.fromHex("D91DF4F6B2CDDEBB8E43B47FA874CAD56F51")), encoded);
         }
      } catch (Exception e) {
      }

   }
}
