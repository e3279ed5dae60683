/*
 * Resolves a backslash command name to a SlashName and turns it into a visual element. The
 * constructor looks the name up, retrying in lowercase when the exact lookup gives unknown, and
 * keeps the raw name. toVElement first asks the render resource for a glyph for the resolved name.
 * Without one, it falls back to a fixed Unicode character, a drawn graphic, or text for the name.
 */
package com.fenvonia.libs.soosick.parser;

import com.fenvonia.libs.soosick.XLog;
import com.fenvonia.libs.soosick.renderer.VEle;
import com.fenvonia.libs.soosick.renderer.VEleChar;
import com.fenvonia.libs.soosick.renderer.VEleCharSign;
import com.fenvonia.libs.soosick.renderer.VEleFuncSimple;
import com.fenvonia.libs.soosick.renderer.VEleGraphicCDots;
import com.fenvonia.libs.soosick.renderer.VEleGraphicFrown;
import com.fenvonia.libs.soosick.renderer.font.VRendererResource;

/**
 * Tex 명령어의 "/func" 토큰에 대응하는 파스 토큰
 *
 */
public class LPRawTokenSlashFunc extends LPRawToken {
    /**
     * The name as written, used only when lookup fails, so the displayed text keeps the input's
     * spelling and case.
     */
    private final String _funcName;
    /**
     * Resolved command, which decides the glyph, character or graphic that is produced.
     */
    protected final LPEnums.SlashName mSlashName;

    protected LPRawTokenSlashFunc(String funcName) {
        super(TokenType.SlashFunc);
        _funcName = funcName;
        // Exact match is tried first, so case-distinct entries such as Alpha and alpha resolve to
        // themselves. Only a name that gives unknown is retried in lowercase, which lets a variant
        // such as TIMES reach times when lookup knows the lowercase name.
        LPEnums.SlashName _beFound = LPEnums.SlashName.lookup(funcName);
        if ( _beFound == LPEnums.SlashName.unknown ){
            _beFound = LPEnums.SlashName.lookup(funcName.toLowerCase());
        }
        mSlashName = _beFound;
    }

    @Override
    public void printMe(int nStep){
        // Logs the resolved name, not the raw input.
        XLog.i(nStep, "예약어 : " + mSlashName);
    }

    @Override
    public VEle toVElement(VRendererResource renderResource) {

        VEle _retEle;

        // When the resource has a glyph for this name, that glyph is used and the switch below is
        // skipped entirely, so the fallback characters apply only to names the resource lacks.
        if (renderResource.hasFont(mSlashName))
            _retEle = VEleCharSign.Make(mSlashName);
        else
            switch (mSlashName) {
                // Fallback cases each map one name to a single Unicode character. Several names
                // share a character: box and square both give '□', and braceleftbar and
                // bracerightbar both give '|'.
                case times:
                    _retEle = VEleChar.Make('×');
                    break;
                case div:
                    _retEle = VEleChar.Make('÷');
                    break;
                case theta:
                    _retEle = VEleChar.Make('θ');
                    break;
                case bracerightbar:
                    _retEle = VEleChar.Make('|');
                    break;
                case braceleftarc:
                    _retEle = VEleChar.Make('(');
                    break;
                case bracerightarc:
                    _retEle = VEleChar.Make(')');
                    break;
                case braceleftwave:
                    _retEle = VEleChar.Make('{');
                    break;
                case bracerightwave:
                    _retEle = VEleChar.Make('}');
                    break;
                case braceleftbox:
                    _retEle = VEleChar.Make('[');
                    break;
                case bracerightbox:
                    _retEle = VEleChar.Make(']');
                    break;
                // The capital Greek letters get their own cases, separate from the lowercase ones
                // below, which the exact-first lookup keeps apart.
                case Alpha:
                    _retEle = VEleChar.Make('Α');
                    break;
                case Beta:
                    _retEle = VEleChar.Make('Β');
                    break;
                case Gamma:
                    _retEle = VEleChar.Make('Γ');
                    break;
                case Delta:
                    _retEle = VEleChar.Make('Δ');
                    break;
                case Epsilon:
                    _retEle = VEleChar.Make('Ε');
                    break;
                case Zeta:
                    _retEle = VEleChar.Make('Ζ');
                    break;
                case Eta:
                    _retEle = VEleChar.Make('Η');
                    break;
                case Theta:
                    _retEle = VEleChar.Make('Θ');
                    break;
                case pi:
                    _retEle = VEleChar.Make('π');
                    break;
                case alpha:
                    _retEle = VEleChar.Make('α');
                    break;
                case beta:
                    _retEle = VEleChar.Make('β');
                    break;
                case gamma:
                    _retEle = VEleChar.Make('γ');
                    break;
                case delta:
                    _retEle = VEleChar.Make('δ');
                    break;
                case epsilon:
                    _retEle = VEleChar.Make('ε');
                    break;
                case zeta:
                    _retEle = VEleChar.Make('ζ');
                    break;
                case eta:
                    _retEle = VEleChar.Make('η');
                    break;
                case star:
                    _retEle = VEleChar.Make('★');
                    break;
                case box:
                    _retEle = VEleChar.Make('□');
                    break;
                case square:
                    _retEle = VEleChar.Make('□');
                    break;
                case blacksquare:
                    _retEle = VEleChar.Make('■');
                    break;
                case triangle:
                    _retEle = VEleChar.Make('△');
                    break;
                case braceleftbar:
                    _retEle = VEleChar.Make('|');
                    break;
                case bullet:
                    _retEle = VEleChar.Make('●');
                    break;
                case circ:
                    _retEle = VEleChar.Make('○');
                    break;
                case pm:
                    _retEle = VEleChar.Make('±');
                    break;
                case neq:
                    _retEle = VEleChar.Make('≠');
                    break;
                case leq:
                    _retEle = VEleChar.Make('≤');
                    break;
                case geq:
                    _retEle = VEleChar.Make('≥');
                    break;
                case rightarrow:
                    _retEle = VEleChar.Make('→');
                    break;
                case therefore:
                    _retEle = VEleChar.Make('∴');
                    break;
                case angle:
                    _retEle = VEleChar.Make('∠');
                    break;
                case bot:
                    _retEle = VEleChar.Make('⊥');
                    break;

                // These two names are drawn as graphic elements instead of a single character.
                case cdots:
                    _retEle = new VEleGraphicCDots();
                    break;
                case frown:
                    _retEle = new VEleGraphicFrown();
                    break;
                // Any name without its own case, including unknown, is shown as text.
                default:
                    // An unknown name shows the raw text as typed, for example "foo" shows as foo.
                    // A known name without a case shows its enum name, which can differ in case
                    // from the input after the lowercase retry.
                    if (mSlashName == LPEnums.SlashName.unknown)
                        _retEle = new VEleFuncSimple(_funcName);
                    else
                        _retEle = new VEleFuncSimple(mSlashName.name());
            }
        return _retEle;
    }

}
