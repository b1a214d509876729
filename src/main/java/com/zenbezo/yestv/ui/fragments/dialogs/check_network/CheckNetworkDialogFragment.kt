/*
 * Runs a full-screen network speed check and renders its results: the inflated layout is bound to
 * this fragment, so the layout's buttons call back into it and can read its two loader and frame
 * LiveData flags. Three coroutines collect the view model's provider, normal-test and
 * advanced-test flows while the fragment is resumed, and turn each state into text, colours and
 * visibility changes. onResume restarts whichever test mode is on screen and onPause stops it, so
 * a test never runs while the dialog is paused. Background playback is stopped when the view is
 * built and resumed when it is destroyed.
 */
package com.zenbezo.yestv.ui.fragments.dialogs.check_network

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.zenbezo.yestv.R
import com.zenbezo.yestv.adapters.AdvancedCheckAdapter
import com.zenbezo.yestv.databinding.DialogFragmentCheckNetworkBinding
import com.zenbezo.yestv.eventbus.EventType
import com.zenbezo.yestv.eventbus.EventsBus
import com.zenbezo.yestv.managers.FontType
import com.zenbezo.yestv.models.CustomTypefaceSpan
import com.zenbezo.yestv.ui.fragments.dialogs.FullScreenDialogFragment
import com.zenbezo.yestv.utils.SettingsManager
import com.zenbezo.yestv.utils.getConnectionSpeedTypeText
import com.zenbezo.yestv.utils.getSpeedType
import com.zenbezo.yestv.utils.extensions.customBack
import com.zenbezo.yestv.utils.extensions.getFormattedString
import com.zenbezo.yestv.utils.extensions.isClickable
import com.zenbezo.yestv.utils.extensions.setButtonFont
import com.zenbezo.yestvsdk.managers.StringProvider
import kotlinx.coroutines.launch

class CheckNetworkDialogFragment : FullScreenDialogFragment(){
    /**
     * Assigned in initViews; any access before that, such as from initListeners or onResume,
     * throws because the property is lateinit.
     */
    lateinit var viewModel: CheckNetworkViewModel
    /**
     * Nullable so every use goes through ?., which makes calls made without a view do nothing.
     */
    var mBinding: DialogFragmentCheckNetworkBinding? = null
    /**
     * The code here only writes this flag: true while a test is running, false once a result or
     * failure arrives or the advanced view opens.
     */
    var mShowLoader: MutableLiveData<Boolean> = MutableLiveData()
    var showNetworkCheckFrame: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Created when the first AdvancedTestServersDataStarted state arrives; until then, received
     * updates for the list are dropped by the ?. call.
     */
    var advancedTestAdapter: AdvancedCheckAdapter? = null

    /**
     * The dialog opens with the loader showing and the network-check frame hidden, before any
     * binding exists.
     */
    init {
        mShowLoader.value = true
        showNetworkCheckFrame.value = false
    }

