/*
 * Runs the splash screen by following the launch step flow owned by the hosting SplashActivity's
 * view model. Each step (config loaded, strings loaded, profiles fetched, done, no network)
 * triggers calls into the managers and moves the process forward. The same step flow is merged
 * with the first animation's progress and the pending splash dialog into a stream of animation
 * stages that skips repeated values. initSplashFlows must run before firstAnimationStageFlow or
 * startSecondAnimFlow are read, because both stay null until then. Profile selection, onboarding
 * and dialog dismissal feed back into the process through onProfileDataReceived or the dialog type
 * flow.
 */
package com.zenbezo.yestv.ui.fragments.splash

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenbezo.architecture.mvvm.viewModel.LLBaseViewModel
import com.zenbezo.yestv.enums.ErrorType
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.experience_manager.managers.SplashProcessManager
import com.zenbezo.yestv.helpers.FirstAnimStages
import com.zenbezo.yestv.helpers.LaunchAppSteps
import com.zenbezo.yestv.helpers.SplashDialogType
import com.zenbezo.yestv.managers.YTVContentManager
import com.zenbezo.yestv.managers.YTVProfileManager
import com.zenbezo.yestv.ui.activities.splash.SplashActivity
import com.zenbezo.yestv.ui.activities.splash.SplashActivityViewModel
import com.zenbezo.yestv.ui.fragments.dialogs.error_dialog.ErrorDialogFragment
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestvsdk.managers.AuthenticationManager
import com.zenbezo.yestvsdk.managers.ConfigurationManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Acts as the dismiss listener for its own error and update dialogs, so their closing comes back
 * through onDialogDismissed.
 */
