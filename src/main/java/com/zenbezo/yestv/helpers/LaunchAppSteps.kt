/*
 * Steps reported while the app launches. Config completion carries a success flag, and process
 * completion carries a profile-switch flag.
 */
package com.zenbezo.yestv.helpers

sealed class LaunchAppSteps {
    class ConfigDone(val isSuccess: Boolean) : LaunchAppSteps()
    object StringsLoaded : LaunchAppSteps()
    object NoInternetConnection: LaunchAppSteps()
    object ProfilesRequestsDone: LaunchAppSteps()
    class ProcessDone(val isProfileSwitch: Boolean) : LaunchAppSteps()
}
