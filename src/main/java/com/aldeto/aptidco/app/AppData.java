/*
 * Singleton that holds the logged-in user's ID, user name, password and DTO, mirrored into the
 * app's shared preferences under three fixed keys. Construction loads any stored values,
 * LoginUserDetils and LoginSuccess write new ones, and Logout removes the keys. The constructor
 * calls AppController.SharedInstance(), so the first SharedInstance() call here must come after
 * the application's onCreate.
 */
package com.aldeto.aptidco.app;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.aldeto.aptidco.dataModels.UserDTO;

public class AppData {

    private static final String sstrUserID = "rNjvBXtPe2";
    private static final String sstrUserName = "Fn3U1FWrgT";
    private static final String sstrPassword = "58JfgEQHuK";
    private SharedPreferences mPrefs;
    /**
     * One editor is reused for every write; commit writes synchronously, while apply writes in the
     * background.
     */
    private SharedPreferences.Editor mEditor;
    public long mlUserID;
    public String mstrUserName;
    public String mstrPassword;
    public UserDTO mUserDTO;

    private static AppData mInstance = null;

    /**
     * The instance is created on the first call and shared by every later caller.
     */
    public static AppData SharedInstance() {
        if (null == mInstance)
            mInstance = new AppData();
        return mInstance;
    }

    @SuppressLint("CommitPrefEdits")
    private AppData() {
        mPrefs = AppController.SharedInstance().GetShardPreferences();
        mEditor = mPrefs.edit();
        mEditor.apply();
        RetrieveUserDataIfExists();
    }

    /**
     * Returns true if any one of the three keys is present. For example, with only the user name
     * stored it returns true while mlUserID keeps its previous value. Fields whose key is absent
     * are left unchanged, not cleared.
     */
    public boolean RetrieveUserDataIfExists() {
        boolean bUserDataExists = false;
        if (mPrefs.contains(sstrUserID)) {
            bUserDataExists = true;
            mlUserID = mPrefs.getLong(sstrUserID, 0);
        }
        if (mPrefs.contains(sstrUserName)) {
            bUserDataExists = true;
            mstrUserName = mPrefs.getString(sstrUserName, "");
        }
        if (mPrefs.contains(sstrPassword)) {
            bUserDataExists = true;
            mstrPassword = mPrefs.getString(sstrPassword, "");
        }
        return bUserDataExists;
    }


    public void LoginUserDetils(String strUserName, String strPassword) {

        // A null argument leaves both the stored value and the field unchanged.
        if (null!=strUserName) {
            mEditor.putString(sstrUserName, strUserName);
            mstrUserName = strUserName;
        }
        if (null!=strPassword) {
            mEditor.putString(sstrPassword, strPassword);
            mstrPassword = strPassword;
        }
        mEditor.commit();
    }

    public void LoginSuccess(UserDTO userDTO) {
        // A null DTO is ignored and the previous user stays in place.
        if (null != userDTO) {
            mUserDTO = userDTO;
            mlUserID = mUserDTO.lUserID;
            UpdateUserData();
        }
    }

    public void UpdateUserData() {

        // Requires mUserDTO to be set. An ID of 0 is not written, so a previously stored ID
        // survives.
        if (0 != mUserDTO.lUserID) {
            mEditor.putLong(sstrUserID, mUserDTO.lUserID);
        }
        mEditor.commit();
    }
    public void Logout(){
        mUserDTO=null;
        mlUserID=0;
        // Removes all three keys, but the mstrUserName and mstrPassword fields keep their values
        // in memory.
        mEditor.remove(sstrUserID);
        mEditor.remove(sstrUserName);
        mEditor.remove(sstrPassword);
        mEditor.apply();
    }

}
