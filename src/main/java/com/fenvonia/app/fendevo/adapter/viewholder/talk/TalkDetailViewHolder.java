/*
 * Bare RecyclerView holder for a talk-detail row; it stores no view references and binds no
 * listeners.
 */
package com.fenvonia.app.fendevo.adapter.viewholder.talk;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TalkDetailViewHolder extends RecyclerView.ViewHolder {
	public TalkDetailViewHolder(View itemView) {
		super(itemView);
	}
}
