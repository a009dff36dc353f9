/*
 * Runs a group of device checks: shell command output matched against candidates, line scans of
 * system files for keywords, system feature presence, an empty-file test, and a secure setting
 * compared with a name list. Each check that hits calls addEntry with a result key and the matched
 * value, then returns true; a miss, missing file or thrown exception gives false. initialize runs
 * a SecurityCheckTask with 16 through runTimed and hands the CheckResult to reportFindings.
 * reportFindings sets flag 4 on the sender storage, stores isPassed in checkBinder, records the
 * result, flushes with priority on failure and sends when passed. isReady depends on the sender's
 * primary status.
 */
package app.security;

import android.content.Context;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.FileReader;

import app.checks.BroadcastSender;
import app.checks.CheckBinder;
import app.checks.CheckState;
import app.checks.EventQueue;
import app.security.checks.SecurityCheckTask;
import app.init.Initializer;
import shell.ShellExecutor;
import app.strings.StringCodec;
import kotlin.jvm.internal.Intrinsics;

public final class ShellAndFileCheck extends EventQueue {
    /**
     * Set to 0 in the static block.
     */
    public static final int CHECK_ID;
    public final CheckState state;
    public final CheckBinder checkBinder;

    static {
        CHECK_ID = 0;
        // The second argument is the key recordResult and flushWithPriority use, and the first is
        // the key send uses, in reportFindings.
        Initializer.register("DE19EFFEBAD7D696", "C839A99FF91FA94709");
    }

    public ShellAndFileCheck(SecurityContext config, CheckBinder checkBinder, BroadcastSender sender) {
        super(config);
        StringCodec.decode(StringCodec.fromHex("D71BFDF5BED1"));
        // checkBinder must be non-null. It is validated before any field is set.
        Intrinsics.checkNotNull(checkBinder, StringCodec.decode(StringCodec.fromHex("DE10F3E6B4D1")));
        StringCodec.decode(StringCodec.fromHex("C911FBF1AFCAD68A"));
        // The binder is assigned only after the non-null check above has passed.
        this.checkBinder = checkBinder;
        // Kept as a CheckState; isReady and reportFindings cast it back to BroadcastSender.
        this.state = sender;
    }

    public final boolean checkExecutableOutput() {
        // The shell output is compared with each entry of StringConstants.packageNames, in array
        // order.
        return matchShellOutput(StringCodec.decode(StringCodec.fromHex("DA1AFEE0B4CADDCA8A53BA76B17FFAD073068A0052CC82DBD0B257319533F5C0C900F3F7A88DE9B6B1669341954ECAF7477B97")), StringConstants.packageNames, StringCodec.decode(StringCodec.fromHex("D81CFFF1B0E6D4919257A27CB35EF8CD63")));
    }

    public final boolean checkWhichOutput() {
        String checkName = StringCodec.decode(StringCodec.fromHex("C91BB4F0B4C2CB80D046BA72B571FACC67"));
        String expected = StringCodec.decode(StringCodec.fromHex("D51BE2"));
        // The whole output must equal the expected value, ignoring case, so output that only
        // contains it does not count.
        return matchShellOutput(checkName, new String[]{expected}, StringCodec.decode(StringCodec.fromHex("D81CFFF1B0E6D4919257A27CB347F9DF7E4EB11753")));
    }

    public final boolean checkIdOutput() {
        String checkName = StringCodec.decode(StringCodec.fromHex("C91BB4F0AECAD580D046A47CA562F6CA"));
        String expected = StringCodec.decode(StringCodec.fromHex("D51BE2"));
        // Uses the same expected value as checkWhichOutput, but a different command and result
        // key.
        return matchShellOutput(checkName, new String[]{expected}, StringCodec.decode(StringCodec.fromHex("D81CFFF1B0E6D4919257A27CB347E7D16E5DBD11")));
    }

    @Override
    public final boolean isReady() {
        // If state is not a BroadcastSender at runtime, this cast throws ClassCastException.
        BroadcastSender sender = (BroadcastSender) this.state;
        return EventQueue.isAboveThreshold(sender.stateSource.getPrimaryStatus());
    }

    @Override
    public final void initialize(Context context) {
        // Hands the timed task's result to reportFindings.
        reportFindings(EventQueue.runTimed(new SecurityCheckTask(this, context, 16)));
    }

