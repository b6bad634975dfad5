/*
 * Plain view holder for dialogs_survey_invite, filled by looking up each required child view by id
 * rather than through data binding. inflate builds the view tree and hands it to bind, which
 * returns a holder with all five children or throws, naming the first one it could not find.
 */
package fi.hs.android.dialogs.databinding;

import fi.hs.android.dialogs.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;


public final class DialogsSurveyInviteBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView buttonClose;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView invitationText;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final AppCompatButton okButton;

  public DialogsSurveyInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView buttonClose, @NonNull TextView footerText,
      @NonNull TextView invitationText, @NonNull ImageView logo,
      @NonNull AppCompatButton okButton) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.footerText = footerText;
    this.invitationText = invitationText;
    this.logo = logo;
    this.okButton = okButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogsSurveyInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogsSurveyInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root afterwards, so attachToParent set to true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.dialogs_survey_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogsSurveyInviteBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so breaking out of this block leaves id
    // pointing at the first missing view; the lookup order is close button, footer, invitation
    // text, logo, OK button.
    missingId: {
      id = R.id.button_close;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.invitation_text;
      TextView invitationText = ViewBindings.findChildViewById(rootView, id);
      if (invitationText == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.ok_button;
      AppCompatButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new DialogsSurveyInviteBinding((ConstraintLayout) rootView, buttonClose, footerText,
          invitationText, logo, okButton);
    }
    // Turns the numeric id into its resource name for a readable error; for example, a layout
    // lacking the logo view fails here with that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
