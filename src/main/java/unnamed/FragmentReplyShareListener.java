/*
 * Turns a share request into a shareReply call on the owner type of the reply modify listener.
 * That interface also declares modifyReply, so one owner serves both editing and sharing.
 */
package unnamed;

import android.view.View;

import com.fenvonia.api.api.model.v2.reply.ReplyResult;
import com.fenvonia.app.fendevo.listener.share.OnShareListener;

import java.io.Serializable;

public final class FragmentReplyShareListener implements OnShareListener {
  private final FragmentReplyModifyListener.Owner fragment;

  private FragmentReplyShareListener(FragmentReplyModifyListener.Owner fragment) {
    this.fragment = fragment;
  }

  public static OnShareListener create(FragmentReplyModifyListener.Owner fragment) {
    return new FragmentReplyShareListener(fragment);
  }

  @Override public void onShareRequest(View view, Serializable object) {
    // Any payload other than a ReplyResult throws ClassCastException.
    fragment.shareReply(view, (ReplyResult) object);
  }
}
