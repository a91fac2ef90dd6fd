/*
 * Lets a user look up a beneficiary by a 12-character Aadhar number, view their details and photo,
 * and replace or delete that photo. A search fills mediaDetails, beneficiaryDetails and isSearch.
 * bindBeneficiaryImage then turns these, plus the user's role, into the visibility and enabled
 * state of the upload, submit and remove controls. Picking a photo stores a compressed local path,
 * and submit hands it to PostContentManager, whose outcome comes back through LocalMessageManager
 * to handleMessage. Every network outcome ends in HideLoadingIndicator, which shows a message
 * chosen by an HTTP status code used as an outcome tag and, after a successful upload or delete,
 * resets the fragment.
 */
package com.aldeto.aptidco.app.activities.navigation.beneficiaries;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.aldeto.aptidco.R;
import com.aldeto.aptidco.app.AppController;
import com.aldeto.aptidco.app.AppData;
import com.aldeto.aptidco.app.custom.utils.BitMapUtils;
import com.aldeto.aptidco.app.custom.utils.Constants;
import com.aldeto.aptidco.app.custom.utils.ManifestUtils;
import com.aldeto.aptidco.app.custom.utils.ValidationHelpers;
import com.aldeto.aptidco.app.custom.views.LoadingStateView;
import com.aldeto.aptidco.dataModels.BeneficiaryDetailsDTO;
import com.aldeto.aptidco.dataModels.UploadImages;
import com.aldeto.aptidco.network.Upload.PostContentManager;
import com.aldeto.aptidco.network.apiUrls.ApiUrls;
import com.aldeto.aptidco.network.webServices.requests.BeneficiaryDetailsByAadharNoRequest;
import com.aldeto.aptidco.network.webServices.requests.DeleteBeneficiaryImageRequest;
import com.aldeto.aptidco.network.webServices.responseHandlers.BeneficiaryDetailsByAadharNoHandler;
import com.aldeto.aptidco.network.webServices.responseHandlers.StringResponseHandler;
import com.aldeto.aptidco.network.webServices.responses.ApiResponses;
import com.squareup.picasso.Picasso;

import eu.inloop.localmessagemanager.LocalMessage;
import eu.inloop.localmessagemanager.LocalMessageCallback;
import eu.inloop.localmessagemanager.LocalMessageManager;

import gun0912.tedbottompicker.TedBottomPicker;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.Random;

public class BeneficiariesFragment extends Fragment implements LocalMessageCallback,TextWatcher
{
    @BindView(R.id.idBeneficiaryImageSelectedItemImageView)
    public AppCompatImageView mBeneficiaryImageSelectedItemImageView;

    @BindView(R.id.idName)
    AppCompatTextView mName;
    @BindView(R.id.idRelationName)
    AppCompatTextView mRelationName;
    @BindView(R.id.idMobile)
    AppCompatTextView mMobile;
    @BindView(R.id.idbtnSearch)
    AppCompatButton mBtn_Search;
    @BindView(R.id.idPublishImageSelectedItemRemove)
    AppCompatImageView mPublishImageSelectedItemRemove;

    @BindView(R.id.idbtnUploadPicture)
    AppCompatButton mBtn_UploadPicture;
    @BindView(R.id.btnSubmit)
    AppCompatButton mbtnSubmit;
    @BindView(R.id.idAadharNo)
    TextInputEditText mAadharNo;

    @BindView(R.id.idflBeneficiarypicture)
    FrameLayout mflBeneficiarypicture;

    @BindView(R.id.idLoadingFrame)
    FrameLayout mLoadingFrame;
    @BindView(R.id.idLoading_view)
    LoadingStateView mLoadingView;
    @BindView(R.id.idLoadingMessage)
    AppCompatTextView mLoadingMessage;
    /**
     * strMediaUri is null, a server-relative path containing Content/FlatAllotmentBeneficiary for
     * a stored photo, or a local file path for a newly picked one.
     */
    UploadImages mediaDetails = new UploadImages();
    /**
     * Only Beneficiary_Id is read, and a value above 0 means the last search found someone.
     */
    BeneficiaryDetailsDTO beneficiaryDetails = new BeneficiaryDetailsDTO();
    InputMethodManager imm;