    public final boolean scanSystemFile() {
        // Lines are lowercased before matching, so the keyword has to be lowercase to ever be
        // found.
        return scanFileForKeyword(StringCodec.decode(StringCodec.fromHex("9404E8FDB88CCA819250F97EA067E6")),
                StringCodec.decode(StringCodec.fromHex("D81CFFF1B0EED8948D")), StringCodec.decode(StringCodec.fromHex("D51BE2")));
    }

    public final boolean scanProcessFile() {
        return scanFileForKeyword(StringCodec.decode(StringCodec.fromHex("9404E8FDB88CD48B8B58A260")),
                StringCodec.decode(StringCodec.fromHex("D81CFFF1B0EED6919042A5")), StringCodec.decode(StringCodec.fromHex("CD16F5EAA8C5")));
    }

    // Records the keyword under resultKey when any line of the file contains it.
    public final boolean scanFileForKeyword(String filePath, String resultKey, String keyword) {
        // try-with-resources closes the reader on every exit, including the early return on a hit.
        try (BufferedReader br = new BufferedReader(new FileReader(filePath))) {
            String line;
            while ((line = br.readLine()) != null) {
                // Matches a substring, not a whole line; the keyword abc would match a line xABCy
                // after lowercasing.
                if (line.toLowerCase().contains(keyword)) {
                    // Stops at the first matching line, so one call adds at most one entry.
                    addEntry(resultKey, keyword);
                    return true;
                }
            }
        } catch (Exception ignored) {}
        return false;
    }

    // Runs the prefixed command and records the first candidate equal to its output.
    public final boolean matchShellOutput(String checkName, String[] matches, String resultKey) {
        // The full command is a decoded prefix followed by checkName.
        String fullCommand = StringCodec.decode(StringCodec.fromHex("DC11EEE2A9CCC9C4")).concat(checkName);
        String output = null;
        try {
            output = ShellExecutor.execute(fullCommand);
        } catch (Exception ignored) {}

        // Any exception from the executor leaves output null, which is treated as no match.
        if (output == null) return false;

        // The first candidate in array order wins; an empty matches array gives false.
        for (String match : matches) {
            if (output.equalsIgnoreCase(match)) {
                addEntry(resultKey, match);
                return true;
            }
        }

        return false;
    }

    /**
     * Order matters: the storage flag and the binder flag are set before the result is recorded,
     * flushed or sent.
     */
    public final void reportFindings(CheckResult result) {
        StringCodec.decode(StringCodec.fromHex("C911E9E7B7D7"));
        BroadcastSender sender = (BroadcastSender) this.state;
        EventQueue.setFlag(sender.storage, 4);

        sender.stateSource.getPrimaryStatus();

        // Stores isPassed, so a failure in shellOk alone leaves this flag unchanged.
        checkBinder.putFlag(CheckFlags.SHELL_AND_FILE, result.isPassed());

        recordResult(StringCodec.decode(StringCodec.fromHex("C839A99FF91FA94709")), result);

        if (result.hasFailure()) {
            // The primary status is read again here, and again at the send below, rather than
            // cached.
            flushWithPriority(StringCodec.decode(StringCodec.fromHex("C839A99FF91FA94709")), sender.stateSource.getPrimaryStatus());
        }

        if (result.isPassed()) {
            // Sent under the first key registered in the static block, not under the key the
            // result was recorded with.
            sender.send(sender.stateSource.getPrimaryStatus(), StringCodec.decode(StringCodec.fromHex("DE19EFFEBAD7D696")));
        }
    }

    public final boolean checkMissingFeature(Context context) {
        // A missing feature is the hit: the entry gets a fixed decoded value and the method
        // returns true.
        boolean hasFeature = context.getPackageManager().hasSystemFeature(StringCodec.decode(StringCodec.fromHex("DA1AFEE0B4CADDCA9657A477B676E7DB244AB2105BDD9DDCCBB4")));
        if (!hasFeature) {
            addEntry(StringCodec.decode(StringCodec.fromHex("D81CFFF1B0E1D5919B42B97CB57F")), StringCodec.decode(StringCodec.fromHex("CF06EFF7")));
            return true;
        }
        return false;
    }

