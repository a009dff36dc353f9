/*
 * Verifies the app's signing certificates against allowed digests. Each Signature is hashed,
 * Base64-encoded and compared with the String[] held in settings.providerSets; with several
 * signers every current signer must be allowed, while a single-signer app passes if any
 * certificate in its signing history is allowed. Failures are written through the inherited
 * addEntry, addBatchEntry and addListEntry helpers. initialize runs the check as a timed task,
 * records its result and then reports through the shared BroadcastSender.
 */
package app.security;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.util.Base64;

import com.aheaditec.talsec.security.SignatureEncodingFailure;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;

public final class SignatureChecker extends app.checks.EventQueue {
    public static final int RESERVED;
    public final app.checks.CheckBinder checkBinder;
    public final app.checks.CheckConfig reporter;
    public final ComponentFactory settings;
    public final app.checks.CheckState state;

    static {
        RESERVED = 0;
        app.init.Initializer.register("CF15F7E2BED1", "DABDBD8309654EB4761976F1");
    }

    public SignatureChecker(SecurityContext securityContext, app.checks.CheckBinder checkBinder, app.checks.BroadcastSender state, ComponentFactory settings, app.checks.CheckConfig reporter) {
        super(securityContext);
        this.checkBinder = checkBinder;
        this.state = state;
        this.settings = settings;
        this.reporter = reporter;
    }

    public static String encodeSignature(Signature signature) throws SignatureEncodingFailure {
        // The result is the Base64 text of the digest of the signature's encoded bytes, the form
        // compared with providerSets.
        byte[] digest = hashBytes(signature.toByteArray());
        // NO_WRAP avoids line breaks, so the text compares exactly with the stored strings.
        String encoded = Base64.encodeToString(digest, Base64.NO_WRAP);
        // Overwrite the digest once it has been encoded
        if (digest != null) {
            app.random.SharedRandom.RANDOM.nextBytes(digest);
        }
        return encoded;
    }

    public static byte[] hashBytes(byte[] data) throws SignatureEncodingFailure {
        try {
            // If the platform lacks the named algorithm, NoSuchAlgorithmException becomes a
            // SignatureEncodingFailure carrying the cause.
            return MessageDigest.getInstance(app.strings.StringCodec.decode(app.strings.StringCodec.parseHex("E83CDBBFE9968F"))).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new SignatureEncodingFailure(-8884, app.strings.StringCodec.decode(app.strings.StringCodec.parseHex("FE06E8FDA983CE8C975AB333A976E6D66346B9455AC886D291")), e);
        }
    }

    /**
     * Keeps input order, one string per signature; the first encoding failure aborts the whole
     * list.
     */
    public static ArrayList encodeSignatures(Signature[] signatures) throws SignatureEncodingFailure {
        ArrayList encoded = new ArrayList();
        for (Signature signature : signatures) {
            encoded.add(encodeSignature(signature));
        }
        return encoded;
    }

    @Override
    public final void initialize(Context context) {
        // The task's CheckResult drives the steps below in this order: record, flush on failure,
        // broadcast on pass.
        CheckResult result = runTimed(new app.security.checks.SecurityCheckTask(this, context, 18));
        app.checks.BroadcastSender broadcastSender = (app.checks.BroadcastSender) this.state;
        setFlag(broadcastSender.storage, 16);
        app.checks.ValueProvider valueProvider = broadcastSender.stateSource;
        valueProvider.getTertiaryStatus();
        recordResult(app.strings.StringCodec.decode(app.strings.StringCodec.parseHex("DABDBD8309654EB4761976F1")), result);
        // hasFailure and isPassed are tested separately, not as if/else, so each branch depends
        // only on its own test.
        if (result.hasFailure()) {
            flushWithPriority(app.strings.StringCodec.decode(app.strings.StringCodec.parseHex("DABDBD8309654EB4761976F1")), valueProvider.getTertiaryStatus());
        }
        if (result.isPassed()) {
            broadcastSender.send(valueProvider.getTertiaryStatus(), app.strings.StringCodec.decode(app.strings.StringCodec.parseHex("CF15F7E2BED1")));
        }
    }

    @Override
    public final boolean isReady() {
        // Readiness comes from the tertiary status of the shared sender's state source, judged by
        // the inherited isAboveThreshold.
        return isAboveThreshold(((app.checks.BroadcastSender) this.state).stateSource.getTertiaryStatus());
    }

