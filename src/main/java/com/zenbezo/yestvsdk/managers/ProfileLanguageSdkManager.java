package com.zenbezo.yestvsdk.managers;

import com.zenbezo.yestvsdk.enums.ProfileLanguageTypes;

/**
 * This class holds the current profile language, used for the headers of the api calls.
 *
 */
public class ProfileLanguageSdkManager {

  /*
  Inits
   */
  private static final ProfileLanguageSdkManager ourInstance = new ProfileLanguageSdkManager();

  /*
  Data objects
   */
  private ProfileLanguageTypes mCurrentProfileLanguage = ProfileLanguageTypes.HEBREW;

  /**
   * This method gets the only instance of this class
   */
  public static ProfileLanguageSdkManager getInstance() {
    // Requests are expected to read their language header from this single shared instance. A
    // change therefore applies to every later request.
    return ourInstance;
  }

  /**
   * This method sets the current profile language.
   *
   * @param currentProfileLanguage The {@link ProfileLanguageTypes} type to set
   */
  public void setCurrentProfileLanguage(ProfileLanguageTypes currentProfileLanguage) {
    // There is no null check. A null here makes both header getters below throw
    // NullPointerException.
    mCurrentProfileLanguage = currentProfileLanguage;
  }

  /**
   * This method returns the key needed for the header of the api calls
   *
   * @return A string key
   */
  public String getCurrentProfileLanguageHeaderKey() {
    return mCurrentProfileLanguage.getHeaderKey();
  }

  /**
   * This method returns the value needed for the header of the api calls
   *
   * @return A string value
   */
  public String getCurrentProfileLanguageHeaderValue() {
    return mCurrentProfileLanguage.getHeaderValue();
  }

  /**
   * This getter returns the profile language type that is set at this moment
   *
   * @return One of the types in the {@link ProfileLanguageTypes} lists
   */
  public ProfileLanguageTypes getCurrentProfileLanguageType() {
    return mCurrentProfileLanguage;
  }
}
