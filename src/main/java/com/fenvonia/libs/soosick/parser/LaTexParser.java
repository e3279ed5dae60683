/*
 * Turns a LaTeX math string into a tree of LPRawToken objects. Parse rewrites \left/\right
 * delimiter pairs into single slash names, passes the text through ASourcePrepare, and hands the
 * result to ParseRaw. ParseRaw scans characters into a flat list of tokens: letters, digits, other
 * characters, slash names, bracket groups, whole \begin...\end environments, and _ and ^ markers.
 * Three passes then run in a fixed order. groupBraces nests the tokens between matching brace
 * tokens, buildOperators folds fractions, \overset, \text, subscripts and superscripts into set
 * tokens, and buildAccents wraps roots and accents around the token that follows them. Each pass
 * edits the list in place and restarts itself by recursion after most rewrites.
 */
package com.fenvonia.libs.soosick.parser;

import com.fenvonia.libs.soosick.ArrayListWrapper;

/**
 * Every member is static, and no state is kept between calls; the passes share only the token list
 * handed from one to the next.
 */
public class LaTexParser {

    /**
     * Each \left or \right, with any spaces and its delimiter, becomes one letters-only slash name
     * such as \braceLeftBox, so ParseRaw reads it as a single name. Without this, a [ or \{ after
     * \left would open a bracket group in ParseRaw.
     */
    public static ArrayListWrapper<LPRawToken> Parse(String laTexString) {
        // The doubled backslashes in the replacement yield one literal backslash, because
        // replaceAll treats a backslash in the replacement as an escape.
        String replaced = laTexString.replaceAll("\\\\left *\\(", "\\\\braceLeftArc");
        replaced = replaced.replaceAll("\\\\right *\\)", "\\\\braceRightArc");

        replaced = replaced.replaceAll("\\\\left *\\[", "\\\\braceLeftBox");
        replaced = replaced.replaceAll("\\\\right *\\]", "\\\\braceRightBox");

        replaced = replaced.replaceAll("\\\\left *\\|", "\\\\braceLeftBar");
        replaced = replaced.replaceAll("\\\\right *\\|", "\\\\braceRightBar");

        // This pattern needs the escaped \{ after \left, so a plain { group is not touched.
        replaced = replaced.replaceAll("\\\\left *\\\\\\{", "\\\\braceLeftWave");
        replaced = replaced.replaceAll("\\\\right *\\\\\\}", "\\\\braceRightWave");

        // The text that gets tokenized is the toString result of ASourcePrepare, not replaced
        // itself.
        ASourcePrepare sp = new ASourcePrepare(replaced);

        return ParseRaw(sp.toString());
    }

    /**
     * Holds the length of "begin", which is 5, used to test whether the characters after a
     * backslash spell begin.
     */
    private final static int beginLength = "begin".length();