    public final void reportMismatch(String type, Signature[] signatures, ArrayList foundSignatures) {
        try {
            // Digests are recorded first; if parsing a certificate then throws, that entry stays
            // and one error entry with the exception message replaces the certificate list.
            addBatchEntry(app.strings.StringCodec.decode(app.strings.StringCodec.parseHex("D21AECF3B7CADDB79751B872B562E7DB4E41B9004DDDBEDACCA8")).concat(type), foundSignatures);
            ArrayList certificates = new ArrayList();
            for (Signature signature : signatures) {
                certificates.add((X509Certificate) CertificateFactory.getInstance(app.strings.StringCodec.decode(app.strings.StringCodec.parseHex("E341AAAB")))
                        .generateCertificate(new ByteArrayInputStream(signature.toByteArray())));
            }
            addListEntry(app.strings.StringCodec.decode(app.strings.StringCodec.parseHex("D21AECF3B7CADDA79B44A27AA77EF6DF7E4D970B58C6BEDACCA8")) + type, certificates);
        } catch (Exception e) {
            addEntry(app.strings.StringCodec.decode(app.strings.StringCodec.parseHex("DABDBD8309654EB4761976F1827FF0DD616DAC1751DB")), e.getMessage());
        }
    }

    /**
     * True only if every found digest equals some allowed one. Example: found [A, B] with allowed
     * [A] fails on B; an empty found list returns true, since the loop never runs.
     */
    public final boolean allAllowed(ArrayList foundSignatures) {
        Iterator it = foundSignatures.iterator();
        outer:
        while (it.hasNext()) {
            String digest = (String) it.next();
            for (String allowed : (String[]) this.settings.providerSets) {
                if (digest.equals(allowed)) {
                    continue outer;
                }
            }
            return false;
        }
        return true;
    }

    public final boolean checkSignatures(Context context) throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException if the package lookup fails; these SigningInfo calls exist
        // from API level 28.
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        // signingInfo is filled only when GET_SIGNING_CERTIFICATES is requested.
        SigningInfo signingInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES).signingInfo;
        // Several signers: every current signer must be allowed; a null or empty signer array is
        // logged and fails.
        if (signingInfo.hasMultipleSigners()) {
            Signature[] apkContentsSigners = signingInfo.getApkContentsSigners();
            if (apkContentsSigners == null || apkContentsSigners.length == 0) {
                addEntry(app.strings.StringCodec.decode(app.strings.StringCodec.parseHex("DABDBD8309654EB4761976F1827FF0DD616DAC1751DB")), app.strings.StringCodec.decode(app.strings.StringCodec.parseHex("EE1AFBF0B7C699909116A476B565FCDB7C4DFE084BC586DACFB04B419435E2CBDE06E9BC")));
                return false;
            }
            try {
                ArrayList encoded = encodeSignatures(apkContentsSigners);
                if (allAllowed(encoded)) {
                    return true;
                }
                // The one-char type tags tell the two paths apart in the reported keys.
                reportMismatch(app.strings.StringCodec.decode(app.strings.StringCodec.parseHex("8A")), apkContentsSigners, encoded);
                return false;
            } catch (SignatureEncodingFailure e) {
                addEntry(app.strings.StringCodec.decode(app.strings.StringCodec.parseHex("DABDBD8309654EB4761976F1827FF0DD616DAC1751DB")), e.getMessage());
                return false;
            }
        }
        // Single signer: the history includes earlier certificates from key rotation, so a match
        // with any entry passes. Example: history [old, new] with only old allowed returns true at
        // old.
        Signature[] signingCertificateHistory = signingInfo.getSigningCertificateHistory();
        if (signingCertificateHistory == null || signingCertificateHistory.length == 0) {
            addEntry(app.strings.StringCodec.decode(app.strings.StringCodec.parseHex("DABDBD8309654EB4761976F1827FF0DD616DAC1751DB")), app.strings.StringCodec.decode(app.strings.StringCodec.parseHex("EE1AFBF0B7C699909116A476B565FCDB7C4DFE065BDB86DAD9B54D009339A5CDD207EEFDA9DA97")));
            return false;
        }
        try {
            ArrayList encodedHistory = encodeSignatures(signingCertificateHistory);
            Iterator it = encodedHistory.iterator();
            while (it.hasNext()) {
                String digest = (String) it.next();
                for (String allowed : (String[]) this.settings.providerSets) {
                    if (digest.equals(allowed)) {
                        return true;
                    }
                }
            }
            // Reached only when no history entry matched any allowed digest.
            reportMismatch(app.strings.StringCodec.decode(app.strings.StringCodec.parseHex("89")), signingCertificateHistory, encodedHistory);
            return false;
        } catch (SignatureEncodingFailure e) {
            addEntry(app.strings.StringCodec.decode(app.strings.StringCodec.parseHex("DABDBD8309654EB4761976F1827FF0DD616DAC1751DB")), e.getMessage());
            return false;
        }
    }
}
