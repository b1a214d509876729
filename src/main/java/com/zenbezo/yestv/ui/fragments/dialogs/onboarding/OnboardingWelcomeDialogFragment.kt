/*
 * Shows a welcome dialog that the user cannot cancel and whose content and outcome come from the
 * uiStateFlow of OnboardingWelcomeViewModel. onCreateView inflates the binding, gets the view
 * model and starts collecting states. Each state either switches between the progress bar and the
 * content, fills the views from the first onboarding screen, or reports a choice to
 * onboardingWelcomeListener and dismisses the dialog. Button clicks go to the view model, not to
 * the listener, so the listener hears about them only through collected states. Every binding
 * access is null-safe, so initListeners attaches handlers only if it runs after onCreateView has
 * set the binding.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.zenbezo.yestv.R
import com.zenbezo.yestv.databinding.OnboardingWelcomeDialogFragmentBinding
import com.zenbezo.yestv.helpers.OnboardingUserType
import com.zenbezo.yestv.managers.ProfileLanguageManager
import com.zenbezo.yestv.ui.fragments.dialogs.FullScreenDialogFragment
import com.zenbezo.yestv.utils.extensions.loadImage
import com.zenbezo.yestvsdk.managers.StringProvider
import kotlinx.coroutines.launch

class OnboardingWelcomeDialogFragment : FullScreenDialogFragment() {

    /**
     * Both stay null until onCreateView, so every null-safe call made before then does nothing.
     */
    private var viewDataBinding: OnboardingWelcomeDialogFragmentBinding? = null
    private var viewModel: OnboardingWelcomeViewModel? = null
    /**
     * If no listener is set, a choice is dropped but the dialog is still dismissed.
     */
    var onboardingWelcomeListener: OnboardingWelcomeListener? = null

    companion object {
        val TAG: String = OnboardingWelcomeDialogFragment::class.java.simpleName

        const val K_ONBOARDING_TYPE = "K_ONBOARDING_TYPE"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press and outside touches cannot close the dialog, so it closes only through the
        // SkipClicked, MoreInfoClicked and Error states.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent and without attaching, because the fragment returns the root
        // itself.
        viewDataBinding = DataBindingUtil.inflate(
            inflater, R.layout.onboarding_welcome_dialog_fragment, null, false
        )
        viewDataBinding?.lifecycleOwner = this

        // Scoped to this fragment, so the view model and its flow outlive configuration changes,
        // and a new collector picks up the current state.
        viewModel = ViewModelProvider(this).get(OnboardingWelcomeViewModel::class.java)

        collectData()

        return viewDataBinding?.root
    }

    private fun collectData() {
        lifecycleScope.launch {
            // Collected only while started: a state that comes while the app is in the background is
            // handled, and the dialog dismissed, once the dialog is started again.
            viewModel?.uiStateFlow?.flowWithLifecycle(lifecycle)?.collect {
                when (it) {
                    OnboardingWelcomeUIState.Loading -> {
                        viewDataBinding?.androidProgressBarId?.visibility = View.VISIBLE
                        viewDataBinding?.viewsContainer?.visibility = View.INVISIBLE
                    }

                    is OnboardingWelcomeUIState.Loaded -> {
                        buildUI(it.data)
                    }

                    is OnboardingWelcomeUIState.SkipClicked -> {
                        onboardingWelcomeListener?.onOnboardingWelcomeSkipSelected(it.onboardingUserType)
                        dismiss()
                    }

                    is OnboardingWelcomeUIState.MoreInfoClicked -> {
                        onboardingWelcomeListener?.onOnboardingWelcomeMoreInfoSelected(
                            it.onboardingUserType,
                            it.data
                        )
                        dismiss()
                    }

                    OnboardingWelcomeUIState.Error -> {
                        // An error is reported to the host as a skip with a null user type, so the
                        // host moves on as if the user had skipped.
                        onboardingWelcomeListener?.onOnboardingWelcomeSkipSelected(null)
                        dismiss()
                    }

                    // With no state yet, both the progress bar and the content stay hidden.
                    null -> {
                        viewDataBinding?.androidProgressBarId?.visibility = View.INVISIBLE
                        viewDataBinding?.viewsContainer?.visibility = View.INVISIBLE
                    }
                }
            }
        }
    }

    private fun buildUI(data: List<OnboardingScreen>?) {
        viewDataBinding?.apply {
            // GONE here, while Loading uses INVISIBLE for the container, so the content keeps its
            // layout space while loading.
            androidProgressBarId.visibility = View.GONE
            viewsContainer.visibility = View.VISIBLE

            // Only the first screen is shown; a null or empty list passes null to the image loader
            // and to both texts.
            ivBackground.loadImage(data?.firstOrNull()?.imageUrl)
            tvTitle.text = data?.firstOrNull()?.title
            tvSubtitle.text = data?.firstOrNull()?.subtitle

            btnMore.text = StringProvider.getInstance().getString("kOnboardingWelcomeMoreButton")
            btnSkip.text = StringProvider.getInstance().getString("kOnboardingWelcomeSkipButton")
        }
    }

    override fun initListeners() {
        super.initListeners()

        viewDataBinding?.btnSkip?.setOnClickListener {
            viewModel?.onSkipClicked()
        }

        viewDataBinding?.btnMore?.setOnClickListener {
            viewModel?.onMoreInfoClicked()
        }

        // The focused button is drawn in bold and goes back to regular when it loses focus.
        viewDataBinding?.btnSkip?.setOnFocusChangeListener { _, hasFocus ->
            viewDataBinding?.btnSkip?.typeface = if (hasFocus) {
                ProfileLanguageManager.getInstance().fontManager.bold
            } else {
                ProfileLanguageManager.getInstance().fontManager.regular
            }
        }

        viewDataBinding?.btnMore?.setOnFocusChangeListener { _, hasFocus ->
            viewDataBinding?.btnMore?.typeface = if (hasFocus) {
                ProfileLanguageManager.getInstance().fontManager.bold
            } else {
                ProfileLanguageManager.getInstance().fontManager.regular
            }
        }
    }

    /**
     * A skip may carry a null user type, which the Error state sends; more info always carries a
     * user type and the screen list.
     */
    interface OnboardingWelcomeListener {
        fun onOnboardingWelcomeSkipSelected(onboardingUserType: OnboardingUserType?)
        fun onOnboardingWelcomeMoreInfoSelected(
            onboardingUserType: OnboardingUserType,
            data: List<OnboardingScreen>
        )
    }
}
