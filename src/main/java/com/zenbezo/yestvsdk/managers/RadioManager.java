package com.zenbezo.yestvsdk.managers;

import androidx.annotation.Nullable;

import com.zenbezo.yestvsdk.network.controllers.GetCurrentPlayingRadioTrackController;
import com.zenbezo.yestvsdk.network.response.base.IResponse;
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse;
import com.zenbezo.yestvsdk.network.response.base.ResponseType;
import com.zenbezo.yestvsdk.network.response.models.YTVCurrentRadioTrack;
import com.zenbezo.yestvsdk.network.response.models.YTVRadioChannel;
import com.zenbezo.yestvsdk.utils.YTVSharedPrefsManager;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * This is a manager for the Radio module
 *
 */
public class RadioManager implements IResponse {

  /*
  Constants
   */

  private static final RadioManager ourInstance = new RadioManager();

  /*
  Listeners
   */
  private OnRadioReady mOnRadioReadyListener;
  /**
   * Unlike the ready listener, this one stays set after it is called, until replaced.
   */
  private OnCurrentRadioTrack mOnCurrentRadioTrack;

  //region Callback interfaces


  /**
   * Callback which is called when we have a radio ready
   */
  public interface OnRadioReady {
    /**
     * This method will be called when there is a response and we can listen to a radio
     *
     * @param radioChannels The channels response list
     */
    void onRadioReady(ArrayList<YTVRadioChannel> radioChannels);
  }

  /**
   * Callback which is called when we have a current radio track playing
   */
  public interface OnCurrentRadioTrack {
    /**
     * This method will be called when there is a response of a radio current song
     */
    void onCurrentRadioTrack(YTVCurrentRadioTrack radioTrack);
  }

  //endregion

  //region Singleton init

  /**
   * This method gets the only instance of this class
   */
  public static RadioManager getInstance() {
    return ourInstance;
  }

  private RadioManager() {

  }

  //endregion


  //region Network service calls

  /**
   * This method will make a service call to get the track that is currently playing on a specific station.
   *
   * @param stationId The id of the station to get track for
   */
  public void getCurrentPlayingRadioTrack(String stationId) {
    GetCurrentPlayingRadioTrackController getCurrentPlayingRadioTrackController = new GetCurrentPlayingRadioTrackController(stationId);
    getCurrentPlayingRadioTrackController.setListener(this);
    getCurrentPlayingRadioTrackController.start();
  }

  //endregion


  //region Network service responses

  /**
   * This method will handle the SUCCESS result of the service calls
   *
   * @param response The SUCCESS object from the network call
   */
  @SuppressWarnings("ConstantConditions")
  @Override
  public void onSuccess(NetworkResponse response) {
    switch (response.getResponseType()) {
      case GET_ALL_RADIO_STATIONS:
        // The radio version is saved before parsing. The raw string is cached after the ready
        // listener has been called, so getRadioChannelsResponsePreference returns it from then on.
        ConfigurationManager.getInstance().saveRadioVersion();
        String radioChannelsResponse = (String) response.getResponse();
        setRadioStationsResponse(radioChannelsResponse);
        setRadioChannelsResponsePreference(radioChannelsResponse);
        break;
      case GET_CURRENT_PLAYING_RADIO_TRACK:
        // The parser never returns null. A bad or empty body still yields a track object, with
        // artist and title left unset.
        YTVCurrentRadioTrack currentRadioTrack = parseCurrentTrackResponse((String) response.getResponse());
        if (mOnCurrentRadioTrack != null)
          mOnCurrentRadioTrack.onCurrentRadioTrack(currentRadioTrack);
        break;
      default:
        break;
    }
  }

  /**
   * This method will handle the FAILURE result of the service calls
   */
  @Override
  public void onError(ResponseType responseType, Throwable error) {

  }

  //endregion

  //region General methods


  /**
   * This method parses the channels response and hands it to the waiting radio ready listener, if any
   */
  public void setRadioStationsResponse(@Nullable String radioChannelsResponse) {
    // A null response leaves the ready listener in place, still waiting for a later response.
    if (radioChannelsResponse == null)
      return;

    ArrayList<YTVRadioChannel> radioChannels = parseResponse(radioChannelsResponse);
    //Check if we are currently waiting for the channels
    if (mOnRadioReadyListener != null) {
      // The listener is cleared after the first delivery. A second response, such as one from the
      // cache followed by one from the network, notifies nobody unless the listener is set again.
      mOnRadioReadyListener.onRadioReady(radioChannels);
      mOnRadioReadyListener = null;
    }
  }

