/*
 * Interface with no methods, so implementing it places no obligations on a class.
 */
package com.fenvonia.app.fendevo.listener.talk;

public interface OnTalkDetailItemClickListener {
}
