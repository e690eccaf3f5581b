/*
 * Supplies static helpers for a phrase translator. getTranslator builds one shared BookmarkStore
 * by loading three key=value dictionaries and one rule file on parallel threads, adds two built-in
 * character maps, applies user overrides from SettingsStore, and caches the result until reset.
 * The layout helpers turn ConvertedToken lists into per-character ConvertedChunk lists, deciding
 * spacing and sentence capitalisation with the punctuation predicates near the end. The remaining
 * string helpers tidy whitespace and title-case words.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.concurrent.CountDownLatch;

import okio.BufferedSource;
import okio.Okio;

/**
 * Text helpers for the translator: spacing and capitalisation of output, parsing of dictionary and
 * rule files, and the cached BookmarkStore.
 */
public class TranslateUtils {

   /**
    * Last fully built store. It is set only after all four loads finish and the overrides are
    * applied; reset clears it so the next getTranslator call reloads from disk.
    */
   public static BookmarkStore cache;

   /**
    * Splits on whitespace runs and rejoins the non-empty words with single spaces. exceptFirst 0
    * capitalises every word; otherwise only words whose split index is below exceptFirst are
    * capitalised, e.g. ("a b c", 2) gives "A B c". A leading blank produces an empty first part
    * that still counts, so (" a b", 1) leaves "a" lowercase. Only the first char of a word
    * changes.
    */
   public static String toTitleCase(String s, int exceptFirst) {
      StringBuilder builder = new StringBuilder();
      String[] parts = s.split("\\s+");
      for (int i = 0; i < parts.length; ++i) {
         String part = parts[i];
         if (!TextUtils.isEmpty(part)) {
            if (exceptFirst == 0 || i < exceptFirst) {
               builder.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            } else {
               builder.append(part);
            }
            builder.append(" ");
         }
      }
      // Drops the space appended after the last word. The guard makes all-blank input return an
      // empty string.
      if (builder.length() > 0) builder.deleteCharAt(builder.length() - 1);
      return builder.toString();
   }

   /**
    * Removes whitespace after each newline, which also merges blank lines, then collapses runs of
    * spaces to one and strips leading whitespace. For example, "  a   b\n\n  c" becomes "a b\nc".
    * Tabs inside a line are left as they are.
    */
   public static String normalizeSpaces(String s) {
      return s.replaceAll("\n\\s+", "\n").replaceAll(" +", " ").replaceAll("^\\s+", "");
   }

   /**
    * Concatenates each chunk's text in list order; an empty list gives an empty string.
    */
   public static String joinText(List<ConvertedChunk> textUnits) {
      StringBuilder builder = new StringBuilder();
      for (ConvertedChunk unit : textUnits) {
         builder.append(unit.getText());
      }
      return builder.toString();
   }

   /**
    * Makes one token per UTF-16 char, so a character outside the BMP becomes two tokens.
    */
   public static List<ConvertedToken> toTokens(String s) {
      List<ConvertedToken> tokens = new ArrayList<>();
      for (int i = 0; i < s.length(); ++i) {
         tokens.add(new ConvertedToken(String.valueOf(s.charAt(i)), null, 0));
      }
      return tokens;
   }

   /**
    * Maps a single section-marker string to a fixed label. Any other input, including longer
    * strings, falls back to "Chương". A null argument throws, because this is a String switch.
    */
   public static String translateSectionName(String text) {
      switch (text) {
         case "卷":
            return "Quyển";
         case "回":
            return "Hồi";
         case "集":
            return "Tập";
         case "节":
            return "Tiết";
         case "幕":
            return "Màn";
         case "折":
            return "Chiết";
         default:
            return "Chương";
      }
   }

   /**
    * Builds one untagged chunk per char. Unlike toTokens, it returns an empty list for null
    * instead of throwing.
    */
   public static List<ConvertedChunk> toCharList(String text) {
      List<ConvertedChunk> textUnits = new ArrayList<>();
      if (text == null) {
         return textUnits;
      }
      for (int i = 0; i < text.length(); ++i) {
         textUnits.add(new ConvertedChunk(String.valueOf(text.charAt(i))));
      }
      return textUnits;
   }