  /**
   * This method will return the raw radio channels response saved in the preference
   */
  @Nullable
  public String getRadioChannelsResponsePreference() {
    // This returns null when nothing has been saved yet. The key must match the one used in
    // setRadioChannelsResponsePreference.
    return YTVSharedPrefsManager.getInstance().getString("prefs_all_radio_channels_response");
  }

  /**
   * Save radio channels to preference
   */
  public void setRadioChannelsResponsePreference(String radioChannelsResponse) {
    YTVSharedPrefsManager.getInstance().putString("prefs_all_radio_channels_response", radioChannelsResponse);
  }

  //endregion


  //region Setters for callbacks


  /**
   * This is a setter for the on radio callback listener
   *
   * @param onRadioReadyListener The callback listener to set
   */
  public void setOnRadioReadyListener(OnRadioReady onRadioReadyListener) {
    mOnRadioReadyListener = onRadioReadyListener;
  }

  /**
   * This is a setter for the on radio current track listener
   *
   * @param onCurrentRadioTrack The callback listener to set
   */
  public void setOnCurrentRadioTrack(OnCurrentRadioTrack onCurrentRadioTrack) {
    mOnCurrentRadioTrack = onCurrentRadioTrack;
  }

  //endregion


  //region Helper methods

  /**
   * This method will parse all the station objects from the total response.
   *
   * @param responseXml The full response xml
   * @return A list of {@link YTVRadioChannel} with the details of each station.
   */
  private ArrayList<YTVRadioChannel> parseResponse(String responseXml) {

    // A null input gives an empty list. On a parse error, the channels read before the error are
    // still returned.
    ArrayList<YTVRadioChannel> radioChannels = new ArrayList<>();

    if (responseXml != null) {
      try {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);

        XmlPullParser xpp = factory.newPullParser();
        xpp.setInput(new StringReader(responseXml));

        YTVRadioChannel station = null;

        int eventType = xpp.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
          if (eventType == XmlPullParser.START_TAG) {
            String tagName = xpp.getName();
            // A channel is added to the list as soon as its tag opens, and its fields are filled
            // in afterwards. Field tags before the first CHANNEL are ignored. Field tags after it
            // go to the most recent channel.
            if ("CHANNEL".equals(tagName)) {
              station = new YTVRadioChannel();
              radioChannels.add(station);
            } else if (station != null) {
              if ("NUMBER".equals(tagName)) {
                // A NUMBER that is not an integer throws NumberFormatException. The catches below
                // do not handle it, so it propagates to the caller.
                station.setNumber(Integer.parseInt(xpp.nextText()));
              } else if ("NAME_HE".equals(tagName)) {
                station.setNameHeb(xpp.nextText());
              } else if ("LOGO".equals(tagName)) {
                station.setLogo(xpp.nextText());
              } else if ("AUDIO_ONLY_STREAM".equals(tagName)) {
                station.setAudioOnlyStream(xpp.nextText());
              } else if ("NOW_PLAYING".equals(tagName)) {
                station.setNowPlaying(xpp.nextText());
              } else if ("LAST5".equals(tagName)) {
                station.setLastFive(xpp.nextText());
              }
            }
          }
          eventType = xpp.next();
        }
      } catch (XmlPullParserException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    return radioChannels;
  }

  /**
   * This method handles the parsing of the response from the GetCurrentPlayingRadioTrackService.
   *
   * @param responseXml The XML response object of the radio current tracks.
   * @return A command object of {@link YTVCurrentRadioTrack} with all the current track data on a station
   */
  private YTVCurrentRadioTrack parseCurrentTrackResponse(String responseXml) {
    // Tag names are matched case-sensitively, at any depth. If a tag appears more than once, the
    // last value wins.
    final String ARTIST = "Artist";
    final String TITLE = "Title";

    YTVCurrentRadioTrack currentRadioTrack = new YTVCurrentRadioTrack();

    if (responseXml != null) {
      try {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);

        XmlPullParser xpp = factory.newPullParser();
        xpp.setInput(new StringReader(responseXml));

        int eventType = xpp.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
          if (eventType == XmlPullParser.START_TAG) {
            String tagName = xpp.getName();
            if (ARTIST.equals(tagName)) {
              currentRadioTrack.setArtist(xpp.nextText());
            } else if (TITLE.equals(tagName)) {
              currentRadioTrack.setTitle(xpp.nextText());
            }
          }
          eventType = xpp.next();
        }
      } catch (XmlPullParserException e) {
        e.printStackTrace();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    return currentRadioTrack;
  }


  //endregion
}
