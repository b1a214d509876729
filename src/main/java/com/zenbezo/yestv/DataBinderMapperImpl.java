/*
 * Turns inflated layout root views into their typed binding objects, and translates between layout
 * tags, layout resource ids and bindable property ids. getDataBinder first converts a layout
 * resource id into a dense internal id (1 to 92) through INTERNAL_LAYOUT_ID_LOOKUP. It then checks
 * that the root view has a tag and passes the id to one of two switch methods, which split the ids
 * at 50 and build the matching binding class once the tag equals that layout's expected string.
 * getLayoutId and convertBrIdToString answer the reverse questions from two static tables that are
 * built on first use, and collectDependencies lists the other mappers whose layouts are resolved
 * outside this class. All state is static and filled in static initializers, so instances carry
 * nothing of their own.
 */
package com.zenbezo.yestv;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenbezo.yestv.databinding.ActivityKidsBindingImpl;
import com.zenbezo.yestv.databinding.ActivityMainBindingImpl;
import com.zenbezo.yestv.databinding.ActivitySplashBindingImpl;
import com.zenbezo.yestv.databinding.ActivityTweensBindingImpl;
import com.zenbezo.yestv.databinding.BlueDotViewBindingImpl;
import com.zenbezo.yestv.databinding.BreadCrumbsBindingImpl;
import com.zenbezo.yestv.databinding.ButtonConfirmationBindingImpl;
import com.zenbezo.yestv.databinding.ButtonPurchaseItemBindingImpl;
import com.zenbezo.yestv.databinding.ChannelOfferItemBindingImpl;
import com.zenbezo.yestv.databinding.DialogError005BindingImpl;
import com.zenbezo.yestv.databinding.DialogError008BindingImpl;
import com.zenbezo.yestv.databinding.DialogExternalChannelAppConfirmationBindingImpl;
import com.zenbezo.yestv.databinding.DialogFragmentAttachmentBindingImpl;
import com.zenbezo.yestv.databinding.DialogFragmentChangeCodeBindingImpl;
import com.zenbezo.yestv.databinding.DialogFragmentCheckNetworkBindingImpl;
import com.zenbezo.yestv.databinding.DialogFragmentCodeBindingImpl;
import com.zenbezo.yestv.databinding.DialogFragmentCodeKidsBindingImpl;
import com.zenbezo.yestv.databinding.DialogFragmentCodeTweenBindingImpl;
import com.zenbezo.yestv.databinding.DialogFragmentConfirmationBindingImpl;
import com.zenbezo.yestv.databinding.DialogFragmentErrorBindingImpl;
import com.zenbezo.yestv.databinding.DialogFragmentKidsSleepBindingImpl;
import com.zenbezo.yestv.databinding.DialogFragmentMultipleOffersBindingImpl;
import com.zenbezo.yestv.databinding.DialogFragmentNextProgramBindingImpl;
import com.zenbezo.yestv.databinding.DialogFragmentNumberPadBindingImpl;
import com.zenbezo.yestv.databinding.DialogFragmentProfileBindingImpl;
import com.zenbezo.yestv.databinding.DialogFragmentProfileCodeBindingImpl;
import com.zenbezo.yestv.databinding.DialogFragmentProfileEdit2BindingImpl;
import com.zenbezo.yestv.databinding.DialogFragmentPromotionCodeBindingImpl;
import com.zenbezo.yestv.databinding.DialogFragmentPurchaseCodeBindingImpl;
import com.zenbezo.yestv.databinding.DialogFragmentReminderBindingImpl;
import com.zenbezo.yestv.databinding.DialogFragmentResetListCodeBindingImpl;
import com.zenbezo.yestv.databinding.DialogFragmentStillWatchingBindingImpl;
import com.zenbezo.yestv.databinding.DialogFragmentWifiPurchaseBindingImpl;
import com.zenbezo.yestv.databinding.DialogFragmentWifiTermsCodeBindingImpl;
import com.zenbezo.yestv.databinding.DialogPackagesBindingImpl;
import com.zenbezo.yestv.databinding.DialogPromotionalPurchaseBindingImpl;
import com.zenbezo.yestv.databinding.DialogSettingsSystemCheckupsBindingImpl;
import com.zenbezo.yestv.databinding.EpgExternalChannelItemBindingImpl;
import com.zenbezo.yestv.databinding.EpgShowItemButtonsViewBindingImpl;
import com.zenbezo.yestv.databinding.EpgShowItemViewBindingImpl;
import com.zenbezo.yestv.databinding.FragmentContentManagmentBindingImpl;
import com.zenbezo.yestv.databinding.FragmentEpgChannelsBindingImpl;
import com.zenbezo.yestv.databinding.FragmentInnnerPageSwimlaneBindingImpl;
import com.zenbezo.yestv.databinding.FragmentItemPageKidsBindingImpl;
import com.zenbezo.yestv.databinding.FragmentJoiningWithBarcodeBindingImpl;
import com.zenbezo.yestv.databinding.FragmentJoiningWithBarcodeTempBindingImpl;
import com.zenbezo.yestv.databinding.FragmentKidsTimerBindingImpl;
import com.zenbezo.yestv.databinding.FragmentLoginBindingImpl;
import com.zenbezo.yestv.databinding.FragmentLoginStartBindingImpl;
import com.zenbezo.yestv.databinding.FragmentPlayerBindingImpl;
import com.zenbezo.yestv.databinding.FragmentProfilesWrapperBindingImpl;
import com.zenbezo.yestv.databinding.FragmentPromotionalPurchaseBindingImpl;
import com.zenbezo.yestv.databinding.FragmentQuickActionBindingImpl;
import com.zenbezo.yestv.databinding.FragmentRadioBindingImpl;
import com.zenbezo.yestv.databinding.FragmentSearchBindingImpl;
import com.zenbezo.yestv.databinding.FragmentSearchKidsBindingImpl;
import com.zenbezo.yestv.databinding.FragmentSettingsAccountBindingImpl;
import com.zenbezo.yestv.databinding.FragmentSettingsKidsBindingImpl;
import com.zenbezo.yestv.databinding.FragmentSettingsSystemBindingImpl;
import com.zenbezo.yestv.databinding.FragmentSettingsUiBindingImpl;
import com.zenbezo.yestv.databinding.FragmentSplashAdultsBindingImpl;
import com.zenbezo.yestv.databinding.FragmentSplashBindingImpl;
import com.zenbezo.yestv.databinding.FragmentSplashKidsBindingImpl;
import com.zenbezo.yestv.databinding.FragmentSplashTweensBindingImpl;
import com.zenbezo.yestv.databinding.FragmentSwimlaneBindingImpl;
import com.zenbezo.yestv.databinding.FragmentTerraWebViewBindingImpl;
import com.zenbezo.yestv.databinding.FragmentYesSettingsBindingImpl;
import com.zenbezo.yestv.databinding.ItemPageLayoutBindingImpl;
import com.zenbezo.yestv.databinding.ItemProfileAvatarBindingImpl;
import com.zenbezo.yestv.databinding.ItemProfileAvatarForDeletionBindingImpl;
import com.zenbezo.yestv.databinding.ItemThumbnailBindingImpl;
import com.zenbezo.yestv.databinding.KidsSynopsisLayoutItemBindingImpl;
import com.zenbezo.yestv.databinding.LayoutEofBindingImpl;
import com.zenbezo.yestv.databinding.LayoutFewMomentsLoaderBindingImpl;
import com.zenbezo.yestv.databinding.LayoutProfileCreationItemBindingImpl;
import com.zenbezo.yestv.databinding.LayoutYtvCheckboxBindingImpl;
import com.zenbezo.yestv.databinding.LoginBenefitItemBindingImpl;
import com.zenbezo.yestv.databinding.OnboardingInfoDialogFragmentBindingImpl;
import com.zenbezo.yestv.databinding.OnboardingWelcomeDialogFragmentBindingImpl;
import com.zenbezo.yestv.databinding.PanelLayoutBindingImpl;
import com.zenbezo.yestv.databinding.PanelLinearLayoutBindingImpl;
import com.zenbezo.yestv.databinding.PreviewContentInfoBindingImpl;
import com.zenbezo.yestv.databinding.ProfileItemLayoutBindingImpl;
import com.zenbezo.yestv.databinding.PromotionalPurchaseButtonItemBindingImpl;
import com.zenbezo.yestv.databinding.PromotionalTermItemBindingImpl;
import com.zenbezo.yestv.databinding.ScreenSaverFragmentBindingImpl;
import com.zenbezo.yestv.databinding.SwimlaneWrapperLayoutBindingImpl;
import com.zenbezo.yestv.databinding.TopMenuBindingImpl;
import com.zenbezo.yestv.databinding.TopMenuRefreshBindingImpl;
import com.zenbezo.yestv.databinding.ViewThumbnailsBindingImpl;
import com.zenbezo.yestv.databinding.YtvChannelTopViewBindingImpl;
import com.zenbezo.yestv.databinding.YtvNumericKeypadViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the data binding library's DataBinderMapper. Each override answers with null or 0 when a
 * layout, tag or id is not one of its own. The only exceptions come from a known layout whose root
 * view has a missing or mismatched tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal layout ids run densely from 1 to 92, in the alphabetical order of the layout file
   * names. 0 is never assigned because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads 0 as "layout not owned here".
   */
  private static final int LAYOUT_ACTIVITYKIDS = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_ACTIVITYSPLASH = 3;

  private static final int LAYOUT_ACTIVITYTWEENS = 4;

  private static final int LAYOUT_BLUEDOTVIEW = 5;

  private static final int LAYOUT_BREADCRUMBS = 6;

  private static final int LAYOUT_BUTTONCONFIRMATION = 7;

  private static final int LAYOUT_BUTTONPURCHASEITEM = 8;

  private static final int LAYOUT_CHANNELOFFERITEM = 9;

  private static final int LAYOUT_DIALOGERROR005 = 10;

  private static final int LAYOUT_DIALOGERROR008 = 11;

  private static final int LAYOUT_DIALOGEXTERNALCHANNELAPPCONFIRMATION = 12;

  private static final int LAYOUT_DIALOGFRAGMENTATTACHMENT = 13;

  private static final int LAYOUT_DIALOGFRAGMENTCHANGECODE = 14;

  private static final int LAYOUT_DIALOGFRAGMENTCHECKNETWORK = 15;

  private static final int LAYOUT_DIALOGFRAGMENTCODE = 16;

  private static final int LAYOUT_DIALOGFRAGMENTCODEKIDS = 17;

  private static final int LAYOUT_DIALOGFRAGMENTCODETWEEN = 18;

  private static final int LAYOUT_DIALOGFRAGMENTCONFIRMATION = 19;

  private static final int LAYOUT_DIALOGFRAGMENTERROR = 20;

  private static final int LAYOUT_DIALOGFRAGMENTKIDSSLEEP = 21;

  private static final int LAYOUT_DIALOGFRAGMENTMULTIPLEOFFERS = 22;

  private static final int LAYOUT_DIALOGFRAGMENTNEXTPROGRAM = 23;

  private static final int LAYOUT_DIALOGFRAGMENTNUMBERPAD = 24;

  private static final int LAYOUT_DIALOGFRAGMENTPROFILE = 25;

  private static final int LAYOUT_DIALOGFRAGMENTPROFILECODE = 26;

  private static final int LAYOUT_DIALOGFRAGMENTPROFILEEDIT2 = 27;

  private static final int LAYOUT_DIALOGFRAGMENTPROMOTIONCODE = 28;

  private static final int LAYOUT_DIALOGFRAGMENTPURCHASECODE = 29;

  private static final int LAYOUT_DIALOGFRAGMENTREMINDER = 30;

  private static final int LAYOUT_DIALOGFRAGMENTRESETLISTCODE = 31;

  private static final int LAYOUT_DIALOGFRAGMENTSTILLWATCHING = 32;

  private static final int LAYOUT_DIALOGFRAGMENTWIFIPURCHASE = 33;

  private static final int LAYOUT_DIALOGFRAGMENTWIFITERMSCODE = 34;

  private static final int LAYOUT_DIALOGPACKAGES = 35;

  private static final int LAYOUT_DIALOGPROMOTIONALPURCHASE = 36;

  private static final int LAYOUT_DIALOGSETTINGSSYSTEMCHECKUPS = 37;

  private static final int LAYOUT_EPGEXTERNALCHANNELITEM = 38;

  private static final int LAYOUT_EPGSHOWITEMBUTTONSVIEW = 39;

  private static final int LAYOUT_EPGSHOWITEMVIEW = 40;

  private static final int LAYOUT_FRAGMENTCONTENTMANAGMENT = 41;

  private static final int LAYOUT_FRAGMENTEPGCHANNELS = 42;

  private static final int LAYOUT_FRAGMENTINNNERPAGESWIMLANE = 43;

  private static final int LAYOUT_FRAGMENTITEMPAGEKIDS = 44;

  private static final int LAYOUT_FRAGMENTJOININGWITHBARCODE = 45;

  private static final int LAYOUT_FRAGMENTJOININGWITHBARCODETEMP = 46;

  private static final int LAYOUT_FRAGMENTKIDSTIMER = 47;

  private static final int LAYOUT_FRAGMENTLOGIN = 48;

  private static final int LAYOUT_FRAGMENTLOGINSTART = 49;

  /**
   * Id 50 is the last one routed to internalGetViewDataBinding0, since (50 - 1) / 50 is 0.
   * Inserting a new layout before this point pushes this id to 51, so its case would also have to
   * move to the second switch method.
   */
  private static final int LAYOUT_FRAGMENTPLAYER = 50;

  /**
   * Id 51 is the first one routed to internalGetViewDataBinding1, since (51 - 1) / 50 is 1.
   */
  private static final int LAYOUT_FRAGMENTPROFILESWRAPPER = 51;

  private static final int LAYOUT_FRAGMENTPROMOTIONALPURCHASE = 52;

  private static final int LAYOUT_FRAGMENTQUICKACTION = 53;

  private static final int LAYOUT_FRAGMENTRADIO = 54;

  private static final int LAYOUT_FRAGMENTSEARCH = 55;

  private static final int LAYOUT_FRAGMENTSEARCHKIDS = 56;

  private static final int LAYOUT_FRAGMENTSETTINGSACCOUNT = 57;

  private static final int LAYOUT_FRAGMENTSETTINGSKIDS = 58;

  private static final int LAYOUT_FRAGMENTSETTINGSSYSTEM = 59;

  private static final int LAYOUT_FRAGMENTSETTINGSUI = 60;

  private static final int LAYOUT_FRAGMENTSPLASH = 61;

  private static final int LAYOUT_FRAGMENTSPLASHADULTS = 62;

  private static final int LAYOUT_FRAGMENTSPLASHKIDS = 63;

  private static final int LAYOUT_FRAGMENTSPLASHTWEENS = 64;

  private static final int LAYOUT_FRAGMENTSWIMLANE = 65;

  private static final int LAYOUT_FRAGMENTTERRAWEBVIEW = 66;

  private static final int LAYOUT_FRAGMENTYESSETTINGS = 67;

  private static final int LAYOUT_ITEMPAGELAYOUT = 68;

  private static final int LAYOUT_ITEMPROFILEAVATAR = 69;

  private static final int LAYOUT_ITEMPROFILEAVATARFORDELETION = 70;

  private static final int LAYOUT_ITEMTHUMBNAIL = 71;

  private static final int LAYOUT_KIDSSYNOPSISLAYOUTITEM = 72;

  private static final int LAYOUT_LAYOUTEOF = 73;

  private static final int LAYOUT_LAYOUTFEWMOMENTSLOADER = 74;

  private static final int LAYOUT_LAYOUTPROFILECREATIONITEM = 75;

  private static final int LAYOUT_LAYOUTYTVCHECKBOX = 76;

  private static final int LAYOUT_LOGINBENEFITITEM = 77;

  private static final int LAYOUT_ONBOARDINGINFODIALOGFRAGMENT = 78;

  private static final int LAYOUT_ONBOARDINGWELCOMEDIALOGFRAGMENT = 79;

  private static final int LAYOUT_PANELLAYOUT = 80;

  private static final int LAYOUT_PANELLINEARLAYOUT = 81;

  private static final int LAYOUT_PREVIEWCONTENTINFO = 82;

  private static final int LAYOUT_PROFILEITEMLAYOUT = 83;

  private static final int LAYOUT_PROMOTIONALPURCHASEBUTTONITEM = 84;

  private static final int LAYOUT_PROMOTIONALTERMITEM = 85;

  private static final int LAYOUT_SCREENSAVERFRAGMENT = 86;

  private static final int LAYOUT_SWIMLANEWRAPPERLAYOUT = 87;

  private static final int LAYOUT_TOPMENU = 88;

  private static final int LAYOUT_TOPMENUREFRESH = 89;

  private static final int LAYOUT_VIEWTHUMBNAILS = 90;

  private static final int LAYOUT_YTVCHANNELTOPVIEW = 91;

  /**
   * This is the highest id in use. Ids up to 100 would still route to the second switch method,
   * but 101 gives (101 - 1) / 50 = 2, which has no branch in getDataBinder and would make it fall
   * through to return null.
   */
  private static final int LAYOUT_YTVNUMERICKEYPADVIEW = 92;

  /**
   * Maps each R.layout resource id handled by this mapper to its internal id. The initial capacity
   * of 92 equals the number of entries put below, so the array is sized once. This table is the
   * only ownership test in getDataBinder: a layout missing here is treated as foreign, whatever
   * the switch methods contain.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(92);

  static {
    // Runs when the class is first initialized, so the table is complete before any getDataBinder
    // call reads it. Each layout appears exactly once. Every value put here also needs a case in
    // one of the switch methods and a matching tag entry in InnerLayoutIdLookup, or that layout
    // cannot be bound or looked up by tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_kids, LAYOUT_ACTIVITYKIDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tweens, LAYOUT_ACTIVITYTWEENS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.blue_dot_view, LAYOUT_BLUEDOTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bread_crumbs, LAYOUT_BREADCRUMBS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.button_confirmation, LAYOUT_BUTTONCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.button_purchase_item, LAYOUT_BUTTONPURCHASEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.channel_offer_item, LAYOUT_CHANNELOFFERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_error_005, LAYOUT_DIALOGERROR005);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_error_008, LAYOUT_DIALOGERROR008);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_external_channel_app_confirmation, LAYOUT_DIALOGEXTERNALCHANNELAPPCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_attachment, LAYOUT_DIALOGFRAGMENTATTACHMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_change_code, LAYOUT_DIALOGFRAGMENTCHANGECODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_check_network, LAYOUT_DIALOGFRAGMENTCHECKNETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_code, LAYOUT_DIALOGFRAGMENTCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_code_kids, LAYOUT_DIALOGFRAGMENTCODEKIDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_code_tween, LAYOUT_DIALOGFRAGMENTCODETWEEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_confirmation, LAYOUT_DIALOGFRAGMENTCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_error, LAYOUT_DIALOGFRAGMENTERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_kids_sleep, LAYOUT_DIALOGFRAGMENTKIDSSLEEP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_multiple_offers, LAYOUT_DIALOGFRAGMENTMULTIPLEOFFERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_next_program, LAYOUT_DIALOGFRAGMENTNEXTPROGRAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_number_pad, LAYOUT_DIALOGFRAGMENTNUMBERPAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_profile, LAYOUT_DIALOGFRAGMENTPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_profile_code, LAYOUT_DIALOGFRAGMENTPROFILECODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_profile_edit2, LAYOUT_DIALOGFRAGMENTPROFILEEDIT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_promotion_code, LAYOUT_DIALOGFRAGMENTPROMOTIONCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_purchase_code, LAYOUT_DIALOGFRAGMENTPURCHASECODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_reminder, LAYOUT_DIALOGFRAGMENTREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_reset_list_code, LAYOUT_DIALOGFRAGMENTRESETLISTCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_still_watching, LAYOUT_DIALOGFRAGMENTSTILLWATCHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_wifi_purchase, LAYOUT_DIALOGFRAGMENTWIFIPURCHASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_wifi_terms_code, LAYOUT_DIALOGFRAGMENTWIFITERMSCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_packages, LAYOUT_DIALOGPACKAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_promotional_purchase, LAYOUT_DIALOGPROMOTIONALPURCHASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_settings_system_checkups, LAYOUT_DIALOGSETTINGSSYSTEMCHECKUPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epg_external_channel_item, LAYOUT_EPGEXTERNALCHANNELITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epg_show_item_buttons_view, LAYOUT_EPGSHOWITEMBUTTONSVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.epg_show_item_view, LAYOUT_EPGSHOWITEMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_content_managment, LAYOUT_FRAGMENTCONTENTMANAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_epg_channels, LAYOUT_FRAGMENTEPGCHANNELS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_innner_page_swimlane, LAYOUT_FRAGMENTINNNERPAGESWIMLANE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_item_page_kids, LAYOUT_FRAGMENTITEMPAGEKIDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_joining_with_barcode, LAYOUT_FRAGMENTJOININGWITHBARCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_joining_with_barcode_temp, LAYOUT_FRAGMENTJOININGWITHBARCODETEMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_kids_timer, LAYOUT_FRAGMENTKIDSTIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_start, LAYOUT_FRAGMENTLOGINSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_player, LAYOUT_FRAGMENTPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profiles_wrapper, LAYOUT_FRAGMENTPROFILESWRAPPER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_promotional_purchase, LAYOUT_FRAGMENTPROMOTIONALPURCHASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_quick_action, LAYOUT_FRAGMENTQUICKACTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_radio, LAYOUT_FRAGMENTRADIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search_kids, LAYOUT_FRAGMENTSEARCHKIDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings_account, LAYOUT_FRAGMENTSETTINGSACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings_kids, LAYOUT_FRAGMENTSETTINGSKIDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings_system, LAYOUT_FRAGMENTSETTINGSSYSTEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings_ui, LAYOUT_FRAGMENTSETTINGSUI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_splash_adults, LAYOUT_FRAGMENTSPLASHADULTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_splash_kids, LAYOUT_FRAGMENTSPLASHKIDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_splash_tweens, LAYOUT_FRAGMENTSPLASHTWEENS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_swimlane, LAYOUT_FRAGMENTSWIMLANE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_terra_web_view, LAYOUT_FRAGMENTTERRAWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_yes_settings, LAYOUT_FRAGMENTYESSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_page_layout, LAYOUT_ITEMPAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_avatar, LAYOUT_ITEMPROFILEAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_profile_avatar_for_deletion, LAYOUT_ITEMPROFILEAVATARFORDELETION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_thumbnail, LAYOUT_ITEMTHUMBNAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.kids_synopsis_layout_item, LAYOUT_KIDSSYNOPSISLAYOUTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_eof, LAYOUT_LAYOUTEOF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_few_moments_loader, LAYOUT_LAYOUTFEWMOMENTSLOADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_profile_creation_item, LAYOUT_LAYOUTPROFILECREATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ytv_checkbox, LAYOUT_LAYOUTYTVCHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_benefit_item, LAYOUT_LOGINBENEFITITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_info_dialog_fragment, LAYOUT_ONBOARDINGINFODIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_welcome_dialog_fragment, LAYOUT_ONBOARDINGWELCOMEDIALOGFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.panel_layout, LAYOUT_PANELLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.panel_linear_layout, LAYOUT_PANELLINEARLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.preview_content_info, LAYOUT_PREVIEWCONTENTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_item_layout, LAYOUT_PROFILEITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.promotional_purchase_button_item, LAYOUT_PROMOTIONALPURCHASEBUTTONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.promotional_term_item, LAYOUT_PROMOTIONALTERMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.screen_saver_fragment, LAYOUT_SCREENSAVERFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.swimlane_wrapper_layout, LAYOUT_SWIMLANEWRAPPERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.top_menu, LAYOUT_TOPMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.top_menu_refresh, LAYOUT_TOPMENUREFRESH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_thumbnails, LAYOUT_VIEWTHUMBNAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ytv_channel_top_view, LAYOUT_YTVCHANNELTOPVIEW);
    // This is the last entry. Put order has no effect on lookups, because SparseIntArray keeps its
    // keys sorted as they are inserted.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ytv_numeric_keypad_view, LAYOUT_YTVNUMERICKEYPADVIEW);
  }

  /**
   * Builds the binding for internal ids 1 to 50 only. Each case accepts the view only if its tag
   * equals the layout's expected tag string, then constructs the matching binding class with the
   * given component and root view. Any other tag, including a tag object that is not a String,
   * raises IllegalArgumentException naming the layout and the tag received.
   */
  private ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // The switch is on the dense internal id, so each case is tied to exactly one of the LAYOUT_
    // constants above rather than to a resource id.
    switch(internalId) {
      // Example: R.layout.activity_kids maps to internal id 1, and (1 - 1) / 50 is 0, so
      // getDataBinder sends it here. This case returns a new ActivityKidsBindingImpl when the tag
      // is layout/activity_kids_0.
      case  LAYOUT_ACTIVITYKIDS: {
        // The string literal is the receiver of equals, so the comparison works on the Object tag
        // without a cast. tag is already non-null here, because getDataBinder rejects a null tag
        // before calling this method.
        if ("layout/activity_kids_0".equals(tag)) {
          return new ActivityKidsBindingImpl(component, view);
        }
        // Reached when the view was resolved to this layout but its tag is a different string, for
        // example one with another suffix than _0. The message echoes the received tag so the
        // inflation that produced it can be traced.
        throw new IllegalArgumentException("The tag for activity_kids is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASH: {
        if ("layout/activity_splash_0".equals(tag)) {
          return new ActivitySplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTWEENS: {
        if ("layout/activity_tweens_0".equals(tag)) {
          return new ActivityTweensBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tweens is invalid. Received: " + tag);
      }
      case  LAYOUT_BLUEDOTVIEW: {
        if ("layout/blue_dot_view_0".equals(tag)) {
          return new BlueDotViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for blue_dot_view is invalid. Received: " + tag);
      }
      case  LAYOUT_BREADCRUMBS: {
        if ("layout/bread_crumbs_0".equals(tag)) {
          return new BreadCrumbsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bread_crumbs is invalid. Received: " + tag);
      }
      case  LAYOUT_BUTTONCONFIRMATION: {
        if ("layout/button_confirmation_0".equals(tag)) {
          return new ButtonConfirmationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for button_confirmation is invalid. Received: " + tag);
      }
      case  LAYOUT_BUTTONPURCHASEITEM: {
        if ("layout/button_purchase_item_0".equals(tag)) {
          return new ButtonPurchaseItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for button_purchase_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CHANNELOFFERITEM: {
        if ("layout/channel_offer_item_0".equals(tag)) {
          return new ChannelOfferItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for channel_offer_item is invalid. Received: " + tag);
      }
      // The digits belong to the layout name itself; as with every other layout, the expected tag
      // appends _0 after the full name.
      case  LAYOUT_DIALOGERROR005: {
        if ("layout/dialog_error_005_0".equals(tag)) {
          return new DialogError005BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_error_005 is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGERROR008: {
        if ("layout/dialog_error_008_0".equals(tag)) {
          return new DialogError008BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_error_008 is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGEXTERNALCHANNELAPPCONFIRMATION: {
        if ("layout/dialog_external_channel_app_confirmation_0".equals(tag)) {
          return new DialogExternalChannelAppConfirmationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_external_channel_app_confirmation is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFRAGMENTATTACHMENT: {
        if ("layout/dialog_fragment_attachment_0".equals(tag)) {
          return new DialogFragmentAttachmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_attachment is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFRAGMENTCHANGECODE: {
        if ("layout/dialog_fragment_change_code_0".equals(tag)) {
          return new DialogFragmentChangeCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_change_code is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFRAGMENTCHECKNETWORK: {
        if ("layout/dialog_fragment_check_network_0".equals(tag)) {
          return new DialogFragmentCheckNetworkBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_check_network is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFRAGMENTCODE: {
        if ("layout/dialog_fragment_code_0".equals(tag)) {
          return new DialogFragmentCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_code is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFRAGMENTCODEKIDS: {
        if ("layout/dialog_fragment_code_kids_0".equals(tag)) {
          return new DialogFragmentCodeKidsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_code_kids is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFRAGMENTCODETWEEN: {
        if ("layout/dialog_fragment_code_tween_0".equals(tag)) {
          return new DialogFragmentCodeTweenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_code_tween is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFRAGMENTCONFIRMATION: {
        if ("layout/dialog_fragment_confirmation_0".equals(tag)) {
          return new DialogFragmentConfirmationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_confirmation is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFRAGMENTERROR: {
        if ("layout/dialog_fragment_error_0".equals(tag)) {
          return new DialogFragmentErrorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_error is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFRAGMENTKIDSSLEEP: {
        if ("layout/dialog_fragment_kids_sleep_0".equals(tag)) {
          return new DialogFragmentKidsSleepBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_kids_sleep is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFRAGMENTMULTIPLEOFFERS: {
        if ("layout/dialog_fragment_multiple_offers_0".equals(tag)) {
          return new DialogFragmentMultipleOffersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_multiple_offers is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFRAGMENTNEXTPROGRAM: {
        if ("layout/dialog_fragment_next_program_0".equals(tag)) {
          return new DialogFragmentNextProgramBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_next_program is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFRAGMENTNUMBERPAD: {
        if ("layout/dialog_fragment_number_pad_0".equals(tag)) {
          return new DialogFragmentNumberPadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_number_pad is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFRAGMENTPROFILE: {
        if ("layout/dialog_fragment_profile_0".equals(tag)) {
          return new DialogFragmentProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFRAGMENTPROFILECODE: {
        if ("layout/dialog_fragment_profile_code_0".equals(tag)) {
          return new DialogFragmentProfileCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_profile_code is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFRAGMENTPROFILEEDIT2: {
        if ("layout/dialog_fragment_profile_edit2_0".equals(tag)) {
          return new DialogFragmentProfileEdit2BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_profile_edit2 is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFRAGMENTPROMOTIONCODE: {
        if ("layout/dialog_fragment_promotion_code_0".equals(tag)) {
          return new DialogFragmentPromotionCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_promotion_code is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFRAGMENTPURCHASECODE: {
        if ("layout/dialog_fragment_purchase_code_0".equals(tag)) {
          return new DialogFragmentPurchaseCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_purchase_code is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFRAGMENTREMINDER: {
        if ("layout/dialog_fragment_reminder_0".equals(tag)) {
          return new DialogFragmentReminderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_reminder is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFRAGMENTRESETLISTCODE: {
        if ("layout/dialog_fragment_reset_list_code_0".equals(tag)) {
          return new DialogFragmentResetListCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_reset_list_code is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFRAGMENTSTILLWATCHING: {
        if ("layout/dialog_fragment_still_watching_0".equals(tag)) {
          return new DialogFragmentStillWatchingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_still_watching is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFRAGMENTWIFIPURCHASE: {
        if ("layout/dialog_fragment_wifi_purchase_0".equals(tag)) {
          return new DialogFragmentWifiPurchaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_wifi_purchase is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFRAGMENTWIFITERMSCODE: {
        if ("layout/dialog_fragment_wifi_terms_code_0".equals(tag)) {
          return new DialogFragmentWifiTermsCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_fragment_wifi_terms_code is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPACKAGES: {
        if ("layout/dialog_packages_0".equals(tag)) {
          return new DialogPackagesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_packages is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPROMOTIONALPURCHASE: {
        if ("layout/dialog_promotional_purchase_0".equals(tag)) {
          return new DialogPromotionalPurchaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_promotional_purchase is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSETTINGSSYSTEMCHECKUPS: {
        if ("layout/dialog_settings_system_checkups_0".equals(tag)) {
          return new DialogSettingsSystemCheckupsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_settings_system_checkups is invalid. Received: " + tag);
      }
      case  LAYOUT_EPGEXTERNALCHANNELITEM: {
        if ("layout/epg_external_channel_item_0".equals(tag)) {
          return new EpgExternalChannelItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for epg_external_channel_item is invalid. Received: " + tag);
      }
      case  LAYOUT_EPGSHOWITEMBUTTONSVIEW: {
        if ("layout/epg_show_item_buttons_view_0".equals(tag)) {
          return new EpgShowItemButtonsViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for epg_show_item_buttons_view is invalid. Received: " + tag);
      }
      case  LAYOUT_EPGSHOWITEMVIEW: {
        if ("layout/epg_show_item_view_0".equals(tag)) {
          return new EpgShowItemViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for epg_show_item_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONTENTMANAGMENT: {
        if ("layout/fragment_content_managment_0".equals(tag)) {
          return new FragmentContentManagmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_content_managment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEPGCHANNELS: {
        if ("layout/fragment_epg_channels_0".equals(tag)) {
          return new FragmentEpgChannelsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_epg_channels is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINNNERPAGESWIMLANE: {
        if ("layout/fragment_innner_page_swimlane_0".equals(tag)) {
          return new FragmentInnnerPageSwimlaneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_innner_page_swimlane is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTITEMPAGEKIDS: {
        if ("layout/fragment_item_page_kids_0".equals(tag)) {
          return new FragmentItemPageKidsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_item_page_kids is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTJOININGWITHBARCODE: {
        if ("layout/fragment_joining_with_barcode_0".equals(tag)) {
          return new FragmentJoiningWithBarcodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_joining_with_barcode is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTJOININGWITHBARCODETEMP: {
        if ("layout/fragment_joining_with_barcode_temp_0".equals(tag)) {
          return new FragmentJoiningWithBarcodeTempBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_joining_with_barcode_temp is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTKIDSTIMER: {
        if ("layout/fragment_kids_timer_0".equals(tag)) {
          return new FragmentKidsTimerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_kids_timer is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGIN: {
        if ("layout/fragment_login_0".equals(tag)) {
          return new FragmentLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINSTART: {
        if ("layout/fragment_login_start_0".equals(tag)) {
          return new FragmentLoginStartBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_start is invalid. Received: " + tag);
      }
      // This is the last case of the method, matching LAYOUT_FRAGMENTPLAYER = 50. Ids from 51
      // upward are handled in internalGetViewDataBinding1.
      case  LAYOUT_FRAGMENTPLAYER: {
        if ("layout/fragment_player_0".equals(tag)) {
          return new FragmentPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_player is invalid. Received: " + tag);
      }
    }
    // Only reached for an id outside 1 to 50, which getDataBinder never passes here while the
    // constants keep their current values.
    return null;
  }

  /**
   * Follows the same pattern as internalGetViewDataBinding0, for ids 51 to 92. Splitting the cases
   * across two methods keeps each switch to at most 50 branches, and getDataBinder picks the
   * method by integer division of the id.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Example: LAYOUT_FRAGMENTPROFILESWRAPPER is 51, and (51 - 1) / 50 is 1, so getDataBinder
      // routes it to this method rather than the first one.
      case  LAYOUT_FRAGMENTPROFILESWRAPPER: {
        if ("layout/fragment_profiles_wrapper_0".equals(tag)) {
          return new FragmentProfilesWrapperBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profiles_wrapper is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROMOTIONALPURCHASE: {
        if ("layout/fragment_promotional_purchase_0".equals(tag)) {
          return new FragmentPromotionalPurchaseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_promotional_purchase is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTQUICKACTION: {
        if ("layout/fragment_quick_action_0".equals(tag)) {
          return new FragmentQuickActionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_quick_action is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRADIO: {
        if ("layout/fragment_radio_0".equals(tag)) {
          return new FragmentRadioBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_radio is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCH: {
        if ("layout/fragment_search_0".equals(tag)) {
          return new FragmentSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCHKIDS: {
        if ("layout/fragment_search_kids_0".equals(tag)) {
          return new FragmentSearchKidsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_kids is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETTINGSACCOUNT: {
        if ("layout/fragment_settings_account_0".equals(tag)) {
          return new FragmentSettingsAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings_account is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETTINGSKIDS: {
        if ("layout/fragment_settings_kids_0".equals(tag)) {
          return new FragmentSettingsKidsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings_kids is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETTINGSSYSTEM: {
        if ("layout/fragment_settings_system_0".equals(tag)) {
          return new FragmentSettingsSystemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings_system is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETTINGSUI: {
        if ("layout/fragment_settings_ui_0".equals(tag)) {
          return new FragmentSettingsUiBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings_ui is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSPLASH: {
        if ("layout/fragment_splash_0".equals(tag)) {
          return new FragmentSplashBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSPLASHADULTS: {
        if ("layout/fragment_splash_adults_0".equals(tag)) {
          return new FragmentSplashAdultsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_splash_adults is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSPLASHKIDS: {
        if ("layout/fragment_splash_kids_0".equals(tag)) {
          return new FragmentSplashKidsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_splash_kids is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSPLASHTWEENS: {
        if ("layout/fragment_splash_tweens_0".equals(tag)) {
          return new FragmentSplashTweensBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_splash_tweens is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSWIMLANE: {
        if ("layout/fragment_swimlane_0".equals(tag)) {
          return new FragmentSwimlaneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_swimlane is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTERRAWEBVIEW: {
        if ("layout/fragment_terra_web_view_0".equals(tag)) {
          return new FragmentTerraWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_terra_web_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTYESSETTINGS: {
        if ("layout/fragment_yes_settings_0".equals(tag)) {
          return new FragmentYesSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_yes_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPAGELAYOUT: {
        if ("layout/item_page_layout_0".equals(tag)) {
          return new ItemPageLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_page_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPROFILEAVATAR: {
        if ("layout/item_profile_avatar_0".equals(tag)) {
          return new ItemProfileAvatarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_avatar is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPROFILEAVATARFORDELETION: {
        if ("layout/item_profile_avatar_for_deletion_0".equals(tag)) {
          return new ItemProfileAvatarForDeletionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_avatar_for_deletion is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTHUMBNAIL: {
        if ("layout/item_thumbnail_0".equals(tag)) {
          return new ItemThumbnailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_thumbnail is invalid. Received: " + tag);
      }
      case  LAYOUT_KIDSSYNOPSISLAYOUTITEM: {
        if ("layout/kids_synopsis_layout_item_0".equals(tag)) {
          return new KidsSynopsisLayoutItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for kids_synopsis_layout_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTEOF: {
        if ("layout/layout_eof_0".equals(tag)) {
          return new LayoutEofBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_eof is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTFEWMOMENTSLOADER: {
        if ("layout/layout_few_moments_loader_0".equals(tag)) {
          return new LayoutFewMomentsLoaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_few_moments_loader is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPROFILECREATIONITEM: {
        if ("layout/layout_profile_creation_item_0".equals(tag)) {
          return new LayoutProfileCreationItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_profile_creation_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTYTVCHECKBOX: {
        if ("layout/layout_ytv_checkbox_0".equals(tag)) {
          return new LayoutYtvCheckboxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_ytv_checkbox is invalid. Received: " + tag);
      }
      case  LAYOUT_LOGINBENEFITITEM: {
        if ("layout/login_benefit_item_0".equals(tag)) {
          return new LoginBenefitItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for login_benefit_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ONBOARDINGINFODIALOGFRAGMENT: {
        if ("layout/onboarding_info_dialog_fragment_0".equals(tag)) {
          return new OnboardingInfoDialogFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for onboarding_info_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_ONBOARDINGWELCOMEDIALOGFRAGMENT: {
        if ("layout/onboarding_welcome_dialog_fragment_0".equals(tag)) {
          return new OnboardingWelcomeDialogFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for onboarding_welcome_dialog_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_PANELLAYOUT: {
        if ("layout/panel_layout_0".equals(tag)) {
          return new PanelLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for panel_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PANELLINEARLAYOUT: {
        if ("layout/panel_linear_layout_0".equals(tag)) {
          return new PanelLinearLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for panel_linear_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PREVIEWCONTENTINFO: {
        if ("layout/preview_content_info_0".equals(tag)) {
          return new PreviewContentInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for preview_content_info is invalid. Received: " + tag);
      }
      case  LAYOUT_PROFILEITEMLAYOUT: {
        if ("layout/profile_item_layout_0".equals(tag)) {
          return new ProfileItemLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for profile_item_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_PROMOTIONALPURCHASEBUTTONITEM: {
        if ("layout/promotional_purchase_button_item_0".equals(tag)) {
          return new PromotionalPurchaseButtonItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for promotional_purchase_button_item is invalid. Received: " + tag);
      }
      case  LAYOUT_PROMOTIONALTERMITEM: {
        if ("layout/promotional_term_item_0".equals(tag)) {
          return new PromotionalTermItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for promotional_term_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SCREENSAVERFRAGMENT: {
        if ("layout/screen_saver_fragment_0".equals(tag)) {
          return new ScreenSaverFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for screen_saver_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_SWIMLANEWRAPPERLAYOUT: {
        if ("layout/swimlane_wrapper_layout_0".equals(tag)) {
          return new SwimlaneWrapperLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for swimlane_wrapper_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_TOPMENU: {
        if ("layout/top_menu_0".equals(tag)) {
          return new TopMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for top_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_TOPMENUREFRESH: {
        if ("layout/top_menu_refresh_0".equals(tag)) {
          return new TopMenuRefreshBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for top_menu_refresh is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWTHUMBNAILS: {
        if ("layout/view_thumbnails_0".equals(tag)) {
          return new ViewThumbnailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_thumbnails is invalid. Received: " + tag);
      }
      case  LAYOUT_YTVCHANNELTOPVIEW: {
        if ("layout/ytv_channel_top_view_0".equals(tag)) {
          return new YtvChannelTopViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ytv_channel_top_view is invalid. Received: " + tag);
      }
      // This is the last case, for id 92, the highest internal id defined.
      case  LAYOUT_YTVNUMERICKEYPADVIEW: {
        if ("layout/ytv_numeric_keypad_view_0".equals(tag)) {
          return new YtvNumericKeypadViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ytv_numeric_keypad_view is invalid. Received: " + tag);
      }
    }
    // Only reached for an id outside 51 to 92, which the dispatch in getDataBinder does not
    // produce for the current constants.
    return null;
  }

  /**
   * Resolves a single inflated root to its binding. It translates layoutId to an internal id and
   * returns null if the layout is not owned here. Otherwise it requires a tag on the root, then
   * dispatches to the switch method that covers the id's block of 50.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id yields 0 here, the default value of SparseIntArray.get.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Every stored value lies between 1 and 92, so this is purely the known-layout test. Unknown
    // layouts skip the tag check entirely and return null.
    if(internalId > 0) {
      // The tag is read only for layouts owned here. It is later compared, as an Object, with the
      // exact expected string for the resolved layout.
      Object tag = view.getTag();
      // A missing tag is reported before dispatch, with a plain RuntimeException rather than the
      // IllegalArgumentException used for a wrong tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division groups ids into blocks of 50: ids 1 to 50 give 0 and ids 51 to 92 give 1.
      // Example: id 50 gives 49 / 50 = 0, while id 51 gives 50 / 50 = 1.
      switch((internalId - 1) / 50) {
        // Block 0 covers internal ids 1 to 50.
        case 0: {
          return internalGetViewDataBinding0(component, view, internalId, tag);
        }
        // Block 1 covers internal ids 51 to 92.
        case 1: {
          return internalGetViewDataBinding1(component, view, internalId, tag);
        }
      }
    }
    // This is the answer for layouts not owned by this mapper. It would also be returned for an
    // owned id whose block has no case above, which the current ids never produce.
    return null;
  }

  /**
   * Overload that takes an array of root views for one layout. The first element stands in for the
   * whole group when the tag is checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup, so views[0] below is never read from an
    // empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same resource-to-internal-id translation as the single-view overload; 0 again means
    // the layout is not owned here.
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(internalId > 0) {
      // Only the first view's tag is examined; the other elements of the array are not read.
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout here has a merge root, so only the tag is validated.
    }
    // Returned for every input that gets this far, owned layout or not. This overload therefore
    // yields either null or an exception from the tag check.
    return null;
  }

  /**
   * Reverse of the tag check: turns a root tag string into its R.layout id. It returns 0 when the
   * tag is null or is not one of this mapper's tags.
   */
  @Override
  public int getLayoutId(String tag) {
    // Null is answered before InnerLayoutIdLookup is touched, so a null tag never triggers that
    // class's initialization.
    if (tag == null) {
      return 0;
    }
    // The first access here initializes InnerLayoutIdLookup and builds its map. Example:
    // "layout/top_menu_0" yields R.layout.top_menu, while "layout/top_menu_1" is absent and yields
    // null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key becomes 0 instead of being unboxed, since unboxing a null Integer would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a bindable property id to its name using InnerBrLookup. Ids 0 to 48 are defined, so 46
   * gives "viewModel". Any other id, negative ones included, gives null, because SparseArray.get
   * returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call initializes InnerBrLookup and fills its table; later calls only read it.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers this one depends on, in a fixed order. Each call creates a new list
   * and new mapper instances rather than reusing earlier ones.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 2 matches the two entries added below, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The first entry is the mapper from the data binding library's base adapters module, placed
    // ahead of the module mapper added next.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Adds the mapper of the com.zenbezo.architecture module. Layouts belonging to that module are
    // resolved there, not in this class.
    result.add(new com.zenbezo.architecture.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the property-id-to-name table. As a static nested class it is initialized only on first
   * use of sKeys, so the table is not built until convertBrIdToString runs.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 49 matches the 49 keys, 0 to 48, put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(49);

    static {
      // Id 0 is the "_all" entry. The remaining names follow in character-code order, which is why
      // "iskids" comes after "isFromSplash" (uppercase F sorts before lowercase k) and
      // "strProvider" before "stringProvider".
      sKeys.put(0, "_all");
      sKeys.put(1, "changeCodeDialog");
      sKeys.put(2, "checkNetworkDialog");
      sKeys.put(3, "codeDialog");
      sKeys.put(4, "epgViewModel");
      sKeys.put(5, "errorDialogFragment");
      sKeys.put(6, "isAdult");
      sKeys.put(7, "isFromSplash");
      sKeys.put(8, "iskids");
      sKeys.put(9, "joiningWithBarcodeFragmentViewModel");
      sKeys.put(10, "kidsCodeDialogFragment");
      sKeys.put(11, "kidsSleepDialogFragment");
      sKeys.put(12, "kidsTimerFragmentViewModel");
      sKeys.put(13, "kidsViewModel");
      sKeys.put(14, "loginStartFragmentViewModel");
      sKeys.put(15, "logo");
      sKeys.put(16, "mainViewModel");
      sKeys.put(17, "nextProgramDialogFragment");
      sKeys.put(18, "noAlpha");
      sKeys.put(19, "playerFragmentViewModel");
      sKeys.put(20, "profileCodeDialog");
      sKeys.put(21, "purchaseButtonAdapter");
      sKeys.put(22, "purchaseCodeDialog");
      sKeys.put(23, "quickActionFragmentViewModel");
      sKeys.put(24, "radioFragmentViewModel");
      sKeys.put(25, "reminderDialogFragment");
      sKeys.put(26, "resetListsCodeDialog");
      sKeys.put(27, "searchFragmentViewModel");
      sKeys.put(28, "showEdit");
      sKeys.put(29, "showFrame");
      sKeys.put(30, "splashAdultsFragmentViewModel");
      sKeys.put(31, "splashKidsFragmentViewModel");
      sKeys.put(32, "splashTweensFragmentViewModel");
      sKeys.put(33, "splashViewModel");
      sKeys.put(34, "stillWatchingDialogFragment");
      sKeys.put(35, "strProvider");
      sKeys.put(36, "stringProvider");
      sKeys.put(37, "subtitle");
      sKeys.put(38, "swimlaneFragmentViewModel");
      sKeys.put(39, "swimlaneInnerPageFragmentKidsViewModel");
      sKeys.put(40, "swimlaneInnerPageFragmentViewModel");
      sKeys.put(41, "synopsisDialog");
      sKeys.put(42, "textColor");
      sKeys.put(43, "title");
      sKeys.put(44, "tweenCodeDialogFragment");
      sKeys.put(45, "tweensActivityViewModel");
      sKeys.put(46, "viewModel");
      sKeys.put(47, "wifiPurchaseDialog");
      // This is the highest key; ids above 48 have no name and convertBrIdToString returns null
      // for them.
      sKeys.put(48, "wifiTermsCodeDialog");
    }
  }

  /**
   * Tag-to-resource-id table used by getLayoutId, built lazily on first access to sKeys. Its keys
   * are the same strings the switch methods compare tags against, so a tag accepted there also
   * resolves here.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With HashMap's default load factor of 0.75, a requested capacity of 92 rounds up to a table
     * of 128 slots with a resize threshold of 96. The 92 entries therefore fit without rehashing.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(92);

    static {
      // Each key is the layout file name written as layout/<name>_0. It is paired with the same
      // R.layout id that INTERNAL_LAYOUT_ID_LOOKUP uses as its key for that layout, so getLayoutId
      // followed by getDataBinder reaches the same internal id.
      sKeys.put("layout/activity_kids_0", R.layout.activity_kids);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_tweens_0", R.layout.activity_tweens);
      sKeys.put("layout/blue_dot_view_0", R.layout.blue_dot_view);
      sKeys.put("layout/bread_crumbs_0", R.layout.bread_crumbs);
      sKeys.put("layout/button_confirmation_0", R.layout.button_confirmation);
      sKeys.put("layout/button_purchase_item_0", R.layout.button_purchase_item);
      sKeys.put("layout/channel_offer_item_0", R.layout.channel_offer_item);
      sKeys.put("layout/dialog_error_005_0", R.layout.dialog_error_005);
      sKeys.put("layout/dialog_error_008_0", R.layout.dialog_error_008);
      sKeys.put("layout/dialog_external_channel_app_confirmation_0", R.layout.dialog_external_channel_app_confirmation);
      sKeys.put("layout/dialog_fragment_attachment_0", R.layout.dialog_fragment_attachment);
      sKeys.put("layout/dialog_fragment_change_code_0", R.layout.dialog_fragment_change_code);
      sKeys.put("layout/dialog_fragment_check_network_0", R.layout.dialog_fragment_check_network);
      sKeys.put("layout/dialog_fragment_code_0", R.layout.dialog_fragment_code);
      sKeys.put("layout/dialog_fragment_code_kids_0", R.layout.dialog_fragment_code_kids);
      sKeys.put("layout/dialog_fragment_code_tween_0", R.layout.dialog_fragment_code_tween);
      sKeys.put("layout/dialog_fragment_confirmation_0", R.layout.dialog_fragment_confirmation);
      sKeys.put("layout/dialog_fragment_error_0", R.layout.dialog_fragment_error);
      sKeys.put("layout/dialog_fragment_kids_sleep_0", R.layout.dialog_fragment_kids_sleep);
      sKeys.put("layout/dialog_fragment_multiple_offers_0", R.layout.dialog_fragment_multiple_offers);
      sKeys.put("layout/dialog_fragment_next_program_0", R.layout.dialog_fragment_next_program);
      sKeys.put("layout/dialog_fragment_number_pad_0", R.layout.dialog_fragment_number_pad);
      sKeys.put("layout/dialog_fragment_profile_0", R.layout.dialog_fragment_profile);
      sKeys.put("layout/dialog_fragment_profile_code_0", R.layout.dialog_fragment_profile_code);
      sKeys.put("layout/dialog_fragment_profile_edit2_0", R.layout.dialog_fragment_profile_edit2);
      sKeys.put("layout/dialog_fragment_promotion_code_0", R.layout.dialog_fragment_promotion_code);
      sKeys.put("layout/dialog_fragment_purchase_code_0", R.layout.dialog_fragment_purchase_code);
      sKeys.put("layout/dialog_fragment_reminder_0", R.layout.dialog_fragment_reminder);
      sKeys.put("layout/dialog_fragment_reset_list_code_0", R.layout.dialog_fragment_reset_list_code);
      sKeys.put("layout/dialog_fragment_still_watching_0", R.layout.dialog_fragment_still_watching);
      sKeys.put("layout/dialog_fragment_wifi_purchase_0", R.layout.dialog_fragment_wifi_purchase);
      sKeys.put("layout/dialog_fragment_wifi_terms_code_0", R.layout.dialog_fragment_wifi_terms_code);
      sKeys.put("layout/dialog_packages_0", R.layout.dialog_packages);
      sKeys.put("layout/dialog_promotional_purchase_0", R.layout.dialog_promotional_purchase);
      sKeys.put("layout/dialog_settings_system_checkups_0", R.layout.dialog_settings_system_checkups);
      sKeys.put("layout/epg_external_channel_item_0", R.layout.epg_external_channel_item);
      sKeys.put("layout/epg_show_item_buttons_view_0", R.layout.epg_show_item_buttons_view);
      sKeys.put("layout/epg_show_item_view_0", R.layout.epg_show_item_view);
      sKeys.put("layout/fragment_content_managment_0", R.layout.fragment_content_managment);
      sKeys.put("layout/fragment_epg_channels_0", R.layout.fragment_epg_channels);
      sKeys.put("layout/fragment_innner_page_swimlane_0", R.layout.fragment_innner_page_swimlane);
      sKeys.put("layout/fragment_item_page_kids_0", R.layout.fragment_item_page_kids);
      sKeys.put("layout/fragment_joining_with_barcode_0", R.layout.fragment_joining_with_barcode);
      sKeys.put("layout/fragment_joining_with_barcode_temp_0", R.layout.fragment_joining_with_barcode_temp);
      sKeys.put("layout/fragment_kids_timer_0", R.layout.fragment_kids_timer);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_login_start_0", R.layout.fragment_login_start);
      sKeys.put("layout/fragment_player_0", R.layout.fragment_player);
      sKeys.put("layout/fragment_profiles_wrapper_0", R.layout.fragment_profiles_wrapper);
      sKeys.put("layout/fragment_promotional_purchase_0", R.layout.fragment_promotional_purchase);
      sKeys.put("layout/fragment_quick_action_0", R.layout.fragment_quick_action);
      sKeys.put("layout/fragment_radio_0", R.layout.fragment_radio);
      sKeys.put("layout/fragment_search_0", R.layout.fragment_search);
      sKeys.put("layout/fragment_search_kids_0", R.layout.fragment_search_kids);
      sKeys.put("layout/fragment_settings_account_0", R.layout.fragment_settings_account);
      sKeys.put("layout/fragment_settings_kids_0", R.layout.fragment_settings_kids);
      sKeys.put("layout/fragment_settings_system_0", R.layout.fragment_settings_system);
      sKeys.put("layout/fragment_settings_ui_0", R.layout.fragment_settings_ui);
      sKeys.put("layout/fragment_splash_0", R.layout.fragment_splash);
      sKeys.put("layout/fragment_splash_adults_0", R.layout.fragment_splash_adults);
      sKeys.put("layout/fragment_splash_kids_0", R.layout.fragment_splash_kids);
      sKeys.put("layout/fragment_splash_tweens_0", R.layout.fragment_splash_tweens);
      sKeys.put("layout/fragment_swimlane_0", R.layout.fragment_swimlane);
      sKeys.put("layout/fragment_terra_web_view_0", R.layout.fragment_terra_web_view);
      sKeys.put("layout/fragment_yes_settings_0", R.layout.fragment_yes_settings);
      sKeys.put("layout/item_page_layout_0", R.layout.item_page_layout);
      sKeys.put("layout/item_profile_avatar_0", R.layout.item_profile_avatar);
      sKeys.put("layout/item_profile_avatar_for_deletion_0", R.layout.item_profile_avatar_for_deletion);
      sKeys.put("layout/item_thumbnail_0", R.layout.item_thumbnail);
      sKeys.put("layout/kids_synopsis_layout_item_0", R.layout.kids_synopsis_layout_item);
      sKeys.put("layout/layout_eof_0", R.layout.layout_eof);
      sKeys.put("layout/layout_few_moments_loader_0", R.layout.layout_few_moments_loader);
      sKeys.put("layout/layout_profile_creation_item_0", R.layout.layout_profile_creation_item);
      sKeys.put("layout/layout_ytv_checkbox_0", R.layout.layout_ytv_checkbox);
      sKeys.put("layout/login_benefit_item_0", R.layout.login_benefit_item);
      sKeys.put("layout/onboarding_info_dialog_fragment_0", R.layout.onboarding_info_dialog_fragment);
      sKeys.put("layout/onboarding_welcome_dialog_fragment_0", R.layout.onboarding_welcome_dialog_fragment);
      sKeys.put("layout/panel_layout_0", R.layout.panel_layout);
      sKeys.put("layout/panel_linear_layout_0", R.layout.panel_linear_layout);
      sKeys.put("layout/preview_content_info_0", R.layout.preview_content_info);
      sKeys.put("layout/profile_item_layout_0", R.layout.profile_item_layout);
      sKeys.put("layout/promotional_purchase_button_item_0", R.layout.promotional_purchase_button_item);
      sKeys.put("layout/promotional_term_item_0", R.layout.promotional_term_item);
      sKeys.put("layout/screen_saver_fragment_0", R.layout.screen_saver_fragment);
      sKeys.put("layout/swimlane_wrapper_layout_0", R.layout.swimlane_wrapper_layout);
      sKeys.put("layout/top_menu_0", R.layout.top_menu);
      sKeys.put("layout/top_menu_refresh_0", R.layout.top_menu_refresh);
      sKeys.put("layout/view_thumbnails_0", R.layout.view_thumbnails);
      sKeys.put("layout/ytv_channel_top_view_0", R.layout.ytv_channel_top_view);
      // This is the last of 92 entries, one for each internal layout id from 1 to 92.
      sKeys.put("layout/ytv_numeric_keypad_view_0", R.layout.ytv_numeric_keypad_view);
    }
  }
}
