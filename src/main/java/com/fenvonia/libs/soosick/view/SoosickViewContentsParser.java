/*
 * Splits passage text into an ordered list of typed segments bounded by {$array}, {$box}, {$table}
 * and {$image} tag pairs. The constructor starts with the whole source as one unknown entry. For
 * each tag kind in that order, splitBlocks re-splits only the entries that are still unknown.
 * Segments already claimed by an earlier kind are kept as they are, so tags nested inside them
 * stay in their content.
 */
package com.fenvonia.libs.soosick.view;

import java.util.ArrayList;

/**
 * 지문 텍스트를 {$array}, {$box}, {$table}, {$image} 블록 단위로 분해한다.
 */
public class SoosickViewContentsParser {

    /**
     * 파서가 구분할 수 있는 블록들
     */
    public enum BlockType {
        array,
        table,
        box,
        image,
        unknown
    }

    /**
     * Non-static inner class holding one segment; content is the text between the tags, with the
     * tags removed.
     */
    class Entry {
        public BlockType type;
        public String content;

        public Entry(BlockType type, String content) {
            super();
            this.type = type;
            this.content = content;
        }
    }


    private ArrayList<Entry> blocks;

    public SoosickViewContentsParser(String source) {
        String[] sTags = {"{$array}", "{$box}", "{$table}", "{$image}"};
        String[] eTags = {"{/$array}", "{/$box}", "{/$table}", "{/$image}"};
        BlockType[] blockTypes = {BlockType.array, BlockType.box, BlockType.table, BlockType.image};

        int count = blockTypes.length;
        blocks = new ArrayList<>();
        // An empty source still yields a single unknown entry with empty content.
        blocks.add(new Entry(BlockType.unknown, source));

        for (int i = 0; i < count; i++) {
            String s = sTags[i];
            String e = eTags[i];
            BlockType bt = blockTypes[i];

            ArrayList<Entry> processedBlocks = new ArrayList<>();
            for (Entry en : blocks) {
                if (en.type == BlockType.unknown) {
                    ArrayList<Entry> newEntries = splitBlocks(en.content, s, e, bt);
                    for (Entry n : newEntries) {
                        processedBlocks.add(n);
                    }
                }
                else {
                    processedBlocks.add(en);
                }
            }

            blocks = processedBlocks;
        }
    }


    /**
     * Cuts at the first start tag and the first end tag after it, then recurses on the remainder.
     * Example: "A{$box}B{/$box}C" gives unknown A, box B, unknown C. Empty text before or after a
     * pair is dropped, but an empty tagged body is kept; a start tag with no end tag leaves that
     * whole string unknown.
     */
    private ArrayList<Entry> splitBlocks(String source, String sTag, String eTag, BlockType type) {
        ArrayList<Entry> entries = new ArrayList<>();

        int sPos = source.indexOf(sTag);
        if (sPos >= 0) {
            int ePos = source.indexOf(eTag, sPos + sTag.length());
            // A found end tag always passes this test because the search begins past the start
            // tag; -1 means there is no end tag.
            if (ePos > sPos) {
                String before = source.substring(0, sPos);
                String between = source.substring(sPos + sTag.length(), ePos);
                String pos2End = source.substring(ePos + eTag.length());
                if (before.length() > 0) {
                    entries.add(new Entry(BlockType.unknown, before));
                }
                entries.add(new Entry(type, between));

                if (pos2End.length() > 0) {
                    ArrayList<Entry> ens = splitBlocks(pos2End, sTag, eTag, type);
                    for (Entry e : ens) {
                        entries.add(e);
                    }
                }
            }
            else {
                entries.add(new Entry(BlockType.unknown, source));
            }
        }
        else {
            entries.add(new Entry(BlockType.unknown, source));
        }

        return entries;
    }


    public int size() {
        return blocks.size();
    }

    public Entry get(int index) {

        return blocks.get(index);
    }
}
