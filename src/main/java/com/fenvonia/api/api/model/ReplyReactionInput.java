/*
 * Wraps a reaction for sending. It stores the enum constant's name under the "Reaction" key and
 * maps it back to the enum on read.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import net.fendevo.library.util.StringUtil;

public class ReplyReactionInput implements Serializable {

    @SerializedName("Reaction")
    private String reaction;

    public ReplyReactionInput(CubeEnums.Reaction reaction) {
        super();
        setReaction(reaction);
    }

    /**
     * Returns None when nothing is stored or when the stored name matches no constant.
     */
    public CubeEnums.Reaction getReaction() {
        try {
            if (!StringUtil.isNullorEmpty(this.reaction)) {
                return CubeEnums.Reaction.valueOf(this.reaction);
            }
        } catch (Exception e) {
        }
        return CubeEnums.Reaction.None;
    }

    public void setReaction(CubeEnums.Reaction reaction) {
        // A null argument is ignored, so the previous reaction stays.
        if (reaction != null) {
            this.reaction = reaction.name();
        }
    }

}
