/*
 * Rewrites a LaTeX-like source string before parsing. Each \left or \right followed by a
 * recognised delimiter becomes one backslash command whose name is the braceleft or braceright
 * prefix joined to a BraceType name. Every other character is copied unchanged. The constructor
 * walks the input once. On a backslash it tries both keywords with matchAt and hands off to
 * parseLeft or parseRight, which append to the shared buffer and return the index the loop resumes
 * after. toString returns the rewritten text.
 */
package com.fenvonia.libs.soosick.parser;

public class ASourcePrepare
{
    /**
     * Output buffer, filled entirely by the constructor; toString only reads it.
     */
    private StringBuffer result;
    public String toString()
    {
        return result.toString();
    }

    /**
     * Scratch field that matchAt sets on each case-insensitive call to the upper-case form of the
     * keyword.
     */
    private String upperKeyword;

    public ASourcePrepare( String strSource )
    {
        result = new StringBuffer();

        int len = strSource.length();
        for( int n = 0; n < len; n++ )
        {
            char ch = strSource.charAt(n);

            if( ch == '\\' )
            {
                // Matching ignores case, so \LEFT( is rewritten too. A name that only starts with
                // left, such as \leftarrow, still enters parseLeft, which meets 'a' and falls back
                // to a literal copy.
                if( matchAt(strSource, n+1, "left", true) )
                {
                    // The loop's n++ moves past the returned index. Example: in "\left(x",
                    // parseLeft gets n=0, finds '(' at 5, appends "\braceleftarc" and returns 5,
                    // so copying resumes at 'x' and gives "\braceleftarcx".
                    n = parseLeft(strSource, n, result);
                }
                else if( matchAt(strSource, n+1, "right", true) )
                {
                    n = parseRight(strSource, n, result);
                }
                else
                {
                    // A backslash not followed by either keyword is copied alone, and the name
                    // after it is copied character by character in later iterations.
                    result.append(ch);
                }
            }
            else
            {
                result.append(ch);
            }
        }
    }

    // Returns the index of the last consumed char; when no brace follows,
    // only the backslash is emitted and the start index is returned.
    private int parseLeft(String strSource, int p, StringBuffer result)
    {
        result.append('\\');

        String keyword = "left";
        int start = p;
        // Skips the backslash and the four letters of the keyword, so p points just past "left".
        p = p + 1 + keyword.length();

        while( true )
        {
            // If the input ends before a delimiter, returning start makes the caller copy the
            // keyword literally after the backslash already appended.
            if( p >= strSource.length() )
                return start;

            char ch = strSource.charAt(p);

            switch( ch )
            {
                // On success the spaces between keyword and delimiter are dropped. On fallback the
                // caller rereads from start, so the spaces survive.
                case ' ':
                    ++p;
                    continue;
                case '(':
                    result.append( LPEnums.SlashName.braceleft.name() + LPEnums.BraceType.arc.name() );
                    return p;
                case '[': // will do ... `;; `[' exist?
                    result.append( LPEnums.SlashName.braceleft.name() + LPEnums.BraceType.box.name() );
                    return p;
                case '<':
                    result.append( LPEnums.SlashName.braceleft.name() + LPEnums.BraceType.angle.name() );
                    return p;
                case '|':
                    result.append( LPEnums.SlashName.braceleft.name() + LPEnums.BraceType.bar.name() );
                    return p;
                case '.':
                    result.append( LPEnums.SlashName.braceleft.name() + LPEnums.BraceType.dot.name() );
                    return p;
                // Escaped delimiters: \{ maps to wave and \langle to angle. Any other command
                // after \left leaves the text unchanged.
                case '\\':
                {
                    if( p + 1 < strSource.length() )
                    {
                        if( strSource.charAt(p+1) == '{' )
                        {
                            result.append( LPEnums.SlashName.braceleft.name() + LPEnums.BraceType.wave.name() );
                            return p+1;
                        }
                        else if( matchAt(strSource, p+1, "langle", true) )
                        {
                            result.append( LPEnums.SlashName.braceleft.name() + LPEnums.BraceType.angle.name() );
                            // p is the delimiter's backslash, so p plus six lands on the final 'e'
                            // of langle, the last consumed char.
                            return p + "langle".length();
                        }
                        else
                        {
                            return start;
                        }
                    }
                    else
                    {
                        return start;
                    }
                }
                default:
                    // Any other character, such as the 'a' in \leftarrow, means no delimiter, so
                    // the code falls back to the literal copy.
                    return start;
            }
        }
    }

    // Same contract as parseLeft, for the closing side.
    private int parseRight(String strSource, int p, StringBuffer result)
    {
        result.append('\\');

        String keyword = "right";
        int start = p;
        // Skips six characters: the backslash plus "right".
        p = p + 1 + keyword.length();

        while( true )
        {
            if( p >= strSource.length() )
                return start;

            char ch = strSource.charAt(p);

            switch( ch )
            {
                case ' ':
                    ++p;
                    continue;
                case ')':
                    result.append( LPEnums.SlashName.braceright.name() + LPEnums.BraceType.arc.name() );
                    return p;
                case ']': // will do ... `;; `]' exist?
                    result.append( LPEnums.SlashName.braceright.name() + LPEnums.BraceType.box.name() );
                    return p;
                case '>':
                    result.append( LPEnums.SlashName.braceright.name() + LPEnums.BraceType.angle.name() );
                    return p;
                case '|':
                    result.append( LPEnums.SlashName.braceright.name() + LPEnums.BraceType.bar.name() );
                    return p;
                case '.':
                    result.append( LPEnums.SlashName.braceright.name() + LPEnums.BraceType.dot.name() );
                    return p;
                case '\\':
                {
                    if( p + 1 < strSource.length() )
                    {
                        if( strSource.charAt(p+1) == '}' )
                        {
                            result.append( LPEnums.SlashName.braceright.name() + LPEnums.BraceType.wave.name() );
                            return p+1;
                        }
                        else if( matchAt(strSource, p+1, "rangle", true) )
                        {
                            result.append( LPEnums.SlashName.braceright.name() + LPEnums.BraceType.angle.name() );
                            // Same arithmetic as for langle: p plus six lands on the last 'e' of
                            // rangle.
                            return p + "rangle".length();
                        }
                        else
                        {
                            return start;
                        }
                    }
                    else
                    {
                        return start;
                    }
                }
                default:
                    return start;
            }
        }
    }

    /**
     * Reports whether keyword occurs in strSource starting at p, and returns false if the text
     * runs out first. With ignoreCase, each char may equal either the keyword's char or its
     * upper-case form, so mixed case such as "LeFt" matches.
     */
    private boolean matchAt(String strSource, int p, String keyword, boolean ignoreCase)
    {
        if( ignoreCase )
        {
            upperKeyword = keyword.toUpperCase();
        }

        for( int n = 0; n < keyword.length(); n++ )
        {
            if( p+n >= strSource.length() )
                return false;

            char ch = strSource.charAt(p+n);


            if( ignoreCase )
            {
                if( ch != keyword.charAt(n) && ch != upperKeyword.charAt(n) )
                {
                    return false;
                }
            }
            else
            {
                if( ch != keyword.charAt(n) )
                {
                    return false;
                }
            }
        }

    	return true;
    }
}
