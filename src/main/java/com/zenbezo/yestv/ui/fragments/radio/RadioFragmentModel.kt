/*
 * Loads the radio station list for the radio screen into the view model's UI state flow, and
 * tracks which station and track are playing. getRadioChannels picks a source. Configuration can
 * select cached XML channels; otherwise it uses the cached channel list, and with no cache it
 * sends a network request. Each channel is wrapped in a RadioStationPanelContent. setRadioPlaying
 * later reads that list back from the flow's current state. Track lookups register this model as a
 * listener that removes itself after the first callback.
 */
package com.zenbezo.yestv.ui.fragments.radio

import com.zenbezo.architecture.mvvm.model.LLBaseModel
import com.zenbezo.yestv.helpers.BasicUIState
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.models.ContentTypes
import com.zenbezo.yestv.models.RadioStationPanelContent
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.RadioManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.controllers.GetRadioChannelsController
import com.zenbezo.yestvsdk.network.response.models.YTVChannel
import com.zenbezo.yestvsdk.network.response.models.YTVChannelsResponse
import com.zenbezo.yestvsdk.network.response.models.YTVCurrentRadioTrack

class RadioFragmentModel : LLBaseModel<RadioFragmentViewModel>(), RadioManager.OnCurrentRadioTrack {
    suspend fun getRadioChannels() {
        if (ConfigurationManager.getInstance().shouldSupportXMLRadioChannels()) {
            loadXMLRadioChannelsFromCache()
        } else {
            val radioChannels = YTVContentManager.getInstance().allRadioChannels
            // Only null triggers a request; an empty cached list is treated as cached and emits an
            // empty Loaded list.
            if (radioChannels != null) {
                loadRadioChannelsFromCache(radioChannels)
            } else {
                loadRadioChannelsFromServer()
            }
        }
    }

    private fun loadXMLRadioChannelsFromCache() {
        val xmlRadioChannels = arrayListOf<ContentTypes>()
        // With no XML channels cached, an empty Loaded list is emitted rather than an error, and
        // no request is made.
        YTVContentManager.getInstance().radioXMLChannels?.forEach { channel ->
            val radioStationPanelContent = RadioStationPanelContent(channel)
            xmlRadioChannels.add(radioStationPanelContent)
        }
        viewModel.uiStateFlow.value = BasicUIState.Loaded(xmlRadioChannels)
    }

    private fun loadRadioChannelsFromCache(radioChannels: ArrayList<YTVChannel>) {
        val radioChannelsContent = arrayListOf<ContentTypes>()
        radioChannels.forEach { channel ->
            val radioStationPanelContent = RadioStationPanelContent(channel)
            radioChannelsContent.add(radioStationPanelContent)
        }
        viewModel.uiStateFlow.value = BasicUIState.Loaded(radioChannelsContent)
    }

    private suspend fun loadRadioChannelsFromServer() {
        val getRadioChannelsController = GetRadioChannelsController()
        val responseResult = getRadioChannelsController.sendRequest()

        if (responseResult != null) {
            // A null result and a result that is not a Success carrying a YTVChannelsResponse both
            // end in the same Error state.
            val responseContent = ((responseResult as? EMNetworkResult.Success<*>)?.data as? YTVChannelsResponse)
            if (responseContent != null) {
                // Filling the cache lets later getRadioChannels calls skip the request.
                YTVContentManager.getInstance().setAllRadioChannels(responseContent.channels)

                val radioStations = arrayListOf<ContentTypes>()
                responseContent.channels?.forEach { channel ->
                    val radioStation = RadioStationPanelContent(channel)
                    radioStations.add(radioStation)
                }
                viewModel.uiStateFlow.value = BasicUIState.Loaded(radioStations)
            } else {
                viewModel.uiStateFlow.value = BasicUIState.Error()
            }
        } else {
            viewModel.uiStateFlow.value = BasicUIState.Error()
        }
    }


    fun setRadioPlaying(runAbleNumber: Int) {
        // Depends on a load method having set the state; if the state carries no data, nothing is
        // updated.
        val radioStations = viewModel.uiStateFlow.value.data as ArrayList<ContentTypes>?

        val radioableContent = radioStations?.map { it.radioStationContent }

        // Only the station with the given logical number is marked as playing
        radioableContent?.forEach {
            // Every station gets an explicit flag, so the previously playing one is reset; with
            // number 5, station 5 becomes true and all others false.
            it?.updateRadioableNowPlaying(runAbleNumber == it?.radioableLogicalNumber)
        }
    }

    fun getCurrentRadioTrack(nowPlayingUrl : String) {
        RadioManager.getInstance().getCurrentPlayingRadioTrack(nowPlayingUrl)
        RadioManager.getInstance().setOnCurrentRadioTrack(this)
    }

    override fun onCurrentRadioTrack(currentRadioTrack: YTVCurrentRadioTrack?) {
        // A null track is passed through unchanged.
        viewModel.setNowPlayingText(currentRadioTrack)
        // Clearing the listener means each getCurrentRadioTrack call delivers at most one update
        // to this model.
        RadioManager.getInstance().setOnCurrentRadioTrack(null)
    }
}
