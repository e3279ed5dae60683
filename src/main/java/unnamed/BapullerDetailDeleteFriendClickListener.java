/*
 * Keeps one fragment and forwards each dialog button press to its onDeleteFriendConfirmed, so the
 * fragment handles the confirmation.
 */
package unnamed;

import android.content.DialogInterface;

import com.fenvonia.app.fendevo.profile.bapuller.BapullerDetailFragment;


/**
 * Dialog click listener that forwards every button press, with the dialog and button index
 * unchanged, to the fragment's delete-friend confirmation handler.
 */
public final class BapullerDetailDeleteFriendClickListener implements DialogInterface.OnClickListener {
  /**
   * Held for as long as the dialog keeps this listener; every press goes to this same fragment.
   */
  private final BapullerDetailFragment fragment;

  private BapullerDetailDeleteFriendClickListener(BapullerDetailFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Each call makes a new instance tied to the fragment it is given.
   */
  public static DialogInterface.OnClickListener create(BapullerDetailFragment fragment) {
    return new BapullerDetailDeleteFriendClickListener(fragment);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // which is passed on as the dialog reports it, so the fragment is the one that tells the
    // buttons apart.
    this.fragment.onDeleteFriendConfirmed(dialog, which);
  }
}