    override fun getChildLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Playback is only told to stop when something listens, and onDestroyView sends the
        // matching PLAY_BACKGROUND.
        if (EventsBus.getInstance().hasListeners(EventType.STOP_PLAY_BACKGROUND)) {
            EventsBus.getInstance().notifyEvent(EventType.STOP_PLAY_BACKGROUND)
        }
        // Inflated without a parent; the base class receives the root through the return value and
        // places it itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_fragment_check_network, null, false)
        // A lifecycle owner lets the bound layout follow LiveData changes, such as the two flags
        // above.
        mBinding?.setLifecycleOwner(this)
        // Exposes this fragment to the layout, which is how the on*Clicked(View) handlers and the
        // LiveData fields become reachable from it.
        mBinding?.setCheckNetworkDialog(this)
        return mBinding?.root
    }

    override fun initViews(view: View) {
        // Scoped to this fragment, so the same view model, and any test it holds, survives only as
        // long as the fragment.
        viewModel = ViewModelProvider(this)[CheckNetworkViewModel::class.java]
        mBinding?.hhNumberText?.text = "kSpeedTestSubscriptionNumber".getFormattedString(SettingsManager.getInstance().houseHoldId
        )
    }


    override fun initViewContent() {

    }

    override fun initListeners() {
        lifecycleScope.launch {
            // Collection runs only while RESUMED: it is cancelled on pause and starts again on
            // resume, matching stopSpeedTest in onPause and the restart in onResume.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.providerData.collect { providerData ->
                    updateProviderText(providerData)
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.normalSpeedTestState.collect { state ->
                    when (state) {
                        is NormalSpeedTestState.NormalSpeedTestDownloadFileUrlReceived -> {
                            mBinding?.playingServerText?.apply {
                                // The bold split falls one character before the "%" of the raw
                                // template; this works because the formatted text keeps the same
                                // prefix. For a template "Server: %s", "%" is at 8, so the split
                                // is at 7.
                                text = getPartialBoldString(
                                    "kSpeedTestPlayingServer".getFormattedString(state.serverName
                                    ), StringProvider.getInstance().getString("kSpeedTestPlayingServer")
                                        .indexOf("%") - 1
                                )
                            }
                        }
                        is NormalSpeedTestState.NormalSpeedTestDataReceived -> {
                            // Intermediate samples report no lowest speed and do not complete, so
                            // the loader and the connection and lowest-speed lines stay as they
                            // are.
                            updateUIBySpeed(state.speed, 0f, false)
                        }

                        is NormalSpeedTestState.NormalSpeedTestCompleted -> {
                            updateUIBySpeed(state.speed, state.lowestSpeedTest, true)
                        }

                        is NormalSpeedTestState.NormalSpeedTestFailed -> {
                            // A failure is shown as a finished test at 0 Mbps, which also hides
                            // the loader.
                            updateUIBySpeed(0f, 0f, true)
                            if (state.hideAdvancedButton) {
                                mBinding?.advancedCheckButton?.visibility = View.GONE
                            }
                        }

                        else -> {}
                    }
                }
            }
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.advancedSpeedTestState.collect { state ->
                    mBinding?.let { binding ->
                        when (state) {
                            is AdvancedSpeedTestState.AdvancedTestServersDataStarted -> {
                                binding.advancedCheckList.apply {
                                    visibility = View.VISIBLE
                                    // The order is fixed: slot 0 holds the first test's results,
                                    // slot 1 the DNS lookups and slot 2 the second test's results,
                                    // matching the positions 0 and 2 used by setSpeedInList and
                                    // setDownloadError. Null maps become empty TreeMaps, so the
                                    // adapter always gets three entries.
                                    listOf(
                                        state.firstResults,
                                        state.dnsLooksUp,
                                        state.secondResults
                                    ).map { it ?: java.util.TreeMap() }.let { list ->
                                        advancedTestAdapter = AdvancedCheckAdapter(list)
                                        // Returning true makes change animations keep the same
                                        // ViewHolder instead of swapping in a copy, so the holder
                                        // found by position is the one still on screen when speed
                                        // updates arrive.
                                        itemAnimator = object : DefaultItemAnimator() {
                                            override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder): Boolean {
                                                return true
                                            }
                                        }

                                        adapter = advancedTestAdapter
                                    }
                                }
                            }

                            is AdvancedSpeedTestState.AdvancedTestServersDataReceived -> {
                                binding.advancedCheckList.visibility = View.VISIBLE
                                // Reuses the existing adapter with fresh maps in the same
                                // three-slot order; if Started never arrived, the adapter is null
                                // and nothing changes.
                                advancedTestAdapter?.updateListResults(
                                    listOf(
                                        state.firstResults,
                                        state.dnsLooksUp,
                                        state.secondResults
                                    ).map { it ?: java.util.TreeMap() }
                                )
                            }

                            is AdvancedSpeedTestState.AdvancedTestFirstTestDataReceived -> {
                                setSpeedInList(state.speed, 0)
                            }

                            is AdvancedSpeedTestState.AdvancedTestFirstTestDataCompleted -> {
                                setSpeedInList(state.speed, 0, true)

                            }

                            is AdvancedSpeedTestState.AdvancedTestFirstTestDataFailed -> {
                                setDownloadError(0)
                            }

                            is AdvancedSpeedTestState.AdvancedTestSecondTestDataReceived -> {
                                setSpeedInList(state.speed, 2)
                            }

                            is AdvancedSpeedTestState.AdvancedTestSecondTestDataCompleted -> {
                                setSpeedInList(state.speed, 2, true)
                            }

                            is AdvancedSpeedTestState.AdvancedTestSecondTestDataFailed -> {
                                setDownloadError(2)
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared by the progress, completion and failure paths. The speed number and the Mbps label
     * always update, while the loader, the connection-type text and the lowest-speed line change
     * only when isCompleted is true.
     */
    private fun updateUIBySpeed(speed: Float, lowestSpeed: Float, isCompleted: Boolean) {

        if (isCompleted) {
            mShowLoader.value = false
        }
        // getSpeedType supplies both the colour for the speed text and the connection text shown
        // on completion.
        val speedTypeDetails = getSpeedType(speed)

        // Positive speeds get two decimals in the default locale, so 12.345 becomes "12.35" and
        // the separator can be a comma. Zero or negative speeds show "0".
        val speedDisplayed = if(speed > 0f) {
            String.format("%.2f", speed)
        } else {
            "0"
        }

        mBinding?.let { binding ->
            binding.speedText.apply {
                text = speedDisplayed
                setTextColor(ContextCompat.getColor(context, speedTypeDetails.color))
            }
            binding.mbpsText.apply {
                text = "Mbps"
                setTextColor(ContextCompat.getColor(context, speedTypeDetails.color))
            }

            if (isCompleted) {
                binding.connectionText.text =
                    speedTypeDetails.getConnectionSpeedTypeText(true)

                // This local shadows the parameter, holding the formatted text from here on with
                // the same two-decimal or "0" rule.
                val lowestSpeed = if(lowestSpeed > 0f) {
                    String.format("%.2f", lowestSpeed)
                } else {
                    "0"
                }

                binding.lowestSpeedTestText.apply {
                    text = getPartialBoldString(
                        "kMinimalSpeedMeasured".getFormattedString("$lowestSpeed Mbps"
                        ), StringProvider.getInstance().getString("kMinimalSpeedMeasured")
                            .indexOf("%") - 1
                    )
                }
            }
        }
    }

    /**
     * Fills the provider, IP and connection lines and then re-positions infoLayout, centring it
     * for cable and pushing it right for WiFi, where the WiFi details block is shown beside it.
     */
    private fun updateProviderText(providerData: ProviderData)  {
        // Any connection type other than ConnectionTypeWiFi is labelled as cable.
        val networkText = if (providerData.connectionType is ConnectionType.ConnectionTypeWiFi) {
            StringProvider.getInstance().getString("kConnectedByWiFi")
        } else {
            StringProvider.getInstance().getString("kConnectedByCable")
        }

        mBinding?.let { binding ->
            binding.networkTypeText.apply {
                // The split index is the length of the "kConnectedBy" prefix rather than a "%"
                // position, since the WiFi and cable strings are used without formatting.
                text = getPartialBoldString(
                    networkText, StringProvider.getInstance().getString("kConnectedBy").length
                )
            }
            binding.providerText.apply {
                text = getPartialBoldString(
                    "kInternetProvider".getFormattedString(providerData.provider
                    ), StringProvider.getInstance().getString("kInternetProvider")
                        .indexOf("%") - 1
                )
            }

            binding.ipAddressText.apply {
                text = getPartialBoldString(
                    "kExternalIPAddress".getFormattedString(providerData.externalIpAddress
                    ), StringProvider.getInstance().getString("kExternalIPAddress")
                        .indexOf("%") - 1
                )
            }

            binding.ipAddressInternalText.apply {
                text = getPartialBoldString(
                    "kInternalIPAddress".getFormattedString(providerData.internalIpAddress
                    ), StringProvider.getInstance().getString("kInternalIPAddress")
                        .indexOf("%") - 1
                )
            }

            binding.infoLayout.apply {
                // The cast is safe, so if infoLayout's params are not ConstraintLayout params, the
                // whole re-positioning block is skipped.
                val layoutParams = layoutParams as? ConstraintLayout.LayoutParams
                layoutParams?.let {
                    when (providerData.connectionType) {
                        is ConnectionType.ConnectionTypeCable -> {
                            binding.wifiInfoLayout.visibility = View.GONE

                            // below changes align center.
                            // For change align right use 1f bias
                            layoutParams!!.horizontalBias = 0.5f
                            // Cloning the frame's current constraints first keeps the other views'
                            // constraints, so only infoLayout's END link changes. Target 0 is
                            // ConstraintSet.PARENT_ID, so the view ends at the parent's end.
                            val constraintSet = ConstraintSet()
                            constraintSet.clone(binding.networkCheckFrame)
                            constraintSet.connect(id, ConstraintSet.END, 0, ConstraintSet.END, 0)
                            constraintSet.applyTo(binding.networkCheckFrame)
                        }
                        is ConnectionType.ConnectionTypeWiFi -> {
                            binding.wifiInfoLayout.visibility = View.VISIBLE

                            // below changes align right
                            // For change align center use 0.5f bias
                            layoutParams!!.horizontalBias = 1f
                            val constraintSet = ConstraintSet()
                            constraintSet.clone(binding.networkCheckFrame)
                            // Ending at the start of guide_center with bias 1 places the block
                            // against the centre guide, leaving the right half for the WiFi
                            // details.
                            constraintSet.connect(
                                id,
                                ConstraintSet.END,
                                R.id.guide_center,
                                ConstraintSet.START,
                                0
                            )
                            constraintSet.applyTo(binding.networkCheckFrame)

                            // Band and signal are shown with the unit strings appended; the signal
                            // is wrapped in parentheses, so a signal of -60 shows as "(-60" plus
                            // the unit and ")".
                            binding.wifiBand.text =
                                "${providerData.connectionType.band}${
                                    StringProvider.getInstance().getString("kSpeedTestWiFiFrequencyUnits")
                                }"
                            binding.wifiSignal.text =
                                "(${providerData.connectionType.signal}${
                                    StringProvider.getInstance().getString("kSpeedTestWiFiStrengthUnits")
                                })"
                            // The goodness value supplies both the string key and the colour
                            // resource, so text and colour always match.
                            binding.wifiSignalGoodness.text =
                                "${
                                    StringProvider.getInstance()
                                        .getString(providerData.connectionType.goodness.stringsKey)
                                }"
                            binding.wifiSignalGoodness.setTextColor(
                                ContextCompat.getColor(
                                    context, providerData.connectionType.goodness.stringColor
                                )
                            )
                            binding.wifiChannel.text = providerData.connectionType.channel.toString()
                        }
                    }

                    // Setting the params back requests a new layout, which makes the bias change
                    // take effect.
                    setLayoutParams(layoutParams)
                }
            }
        }




    }

    /**
     * Sets bold spans on [0, index) and [index, end). If the index is invalid, for example -2 when
     * the template has no "%", setSpan throws, the exception is ignored and the text is returned
     * without those spans.
     */
    private fun getPartialBoldString(str: String, nonBoldPartIndex: Int): SpannableStringBuilder {
        val ssb = SpannableStringBuilder(str)
        try {
            ssb.setSpan(CustomTypefaceSpan(FontType.Bold), 0, nonBoldPartIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            ssb.setSpan(CustomTypefaceSpan(FontType.Bold), nonBoldPartIndex, str.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        } catch (ex: Exception) {

        }
        return ssb
    }

    /**
     * Called from the layout; shows the loader and the network frame while the view model runs the
     * normal test.
     */
    fun onStartCheckClicked(view: View) {
        mShowLoader.value = true
        viewModel.startNormalSpeedTest()
        showNetworkCheckFrame.value = true
    }

    /**
     * Hides the normal-test results and leaves only the advanced list area before starting the
     * advanced test; onResume later uses the list's visibility to tell which mode is active.
     */
    fun onAdvancedCheckClicked(view: View) {
        mBinding?.let { binding ->
            binding.advancedCheckButton.visibility = View.GONE
            binding.speedFrame.visibility = View.GONE
            binding.connectionText.visibility = View.GONE
            binding.lowestSpeedTestText.visibility = View.GONE
            binding.ipAddressInternalText.visibility = View.GONE
            binding.playingServerText.visibility = View.GONE

            // keep focus on the back button when moving left
            binding.backButton.nextFocusLeftId = R.id.back_button

            // The advanced mode reports progress per row instead of through the loader.
            mShowLoader.value = false

            viewModel.startAdvancedSpeedTest()
        }
    }

    /**
     * Only rows currently attached to the RecyclerView are updated; if no ViewHolder exists at
     * that position, for example before layout, the update is dropped.
     */
    private fun setSpeedInList(speed: Float, position: Int, complete: Boolean? = false) {

        (mBinding?.advancedCheckList?.findViewHolderForAdapterPosition(position) as? AdvancedCheckAdapter.AdvancedCheckViewHolder)?.let {
            it.updateSpeedText(speed, complete)
        }
    }

    /**
     * Marks the row at that position as failed, with the same rule that a missing ViewHolder means
     * nothing happens.
     */
    private fun setDownloadError(position: Int) {
        (mBinding?.advancedCheckList?.findViewHolderForAdapterPosition(position) as? AdvancedCheckAdapter.AdvancedCheckViewHolder)?.let {
            it.downloadError()
        }
    }

    fun onBackClicked(view: View) {
        dismiss()
    }

    /**
     * Each resume starts a test again from scratch: the advanced test if its list is visible,
     * otherwise the normal test with the loader and frame shown, mirroring onStartCheckClicked.
     */
    override fun onResume() {
        super.onResume()
        activity?.let { it.isClickable(true) }
        if (mBinding?.advancedCheckList?.isVisible == true) {
            viewModel.startAdvancedSpeedTest()
            mBinding?.backButton?.requestFocus()
        } else {
            mShowLoader.value = true
            viewModel.startNormalSpeedTest()
            showNetworkCheckFrame.value = true
        }
        mBinding?.let { binding ->
            binding.backButton.setButtonFont()
            binding.advancedCheckButton.setButtonFont()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stopping here, together with the RESUMED-scoped collectors, means no test results are
        // handled while paused.
        viewModel.stopSpeedTest()
        mBinding?.let { binding ->
            binding.backButton.onFocusChangeListener = null
            binding.advancedCheckButton.onFocusChangeListener = null
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Mirrors the STOP_PLAY_BACKGROUND sent in getChildLayout, again only when a listener is
        // registered.
        if (EventsBus.getInstance().hasListeners(EventType.PLAY_BACKGROUND)) {
            EventsBus.getInstance().notifyEvent(EventType.PLAY_BACKGROUND)
        }
        activity?.supportFragmentManager?.customBack()
    }

    companion object {
        /**
         * The class's simple name, usable as a fragment tag.
         */
        val TAG: String = CheckNetworkDialogFragment::class.java.simpleName
    }
}