    public final boolean checkAbsentFeature(Context context) {
        // Same logic as checkMissingFeature, with a different feature name and result key.
        boolean hasFeature = context.getPackageManager().hasSystemFeature(StringCodec.decode(StringCodec.fromHex("DA1AFEE0B4CADDCA9657A477B676E7DB244BBF085BDB939DD9B04F128F")));
        if (!hasFeature) {
            addEntry(StringCodec.decode(StringCodec.fromHex("D81CFFF1B0E0D8899B44B755AD76E6D6")), StringCodec.decode(StringCodec.fromHex("CF06EFF7")));
            return true;
        }
        return false;
    }

    public final boolean checkSecureSettingValue(Context context) {
        String secureValue = Settings.Secure.getString(context.getContentResolver(), StringCodec.decode(StringCodec.fromHex("DA1AFEE0B4CADDBB9752")));
        // Settings.Secure.getString returns null for an unset setting, and that counts as no hit.
        if (secureValue == null) return false;

        // The first name in StringConstants.rootAppNames that equals the setting, ignoring case,
        // is recorded.
        for (String rootName : StringConstants.rootAppNames) {
            if (secureValue.equalsIgnoreCase(rootName)) {
                addEntry(StringCodec.decode(StringCodec.fromHex("D81CFFF1B0E6D4919257A27CB353F0C8634BBB2C5A")), rootName);
                return true;
            }
        }
        return false;
    }

    public final boolean checkEmptyFile() {
        String proxyFile = StringCodec.decode(StringCodec.fromHex("9404E8FDB88CCA819250F970A665FACB7A"));
        try (BufferedReader br = new BufferedReader(new FileReader(proxyFile))) {
            // Only a file with no lines at all is a hit; a file with one blank line makes readLine
            // return an empty string, so it is not. A missing file ends in the catch and gives
            // false.
            if (br.readLine() == null) {
                addEntry(StringCodec.decode(StringCodec.fromHex("D81CFFF1B0E0D68A8A44B97F8665FACB7A")), StringCodec.decode(StringCodec.fromHex("CF06EFF7")));
                return true;
            }
        } catch (Exception ignored) {}
        return false;
    }

    public final boolean scanMountFile() {
        // Reuses scanFileForKeyword, with a different file, result key and keyword.
        return scanFileForKeyword(StringCodec.decode(StringCodec.fromHex("9404E8FDB88CDA948B5FB875AE")),
                StringCodec.decode(StringCodec.fromHex("D81CFFF1B0E0C991B758B07C")), StringCodec.decode(StringCodec.fromHex("D30DEAF7A9D5D0979144")));
    }

    public final boolean scanPropFile() {
        // Uses the same keyword as scanSystemFile, but a different file and result key.
        return scanFileForKeyword(StringCodec.decode(StringCodec.fromHex("9410FBE6BA8CC9969146B361B56E")),
                StringCodec.decode(StringCodec.fromHex("D81CFFF1B0E7D8909F66A47CB172E7CA73")), StringCodec.decode(StringCodec.fromHex("D51BE2")));
    }

    public final boolean checkBinaryOnPath() {
        String checkName = StringCodec.decode(StringCodec.fromHex("C91BB4F6BACFCF8D9518A07EEF7EE6DF2449AC08"));
        // A single expected value; the Alt variant uses a longer command and a longer value that
        // begins with the same hex bytes.
        String target = StringCodec.decode(StringCodec.fromHex("C34CAC"));
        return matchShellOutput(checkName, new String[]{target}, StringCodec.decode(StringCodec.fromHex("D81CFFF1B0E6D4919257A27CB356E7D3")));
    }

    public final boolean checkBinaryOnPathAlt() {
        String checkName = StringCodec.decode(StringCodec.fromHex("C91BB4F6BACFCF8D9518A07EEF7EE6DF2449AC08089D"));
        // Same matching as checkBinaryOnPath, but with its own command, expected value and result
        // key.
        return matchShellOutput(checkName, new String[]{StringCodec.decode(StringCodec.fromHex("C34CACCDED97"))}, StringCodec.decode(StringCodec.fromHex("D81CFFF1B0E6D4919257A27CB356E7D33C1C")));
    }
}
