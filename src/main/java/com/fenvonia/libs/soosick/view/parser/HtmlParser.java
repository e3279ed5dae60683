/*
 * Parses an HTML string into a DomRoot in three passes sharing one TagNamePool: tokenize splits
 * the text into tag and text tokens, mergeClosingTags folds each matching open/close pair and the
 * tokens between them into a nested entity token, and MakeTree turns the result into DomEntity
 * nodes.
 */
package com.fenvonia.libs.soosick.view.parser;

import java.util.ArrayList;

public class HtmlParser {
    public static DomRoot Parse(String html) {
        
        TagNamePool pool = new TagNamePool();
        // An empty string gives end -1, so no tokens are produced and the result is an empty root.
        ArrayList<HtmlToken> list = tokenize(pool, html, 0, html.length() - 1);

        mergeClosingTags(list);

        return DomEntity.MakeTree(pool, list);
    }

    // Splits text[start..end] around the first complete <...> tag, recursing on both sides
    private static ArrayList<HtmlToken> tokenize(TagNamePool pool, String text, int start, int end) {
        ArrayList<HtmlToken> tokens = new ArrayList<HtmlToken>();

        // Only the first '<' that has a '>' after it in range is used, so the left part is plain
        // text and a '<' with no later '>' stays in text; e.g. "a<b>c" gives "a", tag b, "c".
        for(int bracketStart = start;bracketStart <= end;bracketStart++) {
            if(text.charAt(bracketStart) == '<') {
                for(int bracketEnd = bracketStart + 1;bracketEnd <= end;bracketEnd++) {
                    if(text.charAt(bracketEnd) == '>') {   
                        tokens.addAll(tokenize(pool, text, start, bracketStart - 1));
                        tokens.add(HtmlTokenTag.Make(pool, text.substring(bracketStart + 1, bracketEnd)));
                        tokens.addAll(tokenize(pool, text, bracketEnd + 1, end));                     
                        return tokens;
                    }
                }
            }
        }

        if(end >= start) {
            String contents = text.substring(start, end + 1);
            // Whitespace-only runs between tags are dropped; other text keeps its surrounding
            // spaces.
            if(contents.trim().length() > 0) {
                tokens.add(new HtmlTokenContents(contents));
            }
        }
        return tokens;
    }

    // Replaces each matching open/close tag pair and the tokens between them with one entity token
    private static void mergeClosingTags(ArrayList<HtmlToken> tokens) {
        for(int closeIndex = 0;closeIndex < tokens.size();closeIndex++) {
            HtmlToken closeToken = tokens.get(closeIndex);
            // The first close tag found has no unmerged pair inside it, so inner pairs are folded
            // before outer ones and may already be entity tokens here.
            if(closeToken.mType == HtmlToken.TagType.close) {                
                for(int openIndex = closeIndex - 1;openIndex >= 0;openIndex--) {
                    HtmlToken openToken = tokens.get(openIndex);
                    // Names are pooled, so reference equality matches equal names; a close tag
                    // with no earlier matching open stays in the list.
                    if(openToken.mType == HtmlToken.TagType.open && openToken.TagName == closeToken.TagName) {
                        HtmlTokenEntity entity = new HtmlTokenEntity(openToken.TagName);
                        tokens.remove(closeIndex);
                        for(int innerIndex = closeIndex - 1;innerIndex > openIndex;innerIndex--) {
                            entity.add(0, tokens.remove(innerIndex));
                        }
                        tokens.remove(openIndex);
                        tokens.add(openIndex, entity);
                        
                        // Indexes have shifted, so the scan restarts from the front; e.g. div, b,
                        // x, /b, /div becomes div, [b x], /div and then [div [b x]].
                        mergeClosingTags(tokens);

                        return;
                    }    
                }
            }
        }
    }
}
