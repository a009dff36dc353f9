package app.security.checks;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Debug;
import android.provider.Settings;

import app.checks.EventQueue;
import app.checks.Task;
import app.security.CheckResult;
import app.security.KeyVerifier;
import app.strings.StringCodec;
import app.security.ShellAndFileCheck;
import app.security.SignatureChecker;
import app.security.StringConstants;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.security.KeyStore;

/**
 * One check run for its owner, chosen by code. A finding is added to the owner's events under
 * the code and clears nativeOk, so the owner flushes the result and broadcasts it.
 * 15 a tracer attached to this process, 16 the shell and file probes of a ShellAndFileCheck (file
 * probes clear javaOk, shell probes shellOk, either nativeOk), 17 the app built debuggable, 18 the
 * signing certificates of a SignatureChecker not allowed, 19 a hook library mapped into this
 * process (each mapping line that names one is an entry), 20 a VPN carrying the active
 * network, 21 developer options on, 22 a debugger connected or awaited, 23 USB debugging on, 24 the key pair's round trip.
 */
public final class SecurityCheckTask implements Task {
    public final Object owner;
    public final Context context;
    public final int code;

    public SecurityCheckTask(Object owner, Context context, int code) {
        this.owner = owner;
        this.context = context;
        this.code = code;
    }

    @Override
    public final CheckResult run() {
        boolean found;
        switch (code) {
            case 15:
                found = tracerPid() != 0;
                break;
            case 16: {
                ShellAndFileCheck check = (ShellAndFileCheck) owner;
                // Every probe runs, so each one found is recorded.
                boolean fileFound = check.scanSystemFile() | check.scanProcessFile() | check.scanMountFile()
                        | check.scanPropFile() | check.checkEmptyFile() | check.checkSecureSettingValue(context)
                        | check.checkMissingFeature(context) | check.checkAbsentFeature(context);
                boolean shellFound = check.checkExecutableOutput() | check.checkWhichOutput() | check.checkIdOutput()
                        | check.checkBinaryOnPath() | check.checkBinaryOnPathAlt();
                return new CheckResult(!(fileFound || shellFound), !fileFound, !shellFound);
            }
            case 18: {
                boolean allowed;
                try {
                    allowed = ((SignatureChecker) owner).checkSignatures(context);
                } catch (PackageManager.NameNotFoundException e) {
                    allowed = false;
                }
                return new CheckResult(allowed, true, true);
            }
            case 24: {
                // The key pair is made when missing, then must decrypt what its public key encrypts.
                String alias = StringCodec.decode(StringCodec.fromHex("EF15F6E1BEC0FB8D9052BF7DA6"));
                boolean verified;
                try {
                    KeyStore keyStore = KeyStore.getInstance(StringCodec.decode(StringCodec.fromHex("FA1AFEE0B4CADDAF9B4F8567AE65F0")));
                    keyStore.load(null);
                    if (!keyStore.containsAlias(alias)) {
                        ((KeyVerifier) owner).regenerateKeyPair(keyStore);
                    }
                    KeyStore.PrivateKeyEntry entry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(alias, null);
                    verified = KeyVerifier.verifyRoundTrip(entry.getCertificate().getPublicKey(), entry, alias);
                } catch (Exception e) {
                    verified = false;
                }
                return new CheckResult(verified, true, true);
            }
            case 19:
                return new CheckResult(!hookLibraryMapped(), true, true);
            case 17:
                found = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                break;
            case 20:
                found = vpnActive();
                break;
            case 21:
                found = Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
                break;
            case 22:
                found = Debug.isDebuggerConnected() || Debug.waitingForDebugger();
                break;
            case 23:
                found = Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
                break;
            default:
                throw new IllegalArgumentException("Unknown check code " + code);
        }
        if (found) {
            ((EventQueue) owner).addEntry(Integer.toString(code), Boolean.toString(found));
        }
        return new CheckResult(!found, true, true);
    }

    // The TracerPid line of /proc/self/status; 0 when absent or unreadable.
    static int tracerPid() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/status"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("TracerPid:")) {
                    return Integer.parseInt(line.substring(10).trim());
                }
            }
        } catch (IOException | NumberFormatException e) {
            return 0;
        }
        return 0;
    }

    // Adds each line of /proc/self/maps that names one of StringConstants.hookLibraries.
    private boolean hookLibraryMapped() {
        boolean found = false;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/maps"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                for (String library : StringConstants.hookLibraries) {
                    if (line.contains(library)) {
                        ((EventQueue) owner).addEntry(Integer.toString(code), line);
                        found = true;
                        break;
                    }
                }
            }
        } catch (IOException e) {
            // an unreadable map ends the scan with what it found
        }
        return found;
    }

    private boolean vpnActive() {
        ConnectivityManager manager = context.getSystemService(ConnectivityManager.class);
        Network network = manager == null ? null : manager.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : manager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
    }
}