    /**
     * Set only by a successful search and cleared by any text change that fails the upload check,
     * so editing the number after a search disables uploading.
     */
    private boolean isSearch=false;
    public BeneficiariesFragment()
    {
    }

    public static BeneficiariesFragment newInstance()
    {
        return new BeneficiariesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ManifestUtils.ShouldRequestCameraPermission(getActivity(), getContext());
        final View view= inflater.inflate(R.layout.fragment_beneficiaries, container, false);
        ButterKnife.bind(this, view);
        ManifestUtils.ShouldRequestCameraPermission(getActivity(), getContext());
        // setOnClickListener with null still makes the overlay clickable, so while it is visible
        // it swallows taps meant for the controls underneath.
        mLoadingFrame.setOnClickListener(null);
        mAadharNo.addTextChangedListener(this);
        // Uploading stays disabled until a search succeeds.
        mBtn_UploadPicture.setAlpha(0.6f);
        mBtn_UploadPicture.setEnabled(false);
        // Get the Input Method Manager
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Upload results arrive under this id, and the listener is removed again in onDestroy.
        LocalMessageManager.getInstance().addListener(Constants.MESSAGE_ID_BENEFICIARY_IMAGE_CONTENT_STATUS, this);
        return view;
    }

    @Override
    public void onDestroy()
    {
        LocalMessageManager.getInstance().removeListener(Constants.MESSAGE_ID_BENEFICIARY_IMAGE_CONTENT_STATUS, this);
        super.onDestroy();
    }