    /**
     * Protected, so code in the package or a subclass can call it without the \left/\right rewrite
     * that Parse performs.
     */
    protected static ArrayListWrapper<LPRawToken> ParseRaw(String str) {
        ArrayListWrapper<LPRawToken> list = new ArrayListWrapper<>();

        // Tabs become spaces and runs of spaces collapse to one. A backslash followed by any
        // whitespace therefore yields a single text-space token, and buffered spaces are dropped
        // later in flushBuffer.
        String tabsReplaced = str.replaceAll("\t", " ");
        String cleared = tabsReplaced.replaceAll(" +", " ");

        int len = cleared.length();
        StringBuffer buffer = new StringBuffer();

        for(int i=0; i<len; ++i) {
            char ch = cleared.charAt(i);

            switch(ch) {
                case '\\':
                    flushBuffer(buffer, list);
                    // \begin{name} ... \end{name} is taken as a single token
                    if(i+beginLength < len) {
                        // The guard above ensures that the five characters after the backslash
                        // exist before this substring is taken.
                        String subStr = cleared.substring(i + 1, i + 1 + beginLength);
                        if(subStr.equals("begin")) {
                            // The search starts inside the word begin and takes the first { after
                            // it. The first } after that ends the environment name, which is kept
                            // verbatim.
                            int startBrace = cleared.indexOf('{', i + subStr.length());
                            if(startBrace >= 0) {
                                int endBrace = cleared.indexOf('}', startBrace);
                                if(endBrace >= 0) {
                                    String tag = cleared.substring(startBrace + 1, endBrace);
                                    int bodyStart = endBrace + 1;
                                    String endTag = "\\end{" + tag + "}";
                                    int endTagLength = endTag.length();
                                    // The first \end{tag} after the header closes the environment,
                                    // so with nested environments of the same name the body stops
                                    // at the inner \end. If no \end{tag} is found, control falls
                                    // through and begin is read as an ordinary slash name.
                                    int bodyEnd = cleared.indexOf(endTag, endBrace + 1);
                                    if(bodyEnd >= 0) {
                                        list.add(new LPRawTokenSetBeginEnd(tag, cleared.substring(bodyStart, bodyEnd)));
                                        // Example: for \begin{m}x\end{m}, bodyEnd is 10 and the
                                        // end tag is 7 long, so i becomes 16, the closing }. The
                                        // loop's ++i then moves past it, and break leaves the
                                        // switch.
                                        i = bodyEnd - 1 + endTagLength;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // parseSlashName returns the index of the last character it consumed, so the
                    // loop's ++i resumes right after that character.
                    i = parseSlashName(cleared, len, i + 1, list);
                    break;
                case '[':
                    flushBuffer(buffer, list);
                    // parseGroup returns the index of the closing bracket, or len when the group
                    // is unclosed, which ends the scan.
                    i = parseGroup(cleared, len, i + 1, '[', ']', list);
                    break;
                case '{':
                    flushBuffer(buffer, list);
                    i = parseGroup(cleared, len, i + 1, '{', '}', list);
                    break;
                // _ and ^ become marker tokens only; buildOperators later attaches their operands.
                case '_':
                    flushBuffer(buffer, list);
                    list.add(new LPRawTokenOpUnder());
                    break;
                case '^':
                    flushBuffer(buffer, list);
                    list.add(new LPRawTokenOpOver());
                    break;
                default:
                    buffer.append(ch);
                    break;
            }
        }
        flushBuffer(buffer, list);

        // Brace nesting runs first, so each nested group is already one token when operators and
        // accents look at their neighbours. Operators run before accents, so \hat x^2 goes from
        // [hat, x, ^, 2] to [hat, set(x, null, 2)] and then becomes one hat token over the whole
        // set.
        return buildAccents(buildOperators(groupBraces(list)));
    }

    /**
     * Each non-space character becomes its own token, so ab12 yields four tokens. Only ASCII
     * letters count as alphabet; any other character, including non-ASCII letters, becomes an
     * LPRawTokenCharEtc.
     */
    private static void flushBuffer(StringBuffer buffer, ArrayListWrapper<LPRawToken> list) {
        for (int i = 0; i < buffer.length(); ++i) {
            char ch = buffer.charAt(i);
            if (ch != ' ') {
                if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) {
                    list.add(new LPRawTokenCharAlphabet(ch));
                } else if(ch >= '0' && ch <= '9') {
                    list.add(new LPRawTokenCharDigit(ch));
                } else {
                    list.add(new LPRawTokenCharEtc(ch));
                }
            }
        }

        buffer.setLength(0);
    }

    /**
     * Reads the letters that start at i. Example: for \alpha+1 with i = 1, the letters run to
     * index 5, the name alpha is added and 5 is returned, so the main loop reads + next.
     */
    private static int parseSlashName(String cleared, int len, int i, ArrayListWrapper<LPRawToken> list) {
        int start = i;
        for (; i < len; ++i) {
            char ch = cleared.charAt(i);
            if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) {
                continue;
            } else if(i == start) {
                if(ch == ' ') {
                    list.add(new LPRawTokenSlashSpace(LPRawTokenSlashSpace.SpaceType.textSpace));
                    return i;
                } else if(ch == ',') {
                    list.add(new LPRawTokenSlashSpace(LPRawTokenSlashSpace.SpaceType.smallSpace));
                    return i;
                } else if(ch == ';') {
                    list.add(new LPRawTokenSlashSpace(LPRawTokenSlashSpace.SpaceType.largeSpace));
                    return i;
                }
            }
            // Any other stopping character is not consumed: returning i - 1 lets the main loop
            // process it. If it is the first character, the name passed here is empty.
            list.add(LPRawToken.MakeSlashFuncToken(cleared.substring(start, i)));
            return i - 1;
        }

        // The string ended inside the name; a lone trailing backslash adds nothing.
        if (i > start) {
            list.add(LPRawToken.MakeSlashFuncToken(cleared.substring(start, i)));
        }
        return i - 1;
    }

    /**
     * depth starts at 1 because the opening brace was already used. Only
     * braces of this same kind change the depth. The return value is the index of the matching
     * close brace, so the caller's ++i skips it. If the group is never closed, the rest of the
     * string becomes its body.
     */
    private static int parseGroup(String cleared, int len, int i, char openBrace, char closeBrace, ArrayListWrapper<LPRawToken> list) {
        int depth = 1;
        int start = i;

        while(i<len) {
            char ch = cleared.charAt(i);
            if(ch == openBrace) {
                ++depth;
            } else if(ch == closeBrace) {
                --depth;
            }

            if(depth == 0) {
                // The body excludes both brackets and is kept as raw text, so {a{b}} yields one
                // group with body a{b}. A [ inside a { group does not change depth.
                list.add(new LPRawTokenList(cleared.substring(start, i), openBrace, closeBrace));
                return i;
            }

            ++i;
        }

        // An unclosed group with nothing after its opening bracket adds no token.
        if(i > start) {
            list.add(new LPRawTokenList(cleared.substring(start, i), openBrace, closeBrace));
        }
        return i;
    }

    /**
     * Scanning on from an opener, lastOpen moves to each later opener, so the first closer met
     * pairs with the nearest opener before it. Example: [L, a, L, b, R, R] first becomes [L, a,
     * B(b), R], and the restart then yields B(a, B(b)). Openers with no later closer, and closers
     * with no opener before them, stay in the list unchanged.
     */
    private static ArrayListWrapper<LPRawToken> groupBraces(ArrayListWrapper<LPRawToken> list) {
        int sz = list.size();
        for(int i=0; i<sz; ++i) {
            LPRawToken token = list.get(i);
            if(LPRawToken.isOpenBrace(token)) {
                int lastOpen = i;
                for (int j = i + 1; j < sz; ++j) {
                    token = list.get(j);
                    if (LPRawToken.isOpenBrace(token)) {
                        lastOpen = j;
                    } else if (LPRawToken.isCloseBrace(token)) {
                        LPRawTokenBrace brace = LPRawTokenBrace.Make(list.get(lastOpen), token);

                        ArrayListWrapper<LPRawToken> innerList = new ArrayListWrapper<>();

                        // Tokens are removed from the closer back to the opener, so the indices
                        // still to be read do not shift. Inserting each picked token at index 0
                        // keeps the original order.
                        list.remove(j);
                        for (int k = j - 1; k >= lastOpen + 1; --k) {
                            LPRawToken pick = list.get(k);
                            list.remove(k);
                            innerList.add(0, pick);
                        }
                        list.remove(lastOpen);

                        // The inner tokens get the same operator and accent passes as the top
                        // level, so an x^2 between delimiters binds inside them.
                        innerList = buildAccents(buildOperators(innerList));
                        for (int k = 0; k < innerList.size(); ++k) {
                            brace.add(innerList.get(k));
                        }
                        list.add(lastOpen, brace);
                        // The list has shrunk, so the scan restarts from the beginning.
                        return groupBraces(list);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Operators are folded left to right, one per restart. A neighbour that comes back null is not
     * removed and is passed to Make as null.
     */
    private static ArrayListWrapper<LPRawToken> buildOperators(ArrayListWrapper<LPRawToken> list) {
        for(int i=0; i<list.size(); ++i) {
            LPRawToken token = list.get(i);

            if(token.Type == LPRawToken.TokenType.SlashFunc) {
                LPEnums.SlashName slashName = ((LPRawTokenSlashFunc)token).mSlashName;

                // \over is infix: the token before it is the numerator and the token after it the
                // denominator. The later index is removed first so i - 1 stays valid. Example: [a,
                // over, b] becomes [a, over], then [over] with i = 0, then [frac(a, b)].
                if (slashName == LPEnums.SlashName.over) {
                    LPRawToken numer = list.get(i - 1);
                    LPRawToken denom = list.get(i + 1);
                    if(denom != null) {
                        list.remove(i+1);
                    }
                    if(numer != null) {
                        list.remove(i-1);
                        --i;
                    }

                    LPRawTokenSetFrac frac = LPRawTokenSetFrac.Make(numer, denom);
                    list.remove(i);
                    list.add(i, frac);
                    return buildOperators(list);
                } else if (slashName == LPEnums.SlashName.frac || slashName == LPEnums.SlashName.overset) {
                    LPRawToken numer = list.get(i + 1);
                    LPRawToken denom = list.get(i + 2);
                    if(denom != null) {
                        list.remove(i+2);
                    }
                    if(numer != null) {
                        list.remove(i+1);
                    }
                    LPRawTokenSet stoken = slashName == LPEnums.SlashName.frac
                            ? LPRawTokenSetFrac.Make(numer, denom)
                            : LPRawTokenSetOverSet.Make(numer, denom);
                    list.remove(i);
                    list.add(i, stoken);
                    return buildOperators(list);
                } else if(slashName == LPEnums.SlashName.text) {
                    LPRawToken textParent = list.get(i + 1);
                    if(textParent != null) {
                        list.remove(i+1);
                    }
                    if(textParent instanceof LPRawTokenList) {
                        String text = ((LPRawTokenList) textParent).mString;
                        if(text != null && text.trim().length() > 0) {
                            LPRawTokenSetText stToken = LPRawTokenSetText.Make(text.trim());
                            list.remove(i);
                            list.add(i, stToken);
                            return buildOperators(list);
                        }
                    }
                    list.remove(i);
                }
            } else if(token.Type == LPRawToken.TokenType.OpUnder) {
                // The token before _, held in subOperand, is the base, and the token after it is
                // the subscript. A ^ right after the subscript supplies the superscript; those two
                // tokens are removed first, highest index first. Example: [x, _, i, ^, 2] becomes
                // one set(x, i, 2).
                LPRawToken subOperand = list.get(i - 1);
                LPRawToken supOperand = list.get(i + 1);
                LPRawToken supOperand2 = null;
                if(list.get(i + 2) != null && list.get(i + 2).Type == LPRawToken.TokenType.OpOver) {
                    supOperand2 = list.get(i + 3);
                    list.remove(i + 3);
                    list.remove(i + 2);
                }
                if (supOperand != null) {
                    list.remove(i + 1);
                }
                list.remove(i);

                LPRawTokenSetUnderOver set = LPRawTokenSetUnderOver.Make(subOperand, supOperand, supOperand2);
                // With no base, the set takes the place of the marker; otherwise it replaces the
                // base at i - 1.
                if (subOperand == null) {
                    list.add(i, set);
                } else {
                    list.remove(i - 1);
                    list.add(i - 1, set);
                }
                return buildOperators(list);
            } else if(token.Type == LPRawToken.TokenType.OpOver) {
                // A ^ met first is folded alone. So x^2_i gives set(x, null, 2), and the restart
                // uses that set as the base of _, giving set(set(x, null, 2), i, null).
                LPRawToken supOperand = list.get(i - 1);
                LPRawToken subOperand = list.get(i + 1);
                if (subOperand != null) {
                    list.remove(i + 1);
                }
                list.remove(i);

                // A superscript with no subscript goes in as (base, null, superscript). Like the
                // other branches, this one restarts the scan by recursion.
                LPRawTokenSetUnderOver set = LPRawTokenSetUnderOver.Make(supOperand, null, subOperand);
                if (supOperand == null) {
                    list.add(i, set);
                } else {
                    list.remove(i - 1);
                    list.add(i - 1, set);
                }
                return buildOperators(list);
            }
        }
        return list;
    }

    /**
     * Scans right to left, so the rightmost accent wraps first: \hat\dot x becomes [hat, dot(x)]
     * and then hat(dot(x)).
     */
    private static ArrayListWrapper<LPRawToken> buildAccents(ArrayListWrapper<LPRawToken> list) {
        for(int i=list.size()-1; i>=0; --i) {
            LPRawToken token = list.get(i);

            if(token.Type == LPRawToken.TokenType.SlashFunc) {
                LPRawTokenSlashFunc fToken = (LPRawTokenSlashFunc) token;
                // A [ group after \sqrt is the index and the token after it is the radicand; any
                // other next token is the radicand, with a null index. So \sqrt[3]{x} gives
                // Make([3], {x}) and \sqrt{x} gives Make(null, {x}). A \sqrt with nothing after it
                // is dropped.
                if(fToken.mSlashName == LPEnums.SlashName.sqrt) {
                    LPRawToken p2 = list.get(i+1);
                    if(p2 != null) {
                        if (p2.Type == LPRawToken.TokenType.List && ((LPRawTokenList)(p2)).mOpenBrace=='[') {
                            LPRawToken p3 = list.get(i + 2);
                            if(p3 != null) {
                                list.remove(i + 2);
                            }
                            list.remove(i+1);
                            list.remove(i);
                            list.add(i, LPRawTokenSetSqrt.Make(p2, p3));
                            return buildAccents(list);
                        } else {
                            list.remove(i+1);
                            list.remove(i);
                            list.add(i, LPRawTokenSetSqrt.Make(null, p2));
                            return buildAccents(list);
                        }
                    }
                    list.remove(i);
                    return buildAccents(list);
                } else if(fToken.mSlashName == LPEnums.SlashName.dot) {
                    LPRawToken p2 = list.get(i+1);
                    if(p2 != null) {
                        list.remove(i+1);
                    } else {
                        // Unlike \sqrt, a \dot, \hat, \widehat or \boxed with nothing after it is
                        // left in place, and the scan goes on.
                        continue;
                    }
                    list.remove(i);
                    list.add(i, LPRawTokenSetTopDot.Make(p2));
                    return buildAccents(list);
                } else if(fToken.mSlashName == LPEnums.SlashName.hat || fToken.mSlashName == LPEnums.SlashName.widehat) {
                    LPRawToken p2 = list.get(i+1);
                    if(p2 != null) {
                        list.remove(i+1);
                    } else {
                        continue;
                    }
                    list.remove(i);
                    // The boolean is true only for \widehat.
                    list.add(i, LPRawTokenSetTopHat.Make(p2, fToken.mSlashName == LPEnums.SlashName.widehat));
                    return buildAccents(list);
                } else if(fToken.mSlashName == LPEnums.SlashName.boxed) {
                    LPRawToken p2 = list.get(i+1);
                    if(p2 != null) {
                        list.remove(i+1);
                    } else {
                        continue;
                    }
                    list.remove(i);
                    list.add(i, LPRawTokenSetBoxed.Make(p2));
                    return buildAccents(list);
                } else if(fToken.mSlashName == LPEnums.SlashName.overline || fToken.mSlashName == LPEnums.SlashName.bar
                        || fToken.mSlashName == LPEnums.SlashName.overleftarrow || fToken.mSlashName == LPEnums.SlashName.overrightarrow
                        || fToken.mSlashName == LPEnums.SlashName.overleftrightarrow) {
                    LPRawToken token2 = list.get(i+1);
                    if(token2 != null) {
                        list.remove(i + 1);

                        list.remove(i);
                        // \overline and \bar both map to SetOverLine. With no following token, any
                        // of these commands is left as it is.
                        LPRawToken.TokenType type =
                                fToken.mSlashName == LPEnums.SlashName.overleftarrow ? LPRawToken.TokenType.SetOverLeftArrow :
                                fToken.mSlashName == LPEnums.SlashName.overrightarrow ? LPRawToken.TokenType.SetOverRightArrow :
                                fToken.mSlashName == LPEnums.SlashName.overleftrightarrow ? LPRawToken.TokenType.SetOverLeftRightArrow : LPRawToken.TokenType.SetOverLine;
                        list.add(i, LPRawTokenSetOverXXX.Make(type, token2));
                        return buildAccents(list);
                    }
                }
            }
        }
        return list;
    }
}
