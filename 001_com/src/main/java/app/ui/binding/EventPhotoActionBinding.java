/*
 * Wraps five image buttons that a layout places directly inside a caller-supplied parent, so
 * callers reach them as typed fields. inflate adds the layout's views to that parent and hands the
 * parent to bind. bind looks each button up by id and fails fast, naming the first one absent. The
 * parent itself becomes the root that getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fs.activities.R;

public final class EventPhotoActionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final ImageButton pickPhotoButton;

  @NonNull
  public final ImageButton scanDocumentButton;

  @NonNull
  public final ImageButton selectAllButton;

  @NonNull
  public final ImageButton takePhotoButton;

  private EventPhotoActionBinding(@NonNull View rootView, @NonNull ImageButton deleteButton,
      @NonNull ImageButton pickPhotoButton, @NonNull ImageButton scanDocumentButton,
      @NonNull ImageButton selectAllButton, @NonNull ImageButton takePhotoButton) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.pickPhotoButton = pickPhotoButton;
    this.scanDocumentButton = scanDocumentButton;
    this.selectAllButton = selectAllButton;
    this.takePhotoButton = takePhotoButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EventPhotoActionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so this check refuses a null parent with
    // the message "parent" before any inflation happens; this layout can only be inflated into an
    // existing parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent. That puts the buttons among parent's descendants, so binding parent finds them.
    inflater.inflate(R.layout.event_photo_action_view, parent);
    return bind(parent);
  }

  @NonNull
  public static EventPhotoActionBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it names the missing
    // view. For example, if imgBtnDelete is found but imgBtnPickPhoto is not, the exception
    // message carries the resource name of imgBtnPickPhoto.
    int id;
    missingId: {
      id = R.id.imgBtnDelete;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.imgBtnPickPhoto;
      ImageButton pickPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (pickPhotoButton == null) {
        break missingId;
      }

      id = R.id.imgBtnScanDocument;
      ImageButton scanDocumentButton = ViewBindings.findChildViewById(rootView, id);
      if (scanDocumentButton == null) {
        break missingId;
      }

      id = R.id.imgBtnSelectAll;
      ImageButton selectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (selectAllButton == null) {
        break missingId;
      }

      id = R.id.imgBtnTakePhoto;
      ImageButton takePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoButton == null) {
        break missingId;
      }

      return new EventPhotoActionBinding(rootView, deleteButton, pickPhotoButton,
          scanDocumentButton, selectAllButton, takePhotoButton);
    }
    // getResourceName turns the numeric id into its readable resource name for the error message.
    // Lookups stop at the first missing view, so only one name is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