   /**
    * Starts with capitalisation on, so the first letter of the output is upper-cased.
    */
   public static List<ConvertedChunk> layoutTokens(List<ConvertedToken> tokens) {
      return layoutTokensWithCapital(tokens, true);
   }

   /**
    * Builds one ConvertedChunk per output char and puts " " units between tokens. Consecutive
    * untranslated tokens are joined without spaces, while a translated token is spaced from
    * whatever precedes it. forCapitalize is reused as the running "capitalise next letter" flag.
    */
   public static List<ConvertedChunk> layoutTokensWithCapital(List<ConvertedToken> tokens, boolean forCapitalize) {
      List<ConvertedChunk> result = new ArrayList<>();
      // Whether the previous token was untranslated. A run of untranslated tokens gets at most one
      // space, placed before its first token.
      boolean prevAdded = false;
      // Last char emitted so far. 0 means nothing has been emitted yet, which suppresses any space
      // before the first text.
      char prev = 0;

      for (int i = 0; i < tokens.size(); ++i) {
         ConvertedToken token = tokens.get(i);
         // Each char chunk is tagged with its token's position in the list, as a string; inserted
         // space chunks carry no tag.
         String index = String.valueOf(i);
         boolean add;
         String text;
         if (token.getConverted() == null) {
            text = token.getOriginal();
            // An untranslated token gets a space only if the previous token was translated, so
            // untranslated "ab" then "cd" come out as "abcd".
            add = !prevAdded;
            prevAdded = true;
         } else {
            text = token.getConverted();
            add = true;
            prevAdded = false;
         }

         // Empty tokens emit nothing and leave prev unchanged, but they have already updated
         // prevAdded above.
         if (!TextUtils.isEmpty(text)) {
            if (prev == 0) {
               add = false;
            } else {
               char head = text.charAt(0);
               // no space after an opening bracket or before closing brackets and trailing punctuation
               if ((!(isClosingBracket(prev) || isTrailingPunct(prev))
                       || !(isClosingBracket(head) || isTrailingPunct(head)))
                       && !isOpeningBracket(prev) && !isClosingBracket(head) && !isTrailingPunct(head)) {
               } else {
                  // The first disjunct only matters when head is neither a closing bracket nor
                  // trailing punctuation, so the test reduces to this: keep the space unless prev
                  // is an opening bracket or head is a closing bracket or trailing punctuation.
                  // For example, translated "chào" then "!" gives "chào!".
                  add = false;
               }
            }
            if (add) result.add(new ConvertedChunk(" "));
            for (int j = 0; j < text.length(); ++j) {
               char c = text.charAt(j);
               // The first char that is not leading punctuation or a space is upper-cased. Quotes
               // and brackets before it pass through unchanged while the flag stays on, so "“xin"
               // after a sentence end becomes "“Xin".
               if (forCapitalize) {
                  if (!isLeadingPunct(c)) {
                     result.add(new ConvertedChunk(String.valueOf(Character.toUpperCase(c)), index));
                     forCapitalize = false;
                  } else {
                     result.add(new ConvertedChunk(String.valueOf(c), index));
                  }
               } else {
                  result.add(new ConvertedChunk(String.valueOf(c), index));
               }
            }
            // Only the token's last char can reopen capitalisation, so a '.' inside a token does
            // not capitalise what follows it.
            prev = text.charAt(text.length() - 1);
            if (isSentenceEnd(prev)) {
               forCapitalize = true;
            }
         }
      }
      return result;
   }

   /**
    * Also accepts the General Punctuation block and the Halfwidth and Fullwidth Forms block, so
    * curly quotes, the ellipsis and full-width ASCII variants return true.
    */
   public static boolean isCjkChar(char c) {
      Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
      return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
              || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
              || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
              || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
              || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
              || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
   }

