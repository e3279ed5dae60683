/*
 * Parses the body of a begin/end block into a grid of rows and columns of tokens, and later turns
 * that grid into a VElesBeginEnd element. The constructor splits the text into rows on a double
 * backslash, then splits each row into columns on '&'. Each non-blank column becomes an
 * LPRawTokenList. toVElement walks the grid in the same row and column order and converts each
 * cell.
 */
package com.fenvonia.libs.soosick.parser;

import com.fenvonia.libs.soosick.XLog;
import com.fenvonia.libs.soosick.renderer.VEle;
import com.fenvonia.libs.soosick.renderer.VElesBeginEnd;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

import java.util.ArrayList;

/**
 * Tex 명령어의 "Begin-End()" 토큰에 대응하는 파스 토큰
 *
 */
public class LPRawTokenSetBeginEnd extends LPRawTokenSet {
    /**
     * Bracket style string handed unchanged to VElesBeginEnd.
     */
    private String e_braceType;     // ()[]|00 등등/...
    /**
     * Outer list holds rows and inner list holds column tokens; the lists are filled only in the
     * constructor.
     */
    private ArrayList<ArrayList<LPRawToken>> e_rows;

    protected LPRawTokenSetBeginEnd(String braceType, String rowText) {
        super(TokenType.SetBeginEnd);
        e_braceType = braceType;
        e_rows = new ArrayList<>();
        // The Java literal becomes the regex \\\\, which matches two literal backslashes, so the
        // text a&b\\c yields the rows "a&b" and "c". A row that is blank after trim is skipped, so
        // no empty row comes from a trailing separator.
        for (String _rowComponent : rowText.split("\\\\\\\\")) {
            if (_rowComponent.trim().length() <= 0)
                continue;
            ArrayList<LPRawToken> _tokens = new ArrayList<>();
            // The regex \& matches a literal ampersand. Blank cells are dropped, so "a& &b" gives
            // two cells, not three.
            for (String _colComponent : _rowComponent.split("\\&")) {
                if (_colComponent.trim().length() <= 0)
                    continue;
                // Each cell is parsed with '(' and ')' as its grouping characters.
                LPRawTokenList _colTokens = new LPRawTokenList(_colComponent, '(', ')');
                _tokens.add(_colTokens);
            }
            // The row is added even if every cell in it was blank, which leaves an empty inner
            // list.
            e_rows.add(_tokens);
        }
    }

    @Override
    public VEle toVElement(VRendererResource renderResource) {
        VElesBeginEnd _beginEnd = new VElesBeginEnd(e_braceType);
        ArrayList<ArrayList<VEle>> _elements = new ArrayList<>();

        for (ArrayList<LPRawToken> _aRawTokens : e_rows) {
            ArrayList<VEle> _row = new ArrayList<>();
            for (LPRawToken _aToken : _aRawTokens) {
                VEle _aBoxedItem = _aToken.toVElement(renderResource);
                // A cell that converts to null is left out, so a rendered row can be shorter than
                // its parsed row.
                if (_aBoxedItem != null)
                    _row.add(_aBoxedItem);
            }
            _elements.add(_row);
        }

        _beginEnd.setElements(_elements);
        return _beginEnd;
    }

    @Override
    public void printMe(int nStep){
        // Logs only the type name; the cells are not printed.
        XLog.i(nStep, this.Type.name());
    }
}