    @Override
    public void handleMessage(@NonNull LocalMessage message)
    {
        if(message.getId() == Constants.MESSAGE_ID_BENEFICIARY_IMAGE_CONTENT_STATUS)
        {
            // Success is passed on as HTTP_CONFLICT because HideLoadingIndicator uses that code to
            // mean a saved image, and failure as HTTP_BAD_REQUEST.
            boolean isSuccess = ((Bundle) message.getObject()).getBoolean(Constants.BUNDLE_KEY_IS_SUCCESS);
            if (isSuccess)
            {
                HideLoadingIndicator(HttpURLConnection.HTTP_CONFLICT);
            }
            else
            {
                HideLoadingIndicator(HttpURLConnection.HTTP_BAD_REQUEST);
            }
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Enables upload only while the trimmed field holds 12 characters and a found beneficiary
        // is loaded; otherwise isSearch is cleared, so returning to 12 characters does not
        // re-enable it without a new search.
        if(mAadharNo.getText().toString().trim().length() == 12 && beneficiaryDetails.Beneficiary_Id > 0 && isSearch)
        {
            mBtn_UploadPicture.setAlpha(1);
            mBtn_UploadPicture.setEnabled(true);
        }
        else
        {
            mBtn_UploadPicture.setAlpha(0.6f);
            mBtn_UploadPicture.setEnabled(false);
            isSearch =false;
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {

    }
    private void bindBeneficiaryImage()
    {
        // Applies the same rule as onTextChanged, but also makes the button visible again after
        // branches below may have hidden it.
        if(mAadharNo.getText().toString().trim().length() == 12 && beneficiaryDetails.Beneficiary_Id > 0 && isSearch)
        {
            mBtn_UploadPicture.setAlpha(1);
            mBtn_UploadPicture.setEnabled(true);
            mBtn_UploadPicture.setVisibility(View.VISIBLE);
        }
        else
        {
            mBtn_UploadPicture.setAlpha(0.6f);
            mBtn_UploadPicture.setEnabled(false);
            mBtn_UploadPicture.setVisibility(View.VISIBLE);
        }

        if (mediaDetails.strMediaUri != null)
        {
            String strImageUrl="file://"+mediaDetails.strMediaUri;

            // A server path means the photo is already stored, so it is loaded from the base URL
            // and submit and upload are hidden until it is deleted.
            if(mediaDetails.strMediaUri.contains("Content/FlatAllotmentBeneficiary"))
            {
                strImageUrl= ApiUrls.strBaseURL+mediaDetails.strMediaUri;
                mbtnSubmit.setVisibility(View.GONE);
                mBtn_UploadPicture.setVisibility(View.GONE);
                mflBeneficiarypicture.setVisibility(View.VISIBLE);
            }
            else
            {
                mbtnSubmit.setVisibility(View.VISIBLE);
                mflBeneficiarypicture.setVisibility(View.VISIBLE);
                mBtn_UploadPicture.setVisibility(View.VISIBLE);
            }

            // Roles 1 and 11 get the delete icon instead of the upload button, whether the shown
            // image is stored or just picked.
            if(AppData.SharedInstance().mUserDTO.iRoleID == 1 || AppData.SharedInstance().mUserDTO.iRoleID == 11)
            {
                mPublishImageSelectedItemRemove.setVisibility(View.VISIBLE);
                mBtn_UploadPicture.setVisibility(View.GONE);
            }
            else
            {
                mPublishImageSelectedItemRemove.setVisibility(View.GONE);
            }


            // The image is resized to a square as wide as the screen.
            Picasso.with(getContext()).load(strImageUrl).resize((int)AppController.SharedInstance().GetScreenWidth(),(int)AppController.SharedInstance().GetScreenWidth()).into(mBeneficiaryImageSelectedItemImageView);
        }
        else
        {
            mbtnSubmit.setVisibility(View.GONE);
            mflBeneficiarypicture.setVisibility(View.GONE);

            // With no image, only roles other than 1 and 11 may upload, and only after a
            // successful search; for example, role 5 with a found id and 12 characters gets an
            // enabled button.
            if(!(AppData.SharedInstance().mUserDTO.iRoleID == 1 || AppData.SharedInstance().mUserDTO.iRoleID == 11) && mAadharNo.getText().toString().trim().length() == 12 && beneficiaryDetails.Beneficiary_Id > 0 && isSearch)
            {
                mBtn_UploadPicture.setAlpha(1);
                mBtn_UploadPicture.setEnabled(true);
            }
            else
            {
                mBtn_UploadPicture.setAlpha(0.6f);
                mBtn_UploadPicture.setEnabled(false);
            }
        }
    }

    //region Loading Indicator
    protected void ShowLoadingIndicator()
    {
        // Shows a 30% black overlay in view state 0 while a request runs.
        mLoadingFrame.setAlpha(0.3f);
        mLoadingFrame.setBackgroundColor(Color.BLACK);
        mLoadingFrame.setVisibility(View.VISIBLE);
        mLoadingView.setViewState(0);
        mLoadingMessage.setText("Please Wait ........");
    }
    protected void HideLoadingIndicator(final int iStatusCode)
    {
        // Repeating the shown state keeps the overlay up for the first two seconds even when no
        // earlier ShowLoadingIndicator call left it visible.
        mLoadingFrame.setAlpha(0.3f);
        mLoadingFrame.setBackgroundColor(Color.BLACK);
        mLoadingFrame.setVisibility(View.VISIBLE);
        mLoadingView.setViewState(0);
        mLoadingMessage.setText("Please Wait ........");

        // After two seconds the overlay turns opaque white and shows the message for the status
        // code; codes not listed below keep the waiting text.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {

                mLoadingFrame.setAlpha(1);
                mLoadingFrame.setBackgroundColor(Color.WHITE);

                // HTTP_OK marks a search hit and closes the overlay at once with no message.
                if (iStatusCode == HttpURLConnection.HTTP_OK)
                {
                    mLoadingMessage.setText("");
                    mLoadingView.setViewState(1);
                    mLoadingFrame.setVisibility(View.GONE);
                }

                else if (iStatusCode == HttpURLConnection.HTTP_CONFLICT)
                {
                    // HTTP_CONFLICT here stands for a successful image upload.
                    mLoadingMessage.setText("Beneficiary details updated successfully");
                    mLoadingView.setViewState(1);
                }
                else if (iStatusCode == HttpURLConnection.HTTP_BAD_REQUEST)
                {
                    // Used for both failed uploads and failed deletes.
                    mLoadingMessage.setText("Beneficiary details updated failed");
                    mLoadingView.setViewState(2);
                }
                else if (iStatusCode == HttpURLConnection.HTTP_INTERNAL_ERROR)
                {
                    // Used for every failed or empty search.
                    mLoadingMessage.setText("Beneficiary details not found");
                    mLoadingView.setViewState(2);
                }
                else if (iStatusCode == HttpURLConnection.HTTP_PARTIAL)
                {
                    // HTTP_PARTIAL stands for a successful image delete.
                    mLoadingMessage.setText("Beneficiary picture deleted successfully");
                    mLoadingView.setViewState(1);
                }


                // Two seconds later the overlay is hidden, so a result message stays up for two
                // seconds.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The user may have left the screen meanwhile.
                        if (!isAdded()) return;
                        mLoadingFrame.setVisibility(View.GONE);
                        // Only after a successful upload or delete is the screen cleared for the
                        // next beneficiary.
                        if(iStatusCode == HttpURLConnection.HTTP_CONFLICT || iStatusCode == HttpURLConnection.HTTP_PARTIAL) {

                            // FragmentReset swaps in fresh state objects first, so the next lines
                            // clear the new mediaDetails; clearing the text also runs
                            // onTextChanged, which disables uploading.
                            FragmentReset();
                            mediaDetails.strMediaUri = null;
                            mAadharNo.setText("");
                            bindBeneficiaryImage();

                        }

                    }
                }, 2000);
            }
        }, 2000);


    }
    //endregion
    @OnClick({R.id.idbtnSearch, R.id.btnSubmit, R.id.idbtnUploadPicture,R.id.idPublishImageSelectedItemRemove})
    public void onClick(View v)
    {

        // Search, submit, upload and delete taps all arrive here through the ButterKnife binding.
        switch (v.getId())
        {
            case R.id.idbtnSearch:
                // Hides the keyboard so it does not cover the results.
                imm.hideSoftInputFromWindow(mBtn_Search.getWindowToken(), 0);
                if (ValidationHelpers.isEmptyEditText(mAadharNo.getText().toString().trim()))
                {
                    new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Error Message")
                            .setContentText("Please enter Aadhar No")
                            .show();
                    break;

                }
                else {
                    ShowLoadingIndicator();

                    new BeneficiaryDetailsByAadharNoRequest(mAadharNo.getText().toString().trim(), new BeneficiaryDetailsByAadharNoHandler()
                    {
                        @Override
                        public void BeneficiaryDetailsByAadharNoResponseSuccess(BeneficiaryDetailsDTO beneficiaryDetailsDTO)
                        {
                            // Picasso needs the context, which is gone once the user has left the screen.
                            if (!isAdded()) return;
                            // A null DTO is handled the same way as a miss.
                            if (beneficiaryDetailsDTO != null) {

                                if (beneficiaryDetailsDTO.Beneficiary_Id > 0) {
                                    mName.setText("Name : " + (beneficiaryDetailsDTO.strBeneficiaryName == null ? "" : beneficiaryDetailsDTO.strBeneficiaryName));
                                    mRelationName.setText("Relation Name : " + (beneficiaryDetailsDTO.strRelationName == null ? "" : beneficiaryDetailsDTO.strRelationName));
                                    mMobile.setText("Mobile : " + (beneficiaryDetailsDTO.strMobile == null ? "" : beneficiaryDetailsDTO.strMobile));
                                    mediaDetails.strMediaUri = beneficiaryDetailsDTO.strBeneficiaryImage;
                                    beneficiaryDetails.Beneficiary_Id = beneficiaryDetailsDTO.Beneficiary_Id;
                                    // isSearch is set before bindBeneficiaryImage so that call can
                                    // enable the upload button.
                                    isSearch =true;
                                    bindBeneficiaryImage();
                                    HideLoadingIndicator(HttpURLConnection.HTTP_OK);
                                }
                                else {
                                    mName.setText("Name : ");
                                    mRelationName.setText("Relation Name : ");
                                    mMobile.setText("Mobile : ");
                                    mediaDetails.strMediaUri = null;
                                    // Clearing the field also runs onTextChanged, which clears
                                    // isSearch and disables uploading.
                                    mAadharNo.setText("");
                                    beneficiaryDetails.Beneficiary_Id = 0;
                                    bindBeneficiaryImage();
                                    HideLoadingIndicator(HttpURLConnection.HTTP_INTERNAL_ERROR);
                                }
                            } else {
                                mName.setText("Name : ");
                                mRelationName.setText("Relation Name : ");
                                mMobile.setText("Mobile : ");
                                mediaDetails.strMediaUri = null;
                                beneficiaryDetails.Beneficiary_Id = 0;
                                bindBeneficiaryImage();
                                HideLoadingIndicator(HttpURLConnection.HTTP_INTERNAL_ERROR);
                            }
                        }

                        @Override
                        public void BeneficiaryDetailsByAadharNoResponseFailed(int iStatusCode) {
                            // The server status is ignored, and every failure shows the not-found
                            // message.
                            HideLoadingIndicator(HttpURLConnection.HTTP_INTERNAL_ERROR);

                        }
                    }).Request();
                }
                break;
            case R.id.idbtnUploadPicture:
                // Without camera permission the picker is not opened, and the tap only goes to
                // ShouldRequestCameraPermission.
                if (ManifestUtils.HasCameraPermission(getContext()))
                {
                    new TedBottomPicker.Builder(getContext())
                            .setOnImageSelectedListener(new TedBottomPicker.OnImageSelectedListener()
                            {
                                @Override
                                public void onImageSelected(Uri uri)
                                {
                                    if (uri != null)
                                    {
                                        // The picked file is compressed first and the path of the
                                        // compressed copy is stored; bindBeneficiaryImage then
                                        // shows the preview and the submit button.
                                        String imageFile = BitMapUtils.compressImage(uri.getPath());
                                        mediaDetails.strMediaUri = new File(imageFile).getPath();
                                        bindBeneficiaryImage();

                                    }
                                    System.gc();
                                }
                            })
                            .create()
                            .show(getFragmentManager());
                }
                else
                {
                    ManifestUtils.ShouldRequestCameraPermission(getActivity(), getContext());
                }
                break;
            case R.id.btnSubmit:

                // A photo already on the server cannot be resubmitted, so the user must pick a new
                // one first.
                if (mediaDetails.strMediaUri.contains("Content/FlatAllotmentBeneficiary"))
                {
                    new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Error Message")
                            .setContentText("Please choose new photo")
                            .show();
                    break;
                }
                else
                {
                    if (ValidationHelpers.isEmptyEditText(mAadharNo.getText().toString().trim()))
                    {
                        new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("Error Message")
                                .setContentText("Please enter Aadhar No")
                                .show();
                        break;

                    } else
                    {
                        // Nothing is sent unless a search found a beneficiary.
                        if (beneficiaryDetails.Beneficiary_Id > 0)
                        {
                            ShowLoadingIndicator();
                            BeneficiaryDetailsDTO details = new BeneficiaryDetailsDTO();
                            details.strBeneficiaryImage = mediaDetails.strMediaUri;
                            details.Beneficiary_Id = beneficiaryDetails.Beneficiary_Id;
                            // The upload runs in PostContentManager under a random long id, and
                            // its result reaches handleMessage, which closes the overlay opened
                            // above.
                            PostContentManager.getInstance().AddBeneficiaryImage(new Random().nextLong(), details);
                        }
                    }
                }
                break;
            case R.id.idPublishImageSelectedItemRemove:
                ShowLoadingIndicator();
                // Deletes the stored photo of the searched beneficiary by id.
                new DeleteBeneficiaryImageRequest(beneficiaryDetails.Beneficiary_Id, new StringResponseHandler()
                {
                    @Override
                    public void StringSuccess(ApiResponses.StringResponse response)
                    {
                        // Clearing the path and rebinding hides the photo before the success
                        // message appears.
                        mediaDetails.strMediaUri = null;
                        bindBeneficiaryImage();
                        HideLoadingIndicator(HttpURLConnection.HTTP_PARTIAL);
                    }

                    @Override
                    public void StringFailed(int iStatusCode) {
                        HideLoadingIndicator(HttpURLConnection.HTTP_BAD_REQUEST);
                    }
                }).Request();
                break;
        }
    }

    /**
     * Gives the fragment fresh state objects, then detaches and reattaches it so its view is
     * rebuilt through onCreateView; commitAllowingStateLoss lets this run even after the activity
     * state has been saved.
     */
    private void FragmentReset()
    {
        mediaDetails = new UploadImages();
        beneficiaryDetails = new BeneficiaryDetailsDTO();
        getFragmentManager().beginTransaction().detach(this).attach(this).commitAllowingStateLoss();
    }

}
