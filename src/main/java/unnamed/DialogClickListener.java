package unnamed;

import android.content.DialogInterface;

/**
 * Adapts a dialog button click to AvatarPicker.onChooserItemClicked, passing the owning picker along with
 * the clicked index.
 */
final class DialogClickListener implements DialogInterface.OnClickListener {

    private final AvatarPicker owner;

    private DialogClickListener(AvatarPicker owner) { this.owner = owner; }

    public static DialogInterface.OnClickListener create(AvatarPicker owner) {
        return new DialogClickListener(owner);
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        AvatarPicker.onChooserItemClicked(owner, dialogInterface, i);
    }
}
