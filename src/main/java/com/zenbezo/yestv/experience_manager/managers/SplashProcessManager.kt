/*
 * Runs the app launch as numbered steps: it fetches configuration, strings, user data and
 * profiles, sets the active user and its language, loads locked channels and a client token, and
 * then fires the bulk content requests. _currentStep picks which step startStep runs. Each step is
 * a coroutine in the supplied scope, and its Job is kept so startProcess can cancel it and restart
 * from any step. Some steps advance themselves through jumpToNextStep, while others publish a
 * LaunchAppSteps value on splashProcessStepsFlow and wait for a caller to invoke continueProcess
 * or onProfileDataReceived. Once the step number passes the last enum value, finishProcess applies
 * settings and audience state, emits ProcessDone and stops the performance traces.
 */
package com.zenbezo.yestv.experience_manager.managers

import com.zenbezo.yestv.utils.extensions.scheduleNextRefreshClientToken
import com.zenbezo.yestv.YTVApp
import com.zenbezo.yestv.experience_manager.managers.setActiveUser as runSetActiveUserFlow
import com.google.firebase.perf.metrics.Trace
import com.zenbezo.yestv.enums.AudienceState
import com.zenbezo.yestv.helpers.LaunchAppSteps
import com.zenbezo.yestv.helpers.UpdateBookingsCase
import com.zenbezo.yestv.managers.HintManager
import com.zenbezo.yestv.managers.PerformanceManager
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.extensions.isWifiFeatureEnabled
import com.zenbezo.yestv.utils.extensions.maxAgeToAudienceState
import com.zenbezo.yestv.utils.extensions.sendBookingRequests
import com.zenbezo.yestv.utils.extensions.sendClientTokenRequest
import com.zenbezo.yestv.utils.extensions.sendConfigRequest
import com.zenbezo.yestv.utils.extensions.sendUserProfilesRequest
import com.zenbezo.yestv.utils.extensions.loadLanguageSettings
import com.zenbezo.yestvsdk.exceptions.YTVNetworkException
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.managers.CDVRManager
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import com.zenbezo.yestvsdk.managers.DiagnosticsFileManager
import com.zenbezo.yestvsdk.managers.ErrorManager
import com.zenbezo.yestvsdk.managers.HouseholdManager
import com.zenbezo.yestvsdk.managers.StringsResourcesManager
import com.zenbezo.yestvsdk.managers.UserProfileManager
import com.zenbezo.yestvsdk.network.EMNetworkResult
import com.zenbezo.yestvsdk.network.controllers.GetResourcesController
import com.zenbezo.yestvsdk.network.response.base.NetworkResponse
import com.zenbezo.yestvsdk.network.response.base.ResponseType
import com.zenbezo.yestvsdk.network.response.models.GetResourcesResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SplashProcessManager(private val scope: CoroutineScope) {

    /**
     * Step number that startStep dispatches on; values match SplashProcessStepsEnum.stepNum, and
     * any value outside 1 to 9 makes startStep finish the process, such as 10 after
     * GET_REST_OF_DATA advances or 0 after backing up from GET_CONFIG.
     */
    private var _currentStep : Int = 0
    private var _currentSplashProcessInitialStep : Int = 1
    /**
     * Job launched by the current step function; step jobs are launched directly in scope, not
     * inside the pending job, so cancelling the pending job alone would not stop a running step.
     */
    private var _splashStepJob: Job? = null
    /**
     * Coroutine from startStep that picks and launches the step, cancelled in startProcess so a
     * stale step launch does not follow a restart.
     */
    private var _pendingStepJob: Job? = null
    private var splashScreenTrace: Trace? = null
    private var profileSwitchTrace: Trace? = null
    /**
     * Progress events for the splash observer; steps that wait for outside input publish here, and
     * backToPrevStep resets it to null before rerunning a step.
     */
    val splashProcessStepsFlow = MutableStateFlow<LaunchAppSteps?>(null)
    /**
     * Set when the run began with showMessage and carried into ProcessDone, so the observer can
     * tell a profile switch from a normal launch.
     */
    private var _isProfileSwitch = false

    /**
     * stepNum values are what startStep compares _currentStep against, so they must stay
     * consecutive from 1 for jumpToNextStep's increment to visit each step in order;
     * shouldSkippedProfileDialog is true only for SET_PROFILE_LANGUAGE.
     */
    enum class SplashProcessStepsEnum(val stepNum: Int, val shouldSkippedProfileDialog: Boolean = false) {
        GET_CONFIG(1),
        GET_STRINGS(2),
        GET_USER_DATA(3),
        GET_PROFILES(4),
        SET_ACTIVE_USER(5),
        SET_PROFILE_LANGUAGE(6,true),
        LOAD_LOCKED_CHANNELS(7),
        GET_CLIENT_TOKEN(8),
        GET_REST_OF_DATA(9)
    }

    /**
     * Cancels the job stored by the most recent step and any step launch not yet run; the process
     * then restarts from initialStep, which should be a stepNum from SplashProcessStepsEnum.
     */
    fun startProcess(showMessage: Boolean, initialStep: Int){
        // Cancelled before the counter is reset, because a running step advances _currentStep
        // itself when it finishes.
        _splashStepJob?.cancel()
        _pendingStepJob?.cancel()

        _currentSplashProcessInitialStep = initialStep
        _currentStep = initialStep

        if(showMessage){
            _isProfileSwitch = true
            // Stopped in stopPerformanceTraces once finishProcess runs.
            profileSwitchTrace = PerformanceManager.getInstance().startTrace(PerformanceManager.TraceEvent.PROFILE_SWITCH)

            // The SWITCH_PROFILE profiles request is awaited before the first step starts; for
            // example, startProcess(true, 5) refreshes profiles and then runs SET_ACTIVE_USER.
            scope.launch {
                UserProfileManager.getInstance()
                    .sendUserProfilesRequest(UserProfileManager.GetUserProfileCase.SWITCH_PROFILE)
                startStep()
            }
        }else{
            _isProfileSwitch = false
            startStep()
        }
    }

    /**
     * Advances past the current step and passes the dialog value through startStep, where only the
     * SET_ACTIVE_USER step reads it.
     */
    fun onProfileDataReceived(isFromProfileDialog: String?) {
        jumpToNextStep(isFromProfileDialog)
    }

    /**
     * Resumes after a step that published its result and stopped without advancing, such as
     * GET_STRINGS or GET_PROFILES.
     */
    fun continueProcess() {
        jumpToNextStep()
    }

    /**
     * The when runs inside a launch, so the step function is called on the scope's dispatcher and
     * its Job is stored afterwards; the else branch yields null, so no step job is kept once the
     * process ends.
     */
    private fun startStep(isFromProfileDialog: String? = null){
        _pendingStepJob = scope.launch {
            _splashStepJob = when(_currentStep){
                SplashProcessStepsEnum.GET_CONFIG.stepNum -> getConfig()
                SplashProcessStepsEnum.GET_STRINGS.stepNum -> getStrings()
                SplashProcessStepsEnum.GET_USER_DATA.stepNum -> getUserData()
                SplashProcessStepsEnum.GET_PROFILES.stepNum -> getProfiles()
                SplashProcessStepsEnum.SET_ACTIVE_USER.stepNum -> setActiveUser(isFromProfileDialog)
                SplashProcessStepsEnum.SET_PROFILE_LANGUAGE.stepNum -> setProfileLanguage()
                SplashProcessStepsEnum.LOAD_LOCKED_CHANNELS.stepNum -> loadLockedChannels()
                SplashProcessStepsEnum.GET_CLIENT_TOKEN.stepNum -> getClientToken()
                SplashProcessStepsEnum.GET_REST_OF_DATA.stepNum -> getRestOfData()
                else -> {
                    finishProcess()
                    null
                }
            }
        }
    }

    /**
     * Usually called from inside the step job that just finished its work; the increment has no
     * upper bound, so moving past 9 lands in startStep's else branch and ends the process.
     */
    internal fun jumpToNextStep(isFromProfileDialog : String? = null) {
        _currentStep++
        startStep(isFromProfileDialog)
    }

    /**
     * Reruns the previous step; from GET_CONFIG this goes to 0, which startStep treats as the end
     * of the process.
     */
    fun backToPrevStep(){
        _currentStep--
        splashProcessStepsFlow.value = null
        startStep()
    }

    private suspend fun finishProcess() {
        HintManager.getInstance().setHints()
        // With no active profile or no maxAge, the audience falls back to AudienceState.adults.
        val audienceState = YTVProfileManager.getInstance().activeUserProfile
            ?.userProfileSettings?.maxAge?.maxAgeToAudienceState() ?: AudienceState.adults
        YTVContentManager.getInstance().audienceState = audienceState
        SettingsManager.getInstance().loadAllSettings()
        loadLanguageSettings(SettingsManager.getInstance())
        // Published only after settings and language settings are loaded.
        splashProcessStepsFlow.value = LaunchAppSteps.ProcessDone(_isProfileSwitch)
        stopPerformanceTraces()
    }

    private fun getConfig(): Job {
        // Started only when step 1 runs, so a restart from a later step does not create a new
        // splash trace.
        splashScreenTrace = PerformanceManager.getInstance().startTrace(PerformanceManager.TraceEvent.SPLASH_SCREEN)
        return scope.launch {
            val isSuccess = ConfigurationManager.getInstance().sendConfigRequest()
            splashProcessStepsFlow.value = LaunchAppSteps.ConfigDone(isSuccess)
            // On failure the step stops after publishing ConfigDone(false) and moves on only if a
            // caller restarts or continues the process.
            if(isSuccess) jumpToNextStep()
        }
    }

    private fun getStrings(): Job {
        // Load the diagnostics file before the strings are requested
        DiagnosticsFileManager.getInstance().getDiagnosticsFile()
        return scope.launch(Dispatchers.IO) {
            // Not awaited: StringsLoaded is published as soon as getStrings returns, while the
            // launched job stays active until this child also finishes. The step does not advance
            // itself.
            async { YTVContentManager.getInstance()?.loadStringsDetails() }
            StringsResourcesManager.instance.getStrings()
            splashProcessStepsFlow.value = LaunchAppSteps.StringsLoaded
        }
    }

    private fun getUserData() = scope.launch(Dispatchers.IO) {
        val res = mutableListOf(
            async { sendGetResources() },
            // The source also fired CDVRManager.getCategories(), UserProfileManager
            // .getBehavioralProfileID(), getPrivacySettings() and getDownloadsQualityLimitations()
            // here; no SDK method or API endpoint exists for them (notes/api.md), so they are no-ops.
        ).awaitAll()

        // Only a Success result advances here; the handler also starts any retry or error
        // notification.
        if (getResourcesResponseHandle(res[0] as EMNetworkResult<*>)) {
            jumpToNextStep()
        }
    }

    /**
     * Returns true only for Success; every other outcome returns false and leaves advancing to the
     * retry, or stops with an error notification.
     */
    private fun getResourcesResponseHandle(data: EMNetworkResult<*>) : Boolean {
        if (data is EMNetworkResult.Success) { return true }
        val error : EMNetworkResult.Error<*>? = data as? EMNetworkResult.Error<*>
        val exception : YTVNetworkException? = error?.error as? YTVNetworkException
        // On a 404 DEVICE_NOT_FOUND, refresh the token and retry the user data requests
        if(exception != null && exception.getmErrorNumber() == 404 && exception.serverError?.id == "DEVICE_NOT_FOUND") {
            // A successful refresh reruns all five user-data requests as the step's job, so
            // startProcess cancels it, and that run advances the step; this run returns false so
            // the step is not advanced twice. A failed refresh stops here without an error
            // notification.
            if(AuthenticationManager.getInstance().refreshTokenSync(null)){
                _splashStepJob = getUserData()
            }
            return false
        }
        //Get Resources error flow
        val notificationErrorString  = "{\"id\":\"RESOURCE_INITIAL_FAILURE\",\"data\":{\"httpError\":\"\$\$\"}}"
            .replace("\$\$",YTVNetworkException.getErrorCodeAs3DigitFormat(exception))
        // The exception is null when the result is not a YTVNetworkException error, and it is
        // still passed to getErrorCodeAs3DigitFormat to fill the $$ placeholder; the notification
        // carries code 500 whatever the HTTP error was.
        ErrorManager.getInstance().notifityError(notificationErrorString, 500, null)
        return false
    }

    private fun getProfiles() = scope.launch(Dispatchers.IO) {
        UserProfileManager.getInstance().sendUserProfilesRequest(UserProfileManager.GetUserProfileCase.APP_LAUNCH)
        loadCurrentProfileLanguage()
        // Publishes ProfilesRequestsDone without advancing; the next step starts from
        // onProfileDataReceived or continueProcess.
        splashProcessStepsFlow.value = LaunchAppSteps.ProfilesRequestsDone
    }

    private fun setActiveUser(isFromProfileDialog: String?) = scope.launch(Dispatchers.IO) {
        // Calls the top-level setActiveUser through its import alias, because the unqualified name
        // here would resolve to this member function and recurse.
        runSetActiveUserFlow(isFromProfileDialog)
    }

    private fun loadLockedChannels() = scope.launch(Dispatchers.IO) {
        // Advances once the locked channels have loaded.
        LockedChannelsManager().loadLockedChannels()
        jumpToNextStep()
    }

    private fun getClientToken() = scope.launch(Dispatchers.IO) {
        UserProfileManager.getInstance().sendClientTokenRequest()
        // Starts the periodic client-token refresh (RefreshClientTokenReceiver reschedules it).
        YTVApp.appContext?.scheduleNextRefreshClientToken()
        jumpToNextStep()
    }

    private fun getRestOfData(): Job {

        // Started on the caller's thread and handed to sendChannelsAndStopTrace instead of being
        // stopped here.
        val getChannelGridTrace = PerformanceManager.getInstance().startTrace(PerformanceManager.TraceEvent.GET_CHANNEL_GRID)

        return scope.launch(Dispatchers.IO) {
            val reqs = mutableListOf(
                async { sendChannelsAndStopTrace(getChannelGridTrace) },
                async { sendRecentChannels() },
                async { rootCategoriesRequest() },
                async { sendContinueWatching() },
                async { wishListRequest() },
                async { sendViewingHistory() },
                async { entitledOffersRequest() },
                async { sendFavoriteCategories() },
                async { sendRadioRequest() },
                async { loadHboDataRequest() },
                async { loadBlueDotData() },
                async { offerRequest() },
            )
            // The Wi-Fi search request joins the awaited list only when the feature is enabled,
            // which is why the list is mutable.
            if(isWifiFeatureEnabled()){
                reqs.add(async { wifiSearchAggRequest() })
            }

            // Booking requests are sent from this coroutine itself and are not among the awaited
            // reqs.
            CDVRManager.getInstance().sendBookingRequests(UpdateBookingsCase.SPLASH)

            // awaitAll rethrows the first failure among the requests; jumpToNextStep is then
            // skipped and finishProcess never runs.
            reqs.awaitAll()
            jumpToNextStep()
        }
    }

    /**
     * Either trace may be null, for example profileSwitchTrace on a launch that did not pass
     * showMessage.
     */
    private fun stopPerformanceTraces() {
        splashScreenTrace?.let{PerformanceManager.getInstance().stopTrace(it)}
        profileSwitchTrace?.let{PerformanceManager.getInstance().stopTrace(it)}
    }

    /**
     * Profile languages are loaded before the strings switch to the current profile's language;
     * GET_PROFILES and SET_PROFILE_LANGUAGE both use this.
     */
    private suspend fun loadCurrentProfileLanguage() {
        ProfileLanguageManager.getInstance().loadProfilesLanguage()
        StringsResourcesManager.instance.updateStringByCurrentProfileLanguage()
    }

    private fun setProfileLanguage() = scope.launch(Dispatchers.IO) {
        loadCurrentProfileLanguage()
        jumpToNextStep()
    }

     /**
      * Splits the single resources payload into five NetworkResponse callbacks, so the managers
      * receive each part as if it had been requested separately, and returns the raw controller
      * result for getResourcesResponseHandle to inspect.
      */
     internal suspend fun sendGetResources() : EMNetworkResult<GetResourcesResponse>{
        val getResourcesControllerResult = GetResourcesController().sendRequest()
        val getResourcesResponse = (getResourcesControllerResult as? EMNetworkResult.Success)?.data as? GetResourcesResponse

        if(getResourcesResponse != null) {
            // Listeners are registered before the onSuccess calls below, so they are in place when
            // the data is dispatched.
            HouseholdManager.getInstance().setHouseholdCallbackListener(
                SettingsManager.getInstance()
            )
            HouseholdManager.getInstance().setHouseholdDevicesCallbackListener(
                SettingsManager.getInstance()
            )
            UserProfileManager.getInstance().setUserProfileCallbackListener(YTVProfileManager.getInstance())


            UserProfileManager.getInstance().onSuccess(
                NetworkResponse(
                    ResponseType.SHARED_CATEGORIES, getResourcesResponse.platform.sharedCategoriesSupported
                )
            )
            HouseholdManager.getInstance().onSuccess(
                NetworkResponse(
                    ResponseType.HOUSE_HOLD_INFORMATION,
                    getResourcesResponse.household.householdData
                )
            )
            UserProfileManager.getInstance().onSuccess(
                NetworkResponse(
                    ResponseType.GET_PROFILE_AVATAR,
                    getResourcesResponse.platform.avatars
                )
            )
            UserProfileManager.getInstance().onSuccess(
                NetworkResponse(
                    ResponseType.GET_ACTIVE_USER, getResourcesResponse.household.deviceData.activeUserProfile
                )
            )
            HouseholdManager.getInstance().onSuccess(
                NetworkResponse(
                    ResponseType.HOUSE_HOLD_MY_DEVICE, getResourcesResponse.household.deviceData

                )
            )
        }else{
            // Reached for an Error and also for a Success whose data is not a
            // GetResourcesResponse, in which case the error passed is null; each of the five
            // response types gets the same error through UserProfileManager.
            UserProfileManager.getInstance().onError(
                ResponseType.SHARED_CATEGORIES,
                (getResourcesControllerResult as? EMNetworkResult.Error)?.error
            )

            UserProfileManager.getInstance().onError(
                ResponseType.HOUSE_HOLD_INFORMATION,
                (getResourcesControllerResult as? EMNetworkResult.Error)?.error
            )
            UserProfileManager.getInstance().onError(
                ResponseType.GET_PROFILE_AVATAR,
                (getResourcesControllerResult as? EMNetworkResult.Error)?.error
            )
            UserProfileManager.getInstance().onError(
                ResponseType.GET_ACTIVE_USER,
                (getResourcesControllerResult as? EMNetworkResult.Error)?.error
            )
            UserProfileManager.getInstance().onError(
                ResponseType.HOUSE_HOLD_MY_DEVICE,
                (getResourcesControllerResult as? EMNetworkResult.Error)?.error
            )
        }

        // Returned unchanged whichever branch ran.
        return getResourcesControllerResult
    }
}