class SplashFragmentViewModel: LLBaseViewModel<SplashFragmentModel, SplashFragment>(),
    ErrorDialogFragment.OnDismissListener {

    /**
     * Null means the animation has not started; startSplashAnimation uses that to set 0 only once.
     */
    private val _firstAnimationProgressFlow:MutableStateFlow<Float?> = MutableStateFlow(null)
    /**
     * Stays null if initSplashFlows cannot reach the activity, its view model or the step flow.
     */
    var firstAnimationStageFlow:Flow<FirstAnimStages?>? = null

    /**
     * Null means no dialog is pending; it is set when profiles arrive and changed to PROFILES
     * after onboarding when automatic profile entry is off.
     */
    private val _dialogsTypesFlow: MutableStateFlow<SplashDialogType?> = MutableStateFlow(null)

    /**
     * Set to true when the process reports no connection; nothing here sets it back to false.
     */
    val showInternetConnectionErrorLiveData : MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * The stage logic compares this value by exact float equality with 0, firstStagePart and 100,
     * so any other value yields a null stage.
     */
    fun updateAnim1Progress(value:Float) {
         _firstAnimationProgressFlow.value = value
    }

    fun initSplashFlows() {
        // Any failed lookup returns early, leaving both derived flows null.
        val act = viewComponent?.activity as? SplashActivity ?: return
        val splashActivityViewModel = act.viewModel as? SplashActivityViewModel ?: return
        val splashProcessFlow = splashActivityViewModel.splashProcess?.splashProcessStepsFlow ?: return

        // The combine emits again whenever any of the three sources changes, and the first
        // matching branch wins. At 82.14286 with ProcessDone and no profile dialog needed, the
        // result is StartSecondStage; at the same progress with ConfigDone, it falls through to
        // FirstStageCompleted. At 100 with ProfilesRequestsDone and a null dialog, no branch
        // matches and the result is null.
        firstAnimationStageFlow = combine(_firstAnimationProgressFlow, splashProcessFlow,  _dialogsTypesFlow) { progressVal, splashProcess, dialogVal->
            when {
                progressVal == 0f ->{
                    FirstAnimStages.StartFirstStage
                }
                // shouldShowProfileDialog is evaluated again at each emission, so it reflects the
                // settings and active profile at that moment.
                !shouldShowProfileDialog() && progressVal == firstStagePart && splashProcess is LaunchAppSteps.ProcessDone -> {
                    FirstAnimStages.StartSecondStage
                }
                shouldShowProfileDialog() && progressVal == firstStagePart && splashProcess is LaunchAppSteps.ProfilesRequestsDone -> {
                    FirstAnimStages.StartSecondStage
                }
                // Reached when the animation hits the split point before the needed step arrives;
                // the animation holds here until a new step re-runs the combine.
                progressVal == firstStagePart -> {
                    FirstAnimStages.FirstStageCompleted
                }
                // The chosen dialog is carried in the stage so the view knows which dialog to open
                // after the second stage.
                progressVal == 100f && splashProcess is LaunchAppSteps.ProfilesRequestsDone && dialogVal == SplashDialogType.PROFILES -> {
                    FirstAnimStages.SecondStageCompleted(SplashDialogType.PROFILES)
                }
                progressVal == 100f && splashProcess is LaunchAppSteps.ProfilesRequestsDone && dialogVal == SplashDialogType.ON_BOARDING_NEW_USER -> {
                    FirstAnimStages.SecondStageCompleted(SplashDialogType.ON_BOARDING_NEW_USER)
                }
                progressVal == 100f && splashProcess is LaunchAppSteps.ProfilesRequestsDone && dialogVal == SplashDialogType.ON_BOARDING_EXISTING_USER -> {
                    FirstAnimStages.SecondStageCompleted(SplashDialogType.ON_BOARDING_EXISTING_USER)
                }
                // Matches ProcessDone whatever the dialog value is.
                progressVal == 100f && splashProcess is LaunchAppSteps.ProcessDone -> {
                    FirstAnimStages.SecondStageCompleted()
                }
                else-> {
                    null
                }
            }
        }.distinctUntilChanged()

         // Emits true only while the latest stage is FirstStageCompleted; repeated values are
         // dropped, so the signal changes once per transition.
         startSecondAnimFlow = firstAnimationStageFlow!!.map { res->
            res is FirstAnimStages.FirstStageCompleted
        }.distinctUntilChanged()
    }

    var startSecondAnimFlow : Flow<Boolean>? = null

    /**
     * Collection runs until viewModelScope is cancelled, and the steps are handled one at a time
     * in arrival order.
     */
    fun initSplashProcess () {
        viewModelScope.launch {
            val act = viewComponent?.activity as? SplashActivity ?: return@launch
            val splashActivityViewModel = act.viewModel as? SplashActivityViewModel ?: return@launch
            val splashProcessFlow = splashActivityViewModel.splashProcess?.splashProcessStepsFlow ?: return@launch

            splashProcessFlow.collect {
                when(it) {

                    is LaunchAppSteps.ConfigDone-> {
                        onBaseConfigLoadDone(it.isSuccess)
                    }

                    is LaunchAppSteps.StringsLoaded->{
                        onGetStringsDone()
                    }

                    is LaunchAppSteps.ProfilesRequestsDone->{
                        // A null result means no dialog is shown, so the process continues at once
                        // with the active profile.
                        _dialogsTypesFlow.value = getSplashDialogType()
                        if(_dialogsTypesFlow.value == null){
                            // For an active profile of type "Teens2Adults", the manager's shown
                            // flag is set before the process continues.
                            if(YTVProfileManager.getInstance().activeUserProfile?.userProfileSettings?.profileType == "Teens2Adults") {
                                YTVProfileManager.getInstance().setShowedCodeTweensToAdults(true)
                            }
                            continueSplashWithActiveProfile()
                        }
                    }

                    is LaunchAppSteps.ProcessDone->{
                        // Only a profile switch leaves the splash from here; otherwise
                        // finishSplash does nothing.
                        finishSplash(it.isProfileSwitch)
                    }

                    is LaunchAppSteps.NoInternetConnection ->{
                         showInternetConnectionErrorLiveData.postValue(true)
                    }

                    else -> {}
                }

            }
        }
    }

    fun backToPrevStep (){
        val act = viewComponent?.activity as? SplashActivity ?: return
        val splashActivityViewModel = act.viewModel as? SplashActivityViewModel ?: return

        splashActivityViewModel.splashProcess?.backToPrevStep()
    }

    private fun onGetStringsDone() {

        // startSplashAnimation only acts while progress is null, so the animation runs even when
        // the update dialog is shown, and the call in the else branch leaves progress as it is.
        startSplashAnimation()
        if(YTVContentManager.getInstance().shouldDoForceUpdate()) {
            showUpdateDialog()
        } else {
            startSplashAnimation()
            // If config is loaded and the user is logged in, data loading starts and navigation is
            // skipped; in every other case the activity moves to its next screen.
            if(ConfigurationManager.getInstance().isConfigLoaded()) {
                viewComponent?.setLowLatencyDefaultValues()
                if(AuthenticationManager.getInstance().isLoggedIn()) {
                    getAllData()
                    return
                }
            }
            (viewComponent?.activity as? SplashActivity)?.goToNextScreen()
        }
    }

    fun startSplashAnimation () {
        if(_firstAnimationProgressFlow.value == null){
            updateAnim1Progress(0f)
        }
    }

    /**
     * Picks the step entry at startStep - 1, or index 1 when the activity or its view model is
     * missing; for example, startStep 3 reads entries[2]. The step's skip flag wins first, then
     * automatic entry with an existing active profile, and otherwise the dialog is shown.
     */
    private fun shouldShowProfileDialog () : Boolean {
        val act = viewComponent?.activity as? SplashActivity?
        val splashActivityViewModel = act?.viewModel as? SplashActivityViewModel

        val stepValue : Int = if(act != null && splashActivityViewModel != null){
            splashActivityViewModel.startStep - 1
        }else
            1

        when {
            SplashProcessManager.SplashProcessStepsEnum.entries[stepValue].shouldSkippedProfileDialog -> {
                return false
            }
            SettingsManager.getInstance().isAutomaticallyEnterActiveProfile() && YTVProfileManager.getInstance().activeUserProfile != null -> {
                return false
            }
            else -> {
                return true
            }
        }
    }

    /**
     * Clears the config listener first. On success it stores config values, checks the household
     * for a logged-in user who has a sub-household, checks special events and hooks the model to
     * the profile manager. On failure CONFIG_ERROR is raised only if something listens for it.
     */
    private fun onBaseConfigLoadDone(success: Boolean) {
        ConfigurationManager.getInstance().setOnBaseConfigReadyListener(null)
        if (success) {
            ConfigurationManager.getInstance().saveCurrentChannelVersion()
            ConfigurationManager.getInstance().saveVoiceRecordingParams()

            if (AuthenticationManager.getInstance().isLoggedIn()) {
                AuthenticationManager.getInstance().userSubHouseHold?.let { it ->
                    ConfigurationManager.getInstance().getCheckUserHouseHold(it)
                }
            }

            ConfigurationManager.getInstance().checkSpecialEvents()
            YTVProfileManager.getInstance().callBack = model
        } else {
            if (EventsBus.getInstance().hasListeners(EventType.CONFIG_ERROR)) {
                EventsBus.getInstance().notifyEvent(EventType.CONFIG_ERROR)
            }
        }
    }

    /**
     * Refreshes an invalid token through the model, or otherwise keeps the token fresh and
     * requests the user community. In both cases it then tells the splash process to continue.
     */
    fun getAllData() {
        if (!AuthenticationManager.getInstance().isTokenValid()) {
            model?.updateToken()
        } else {
            AuthenticationManager.getInstance().keepTokenFresh()
            model?.getUserCommunity()
        }

        val act = viewComponent?.activity as? SplashActivity ?: return
        val splashActivityViewModel = act.viewModel as? SplashActivityViewModel ?: return

        splashActivityViewModel.splashProcess?.continueProcess()
    }

    fun onLoadCategoriesDone() {
        (viewComponent?.activity as? SplashActivity)?.goToNextActivity()
    }

    /**
     * A non-switch completion causes no navigation here.
     */
    private fun finishSplash(isProfileSwitch:Boolean){
        if(isProfileSwitch)
            (viewComponent.activity as? SplashActivity)?.goToNextActivity()
    }

    /**
     * The dialog cannot be cancelled, so closing it goes through onDialogDismissed.
     */
    fun showUpdateDialog() {
        val errorDialog = ErrorDialogFragment(ErrorType.ERROR_301)
        errorDialog.mDismissListener = this
        errorDialog.isCancelable = false
        viewComponent.activity?.supportFragmentManager?.let {
            errorDialog.show(it, ErrorDialogFragment.TAG)
        }
    }

    /**
     * Only the out-of-date tag is handled: it opens the store page through the market scheme and,
     * if no activity can handle that, falls back to the web store URL for the same package name.
     */
    override fun onDialogDismissed(tag: String?) {
        when (tag) {
            "kError301TitleAppIsOutOfDate" -> {
                val activity = viewComponent.activity
                val appPackageName = activity?.packageName
                try {
                    viewComponent?.activity?.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$appPackageName")
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    viewComponent?.activity?.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                        )
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * The dialog is shown only while the fragment is resumed; otherwise the call does nothing.
     */
    fun showLoadError() {
        if (viewComponent?.isResumed == true) {
            val errorDialog = ErrorDialogFragment(ErrorType.ERROR_101)
            errorDialog.mDismissListener = this
            errorDialog.isCancelable = false
            viewComponent?.activity?.supportFragmentManager?.let {
                errorDialog.show(it, ErrorDialogFragment.TAG)
            }
        }
    }

    /**
     * Onboarding for a user without a profile comes before the profile list; this method never
     * returns ON_BOARDING_EXISTING_USER.
     */
    private fun getSplashDialogType() : SplashDialogType? {
        return if (YTVProfileManager.getInstance().shouldShowProfileOnboarding() && !isProfileExist()) {
            SplashDialogType.ON_BOARDING_NEW_USER
        } else if (shouldShowProfileDialog()) {
            SplashDialogType.PROFILES
        } else {
            null
        }
    }

    /**
     * Checks the device's active profile held by SettingsManager, not the one held by
     * YTVProfileManager.
     */
    private fun isProfileExist(): Boolean {
        val myDevice = SettingsManager.getInstance().getmMyDevice()
        val activeUserProfile = myDevice?.activeUserProfile
        return activeUserProfile != null
    }

    fun onSelectedProfile(value:String?){
        val act = viewComponent?.activity as? SplashActivity ?: return
        val splashActivityViewModel = act.viewModel as? SplashActivityViewModel ?: return

        splashActivityViewModel.splashProcess?.onProfileDataReceived(value)
    }

    /**
     * Setting PROFILES re-runs the stage combine, which can then emit
     * SecondStageCompleted(PROFILES) once progress is 100 and profiles are done.
     */
    fun onOnboardingDone(){
        if(SettingsManager.getInstance().isAutomaticallyEnterActiveProfile()) {
            continueSplashWithActiveProfile()
        } else {
            _dialogsTypesFlow.value = SplashDialogType.PROFILES
        }
    }

    /**
     * Does nothing if the activity is missing, and passes a null id when there is no active
     * profile.
     */
    private fun continueSplashWithActiveProfile() {
        val act = viewComponent?.activity as? SplashActivity
        val splashActivityViewModel = act?.viewModel as? SplashActivityViewModel

        splashActivityViewModel?.splashProcess?.onProfileDataReceived(YTVProfileManager.getInstance().activeUserProfile?.userProfileId)
    }


    /**
     * firstStagePart is compared by exact float equality in the stage logic, so progress must
     * reach exactly this value.
     */
    companion object{
        // progress value at which the first animation stage ends
        private const val firstStagePart = 82.14286f
    }

}