   /**
    * Parses key=value lines into a map, skipping blank lines and lines that start with '#'. A
    * missing file gives an empty map. On a read error the exception is printed and the entries
    * read so far are returned.
    */
   public static Map<String, String> loadDictionary(String path, int minKeyLen, int maxKeyLen) {
      Map<String, String> result = new HashMap<>();
      File f = new File(path);
      if (!f.exists()) {
         return result;
      }

      StringBuilder key = new StringBuilder();
      StringBuilder value = new StringBuilder();
      try (BufferedSource source = Okio.buffer(Okio.source(f))) {
         String line;
         while ((line = source.readUtf8Line()) != null) {
            if (TextUtils.isEmpty(line) || line.charAt(0) == '#') {
               continue;
            }
            // The builders are reused across lines, so they must be cleared first.
            key.setLength(0);
            value.setLength(0);
            boolean afterEqual = false;
            // Every '=' is dropped and switches input to the value. So "ab=c=d" gives key "ab"
            // with value "cd", and a line with no '=' becomes a key with an empty value.
            for (int i = 0; i < line.length(); ++i) {
               char c = line.charAt(i);
               if (c == '=') {
                  afterEqual = true;
               } else if (afterEqual) {
                  value.append(line.charAt(i));
               } else {
                  key.append(line.charAt(i));
               }
            }
            // Keys shorter than minKeyLen or longer than maxKeyLen chars are skipped. A repeated
            // key keeps the value from its last line.
            if (key.length() < minKeyLen || key.length() > maxKeyLen) {
               continue;
            }
            result.put(key.toString(), value.toString());
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      return result;
   }


   /**
    * Returns the cached store if it reports ready; otherwise builds a new one. Because the method
    * is synchronized, concurrent callers do not start duplicate loads: a second caller waits and
    * then sees the cached store.
    */
   public static synchronized BookmarkStore getTranslator() {
      if (cache != null && cache.isReady()) {
         return cache;
      }

      BookmarkStore store = new BookmarkStore();
      TranslateConfig config = TranslateConfig.getInstance();
      // One count per loader thread. Each of the four threads fills its own part of the store.
      CountDownLatch latch = new CountDownLatch(4);

      Thread variousThread = new Thread(() -> {
         // Each path is resolved under "/translate/" using a file name from TranslateConfig. The
         // maximum phrase size bounds the key length for all three dictionaries.
         String p1 = PathResolver.resolvePath("/translate/" + config.getPhienAmChineseDic(), true);
         Map<String, String> variousNames = loadDictionary(p1, 1, config.getMaxPhraseSize());
         store.setHanViet(variousNames);
         latch.countDown();
      });
      variousThread.start();

      Thread nameThread = new Thread(() -> {
         String p2 = PathResolver.resolvePath("/translate/" + config.getNameDic(), true);
         Map<String, String> nameDic = loadDictionary(p2, 1, config.getMaxPhraseSize());
         store.setNames(nameDic);
         latch.countDown();
      });
      nameThread.start();

      Thread phraseThread = new Thread(() -> {
         String p3 = PathResolver.resolvePath("/translate/" + config.getVietPhraseDic(), true);
         Map<String, String> phraseDic = loadDictionary(p3, 1, config.getMaxPhraseSize());
         store.setVietPhrases(phraseDic);
         latch.countDown();
      });
      phraseThread.start();

      Thread phraseRuleThread = new Thread(() -> {
         String p4 = PathResolver.resolvePath("/translate/" + config.getLuatNhanDic(), true);
         List<TranslationEntry> phraseRules = loadPhraseRules(p4);
         store.setRules(phraseRules);
         latch.countDown();
      });
      phraseRuleThread.start();

      // The two built-in maps are built on this thread while the loaders run.
      Map<Character, Character> punctuationMap = TranslateUtils.buildFullWidthMap();
      store.setCharMap(punctuationMap);

      Map<Character, Character> delimeterMap = TranslateUtils.buildPunctuationMap();
      store.setDelimiterMap(delimeterMap);

      try {
         // await returns once all four countDowns have run. CountDownLatch also guarantees that
         // the loaders' writes to the store are visible here afterwards.
         latch.await();
      } catch (InterruptedException e) {
         // On interrupt the partly filled store is dropped and cache stays unchanged, so callers
         // must handle null. The loader threads keep running and write into the dropped store.
         return null;
      }

      SettingsStore settings = SettingsStore.getInstance();
      // Overrides are applied only after every dictionary has loaded, because they edit those maps
      // in place.
      applyOverrides(store, settings.getNameOverrides(), settings.getPhraseOverrides());
      // The cache is assigned last, so it never points at a half-built store.
      cache = store;
      return store;
   }

   /**
    * Parses rule lines of the form left=right, where left contains "{0}"; each rule keeps right as
    * its note. A missing file gives an empty list. On a read error the exception is printed and
    * the rules read so far are returned.
    */
   public static List<TranslationEntry> loadPhraseRules(String path) {
      List<TranslationEntry> rules = new ArrayList<>();
      File f = new File(path);
      if (!f.exists()) {
         return rules;
      }

      try (BufferedSource source = Okio.buffer(Okio.source(f))) {
         String line;
         while ((line = source.readUtf8Line()) != null) {
            if (TextUtils.isEmpty(line) || line.charAt(0) == '#') {
               continue;
            }
            // StringTokenizer skips empty tokens, so "a==b" still yields two tokens. Lines like
            // "a=b=c", and lines with no '=', are skipped.
            StringTokenizer tokenizer = new StringTokenizer(line, "=");
            if (tokenizer.countTokens() != 2) {
               continue;
            }
            String left = tokenizer.nextToken();
            String right = tokenizer.nextToken();
            if (TextUtils.isEmpty(left) || TextUtils.isEmpty(right)) {
               continue;
            }
            TranslationEntry rule = new TranslationEntry();
            rule.setNote(right);
            // "{0}" marks where the matched text goes: at the start, at the end or in between
            int idx = left.indexOf("{0}");
            // Examples: "{0}abc=x" gives index 0 with translation "abc"; "abc{0}=x" gives index 2
            // with original "abc"; "ab{0}cd=x" gives index 1 with original "ab" and translation
            // "cd". A left side of just "{0}" takes this branch with an empty translation.
            if (idx == 0) {
               rule.setIndex(0);
               rule.setTranslation(left.substring(3, left.length()));
            } else if (idx > 0 && idx == left.length() - 3) {
               rule.setIndex(2);
               rule.setOriginal(left.substring(0, idx));
            } else {
               // A left side with no "{0}" at all (idx -1) drops the line.
               if (idx <= 0) {
                  continue;
               }
               rule.setIndex(1);
               rule.setOriginal(left.substring(0, idx));
               rule.setTranslation(left.substring(idx + 3, left.length()));
            }
            rules.add(rule);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      return rules;
   }

   /**
    * Builds fresh name and phrase maps from src to dest, ignoring each entry's type. A repeated
    * src keeps the later dest.
    */
   public static ExtraConversionTable createBundle(List<TermOverride> termOverrides, List<PhraseEntity> phrases) {
      ExtraConversionTable bundle = new ExtraConversionTable();
      Map<String, String> rawNameDic = new HashMap<>();
      for (TermOverride name : termOverrides) {
         rawNameDic.put(name.getSrc(), name.getDest());
      }
      bundle.setNames(rawNameDic);

      Map<String, String> phraseDic = new HashMap<>();
      for (PhraseEntity phrase : phrases) {
         phraseDic.put(phrase.getSrc(), phrase.getDest());
      }
      bundle.setVietPhrases(phraseDic);
      return bundle;
   }

   public static String capitalizeAll(String s) {
      return toTitleCase(s, 0);
   }

   /**
    * A token ending in any of these turns capitalisation back on in layoutTokensWithCapital.
    */
   public static boolean isSentenceEnd(char c) {
      return c == '.' || c == '?' || c == '!' || c == ':' || c == '…' || c == '\n';
   }

   /**
    * Chars passed through without upper-casing while waiting for the letter to capitalise. The set
    * includes the space and both round brackets.
    */
   public static boolean isLeadingPunct(char c) {
      return c == '-' || c == '\'' || c == '"' || c == '(' || c == ')'
              || c == '“' || c == '”' || c == ' ' || c == '['
              || c == '{' || c == '‘' || c == '⟨' || c == '<';
   }

   /**
    * A token that starts with one of these, or with trailing punctuation, gets no space before it.
    */
   public static boolean isClosingBracket(char c) {
      return c == ')' || c == ']' || c == '}' || c == '”' || c == '’' || c == '⟩' || c == '>';
   }

   public static boolean isTrailingPunct(char c) {
      return c == '.' || c == '?' || c == '!' || c == ':' || c == ','
              || c == ';' || c == ')' || c == '…' || c == '\n';
   }

   /**
    * A token that follows one of these gets no space before it.
    */
   public static boolean isOpeningBracket(char c) {
      return c == '(' || c == '[' || c == '{' || c == '“' || c == '‘' || c == '⟨' || c == '<';
   }

   /**
    * Builds a fixed char-to-char table that is stored as the store's delimiter map. The plain '.',
    * '?', ':' and '!' map to themselves, so they are found as keys too. Each call returns a new
    * mutable map.
    */
   public static Map<Character, Character> buildPunctuationMap() {
      Map<Character, Character> map = new HashMap<>();
      map.put('\u2027', '\u00b7');
      map.put('\u2022', '\u00b7');
      map.put('\u3002', '.');
      map.put('\ufe52', '.');
      map.put('\uff0e', '.');
      map.put('\ufe30', ':');
      map.put('\u2236', ':');
      map.put('\ufe55', ':');
      map.put('\uff1a', ':');
      map.put('\ufe56', '?');
      map.put('\uff1f', '?');
      map.put('\ufe57', '!');
      map.put('\uff01', '!');
      map.put('.', '.');
      map.put('?', '?');
      map.put(':', ':');
      map.put('!', '!');
      return map;
   }

   /**
    * Builds a larger fixed char-to-char table that is stored as the store's char map. Several keys
    * share one target, and some keys also appear in buildPunctuationMap. Each call returns a new
    * mutable map.
    */
   public static Map<Character, Character> buildFullWidthMap() {
      Map<Character, Character> map = new HashMap<>();
      map.put('\u3008', '\u27e8');
      map.put('\u3009', '\u27e9');
      map.put('\u300a', '\u27e8');
      map.put('\u300b', '\u27e9');
      map.put('\u3000', ' ');
      map.put('\u02c9', '\u00af');
      map.put('\u2025', '\u00a8');
      map.put('\u2027', '\u00b7');
      map.put('\u2022', '\u00b7');
      map.put('\u2035', '`');
      map.put('\uff40', '`');
      map.put('\u3002', '.');
      map.put('\ufe52', '.');
      map.put('\uff0e', '.');
      map.put('\ufe50', ',');
      map.put('\uff0c', ',');
      map.put('\ufe51', ',');
      map.put('\u3001', ',');
      map.put('\ufe30', ':');
      map.put('\u2236', ':');
      map.put('\ufe54', ';');
      map.put('\uff1b', ';');
      map.put('\ufe55', ':');
      map.put('\uff1a', ':');
      map.put('\ufe56', '?');
      map.put('\uff1f', '?');
      map.put('\ufe57', '!');
      map.put('\uff01', '!');
      map.put('\ufe59', '(');
      map.put('\uff08', '(');
      map.put('\ufe5a', ')');
      map.put('\uff09', ')');
      map.put('\ufe5b', '{');
      map.put('\uff5b', '{');
      map.put('\ufe5c', '}');
      map.put('\uff5d', '}');
      map.put('\u3010', '[');
      map.put('\ufe5d', '[');
      map.put('\uff3b', '[');
      map.put('\u3011', ']');
      map.put('\ufe5e', ']');
      map.put('\uff3d', ']');
      map.put('\uff3e', '^');
      map.put('\ufe5f', '#');
      map.put('\uff03', '#');
      map.put('\ufe60', '&');
      map.put('\uff06', '&');
      map.put('\ufe61', '*');
      map.put('\uff0a', '*');
      map.put('\ufe62', '+');
      map.put('\uff0b', '+');
      map.put('\ufe63', '-');
      map.put('\uff0d', '-');
      map.put('\ufe64', '<');
      map.put('\uff1c', '<');
      map.put('\ufe65', '>');
      map.put('\uff1e', '>');
      map.put('\ufe66', '=');
      map.put('\uff1d', '=');
      map.put('\ufe69', '$');
      map.put('\uff04', '$');
      map.put('\ufe6a', '%');
      map.put('\uff05', '%');
      map.put('\ufe6b', '@');
      map.put('\uff20', '@');
      map.put('\u2252', '\u2248');
      map.put('\u2266', '\u2264');
      map.put('\u2267', '\u2265');
      map.put('\ufe31', '|');
      map.put('\uff5c', '|');
      map.put('\ufe33', '|');
      map.put('\ufe3f', '\u2227');
      map.put('\ufe40', '\u2228');
      map.put('\uff0f', '/');
      map.put('\uff3c', '\\');
      map.put('\u2574', '_');
      map.put('\uff3f', '_');
      map.put('\u300c', '\u201c');
      map.put('\u300d', '\u201d');
      map.put('\u300e', '\u2018');
      map.put('\u300f', '\u2019');
      map.put('\uff02', '"');
      map.put('\uff5e', '~');
      map.put('\uff5f', '(');
      map.put('\uff60', ')');
      map.put('\uff41', 'a');
      map.put('\uff42', 'b');
      map.put('\uff43', 'c');
      map.put('\uff44', 'd');
      map.put('\uff45', 'e');
      map.put('\uff46', 'f');
      map.put('\uff47', 'g');
      map.put('\uff48', 'h');
      map.put('\uff49', 'i');
      map.put('\uff4a', 'j');
      map.put('\uff4b', 'k');
      map.put('\uff4c', 'l');
      map.put('\uff4d', 'm');
      map.put('\uff4e', 'n');
      map.put('\uff4f', 'o');
      map.put('\uff50', 'p');
      map.put('\uff51', 'q');
      map.put('\uff52', 'r');
      map.put('\uff53', 's');
      map.put('\uff54', 't');
      map.put('\uff55', 'u');
      map.put('\uff56', 'v');
      map.put('\uff57', 'w');
      map.put('\uff58', 'x');
      map.put('\uff59', 'y');
      map.put('\uff5a', 'z');
      map.put('\uff21', 'A');
      map.put('\uff22', 'B');
      map.put('\uff23', 'C');
      map.put('\uff24', 'D');
      map.put('\uff25', 'E');
      map.put('\uff26', 'F');
      map.put('\uff27', 'G');
      map.put('\uff28', 'H');
      map.put('\uff29', 'I');
      map.put('\uff2a', 'J');
      map.put('\uff2b', 'K');
      map.put('\uff2c', 'L');
      map.put('\uff2d', 'M');
      map.put('\uff2e', 'N');
      map.put('\uff2f', 'O');
      map.put('\uff30', 'P');
      map.put('\uff31', 'Q');
      map.put('\uff32', 'R');
      map.put('\uff33', 'S');
      map.put('\uff34', 'T');
      map.put('\uff35', 'U');
      map.put('\uff36', 'V');
      map.put('\uff37', 'W');
      map.put('\uff38', 'X');
      map.put('\uff39', 'Y');
      map.put('\uff3a', 'Z');
      map.put('\uff11', '1');
      map.put('\uff12', '2');
      map.put('\uff13', '3');
      map.put('\uff14', '4');
      map.put('\uff15', '5');
      map.put('\uff16', '6');
      map.put('\uff17', '7');
      map.put('\uff18', '8');
      map.put('\uff19', '9');
      map.put('\uff10', '0');
      return map;
   }

   /**
    * Edits the store's loaded name and phrase maps in place, in list order, so a later entry for
    * the same src wins. A null map skips its whole list, and types other than 0, 1 and 2 are
    * ignored.
    */
   public static void applyOverrides(BookmarkStore store, List<TermOverride> nameOverrides, List<PhraseEntity> phaseMaterials) {
      Map<String, String> rawNames = store.getNames();
      if (rawNames != null) {
         for (TermOverride o : nameOverrides) {
            // 0 and 1 add or replace an entry, 2 removes it
            switch (o.getType()) {
               case 0:
               case 1:
                  rawNames.put(o.getSrc(), o.getDest());
                  break;
               case 2:
                  rawNames.remove(o.getSrc());
                  break;
            }
         }
      }

      Map<String, String> rawPhrases = store.getVietPhrases();
      if (rawPhrases != null) {
         for (PhraseEntity p : phaseMaterials) {
            switch (p.getType()) {
               case 0:
               case 1:
                  rawPhrases.put(p.getSrc(), p.getDest());
                  break;
               case 2:
                  rawPhrases.remove(p.getSrc());
                  break;
            }
         }
      }
   }

   /**
    * Only drops the reference; the next getTranslator call reloads every file.
    */
   public static void reset() {
      cache = null;
   }
}
