// Stands in for the media library's subtitle parser interface.
package captions;

import util.Receiver;

public interface CaptionParser {
    void parse(byte[] data, int offset, int length, ParseOptions options, Receiver output);
}
