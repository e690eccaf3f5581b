/*
 * Cuts text into TextChunk pieces of about maxLength characters. Each cut falls after a newline,
 * sentence mark, comma or space where one is close enough. Each piece is then trimmed, rewritten
 * with the skip words from TtsSettings, and dropped if nothing is left. createTranslator
 * separately builds the engine implementation named in the same settings.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TextSplitter {

    public static List<TextChunk> splitText(String originalText, int maxLength, boolean isSplitNewLine) {
        List<TextChunk> textChunks = new ArrayList<>();
        int length = originalText.length();
        // Break candidates are absolute indices into originalText; -1 means none seen since
        // currStart, and all four reset whenever a chunk closes.
        int currStart = 0, lastStop = -1, lastStopNewLine = -1, lastStopComma = -1, lastStopSpace = -1;
        int currTranslateIndex = 0;

        while (currTranslateIndex < length) {
            char currentChar = originalText.charAt(currTranslateIndex);

            // With isSplitNewLine false, every newline closes a chunk immediately with the newline
            // included, so newlines never become candidates in this mode.
            if (!isSplitNewLine && currentChar == '\n') { //check break line
                String thisChunkString = originalText.substring(currStart, currTranslateIndex + 1);

                TextChunk textChunk = new TextChunk(thisChunkString);
                textChunk.setStart(currStart);
                textChunk.setEnd(currStart + textChunk.getText().length());
                textChunks.add(textChunk);

                currTranslateIndex++;
                currStart = currTranslateIndex;

                lastStop = -1;
                lastStopNewLine = -1;
                lastStopComma = -1;
                lastStopSpace = -1;
            } else if ((currTranslateIndex - currStart) <= maxLength) {
                if (currentChar == '\n') {
                    lastStopNewLine = currTranslateIndex;
                }
                if (currentChar == '.' || currentChar == '!' || currentChar == ':' || currentChar == '?') {
                    lastStop = currTranslateIndex;
                }
                if (currentChar == ',') {
                    lastStopComma = currTranslateIndex;
                }
                if (Character.isSpaceChar(currentChar)) {
                    lastStopSpace = currTranslateIndex;
                }
                currTranslateIndex++;
            } else {
                // Priority is newline (only with isSplitNewLine, at an offset strictly between
                // maxLength / 3 and maxLength), then . ! : ?, then comma, then space, each needing
                // an offset below maxLength. Example: maxLength 10 on "Hello world, ..." scans
                // offsets 0 to 10, finds the space at 5, cuts "Hello ", and currStart becomes 6.
                if (isSplitNewLine
                        && lastStopNewLine > 0
                        && (lastStopNewLine - currStart) < maxLength
                        && (lastStopNewLine - currStart) > (maxLength / 3)) {
                    currTranslateIndex = lastStopNewLine;
                } else if (lastStop > 0 && (lastStop - currStart) < maxLength) {
                    currTranslateIndex = lastStop;
                } else if (lastStopComma > 0 && (lastStopComma - currStart) < maxLength) {
                    currTranslateIndex = lastStopComma;
                } else if (lastStopSpace > 0 && (lastStopSpace - currStart) < maxLength) {
                    currTranslateIndex = lastStopSpace;
                }
                // With no candidate the cut stays at the current index, giving a chunk of
                // maxLength + 2 characters.
                String thisChunkString = originalText.substring(currStart, currTranslateIndex + 1);

                TextChunk textChunk = new TextChunk(thisChunkString);
                textChunk.setStart(currStart);
                // start and end keep the raw span in originalText; they are not updated when the
                // text is later trimmed or replaced.
                textChunk.setEnd(currStart + textChunk.getText().length());
                textChunks.add(textChunk);

                currTranslateIndex++;
                currStart = currTranslateIndex;

                lastStop = -1;
                lastStopNewLine = -1;
                lastStopComma = -1;
                lastStopSpace = -1;
            }
        }
        // A tail shorter than the limit becomes the last chunk without searching for a break
        // point.
        if (currStart < length) {
            String lastSlice = originalText.substring(currStart, length);
            TextChunk textChunk = new TextChunk(lastSlice);
            textChunk.setStart(currStart);
            textChunk.setEnd(currStart + textChunk.getText().length());
            textChunks.add(textChunk);
        }

        List<TextChunk> results = new ArrayList<>();
        // Replacements run in list order on every chunk, so later ones see earlier output; entries
        // with an empty word or a null replacement are ignored.
        List<SkipWord> skipWords = TtsSettings.getInstance().getSkipWords();

        for (TextChunk textChunk : textChunks) {
            String result = textChunk.getText();
            if (TextUtils.isEmpty(result)) {
                continue;
            }
            // Characters matching whitespace, '.', '!', '?' or newline are stripped by
            // StringUtils.trim.
            result = StringUtils.trim(result, ch -> {
                return (Character.isWhitespace(ch) || ch == '.' || ch == '!' || ch == '?' || ch == '\n');
            });

            if (skipWords != null && !skipWords.isEmpty()) {
                for (SkipWord skipWord : skipWords) {
                    if (!TextUtils.isEmpty(skipWord.getWord()) && skipWord.getReplace() != null) {
                        result = result.replace(skipWord.getWord(), skipWord.getReplace());
                    }
                }
            }

            // Chunks emptied by trimming or replacement are dropped, so results may hold fewer
            // items than the raw chunks.
            if (TextUtils.isEmpty(result)) {
                continue;
            }

            textChunk.setText(result);
            results.add(textChunk);
        }

        return results;
    }

    /**
     * An unknown engine name falls back to TtsJob, the same as "android". A null engine throws
     * NullPointerException in the string switch.
     */
    public static UpdateChecker createTranslator() {
        String provider = TtsSettings.getInstance().getEngine();
        UpdateChecker fileDownloader;
        // Names are matched exactly, so a different letter case also falls to the default.
        switch (provider) {
            case "google":
                fileDownloader = new GoogleTranslator();
                break;
            case "microsoft":
                fileDownloader = new MicrosoftTtsProvider();
                break;
            case "android":
                fileDownloader = new TtsJob();
                break;
            case "zalo":
                fileDownloader = new ZaloTtsProvider();
                break;
            case "fpt":
                fileDownloader = new FptTranslator();
                break;
            case "viettel":
                fileDownloader = new ViettelTranslator();
                break;
            default:
                fileDownloader = new TtsJob();
        }

        return fileDownloader;
    }
}
