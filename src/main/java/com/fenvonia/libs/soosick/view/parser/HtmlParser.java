package com.fenvonia.libs.soosick.view.parser;

import java.util.ArrayList;

public class HtmlParser {
    public static DomRoot Parse(String html) {
        
        TagNamePool pool = new TagNamePool();
        // For an empty html string, end is -1, so no tokens are made and the root has no children.
        ArrayList<HtmlToken> list = tokenize(pool, html, 0, html.length() - 1);

        mergeClosingTags(list);

        return DomEntity.Tr(pool, list);
    }

    // Splits text[start..end] around the first complete <...> tag, recursing on both sides
    private static ArrayList<HtmlToken> tokenize(TagNamePool pool, String text, int start, int end) {
        ArrayList<HtmlToken> tokens = new ArrayList<HtmlToken>();

        // A '<' with no later '>' counts as plain text.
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
            // Runs of whitespace alone are dropped, but kept text is not trimmed.
            if(contents.trim().length() > 0) {
                tokens.add(new HtmlTokenContents(contents));
            }
        }
        return tokens;
    }

    // Replaces each matching open/close tag pair and the tokens between them with one entity token
    private static void mergeClosingTags(ArrayList<HtmlToken> tokens) {
        // Each close tag pairs with the nearest earlier open tag of the same name. After one merge
        // the scan starts over recursively, so many pairs mean deep recursion.
        for(int index = 0;index < tokens.size();index++) {
            HtmlToken token = tokens.get(index);
            if(token.mType == HtmlToken.TagType.close) {                
                for(int index2 = index - 1;index2 >= 0;index2--) {
                    HtmlToken token2 = tokens.get(index2);
                    // Identity comparison works because both names come from the same TagNamePool.
                    if(token2.mType == HtmlToken.TagType.open && token2.TagName == token.TagName) {
                        HtmlTokenEntity entity = new HtmlTokenEntity(token2.TagName);
                        tokens.remove(index);
                        // Walks backwards and inserts at 0, which keeps the enclosed tokens in
                        // their original order.
                        for(int index3 = index - 1;index3 > index2;index3--) {
                            entity.add(0, tokens.remove(index3));
                        }
                        tokens.remove(index2);
                        tokens.add(index2, entity);
                        
                        mergeClosingTags(tokens);

                        return;
                    }    
                }
            }
        }
    }
}
