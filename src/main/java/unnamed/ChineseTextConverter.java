/*
 * Converts Chinese text into translated tokens. It splits the text into lines and pulls out runs
 * of characters found in a character map, then segments the rest with greedy longest-match lookups
 * against the names and phrase maps of table and, if present, extraTable. Prefix and suffix rules
 * are tried before each greedy lookup, and their bodies are converted through convertSegment.
 * Settings copied from TranslateConfig in the constructor choose table order, rule use and the
 * longest window tried. convertText joins the laid-out tokens into a string, and formatTitle
 * reformats numbered chapter headings first.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChineseTextConverter {
	
	public final BookmarkStore table;
	/**
	 * May be null. When set, lookupVariant and lookupPrimary consult it alongside table in the
	 * order chosen by priority.
	 */
	public final ExtraConversionTable extraTable;
	
	/**
	 * 0 makes splitTokens use greedySegment (names first), and any other value uses
	 * greedySegmentAlt. convertSegment also reads it to order its two lookups.
	 */
	public final int matchMode;
	/**
	 * 0 checks extraTable before table, and any other value checks table first. It has no effect
	 * while extraTable is null.
	 */
	public final int priority;
	/**
	 * 0 turns applyRules off, 1 limits rule bodies to the names maps, and any other value lets
	 * them fall back to the phrase maps.
	 */
	public final int ruleMode;
	public int maxMatchLength;
	
	/**
	 * Matches an optional 第, a run of Chinese numerals or digits, an optional unit character,
	 * separators, then the title. Because 第 and the unit are optional, a title that merely starts
	 * with digits also matches.
	 */
	public static final Pattern NUMBER_PATTERN = Pattern
			.compile("^(第?\\s*([零〇一二两三四五六七八九十百千]+|\\d+)\\s*([章节幕回]?))([,.:，。：．、\\s]*)(.*)$");
	// matcher.group(1) = heading
	// matcher.group(2) = number
	// matcher.group(3) = unit
	// matcher.group(4) = separator before title
	// matcher.group(5) = title
	
	public static final Pattern SPECIAL_PATTERN = Pattern
			.compile("^(第(.+)\\s*([章节幕回折])\\s\\d+\\.)(\\s)(.+)");

	public ChineseTextConverter(BookmarkStore table, ExtraConversionTable extra) {
		this.table = table;
		this.extraTable = extra;
		// Values are copied here, so a TranslateConfig change made later is not seen by this
		// instance.
		final TranslateConfig config = TranslateConfig.getInstance();
		matchMode = config.getNameVietPhrasePriority();
		priority = config.getPersonalGeneralPriority();
		ruleMode = config.getLuatNhanMode();
		maxMatchLength = config.getMaxPhraseSize();
	}

	public static ChineseTextConverter getInstance() {
		return create(TranslateUtils.getTranslator());
	}
	
	public static ChineseTextConverter create(BookmarkStore table) {
		return new ChineseTextConverter(table, null);
	}

	public static ChineseTextConverter createWithOverrides(BookmarkStore table, ExtraConversionTable extra) {
		return new ChineseTextConverter(table, extra);
	}
	
	public BookmarkStore getTable() {
		return table;
	}

	public ExtraConversionTable getExtraTable() {
		return extraTable;
	}
	
	public String lookupPhrase(String token) {
		return table.getHanViet().get(token);
	}

	/**
	 * Only the first character is looked up, and an empty string throws
	 * StringIndexOutOfBoundsException.
	 */
	public Character lookupChar(String text) {
		return table.getCharMap().get(text.charAt(0));
	}

	public String lookupVariant(String token) {
		// Returns the first non-null phrase-map hit in priority order; lookupPrimary below does
		// the same over the names maps.
		if (extraTable != null) {
			String hanViet = null;
			if (priority == 0) {
				hanViet = extraTable.getVietPhrases().get(token);
				if (hanViet != null)
					return hanViet;
				return table.getVietPhrases().get(token);
			} else {
				hanViet = table.getVietPhrases().get(token);
				if (hanViet != null)
					return hanViet;
				return extraTable.getVietPhrases().get(token);
			}
		} else {
			return table.getVietPhrases().get(token);
		}
	}

	public String lookupPrimary(String token) {
		if (extraTable != null) {
			String name = null;
			if (priority == 0) {
				name = extraTable.getNames().get(token);
				if (name != null)
					return name;
				else
					return table.getNames().get(token);
			} else {
				name = table.getNames().get(token);
				if (name != null)
					return name;
				else
					return extraTable.getNames().get(token);
			}
		} else {
			return table.getNames().get(token);
		}
	}

	// Keeps only the first meaning, cut at the first '/' or '|'
	public final String trimAlternates(String text) {
		// When both '/' and '|' occur, the earlier one wins: in "a|b/c" '/' is at 3 and '|' at 1,
		// so the result is "a". Null passes through.
		if (text != null) {
			int index = text.indexOf('/');
			if (index == -1) {
				index = text.indexOf('|');
			} else {
				int pipe = text.indexOf('|');
				if (pipe >= 0 && index > pipe)
					index = pipe;
			}
			if (index != -1)
				text = text.substring(0, index);
		}
		return text;
	}
	
	public List<ConvertedToken> tokenize(String text, boolean includeAut) {
		List<ConvertedToken> list = new ArrayList<ConvertedToken>();
		// String.split drops trailing empty strings, so blank lines at the end of the text yield
		// no tokens.
		String[] lines = TranslateUtils.normalizeSpaces(text).split("\n");
		Map<Character, Character> table = null;
		// 0 cuts runs with the character map and 1 with the delimiter map. Any other value uses an
		// empty map, so no run is split out and whole lines are segmented.
		final int splitMode = TranslateConfig.getInstance().getSplitMode();
		switch (splitMode) {
			case 0:
				table = this.table.getCharMap();
				break;
			case 1:
				table = this.table.getDelimiterMap();
				break;
			default:
				table = new HashMap<Character, Character>();
				break;
		}
		StringBuilder text1 = new StringBuilder();
		StringBuilder text2 = new StringBuilder();
		for (String line : lines) {
			int mode = 1;
			int start = 0;
			text1.setLength(0);
			text2.setLength(0);
			for (int i = 0; i < line.length(); i ++) {
				char c = line.charAt(i);
				Character convert = table.get(c);
				if (convert != null) {
					if (mode == 1) {
						mode = 0;
						text1.setLength(0);
						text2.setLength(0);
					}
					text2.append(c);
					text1.append(convert);
				} else {
					// A run ended at i. Text from start up to the run is segmented, then the run
					// becomes one kind-4 token. For "ab12cd" with '1' and '2' mapped, "ab" is
					// segmented, "12" is emitted, start becomes 4, and "cd" is handled after the
					// loop.
					if (mode == 0) {
						if (includeAut)
							list.addAll(splitTokens(
									line.substring(start, i - text2.length())));
						else
							list.addAll(splitTokensKeep(
									line.substring(start, i - text2.length())));
						list.add(new ConvertedToken(
								text2.toString(), text1.toString(), 4));
						start = i;
						mode = 1;
						text1.setLength(0);
						text2.setLength(0);
					}
				}
			}
			if (mode == 0) {
				if (includeAut)
					list.addAll(splitTokens(
							line.substring(start, line.length() - text2.length())));
				else
					list.addAll(splitTokensKeep(
							line.substring(start, line.length() - text2.length())));
				list.add(new ConvertedToken(text2.toString(), text1.toString(), 4));
			} else if (start < line.length()) {
				if (includeAut)
					list.addAll(splitTokens(line.substring(start)));
				else
					list.addAll(splitTokensKeep(line.substring(start)));
			}
			
			// Each line gets a trailing newline token, and the last one is removed below, so empty
			// input gives an empty list.
			list.add(new ConvertedToken("\n", "\n", 0));
		}
		
		if (list.size() > 0)
			list.remove(list.size() - 1);
		return list;
	}

	/**
	 * Same line and run handling as tokenize, but always with the character map, and with outside
	 * text converted one character at a time by convertChars. A null text1 marks being outside a
	 * run.
	 */
	public List<ConvertedToken> tokenizeChars(String text) {
		List<ConvertedToken> list = new ArrayList<ConvertedToken>();
		String[] lines = TranslateUtils.normalizeSpaces(text).split("\n");
		Map<Character, Character> table = this.table.getCharMap();
		for (String line : lines) {
			int start = 0;
			StringBuilder text1 = null;
			StringBuilder text2 = null;
			for (int i = 0; i < line.length(); i ++) {
				char c = line.charAt(i);
				Character convert = table.get(c);
				if (convert != null) {
					if (text1 == null) {
						text1 = new StringBuilder();
						text2 = new StringBuilder();
					}
					text2.append(c);
					text1.append(convert);
				} else {
					if (text1 != null) {
						list.addAll(convertChars(
								line.substring(start, i - text2.length())));
						list.add(new ConvertedToken(
								text2.toString(), text1.toString(), 4));
						start = i;
						text1 = null;
						text2 = null;
					}
				}
			}
			if (text1 != null) {
				list.addAll(convertChars(
						line.substring(start, line.length() - text2.length())));
				list.add(new ConvertedToken(text2.toString(), text1.toString(), 4));
			} else if (start < line.length()) {
				list.addAll(convertChars(line.substring(start)));
			}
			
			list.add(new ConvertedToken("\n", "\n", 0));
		}
		
		if (list.size() > 0)
			list.remove(list.size() - 1);
		return list;
	}
	
	public List<ConvertedToken> splitTokens(String text) {
		// autOnly true cuts every match to its first alternate, while splitTokensKeep passes false
		// and keeps whole entries.
		if (matchMode == 0)
			return greedySegment(text, true);
		else
			return greedySegmentAlt(text, true);
	}

	/**
	 * Each character becomes a kind-3 token, even when neither hanViet nor the character map knows
	 * it and the target is null.
	 */
	public List<ConvertedToken> convertChars(String text) {
		List<ConvertedToken> list = new ArrayList<ConvertedToken>();
		for (int i = 0; i < text.length(); i ++) {
			String ch = String.valueOf(text.charAt(i));
			String result = lookupPhrase(ch);
			if (result == null) {
				Character character = lookupChar(ch);
				if (character != null)
					result = String.valueOf(character);
			}
			list.add(new ConvertedToken(ch, result, 3));
		}
		return list;
	}

	public List<ConvertedToken> splitTokensKeep(String text) {
		if (matchMode == 0)
			return greedySegment(text, false);
		else
			return greedySegmentAlt(text, false);
	}
	
	/**
	 * Forward maximum matching. At each position it tries windows from min(maxMatchLength, rest)
	 * down to 2, first against rules and then against names, and the first hit wins. Hits become
	 * kind-2 tokens, and the unmatched stretches between them are re-segmented by segmentLongest.
	 */
	public final List<ConvertedToken> greedySegment(String text, boolean autOnly) {
		List<SegmentPair> temp = new ArrayList<SegmentPair>();
		int index1 = 0;
		int index2 = 0;
		while (index1 < text.length()) {
			int windowLength = 0;
			if (index1 + maxMatchLength > text.length()) {
				windowLength = text.length() - index1;
			} else {
				windowLength = maxMatchLength;
			}
			// Windows stop at 2, so a single character never matches here and stays in the gap. If
			// maxMatchLength is below 2, the whole text is one gap.
			while (windowLength > 1) {
				String name = text.substring(index1, index1 + windowLength);
				// Add check for rule
				String result = applyRules(name);
				if (result == null)
					result = lookupPrimary(name);
				if (result == null)
					windowLength --;
				else {
					if (index2 < index1) {
						String mid = text.substring(index2, index1);
						temp.add(new SegmentPair(mid, null));
					}
					if (autOnly)
						result = trimAlternates(result);
					temp.add(new SegmentPair(name, result));
					// Jumps to the hit's last character, and index1++ then lands just past it.
					// With maxMatchLength 4 and only "bc" a name in "abcde": gap "a" is flushed,
					// "bc" is added, index1 ends at 3, and "de" falls into the trailing gap.
					index1 = index1 + windowLength - 1;
					index2 = index1 + 1;
					break;
				}
			}
			index1 ++;
		}
		if (index2 < index1) {
			String mid = text.substring(index2, index1);
			temp.add(new SegmentPair(mid, null));
		}

		List<ConvertedToken> list = new ArrayList<ConvertedToken>();
		for (SegmentPair segment : temp) {
			// An empty target counts as a gap, so an entry that trims to empty is segmented again.
			if (TextUtils.isEmpty(segment.getTarget())) {
				list.addAll(segmentLongest(segment.getSource(), autOnly));
			} else {
				list.add(new ConvertedToken(segment.getSource(), segment.getTarget(), 2));
			}
		}
		return list;
	}
	
	/**
	 * Longest-first matching with no length cap: from each position it tries windows from the
	 * whole remainder down to 1 against names (kind 2). A single character then falls back to
	 * hanViet (kind 3), the character map (kind 4) or a kind-0 token with a null target. Every
	 * 1-length window breaks, so each pass consumes at least one character.
	 */
	public final List<ConvertedToken> segmentFallback(String text, boolean autOnly) {
		List<ConvertedToken> list = new ArrayList<ConvertedToken>();
		int index = 0;
		while (index < text.length()) {
			int windowLength = 0;
			windowLength = text.length() - index;
			while (windowLength > 0) {
				String name = text.substring(index, index + windowLength);
				String result = lookupPrimary(name);
				if (result != null) {
					if (autOnly)
						result = trimAlternates(result);
					list.add(new ConvertedToken(name, result, 2));
					break;
				}
				if (windowLength == 1) {
					result = lookupPhrase(name);
					if (result != null) {
						if (autOnly)
							result = trimAlternates(result);
						list.add(new ConvertedToken(name, result, 3));
						break;
					}
					Character character = lookupChar(name);
					if (character != null) {
						result = String.valueOf(character);
						list.add(new ConvertedToken(name, result, 4));
					} else {
						list.add(new ConvertedToken(name, null, 0));
					}
					break;
				}
				windowLength --;
			}
			// After a break, windowLength holds the length of the consumed match.
			index += windowLength;
		}
		return list;
	}

	/**
	 * Like segmentFallback, but windows longer than 1 search only the phrase maps, and a single
	 * character tries names first, then phrases; these matches are kind 1.
	 */
	public final List<ConvertedToken> segmentLongest(String text, boolean autOnly) {
		List<ConvertedToken> list = new ArrayList<ConvertedToken>();
		int index = 0;
		while (index < text.length()) {
			int windowLength = 0;
			windowLength = text.length() - index;
			while (windowLength > 0) {
				String name = text.substring(index, index + windowLength);
				String result = null;
				if (windowLength == 1) {
					result = lookupPrimary(name);
					if (result == null)
						result = lookupVariant(name);
				} else {
					result = lookupVariant(name);
				}
				if (result != null) {
					if (autOnly)
						result = trimAlternates(result);
					list.add(new ConvertedToken(name, result, 1));
					break;
				}
				if (windowLength == 1) {
					result = lookupPhrase(name);
					if (result != null) {
						if (autOnly)
							result = trimAlternates(result);
						list.add(new ConvertedToken(name, result, 3));
						break;
					}
					Character character = lookupChar(name);
					if (character != null) {
						result = String.valueOf(character);
						list.add(new ConvertedToken(name, result, 4));
					} else {
						list.add(new ConvertedToken(name, null, 0));
					}
					break;
				}
				windowLength --;
			}
			index += windowLength;
		}
		return list;
	}
	
	/**
	 * Same scan as greedySegment, except that windows go down to 1 and use the phrase maps after
	 * rules. Hits are kind 1 and gaps go to segmentFallback.
	 */
	public final List<ConvertedToken> greedySegmentAlt(String text, boolean autOnly) {
		List<SegmentPair> temp = new ArrayList<SegmentPair>();
		int index1 = 0;
		int index2 = 0;
		while (index1 < text.length()) {
			int windowLength = 0;
			if (index1 + maxMatchLength > text.length()) {
				windowLength = text.length() - index1;
			} else {
				windowLength = maxMatchLength;
			}
			while (windowLength > 0) {
				String name = text.substring(index1, index1 + windowLength);
				String result = applyRules(name);
				if (result == null)
					result = lookupVariant(name);
				if (result == null)
					windowLength --;
				else {
					if (index2 < index1) {
						String mid = text.substring(index2, index1);
						temp.add(new SegmentPair(mid, null));
					}
					if (autOnly)
						result = trimAlternates(result);
					temp.add(new SegmentPair(name, result));
					index1 = index1 + windowLength - 1;
					index2 = index1 + 1;
					break;
				}
			}
			index1 ++;
		}
		if (index2 < index1) {
			String mid = text.substring(index2, index1);
			temp.add(new SegmentPair(mid, null));
		}

		List<ConvertedToken> list = new ArrayList<ConvertedToken>();
		for (SegmentPair segment : temp) {
			if (TextUtils.isEmpty(segment.getTarget())) {
				list.addAll(segmentFallback(segment.getSource(), autOnly));
			} else {
				list.add(new ConvertedToken(segment.getSource(), segment.getTarget(), 1));
			}
		}
		return list;
	}
	
	/**
	 * Passes includeAut true, so name and phrase matches are cut to their first alternate before
	 * layout.
	 */
	public String convertText(String text) {
		List<ConvertedChunk> tokens = TranslateUtils.layoutTokens(tokenize(text, true));
		StringBuilder result = new StringBuilder();
		for (ConvertedChunk token : tokens)
			result.append(token.getText());
		return result.toString();
	}
	
	public String formatTitle(String title) {
		// Tries two heading shapes in turn, each giving the translated unit, a space, the parsed
		// number, then ": " and the converted title only if that title is non-empty. For "第十二章 开始"
		// the second pattern yields number "十二", unit "章" and title "开始".
		Matcher special = SPECIAL_PATTERN.matcher(title);
		if (special.matches()) {
			String unit = special.group(3);
			String number = special.group(2);
			String temp = special.group(5);
			StringBuilder res = new StringBuilder();
			res.append(TranslateUtils.translateSectionName(unit));
			res.append(" ");
			res.append(ChineseNumerals.parseChineseNumber(number));
			String name = convertText(temp).trim();
			if (!TextUtils.isEmpty(name)) {
				res.append(": ").append(name);
			}
			return res.toString();
		}
		Matcher matcher = NUMBER_PATTERN.matcher(title);
		if (matcher.matches()) {
			String unit = matcher.group(3);
			String number = matcher.group(2);
			String temp = matcher.group(5);
			StringBuilder res = new StringBuilder();
			res.append(TranslateUtils.translateSectionName(unit));
			res.append(" ");
			res.append(ChineseNumerals.parseChineseNumber(number));
			String name = convertText(temp).trim();
			if (!TextUtils.isEmpty(name)) {
				res.append(": ").append(name);
			}
			return res.toString();
		}
		// Titles that match neither pattern, including any with a line break after the heading (.
		// does not match it), are converted whole.
		return convertText(title);
	}
	
	/**
	 * Null gives null. ruleMode 1 uses names only, and other nonzero modes try names and phrases
	 * in matchMode order. Only phrase results are trimmed.
	 */
	public final String convertSegment(String text) {
		String result = null;
		if (text == null)
			return null;
		switch (ruleMode) {
			case 0:
				return null;
			case 1:
				return lookupPrimary(text);
			default:
				if (matchMode == 0) {
					result = lookupPrimary(text);
					if (result != null)
						return result;
					else
						result = trimAlternates(lookupVariant(text));
				} else {
					result = trimAlternates(lookupVariant(text));
					if (result != null)
						return result;
					else
						result = lookupPrimary(text);
				}
				return result;
		}
	}
	
	/**
	 * Tries table's rules in list order and returns the first result, or null. Index 0 needs text
	 * ending with getTranslation(), index 1 also starting with getOriginal(), and any other index
	 * only starting with getOriginal(). The remaining body goes through convertSegment and
	 * replaces "{0}" in getNote().
	 */
	public final String applyRules(String text) {
		String result = null;
		if (ruleMode == 0)
			return null;
		List<TranslationEntry> rules = table.getRules();
		// One-character texts never match, and each rule skips texts no longer than its
		// getLength().
		if (text.length() < 2)
			return null;
		for (TranslationEntry rule : rules) {
			if (text.length() < rule.getLength() + 1)
				continue;
			if (rule.getIndex() == 0) {
				if (!text.endsWith(rule.getTranslation()))
					continue;
				String body = text.substring(0, text.lastIndexOf(rule.getTranslation()));
				body = convertSegment(body);
				if (body == null)
					continue;
				result = rule.getNote().replace("{0}", body);
			} else if (rule.getIndex() == 1) {
				if (!text.startsWith(rule.getOriginal()) || !text.endsWith(rule.getTranslation()))
					continue;
				int start = text.indexOf(rule.getOriginal()) + rule.getOriginal().length();
				int end = text.lastIndexOf(rule.getTranslation());
				if (start >= end)
					continue;
				String body = text.substring(start, end);
				body = convertSegment(body);
				if (body == null)
					continue;
				result = rule.getNote().replace("{0}", body);
			} else {
				if (!text.startsWith(rule.getOriginal()))
					continue;
				// With getOriginal() "X" and getNote() "the {0}", text "XAB" gives body "AB", and
				// if that converts to "ab" the result is "the ab".
				String body = text.substring(rule.getOriginal().length(), text.length());
				body = convertSegment(body);
				if (body == null)
					continue;
				result = rule.getNote().replace("{0}", body);
			}
			break;
		}
		return result;
	}

}
