/*
 * Shows the user's account details and lets them change the avatar and password. Account data and
 * user info come through the two-argument constructor and are kept in the saved-state Bundle.
 * onCreate restores them and takes the host activity, and onCreateView fills the form from
 * accountInfo and wires the listeners. An avatar change runs pick, then crop, then upload: onClick
 * starts a picker, onActivityResult sends the pick to a crop step and the crop result to
 * onImagePicked, which hands a bitmap to uploadAvatar. API 21 and up use the Crop library, while
 * older versions use the system picker and crop intent.
 */
package com.norrelio.settings2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.norrelio.MyApplication;
import com.norrelio.R;
import com.norrelio.callbacks.OffersScreen;
import com.norrelio.cashback.ApiClient;
import com.norrelio.cashback.CashbackHelper;
import com.norrelio.cashback.UrlImageViewHelper;
import com.norrelio.data.UserInfo;
import com.norrelio.messages.AccountResponseMessage;
import com.norrelio.messages.ResponseMessage;
import com.soundcloud.android.crop.Crop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AccountFragment extends Fragment implements View.OnClickListener {

    /**
     * Account fields from the server; package-visible because the edit and row listeners read it.
     * It must be non-null before onCreateView, which dereferences it without a check.
     */
    AccountResponseMessage accountInfo;
    /**
     * Hosting activity cast in onCreate; an activity that does not implement OffersScreen makes
     * that cast throw ClassCastException.
     */
    OffersScreen host;
    private MyApplication app;
    private ImageButton avatarButton;
    private View rootView;

    /**
     * Decides only whether the change-password button is shown; null hides it.
     */
    private UserInfo userInfo;


    public AccountFragment() {
    }

    @SuppressLint("ValidFragment")
    public AccountFragment(ResponseMessage msg, UserInfo userInfo) {
        // Throws ClassCastException if msg is any other ResponseMessage type.
        this.accountInfo = (AccountResponseMessage) msg;
        this.userInfo = userInfo;
    }


    /**
     * Compresses the bitmap to JPEG at quality 90, Base64-encodes it and posts it as "image" with
     * a progress indicator, and AvatarUploadCallback reports the outcome. A null photo skips the
     * upload but still tries the file cleanup.
     */
    private void uploadAvatar(Bitmap photo, Uri capturedFileUri) {
        if (photo != null) {
            // convert image to byte array and encode with Base64
            ByteArrayOutputStream jpegStream = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, 90, jpegStream);
            byte[] jpegBytes = jpegStream.toByteArray();
            String encodedImage = Base64.encodeToString(jpegBytes, Base64.DEFAULT);

            // Upload image to server
            ApiClient client = new ApiClient(getActivity());
            client.addParam("image", encodedImage);
            client.requestWithProgress("NorreLio/set_avatar_norrelio", getActivity(), new AvatarUploadCallback(this));
        }

        // Cleanup runs whether or not an upload started. Any exception here is swallowed,
        // including the NullPointerException from the null URI passed on the pre-21 path.
        try {
            // remove the image file
            File file = new File(capturedFileUri.getPath());
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Pre-API-21 crop path. It asks the package manager for activities that handle the crop action
     * and shows a toast and returns if none exist. Otherwise it targets the first match with a
     * 1:1, 300×300 crop that returns the bitmap inside the result.
     */
    private void cropImage(Uri picUri) {
        // call the standard crop action intent (the user device may not support
        // it)
        List<ResolveInfo> cropOptions = new ArrayList<ResolveInfo>();
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setType("image/*");
        PackageManager pm = getActivity().getPackageManager();
        List<ResolveInfo> list = pm.queryIntentActivities(cropIntent, 0);
        if (list.size() == 0) {
            Toast.makeText(getActivity(), getString(R.string.can_not_find_image_crop_app), Toast.LENGTH_SHORT).show();
            return;
        } else {
            cropIntent.setData(picUri);
            // indicate output X and Y
            cropIntent.putExtra("outputX", 300);
            cropIntent.putExtra("outputY", 300);
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            // retrieve data on return
            cropIntent.putExtra("scale", true);
            // Makes the crop app put the bitmap into the result's "data" extra, which
            // onImagePicked reads when extras are non-null.
            cropIntent.putExtra("return-data", true);

            Intent i = new Intent(cropIntent);
            ResolveInfo res = list.get(0);

            // An explicit component sends the intent straight to the resolved activity instead of
            // letting the system choose.
            i.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            try {
                // The result returns to this fragment's onActivityResult under REQUEST_CROP.
                startActivityForResult(i, Crop.REQUEST_CROP);
            } catch (Exception e) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity().getApplicationContext(), getActivity().getApplicationContext().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Takes the bitmap from the "data" extra when extras are given (pre-21 crop) and otherwise
     * decodes the image at the URI (Crop library output). A read failure is swallowed and nothing
     * is uploaded.
     */
    private void onImagePicked(Uri capturedFileUri, Bundle extras) {
        Bitmap photo;
        try {
            if (extras != null) {
                // get the cropped bitmap
                photo = extras.getParcelable("data");
            } else {
                photo = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), capturedFileUri);
            }

            uploadAvatar(photo, capturedFileUri);
        } catch (IOException e) {
        }
    }

    /**
     * Maps the payout count to a level label: 0 to 4 each have their own string, and anything
     * else, including negatives and values above 4, gets level 5. Example: 7 gives
     * account_user_level_5.
     */
    private String getUserLevelText(int level) {
        int levelTextId = R.string.account_user_level_5;
        switch (level) {
            case 0:
                levelTextId = R.string.account_user_level_0;
                break;
            case 1:
                levelTextId = R.string.account_user_level_1;
                break;
            case 2:
                levelTextId = R.string.account_user_level_2;
                break;
            case 3:
                levelTextId = R.string.account_user_level_3;
                break;
            case 4:
                levelTextId = R.string.account_user_level_4;
                break;
            default:
                levelTextId = R.string.account_user_level_5;
        }
        return getString(levelTextId);
    }

    /**
     * @param date date string beginning with yyyy-mm-dd
     * @return dd.mm.yyyy
     */
    private String formatDate(String date) {
        // Only strings longer than ten characters are rearranged. A string of ten characters or
        // fewer is returned unchanged, and a null date throws NullPointerException.
        if (date.length() > 10) {
            // Takes characters 8–9 as day, 5–6 as month and 0–3 as year, so the input must follow
            // the yyyy-mm-dd layout.
            date = date.substring(8, 10) + "." + date.substring(5, 7) + "." + date.substring(0, 4);
        }
        return date;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {

        // Cancelled or failed picks and crops are ignored entirely.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // 9162: image picked, 6709: image cropped
        switch (requestCode) {

            case Crop.REQUEST_PICK:
                // Any exception in either branch, such as a null data intent, is swallowed and the
                // flow stops silently.
                try {
                    Uri mImageCaptureUri = null;
                    // The Crop library writes its output to a file named "cropped" in the cache
                    // directory; uploadAvatar later deletes that same file.
                    File f = new File(getActivity().getCacheDir(), "cropped");
                    mImageCaptureUri = Uri.fromFile(f);
                    if (Build.VERSION.SDK_INT >= 21) {
                        // Square output capped at 300×300; passing this fragment to start sends
                        // the result back here under REQUEST_CROP.
                        Crop crop = Crop.of(data.getData(), mImageCaptureUri);
                        crop.asSquare();
                        crop.withMaxSize(300, 300);
                        crop.start(getActivity(), this);
                    } else {
                        // User selected gallery image
                        Uri picUri = data.getData();
                        cropImage(picUri);
                    }
                } catch (Exception e) {
                }
                break;
            case Crop.REQUEST_CROP:
                // On API 21 and up the result carries the output file URI; older crop apps return
                // the bitmap in the extras.
                if (Build.VERSION.SDK_INT >= 21) {
                    onImagePicked(Crop.getOutput(data), null);
                } else {
                    Bundle extras = data.getExtras();
                    onImagePicked(null, extras);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_account_edit_account_image:
                // Both branches return under REQUEST_PICK, so onActivityResult treats them alike
                // up to the crop step.
                if (Build.VERSION.SDK_INT >= 21) {
                    Crop.pickImage(getActivity(), this);
                } else {
                    Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickPhoto, Crop.REQUEST_PICK);
                }
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restore instance properties
        if (savedInstanceState != null) {
            accountInfo = savedInstanceState.getParcelable("on_save_istance_account_page_message");
            userInfo = savedInstanceState.getParcelable("on_save_istance_account_page_userinfo");
        }
        // The activity is attached during onCreate, so getActivity is non-null here.
        host = (OffersScreen) getActivity();

        app = (MyApplication) getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        /*
		 * Inflate the layout for this fragment
		 */
        rootView = inflater.inflate(R.layout.fragment_account_new,
                container, false);


        avatarButton = rootView.findViewById(R.id.fragment_account_edit_account_image);
        TextView userId = rootView.findViewById(R.id.fragment_account_text_user_id);
        TextView registered = rootView.findViewById(R.id.fragment_account_text_registered);
        TextView rookie = rootView.findViewById(R.id.fragment_account_text_rookie);
        EditText ausername = rootView.findViewById(R.id.fragment_account_edit_username);
        EditText aemail = rootView.findViewById(R.id.fragment_account_edit_email);

        EditText afname = rootView.findViewById(R.id.fragment_account_edit_first_name);
        EditText alname = rootView.findViewById(R.id.fragment_account_edit_last_name);

        EditText astreet = rootView.findViewById(R.id.fragment_account_edit_street);
        EditText ahno = rootView.findViewById(R.id.fragment_account_edit_house_number);
        EditText acity = rootView.findViewById(R.id.fragment_account_edit_city);
        EditText azip = rootView.findViewById(R.id.fragment_account_edit_postal_code);
        EditText astate = rootView.findViewById(R.id.fragment_account_edit_state);
        EditText acountry = rootView.findViewById(R.id.fragment_account_edit_country);

        EditText aBirthday = rootView.findViewById(R.id.fragment_account_edit_birthdate);
        RadioButton aMale = rootView.findViewById(R.id.fragment_account_edit_radio_male);
        RadioButton aFemale = rootView.findViewById(R.id.fragment_account_edit_radio_female);


        ImageButton edit_account_button = rootView.findViewById(R.id.fragment_account_edit_edit_button);
        RelativeLayout edit_account_row_layout = rootView.findViewById(R.id.fragment_account_edit_relative_lay_edit_account);

        edit_account_row_layout.setOnClickListener(new AccountRowClickListener(this));
        edit_account_button.setOnClickListener(new AccountEditClickListener(this));

        // From here accountInfo must be non-null, otherwise NullPointerException.
        userId.setText(Integer.toString(accountInfo.getGlobalUserId()));
        registered.setText(formatDate(accountInfo.getDate()));
        rookie.setText(getUserLevelText(accountInfo.getPayoutNumber()));

        ausername.setText(accountInfo.getName());

        // Each optional field is set only when non-empty, so the layout's hint or default stays
        // visible otherwise.
        if ((accountInfo.getEmail() != null) && (accountInfo.getEmail().length() > 0)) {
            aemail.setText(accountInfo.getEmail());
        }
        if ((accountInfo.getFirst_name() != null) && (accountInfo.getFirst_name().length() > 0)) {
            afname.setText(accountInfo.getFirst_name());
        }
        if ((accountInfo.getLast_name() != null) && (accountInfo.getLast_name().length() > 0)) {
            alname.setText(accountInfo.getLast_name());
        }
        if ((accountInfo.getStreet() != null) && (accountInfo.getStreet().length() > 0)) {
            astreet.setText(accountInfo.getStreet());
        }
        if ((accountInfo.getCity() != null) && (accountInfo.getCity().length() > 0)) {
            acity.setText(accountInfo.getCity());
        }
        if ((accountInfo.getHouse_number() != null) && (accountInfo.getHouse_number().length() > 0)) {
            ahno.setText(accountInfo.getHouse_number());
        }
        if ((accountInfo.getZipcode() != null) && (accountInfo.getZipcode().length() > 0)) {
            azip.setText(accountInfo.getZipcode());
        }
        if ((accountInfo.getState() != null) && (accountInfo.getState().length() > 0)) {
            astate.setText(accountInfo.getState());
        }
        // Falls back to the device locale's country code when the account has none, then converts
        // it with CashbackHelper.getCountryName for display.
        String iso_country = ((accountInfo.getCountry() != null) && (accountInfo.getCountry().length() > 0)) ? accountInfo.getCountry() : Locale.getDefault().getCountry();
        acountry.setText(CashbackHelper.getCountryName(iso_country));

        if ((accountInfo.getBirth_date() != null) && (accountInfo.getBirth_date().length() > 0)) {
            aBirthday.setText(accountInfo.getBirth_date());
        }
        if ((accountInfo.getGender() != null) && (accountInfo.getGender().length() > 0)) {
            // Lower-casing lets "M" and "F" match; any other value clears both radio buttons.
            String selected_gender = accountInfo.getGender().toLowerCase();
            switch (selected_gender) {
                case "m":
                    // male
                    aMale.setChecked(true);
                    aFemale.setChecked(false);
                    break;
                case "f":
                    // female
                    aMale.setChecked(false);
                    aFemale.setChecked(true);
                    break;
                default:
                    // nothing
                    aMale.setChecked(false);
                    aFemale.setChecked(false);
                    break;
            }
        }


        long timeNow = System.currentTimeMillis();

        // The current-time query parameter makes every request URL distinct, so a cache keyed by
        // URL cannot return the pre-upload avatar. The placeholder drawable shows until the image
        // loads.
        UrlImageViewHelper.showImage(avatarButton, ApiClient.baseUrl + "files/avatars/" + Integer.toString(accountInfo.getGlobalUserId()) + ".jpg" + "?ts=" + timeNow,
                R.drawable.contact_picture_hint);
        avatarButton.setOnClickListener(this);

        // Only email-login accounts get the change-password button made visible and wired.
        if (userInfo != null && userInfo.getLogin_type() != null && userInfo.getLogin_type().equalsIgnoreCase("login_email")) {
            Button change_pass_button = rootView.findViewById(R.id.button_change_password);
            change_pass_button.setVisibility(View.VISIBLE);
            change_pass_button.setOnClickListener(new ChangePasswordClickListener(this));
        }


        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save instance properties
        outState.putParcelable("on_save_istance_account_page_message", accountInfo);
        outState.putParcelable("on_save_istance_account_page_userinfo", userInfo);
    }

}
