/*
 * Holds a curiosity choice as its enum constant's name, which Gson writes under "Curiosity", and
 * turns that name back into the enum on read.
 */
package com.fenvonia.api.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import net.fendevo.library.util.StringUtil;

public class CubeCuriousInput implements Serializable {
	@SerializedName("Curiosity")
	private String	curiosityName;

	public CubeCuriousInput(CubeEnums.Curiosity curiosity) {
		setCuriosity(curiosity);
	}

	public CubeEnums.Curiosity getCuriosity() {
		try {
			if (!StringUtil.isNullorEmpty(curiosityName)) {
				return CubeEnums.Curiosity.valueOf(curiosityName);
			}
		} catch (Exception e) {
		}

		// Reached when the name is null, empty or matches no constant, so callers never get null
		// here.
		return CubeEnums.Curiosity.None;
	}

	public void setCuriosity(CubeEnums.Curiosity curiosity) {
		if (curiosity != null) {
			this.curiosityName = curiosity.name();
		}
	}
}
