/*
 * Maps each of this module's data-binding layouts to the binding class that wraps an inflated copy
 * of it, and maps layout tags back to layout resource ids. A static table turns every layout
 * resource id into a small internal id from 1 to 70. getDataBinder sorts those ids into blocks of
 * fifty and hands each block to its own switch method, which reads the root view's tag to pick the
 * default or the sw600dp binding class and constructs it. getLayoutId goes the other way, from tag
 * string to resource id, through a map built on first use. convertBrIdToString names the two
 * binding variables known here, and collectDependencies supplies three further mappers from other
 * modules.
 */
package com.dranerio.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dranerio.home.databinding.ActivityAccountBindingImpl;
import com.dranerio.home.databinding.ActivityAccountBindingSw600dpImpl;
import com.dranerio.home.databinding.ActivityCommonWebBindingImpl;
import com.dranerio.home.databinding.ActivityCompleteBindingImpl;
import com.dranerio.home.databinding.ActivityContactUsBindingImpl;
import com.dranerio.home.databinding.ActivityCountryCodeBindingImpl;
import com.dranerio.home.databinding.ActivityDeviceBindingImpl;
import com.dranerio.home.databinding.ActivityDeviceinfoBindingImpl;
import com.dranerio.home.databinding.ActivityDialogSevenBindingImpl;
import com.dranerio.home.databinding.ActivityExperienceClassBuyBindingImpl;
import com.dranerio.home.databinding.ActivityFeedbackBindingImpl;
import com.dranerio.home.databinding.ActivityGameBindingImpl;
import com.dranerio.home.databinding.ActivityHappyPinyinBindingImpl;
import com.dranerio.home.databinding.ActivityHappyPinyinBindingSw600dpImpl;
import com.dranerio.home.databinding.ActivityKnowWordTestBindingImpl;
import com.dranerio.home.databinding.ActivityLevelBindingImpl;
import com.dranerio.home.databinding.ActivityLevelBindingSw600dpImpl;
import com.dranerio.home.databinding.ActivityLoginPhoneBindingImpl;
import com.dranerio.home.databinding.ActivityLoginPhoneBindingSw600dpImpl;
import com.dranerio.home.databinding.ActivityMainBindingImpl;
import com.dranerio.home.databinding.ActivityMyWorkBindingImpl;
import com.dranerio.home.databinding.ActivityMyWorkBindingSw600dpImpl;
import com.dranerio.home.databinding.ActivityMyWorkDetailBindingImpl;
import com.dranerio.home.databinding.ActivityNewArchievementBindingImpl;
import com.dranerio.home.databinding.ActivityOrderBindingImpl;
import com.dranerio.home.databinding.ActivityPinyinClassroomPlayBindingImpl;
import com.dranerio.home.databinding.ActivityPinyinClassroomPlayBindingSw600dpImpl;
import com.dranerio.home.databinding.ActivityReadDetailBindingImpl;
import com.dranerio.home.databinding.ActivityReadDetailBindingSw600dpImpl;
import com.dranerio.home.databinding.ActivityRecentlyReadBindingImpl;
import com.dranerio.home.databinding.ActivityRecentlyReadBindingSw600dpImpl;
import com.dranerio.home.databinding.ActivityRecordBindingImpl;
import com.dranerio.home.databinding.ActivityRecordingSpeakBindingImpl;
import com.dranerio.home.databinding.ActivityRecordingSpeakBindingSw600dpImpl;
import com.dranerio.home.databinding.ActivityRegisterInfoBindingImpl;
import com.dranerio.home.databinding.ActivityRegisterInfoBindingSw600dpImpl;
import com.dranerio.home.databinding.ActivityRenewalBindingImpl;
import com.dranerio.home.databinding.ActivityRenewalBindingSw600dpImpl;
import com.dranerio.home.databinding.ActivityReviseInfoBindingImpl;
import com.dranerio.home.databinding.ActivityReviseInfoBindingSw600dpImpl;
import com.dranerio.home.databinding.ActivitySettingBindingImpl;
import com.dranerio.home.databinding.ActivitySettingBindingSw600dpImpl;
import com.dranerio.home.databinding.ActivityStarDataBindingImpl;
import com.dranerio.home.databinding.ActivityStarDataBindingSw600dpImpl;
import com.dranerio.home.databinding.ActivityTestAudioBindingImpl;
import com.dranerio.home.databinding.ActivityTestWordArchivementBindingImpl;
import com.dranerio.home.databinding.ActivityTestWordArchivementBindingSw600dpImpl;
import com.dranerio.home.databinding.ActivityTypingAchievementBindingImpl;
import com.dranerio.home.databinding.ActivityTypingAchievementBindingSw600dpImpl;
import com.dranerio.home.databinding.ActivityTypingBindingImpl;
import com.dranerio.home.databinding.ActivityTypingBindingSw600dpImpl;
import com.dranerio.home.databinding.ActivityTypingDetailBindingImpl;
import com.dranerio.home.databinding.ActivityVideoBindingImpl;
import com.dranerio.home.databinding.ActivityWordTestBindingImpl;
import com.dranerio.home.databinding.AdvSettingActivityBindingImpl;
import com.dranerio.home.databinding.BaseTitleBarBindingImpl;
import com.dranerio.home.databinding.BaseTitleBarBindingSw600dpImpl;
import com.dranerio.home.databinding.DialogActivityBindingImpl;
import com.dranerio.home.databinding.DialogGifDialogBindingImpl;
import com.dranerio.home.databinding.DialogGuideVideoDialogBindingImpl;
import com.dranerio.home.databinding.DialogWxShareBindingImpl;
import com.dranerio.home.databinding.FragmentGameBindingImpl;
import com.dranerio.home.databinding.FragmentGameBindingSw600dpImpl;
import com.dranerio.home.databinding.FragmentHappyPinyinBindingImpl;
import com.dranerio.home.databinding.FragmentHomeBindingImpl;
import com.dranerio.home.databinding.FragmentMineBindingImpl;
import com.dranerio.home.databinding.FragmentMineBindingSw600dpImpl;
import com.dranerio.home.databinding.FragmentReadDetailBindingImpl;
import com.dranerio.home.databinding.FragmentReadDetailBindingSw600dpImpl;
import com.dranerio.home.databinding.FragmentRecordBindingImpl;
import com.dranerio.home.databinding.FragmentRecordBindingSw600dpImpl;
import com.dranerio.home.databinding.FragmentRecordDetailBindingImpl;
import com.dranerio.home.databinding.FragmentTestWordBindingImpl;
import com.dranerio.home.databinding.FragmentTestWordBindingSw600dpImpl;
import com.dranerio.home.databinding.FragmentTypingBindingImpl;
import com.dranerio.home.databinding.FragmentTypingBindingSw600dpImpl;
import com.dranerio.home.databinding.FragmentTypingDetailBindingImpl;
import com.dranerio.home.databinding.HeadHomeTopBindingImpl;
import com.dranerio.home.databinding.HeadHomeTopBindingSw600dpImpl;
import com.dranerio.home.databinding.ItemActionKeyBindingImpl;
import com.dranerio.home.databinding.ItemActionKeyBindingSw600dpImpl;
import com.dranerio.home.databinding.ItemArticleBindingImpl;
import com.dranerio.home.databinding.ItemArticleBindingSw600dpImpl;
import com.dranerio.home.databinding.ItemClozeTestDetailBindingImpl;
import com.dranerio.home.databinding.ItemClozeTestDetailBindingSw600dpImpl;
import com.dranerio.home.databinding.ItemGameObfuscationBindingImpl;
import com.dranerio.home.databinding.ItemGameObfuscationBindingSw600dpImpl;
import com.dranerio.home.databinding.ItemHappyPinyinBindingImpl;
import com.dranerio.home.databinding.ItemHappyPinyinBindingSw600dpImpl;
import com.dranerio.home.databinding.ItemKeyboardRowBindingImpl;
import com.dranerio.home.databinding.ItemLevelBindingImpl;
import com.dranerio.home.databinding.ItemLevelBindingSw600dpImpl;
import com.dranerio.home.databinding.ItemLevelFooterBindingImpl;
import com.dranerio.home.databinding.ItemLevelFooterBindingSw600dpImpl;
import com.dranerio.home.databinding.ItemLevelProgressBindingImpl;
import com.dranerio.home.databinding.ItemLevelProgressBindingSw600dpImpl;
import com.dranerio.home.databinding.ItemOrdinaryKeyBindingImpl;
import com.dranerio.home.databinding.ItemOrdinaryKeyBindingSw600dpImpl;
import com.dranerio.home.databinding.ItemPinyinClassroomBindingImpl;
import com.dranerio.home.databinding.ItemPinyinClassroomBindingSw600dpImpl;
import com.dranerio.home.databinding.ItemReadDetailBindingImpl;
import com.dranerio.home.databinding.ItemReadDetailBindingSw600dpImpl;
import com.dranerio.home.databinding.ItemWordTestButtonBindingImpl;
import com.dranerio.home.databinding.ItemWordTestButtonBindingSw600dpImpl;
import com.dranerio.home.databinding.LayoutTitleBarRightTextBindingImpl;
import com.dranerio.home.databinding.ViewPinyinKeyboardBindingImpl;
import com.dranerio.home.databinding.ViewSharedBottomBindingImpl;
import com.dranerio.home.databinding.ViewSharedBottomBindingSw600dpImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: every table is static and filled once when its class is initialized, so
 * one instance or many give the same answers, and the lookups only read after that point.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run without gaps from 1, in the alphabetical order of the layout names. Zero is
   * left unused because SparseIntArray.get returns 0 for a missing key, so 0 can mean "not a
   * layout of this module". The runs of fifty used in getDataBinder also rely on these values
   * staying dense.
   */
  private static final int LAYOUT_ACTIVITYACCOUNT = 1;

  private static final int LAYOUT_ACTIVITYCOMMONWEB = 2;

  private static final int LAYOUT_ACTIVITYCOMPLETE = 3;

  private static final int LAYOUT_ACTIVITYCONTACTUS = 4;

  private static final int LAYOUT_ACTIVITYCOUNTRYCODE = 5;

  private static final int LAYOUT_ACTIVITYDEVICE = 6;

  private static final int LAYOUT_ACTIVITYDEVICEINFO = 7;

  private static final int LAYOUT_ACTIVITYDIALOGSEVEN = 8;

  private static final int LAYOUT_ACTIVITYEXPERIENCECLASSBUY = 9;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 10;

  private static final int LAYOUT_ACTIVITYGAME = 11;

  private static final int LAYOUT_ACTIVITYHAPPYPINYIN = 12;

  private static final int LAYOUT_ACTIVITYKNOWWORDTEST = 13;

  private static final int LAYOUT_ACTIVITYLEVEL = 14;

  private static final int LAYOUT_ACTIVITYLOGINPHONE = 15;

  private static final int LAYOUT_ACTIVITYMAIN = 16;

  private static final int LAYOUT_ACTIVITYMYWORK = 17;

  private static final int LAYOUT_ACTIVITYMYWORKDETAIL = 18;

  private static final int LAYOUT_ACTIVITYNEWARCHIEVEMENT = 19;

  private static final int LAYOUT_ACTIVITYORDER = 20;

  private static final int LAYOUT_ACTIVITYPINYINCLASSROOMPLAY = 21;

  private static final int LAYOUT_ACTIVITYREADDETAIL = 22;

  private static final int LAYOUT_ACTIVITYRECENTLYREAD = 23;

  private static final int LAYOUT_ACTIVITYRECORD = 24;

  private static final int LAYOUT_ACTIVITYRECORDINGSPEAK = 25;

  private static final int LAYOUT_ACTIVITYREGISTERINFO = 26;

  private static final int LAYOUT_ACTIVITYRENEWAL = 27;

  private static final int LAYOUT_ACTIVITYREVISEINFO = 28;

  private static final int LAYOUT_ACTIVITYSETTING = 29;

  private static final int LAYOUT_ACTIVITYSTARDATA = 30;

  private static final int LAYOUT_ACTIVITYTESTAUDIO = 31;

  private static final int LAYOUT_ACTIVITYTESTWORDARCHIVEMENT = 32;

  private static final int LAYOUT_ACTIVITYTYPING = 33;

  private static final int LAYOUT_ACTIVITYTYPINGACHIEVEMENT = 34;

  private static final int LAYOUT_ACTIVITYTYPINGDETAIL = 35;

  private static final int LAYOUT_ACTIVITYVIDEO = 36;

  private static final int LAYOUT_ACTIVITYWORDTEST = 37;

  private static final int LAYOUT_ADVSETTINGACTIVITY = 38;

  private static final int LAYOUT_BASETITLEBAR = 39;

  private static final int LAYOUT_DIALOGACTIVITY = 40;

  private static final int LAYOUT_DIALOGGIFDIALOG = 41;

  private static final int LAYOUT_DIALOGGUIDEVIDEODIALOG = 42;

  private static final int LAYOUT_DIALOGWXSHARE = 43;

  private static final int LAYOUT_FRAGMENTGAME = 44;

  private static final int LAYOUT_FRAGMENTHAPPYPINYIN = 45;

  private static final int LAYOUT_FRAGMENTHOME = 46;

  private static final int LAYOUT_FRAGMENTMINE = 47;

  private static final int LAYOUT_FRAGMENTREADDETAIL = 48;

  private static final int LAYOUT_FRAGMENTRECORD = 49;

  /**
   * Value 50 is the highest id the first switch method handles, because (50 - 1) / 50 is 0. Any
   * layout added before this point in the order shifts the split between the two methods.
   */
  private static final int LAYOUT_FRAGMENTRECORDDETAIL = 50;

  /**
   * Value 51 is the lowest id sent to the second switch method: (51 - 1) / 50 = 1.
   */
  private static final int LAYOUT_FRAGMENTTESTWORD = 51;

  private static final int LAYOUT_FRAGMENTTYPING = 52;

  private static final int LAYOUT_FRAGMENTTYPINGDETAIL = 53;

  private static final int LAYOUT_HEADHOMETOP = 54;

  private static final int LAYOUT_ITEMACTIONKEY = 55;

  private static final int LAYOUT_ITEMARTICLE = 56;

  private static final int LAYOUT_ITEMCLOZETESTDETAIL = 57;

  private static final int LAYOUT_ITEMGAMEOBFUSCATION = 58;

  private static final int LAYOUT_ITEMHAPPYPINYIN = 59;

  private static final int LAYOUT_ITEMKEYBOARDROW = 60;

  private static final int LAYOUT_ITEMLEVEL = 61;

  private static final int LAYOUT_ITEMLEVELFOOTER = 62;

  private static final int LAYOUT_ITEMLEVELPROGRESS = 63;

  private static final int LAYOUT_ITEMORDINARYKEY = 64;

  private static final int LAYOUT_ITEMPINYINCLASSROOM = 65;

  private static final int LAYOUT_ITEMREADDETAIL = 66;

  private static final int LAYOUT_ITEMWORDTESTBUTTON = 67;

  private static final int LAYOUT_LAYOUTTITLEBARRIGHTTEXT = 68;

  private static final int LAYOUT_VIEWPINYINKEYBOARD = 69;

  /**
   * Highest internal id in use. The second block covers ids 51 to 100, so up to thirty more
   * layouts fit before getDataBinder needs a third case and a third switch method.
   */
  private static final int LAYOUT_VIEWSHAREDBOTTOM = 70;

  /**
   * Keys are R.layout resource ids and values are the internal ids above. The initial capacity of
   * 70 matches the number of layouts put in below, so filling it does not grow the backing arrays.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(70);

  static {
    // Runs once, when the class is initialized, so the table is complete before any getDataBinder
    // call can read it. Resource ids are large and scattered, and this table reduces them to the
    // compact constant ids that the switch statements use as case labels.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account, LAYOUT_ACTIVITYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_common_web, LAYOUT_ACTIVITYCOMMONWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_complete, LAYOUT_ACTIVITYCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact_us, LAYOUT_ACTIVITYCONTACTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_country_code, LAYOUT_ACTIVITYCOUNTRYCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device, LAYOUT_ACTIVITYDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_deviceinfo, LAYOUT_ACTIVITYDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dialog_seven, LAYOUT_ACTIVITYDIALOGSEVEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_experience_class_buy, LAYOUT_ACTIVITYEXPERIENCECLASSBUY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_game, LAYOUT_ACTIVITYGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_happy_pinyin, LAYOUT_ACTIVITYHAPPYPINYIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_know_word_test, LAYOUT_ACTIVITYKNOWWORDTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_level, LAYOUT_ACTIVITYLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login_phone, LAYOUT_ACTIVITYLOGINPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_work, LAYOUT_ACTIVITYMYWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_work_detail, LAYOUT_ACTIVITYMYWORKDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_new_archievement, LAYOUT_ACTIVITYNEWARCHIEVEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order, LAYOUT_ACTIVITYORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_pinyin_classroom_play, LAYOUT_ACTIVITYPINYINCLASSROOMPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_read_detail, LAYOUT_ACTIVITYREADDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recently_read, LAYOUT_ACTIVITYRECENTLYREAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_record, LAYOUT_ACTIVITYRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_recording_speak, LAYOUT_ACTIVITYRECORDINGSPEAK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register_info, LAYOUT_ACTIVITYREGISTERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_renewal, LAYOUT_ACTIVITYRENEWAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_revise_info, LAYOUT_ACTIVITYREVISEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_star_data, LAYOUT_ACTIVITYSTARDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test_audio, LAYOUT_ACTIVITYTESTAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_test_word_archivement, LAYOUT_ACTIVITYTESTWORDARCHIVEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_typing, LAYOUT_ACTIVITYTYPING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_typing_achievement, LAYOUT_ACTIVITYTYPINGACHIEVEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_typing_detail, LAYOUT_ACTIVITYTYPINGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video, LAYOUT_ACTIVITYVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_word_test, LAYOUT_ACTIVITYWORDTEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adv_setting_activity, LAYOUT_ADVSETTINGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.base_title_bar, LAYOUT_BASETITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_activity, LAYOUT_DIALOGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_gif_dialog, LAYOUT_DIALOGGIFDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_guide_video_dialog, LAYOUT_DIALOGGUIDEVIDEODIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_wx_share, LAYOUT_DIALOGWXSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_game, LAYOUT_FRAGMENTGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_happy_pinyin, LAYOUT_FRAGMENTHAPPYPINYIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_read_detail, LAYOUT_FRAGMENTREADDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_record, LAYOUT_FRAGMENTRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_record_detail, LAYOUT_FRAGMENTRECORDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_test_word, LAYOUT_FRAGMENTTESTWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_typing, LAYOUT_FRAGMENTTYPING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_typing_detail, LAYOUT_FRAGMENTTYPINGDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.head_home_top, LAYOUT_HEADHOMETOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_action_key, LAYOUT_ITEMACTIONKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_article, LAYOUT_ITEMARTICLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cloze_test_detail, LAYOUT_ITEMCLOZETESTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_game_obfuscation, LAYOUT_ITEMGAMEOBFUSCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_happy_pinyin, LAYOUT_ITEMHAPPYPINYIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_keyboard_row, LAYOUT_ITEMKEYBOARDROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_level, LAYOUT_ITEMLEVEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_level_footer, LAYOUT_ITEMLEVELFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_level_progress, LAYOUT_ITEMLEVELPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ordinary_key, LAYOUT_ITEMORDINARYKEY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pinyin_classroom, LAYOUT_ITEMPINYINCLASSROOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_read_detail, LAYOUT_ITEMREADDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_word_test_button, LAYOUT_ITEMWORDTESTBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_title_bar_right_text, LAYOUT_LAYOUTTITLEBARRIGHTTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_pinyin_keyboard, LAYOUT_VIEWPINYINKEYBOARD);
    // Adding a layout to this mapper takes four matching edits: a new constant, an entry here, a
    // case in the switch method for its block, and one tag entry per variant in
    // InnerLayoutIdLookup. Leave out the entry here and getDataBinder returns null for that layout
    // without reaching any switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_shared_bottom, LAYOUT_VIEWSHAREDBOTTOM);
  }

  /**
   * Builds the binding for internal ids 1 to 50. It compares the tag against the known tag string
   * of each resource variant of the layout and constructs the binding class for the variant that
   * matches. The caller has already checked that the tag is not null.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // An id with no case here falls through to the null return at the end. That does not happen
    // through getDataBinder, which sends only ids 1 to 50 to this method.
    switch(internalId) {
      // The tag names the resource folder the root view was inflated from, plus a "_0" suffix. On
      // a screen whose smallest width is at least 600dp, Android resolves the layout from
      // layout-sw600dp, so the same layout id can arrive with either tag, and each tag needs its
      // own binding class.
      case  LAYOUT_ACTIVITYACCOUNT: {
        // The literal is the receiver of equals, so a tag that is some other object type, or a
        // different string, simply gives false and the next check runs instead of an exception.
        if ("layout-sw600dp/activity_account_0".equals(tag)) {
          return new ActivityAccountBindingSw600dpImpl(component, view);
        }
        if ("layout/activity_account_0".equals(tag)) {
          return new ActivityAccountBindingImpl(component, view);
        }
        // Reached when the view was registered under this layout id but its tag names neither
        // variant, for example a view inflated from a different layout. The message includes the
        // tag that was received so the mismatch can be traced.
        throw new IllegalArgumentException("The tag for activity_account is invalid. Received: " + tag);
      }
      // This layout accepts only the default folder's tag. A view carrying a sw600dp tag here gets
      // the IllegalArgumentException below rather than a binding.
      case  LAYOUT_ACTIVITYCOMMONWEB: {
        if ("layout/activity_common_web_0".equals(tag)) {
          return new ActivityCommonWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_common_web is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOMPLETE: {
        if ("layout/activity_complete_0".equals(tag)) {
          return new ActivityCompleteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_complete is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONTACTUS: {
        if ("layout/activity_contact_us_0".equals(tag)) {
          return new ActivityContactUsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_contact_us is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOUNTRYCODE: {
        if ("layout/activity_country_code_0".equals(tag)) {
          return new ActivityCountryCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_country_code is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICE: {
        if ("layout-sw600dp/activity_device_0".equals(tag)) {
          return new ActivityDeviceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDEVICEINFO: {
        if ("layout/activity_deviceinfo_0".equals(tag)) {
          return new ActivityDeviceinfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_deviceinfo is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDIALOGSEVEN: {
        if ("layout/activity_dialog_seven_0".equals(tag)) {
          return new ActivityDialogSevenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_dialog_seven is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEXPERIENCECLASSBUY: {
        if ("layout/activity_experience_class_buy_0".equals(tag)) {
          return new ActivityExperienceClassBuyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_experience_class_buy is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDBACK: {
        if ("layout/activity_feedback_0".equals(tag)) {
          return new ActivityFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGAME: {
        if ("layout/activity_game_0".equals(tag)) {
          return new ActivityGameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_game is invalid. Received: " + tag);
      }
      // The default tag is checked before the sw600dp tag here, while some other cases check them
      // the other way round. The order has no effect, because the two strings differ and at most
      // one can equal the tag.
      case  LAYOUT_ACTIVITYHAPPYPINYIN: {
        if ("layout/activity_happy_pinyin_0".equals(tag)) {
          return new ActivityHappyPinyinBindingImpl(component, view);
        }
        if ("layout-sw600dp/activity_happy_pinyin_0".equals(tag)) {
          return new ActivityHappyPinyinBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_happy_pinyin is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYKNOWWORDTEST: {
        if ("layout/activity_know_word_test_0".equals(tag)) {
          return new ActivityKnowWordTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_know_word_test is invalid. Received: " + tag);
      }
      // Both variants share one internal id but produce different classes:
      // ActivityLevelBindingSw600dpImpl for the wide-screen tag and ActivityLevelBindingImpl for
      // the default tag.
      case  LAYOUT_ACTIVITYLEVEL: {
        if ("layout-sw600dp/activity_level_0".equals(tag)) {
          return new ActivityLevelBindingSw600dpImpl(component, view);
        }
        if ("layout/activity_level_0".equals(tag)) {
          return new ActivityLevelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_level is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLOGINPHONE: {
        if ("layout-sw600dp/activity_login_phone_0".equals(tag)) {
          return new ActivityLoginPhoneBindingSw600dpImpl(component, view);
        }
        if ("layout/activity_login_phone_0".equals(tag)) {
          return new ActivityLoginPhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login_phone is invalid. Received: " + tag);
      }
      // Only the default variant is accepted for this layout, so the main activity's root view
      // must carry the tag "layout/activity_main_0".
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYWORK: {
        if ("layout/activity_my_work_0".equals(tag)) {
          return new ActivityMyWorkBindingImpl(component, view);
        }
        if ("layout-sw600dp/activity_my_work_0".equals(tag)) {
          return new ActivityMyWorkBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_work is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYWORKDETAIL: {
        if ("layout/activity_my_work_detail_0".equals(tag)) {
          return new ActivityMyWorkDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_work_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNEWARCHIEVEMENT: {
        if ("layout/activity_new_archievement_0".equals(tag)) {
          return new ActivityNewArchievementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_archievement is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYORDER: {
        if ("layout/activity_order_0".equals(tag)) {
          return new ActivityOrderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_order is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPINYINCLASSROOMPLAY: {
        if ("layout-sw600dp/activity_pinyin_classroom_play_0".equals(tag)) {
          return new ActivityPinyinClassroomPlayBindingSw600dpImpl(component, view);
        }
        if ("layout/activity_pinyin_classroom_play_0".equals(tag)) {
          return new ActivityPinyinClassroomPlayBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pinyin_classroom_play is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREADDETAIL: {
        if ("layout-sw600dp/activity_read_detail_0".equals(tag)) {
          return new ActivityReadDetailBindingSw600dpImpl(component, view);
        }
        if ("layout/activity_read_detail_0".equals(tag)) {
          return new ActivityReadDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_read_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECENTLYREAD: {
        if ("layout/activity_recently_read_0".equals(tag)) {
          return new ActivityRecentlyReadBindingImpl(component, view);
        }
        if ("layout-sw600dp/activity_recently_read_0".equals(tag)) {
          return new ActivityRecentlyReadBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recently_read is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECORD: {
        if ("layout/activity_record_0".equals(tag)) {
          return new ActivityRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECORDINGSPEAK: {
        if ("layout-sw600dp/activity_recording_speak_0".equals(tag)) {
          return new ActivityRecordingSpeakBindingSw600dpImpl(component, view);
        }
        if ("layout/activity_recording_speak_0".equals(tag)) {
          return new ActivityRecordingSpeakBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_recording_speak is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREGISTERINFO: {
        if ("layout/activity_register_info_0".equals(tag)) {
          return new ActivityRegisterInfoBindingImpl(component, view);
        }
        if ("layout-sw600dp/activity_register_info_0".equals(tag)) {
          return new ActivityRegisterInfoBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_register_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRENEWAL: {
        if ("layout/activity_renewal_0".equals(tag)) {
          return new ActivityRenewalBindingImpl(component, view);
        }
        if ("layout-sw600dp/activity_renewal_0".equals(tag)) {
          return new ActivityRenewalBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_renewal is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREVISEINFO: {
        if ("layout-sw600dp/activity_revise_info_0".equals(tag)) {
          return new ActivityReviseInfoBindingSw600dpImpl(component, view);
        }
        if ("layout/activity_revise_info_0".equals(tag)) {
          return new ActivityReviseInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_revise_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSETTING: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new ActivitySettingBindingImpl(component, view);
        }
        if ("layout-sw600dp/activity_setting_0".equals(tag)) {
          return new ActivitySettingBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSTARDATA: {
        if ("layout/activity_star_data_0".equals(tag)) {
          return new ActivityStarDataBindingImpl(component, view);
        }
        if ("layout-sw600dp/activity_star_data_0".equals(tag)) {
          return new ActivityStarDataBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_star_data is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTESTAUDIO: {
        if ("layout/activity_test_audio_0".equals(tag)) {
          return new ActivityTestAudioBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_test_audio is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTESTWORDARCHIVEMENT: {
        if ("layout-sw600dp/activity_test_word_archivement_0".equals(tag)) {
          return new ActivityTestWordArchivementBindingSw600dpImpl(component, view);
        }
        if ("layout/activity_test_word_archivement_0".equals(tag)) {
          return new ActivityTestWordArchivementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_test_word_archivement is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTYPING: {
        if ("layout/activity_typing_0".equals(tag)) {
          return new ActivityTypingBindingImpl(component, view);
        }
        if ("layout-sw600dp/activity_typing_0".equals(tag)) {
          return new ActivityTypingBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_typing is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTYPINGACHIEVEMENT: {
        if ("layout-sw600dp/activity_typing_achievement_0".equals(tag)) {
          return new ActivityTypingAchievementBindingSw600dpImpl(component, view);
        }
        if ("layout/activity_typing_achievement_0".equals(tag)) {
          return new ActivityTypingAchievementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_typing_achievement is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTYPINGDETAIL: {
        if ("layout/activity_typing_detail_0".equals(tag)) {
          return new ActivityTypingDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_typing_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVIDEO: {
        if ("layout/activity_video_0".equals(tag)) {
          return new ActivityVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWORDTEST: {
        if ("layout/activity_word_test_0".equals(tag)) {
          return new ActivityWordTestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_word_test is invalid. Received: " + tag);
      }
      // The tag string follows the layout file name, adv_setting_activity, not the word order of
      // the class names in this file.
      case  LAYOUT_ADVSETTINGACTIVITY: {
        if ("layout/adv_setting_activity_0".equals(tag)) {
          return new AdvSettingActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for adv_setting_activity is invalid. Received: " + tag);
      }
      // Title bar bindings come in two forms: the wide-screen tag is tested first and gives
      // BaseTitleBarBindingSw600dpImpl, otherwise the default tag gives BaseTitleBarBindingImpl.
      case  LAYOUT_BASETITLEBAR: {
        if ("layout-sw600dp/base_title_bar_0".equals(tag)) {
          return new BaseTitleBarBindingSw600dpImpl(component, view);
        }
        if ("layout/base_title_bar_0".equals(tag)) {
          return new BaseTitleBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for base_title_bar is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGACTIVITY: {
        if ("layout/dialog_activity_0".equals(tag)) {
          return new DialogActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_activity is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGGIFDIALOG: {
        if ("layout/dialog_gif_dialog_0".equals(tag)) {
          return new DialogGifDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_gif_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGGUIDEVIDEODIALOG: {
        if ("layout/dialog_guide_video_dialog_0".equals(tag)) {
          return new DialogGuideVideoDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_guide_video_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGWXSHARE: {
        if ("layout/dialog_wx_share_0".equals(tag)) {
          return new DialogWxShareBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_wx_share is invalid. Received: " + tag);
      }
      // A fragment layout is resolved in the same way as an activity layout: only the root view's
      // tag decides which of the two binding classes is built.
      case  LAYOUT_FRAGMENTGAME: {
        if ("layout-sw600dp/fragment_game_0".equals(tag)) {
          return new FragmentGameBindingSw600dpImpl(component, view);
        }
        if ("layout/fragment_game_0".equals(tag)) {
          return new FragmentGameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_game is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHAPPYPINYIN: {
        if ("layout/fragment_happy_pinyin_0".equals(tag)) {
          return new FragmentHappyPinyinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_happy_pinyin is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMINE: {
        if ("layout-sw600dp/fragment_mine_0".equals(tag)) {
          return new FragmentMineBindingSw600dpImpl(component, view);
        }
        if ("layout/fragment_mine_0".equals(tag)) {
          return new FragmentMineBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREADDETAIL: {
        if ("layout/fragment_read_detail_0".equals(tag)) {
          return new FragmentReadDetailBindingImpl(component, view);
        }
        if ("layout-sw600dp/fragment_read_detail_0".equals(tag)) {
          return new FragmentReadDetailBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_read_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRECORD: {
        if ("layout-sw600dp/fragment_record_0".equals(tag)) {
          return new FragmentRecordBindingSw600dpImpl(component, view);
        }
        if ("layout/fragment_record_0".equals(tag)) {
          return new FragmentRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_record is invalid. Received: " + tag);
      }
      // Last case of the first block. Internal id 50 marks the upper edge of what this method
      // handles.
      case  LAYOUT_FRAGMENTRECORDDETAIL: {
        if ("layout/fragment_record_detail_0".equals(tag)) {
          return new FragmentRecordDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_record_detail is invalid. Received: " + tag);
      }
    }
    // Only reached when the internal id is outside 1 to 50. A known id whose tag does not match
    // throws inside its case instead of returning here.
    return null;
  }

  /**
   * Builds the binding for internal ids 51 to 70, using the same tag matching as the first block.
   * Keeping the cases in two methods keeps each method to a bounded number of cases.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Ids 1 to 50 have no case here and would fall through to null, so getDataBinder must keep
    // routing by the same block arithmetic.
    switch(internalId) {
      // First id of this block, 51. Both variants exist, so either tag returns a binding.
      case  LAYOUT_FRAGMENTTESTWORD: {
        if ("layout-sw600dp/fragment_test_word_0".equals(tag)) {
          return new FragmentTestWordBindingSw600dpImpl(component, view);
        }
        if ("layout/fragment_test_word_0".equals(tag)) {
          return new FragmentTestWordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_test_word is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTYPING: {
        if ("layout-sw600dp/fragment_typing_0".equals(tag)) {
          return new FragmentTypingBindingSw600dpImpl(component, view);
        }
        if ("layout/fragment_typing_0".equals(tag)) {
          return new FragmentTypingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_typing is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTYPINGDETAIL: {
        if ("layout/fragment_typing_detail_0".equals(tag)) {
          return new FragmentTypingDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_typing_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_HEADHOMETOP: {
        if ("layout-sw600dp/head_home_top_0".equals(tag)) {
          return new HeadHomeTopBindingSw600dpImpl(component, view);
        }
        if ("layout/head_home_top_0".equals(tag)) {
          return new HeadHomeTopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for head_home_top is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMACTIONKEY: {
        if ("layout/item_action_key_0".equals(tag)) {
          return new ItemActionKeyBindingImpl(component, view);
        }
        if ("layout-sw600dp/item_action_key_0".equals(tag)) {
          return new ItemActionKeyBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_action_key is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMARTICLE: {
        if ("layout/item_article_0".equals(tag)) {
          return new ItemArticleBindingImpl(component, view);
        }
        if ("layout-sw600dp/item_article_0".equals(tag)) {
          return new ItemArticleBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_article is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCLOZETESTDETAIL: {
        if ("layout/item_cloze_test_detail_0".equals(tag)) {
          return new ItemClozeTestDetailBindingImpl(component, view);
        }
        if ("layout-sw600dp/item_cloze_test_detail_0".equals(tag)) {
          return new ItemClozeTestDetailBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_cloze_test_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGAMEOBFUSCATION: {
        if ("layout-sw600dp/item_game_obfuscation_0".equals(tag)) {
          return new ItemGameObfuscationBindingSw600dpImpl(component, view);
        }
        if ("layout/item_game_obfuscation_0".equals(tag)) {
          return new ItemGameObfuscationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_game_obfuscation is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHAPPYPINYIN: {
        if ("layout-sw600dp/item_happy_pinyin_0".equals(tag)) {
          return new ItemHappyPinyinBindingSw600dpImpl(component, view);
        }
        if ("layout/item_happy_pinyin_0".equals(tag)) {
          return new ItemHappyPinyinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_happy_pinyin is invalid. Received: " + tag);
      }
      // Keyboard rows have only a default layout variant, so a sw600dp tag for this layout is
      // rejected.
      case  LAYOUT_ITEMKEYBOARDROW: {
        if ("layout/item_keyboard_row_0".equals(tag)) {
          return new ItemKeyboardRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_keyboard_row is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLEVEL: {
        if ("layout-sw600dp/item_level_0".equals(tag)) {
          return new ItemLevelBindingSw600dpImpl(component, view);
        }
        if ("layout/item_level_0".equals(tag)) {
          return new ItemLevelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_level is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLEVELFOOTER: {
        if ("layout-sw600dp/item_level_footer_0".equals(tag)) {
          return new ItemLevelFooterBindingSw600dpImpl(component, view);
        }
        if ("layout/item_level_footer_0".equals(tag)) {
          return new ItemLevelFooterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_level_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMLEVELPROGRESS: {
        if ("layout-sw600dp/item_level_progress_0".equals(tag)) {
          return new ItemLevelProgressBindingSw600dpImpl(component, view);
        }
        if ("layout/item_level_progress_0".equals(tag)) {
          return new ItemLevelProgressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_level_progress is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMORDINARYKEY: {
        if ("layout-sw600dp/item_ordinary_key_0".equals(tag)) {
          return new ItemOrdinaryKeyBindingSw600dpImpl(component, view);
        }
        if ("layout/item_ordinary_key_0".equals(tag)) {
          return new ItemOrdinaryKeyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ordinary_key is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPINYINCLASSROOM: {
        if ("layout-sw600dp/item_pinyin_classroom_0".equals(tag)) {
          return new ItemPinyinClassroomBindingSw600dpImpl(component, view);
        }
        if ("layout/item_pinyin_classroom_0".equals(tag)) {
          return new ItemPinyinClassroomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pinyin_classroom is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREADDETAIL: {
        if ("layout/item_read_detail_0".equals(tag)) {
          return new ItemReadDetailBindingImpl(component, view);
        }
        if ("layout-sw600dp/item_read_detail_0".equals(tag)) {
          return new ItemReadDetailBindingSw600dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_read_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWORDTESTBUTTON: {
        if ("layout-sw600dp/item_word_test_button_0".equals(tag)) {
          return new ItemWordTestButtonBindingSw600dpImpl(component, view);
        }
        if ("layout/item_word_test_button_0".equals(tag)) {
          return new ItemWordTestButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_word_test_button is invalid. Received: " + tag);
      }
      // The default tag is the only one accepted for this title-bar text layout.
      case  LAYOUT_LAYOUTTITLEBARRIGHTTEXT: {
        if ("layout/layout_title_bar_right_text_0".equals(tag)) {
          return new LayoutTitleBarRightTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_title_bar_right_text is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPINYINKEYBOARD: {
        if ("layout/view_pinyin_keyboard_0".equals(tag)) {
          return new ViewPinyinKeyboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_pinyin_keyboard is invalid. Received: " + tag);
      }
      // Highest internal id, 70. Its sw600dp and default variants give
      // ViewSharedBottomBindingSw600dpImpl and ViewSharedBottomBindingImpl.
      case  LAYOUT_VIEWSHAREDBOTTOM: {
        if ("layout-sw600dp/view_shared_bottom_0".equals(tag)) {
          return new ViewSharedBottomBindingSw600dpImpl(component, view);
        }
        if ("layout/view_shared_bottom_0".equals(tag)) {
          return new ViewSharedBottomBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_shared_bottom is invalid. Received: " + tag);
      }
    }
    // Reached only for ids outside 51 to 70.
    return null;
  }

  /**
   * Entry point for a single inflated root view. A layout from another module yields null here; a
   * layout of this module whose root has no tag fails at once; a tag that names no variant of the
   * layout fails inside the switch method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Unknown resource ids come back as 0 from the SparseIntArray. For example, a layout id owned
    // by one of the dependency mappers gives 0 here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Ids start at 1, so only positive values belong to this module; everything else skips to the
    // null return at the end.
    if(localizedLayoutId > 0) {
      // Only the root view's tag is read. The switch methods choose between layout variants by
      // this value.
      final Object tag = view.getTag();
      // Checked before any dispatch so that a missing tag gives this message rather than the "tag
      // is invalid" message from a switch method.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Subtracting 1 before dividing puts ids 1 to 50 in block 0 and 51 to 100 in block 1. Worked
      // example: R.layout.item_level maps to 61, (61 - 1) / 50 = 1, so the second method runs, and
      // the tag "layout-sw600dp/item_level_0" gives ItemLevelBindingSw600dpImpl. For
      // fragment_record_detail, 50 gives (50 - 1) / 50 = 0.
      switch ((localizedLayoutId - 1) / 50) {
        // Block 0 covers the activity, dialog and early fragment layouts, internal ids 1 to 50.
        case 0: {
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Block 1 covers the later fragment layouts and the item and view layouts, internal ids 51
        // to 70.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Returned for layouts of other modules, so a caller that merges several mappers can try the
    // next one.
    return null;
  }

  /**
   * Variant for a layout whose root is more than one view. A null or empty array gives null before
   * any lookup, and otherwise the tag is taken from the first view only.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This guard keeps views[0] below from throwing on an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view method: 0 means the layout is not one of this module's.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not inspected.
      final Object tag = views[0].getTag();
      // A missing tag fails in the same way as in the single-view method, before anything else is
      // checked.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch ((localizedLayoutId - 1) / 50) {
      }
    }
    // Reached for every layout id of this module as well as for foreign ones, so multi-root
    // layouts get no binding from this mapper.
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to its layout resource id. Both variants of a
   * layout resolve to the same id.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0 rather than a map lookup. The map's key set is fixed, so a null lookup
    // could only miss anyway.
    if (tag == null) {
      return 0;
    }
    // The first use of InnerLayoutIdLookup initializes that class and fills its map, so this
    // method pays the setup cost once and getDataBinder never does.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing a null Integer would throw, so an unknown tag is turned into 0 explicitly. The
    // value 0 therefore means "not a tag of this module".
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the variable name for a binding-variable id, or null when the id is not 0 or 1, since
   * SparseArray.get returns null for a missing key. For example, 1 gives "viewModel".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Reads InnerBrLookup and so initializes it on first use, following the same pattern as
    // getLayoutId.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list of the other modules' mappers on every call. A caller that merges mappers
   * can consult these for layouts that this one does not know, each of which would come back as
   * null or 0 here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // Mapper for the base adapters of the data binding library.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Mapper of the com.drake.brv library.
    result.add(new com.drake.brv.DataBinderMapperImpl());
    // Mapper of the com.dranerio.common module, which holds layouts shared with this one.
    result.add(new com.dranerio.common.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so that its map is built only when convertBrIdToString is first called,
   * because Java initializes a nested class on first access to it.
   */
  private static class InnerBrLookup {
    /**
     * Keys are binding-variable ids and values their names. The capacity of 2 matches the two
     * entries below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 is named "_all".
      sKeys.put(0, "_all");
      // Id 1, "viewModel", is the only named variable listed for the layouts of this module.
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Lazily built reverse map for getLayoutId, filled when that method first reads sKeys. Each
   * entry's key is a tag as written on an inflated root view, and its value is the layout resource
   * id for that tag.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 108, set above the number of entries so that filling the map does not force
     * it to resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(108);

    static {
      // Layouts with a sw600dp variant get two entries here, one per tag, both pointing to the
      // same resource id. Layouts with a single variant get one. Every tag accepted by a switch
      // method above should appear here too, or getLayoutId returns 0 for it.
      sKeys.put("layout-sw600dp/activity_account_0", com.dranerio.home.R.layout.activity_account);
      sKeys.put("layout/activity_account_0", com.dranerio.home.R.layout.activity_account);
      sKeys.put("layout/activity_common_web_0", com.dranerio.home.R.layout.activity_common_web);
      sKeys.put("layout/activity_complete_0", com.dranerio.home.R.layout.activity_complete);
      sKeys.put("layout/activity_contact_us_0", com.dranerio.home.R.layout.activity_contact_us);
      sKeys.put("layout/activity_country_code_0", com.dranerio.home.R.layout.activity_country_code);
      sKeys.put("layout-sw600dp/activity_device_0", com.dranerio.home.R.layout.activity_device);
      sKeys.put("layout/activity_deviceinfo_0", com.dranerio.home.R.layout.activity_deviceinfo);
      sKeys.put("layout/activity_dialog_seven_0", com.dranerio.home.R.layout.activity_dialog_seven);
      sKeys.put("layout/activity_experience_class_buy_0", com.dranerio.home.R.layout.activity_experience_class_buy);
      sKeys.put("layout/activity_feedback_0", com.dranerio.home.R.layout.activity_feedback);
      sKeys.put("layout/activity_game_0", com.dranerio.home.R.layout.activity_game);
      sKeys.put("layout/activity_happy_pinyin_0", com.dranerio.home.R.layout.activity_happy_pinyin);
      sKeys.put("layout-sw600dp/activity_happy_pinyin_0", com.dranerio.home.R.layout.activity_happy_pinyin);
      sKeys.put("layout/activity_know_word_test_0", com.dranerio.home.R.layout.activity_know_word_test);
      sKeys.put("layout-sw600dp/activity_level_0", com.dranerio.home.R.layout.activity_level);
      sKeys.put("layout/activity_level_0", com.dranerio.home.R.layout.activity_level);
      sKeys.put("layout-sw600dp/activity_login_phone_0", com.dranerio.home.R.layout.activity_login_phone);
      sKeys.put("layout/activity_login_phone_0", com.dranerio.home.R.layout.activity_login_phone);
      sKeys.put("layout/activity_main_0", com.dranerio.home.R.layout.activity_main);
      sKeys.put("layout/activity_my_work_0", com.dranerio.home.R.layout.activity_my_work);
      sKeys.put("layout-sw600dp/activity_my_work_0", com.dranerio.home.R.layout.activity_my_work);
      sKeys.put("layout/activity_my_work_detail_0", com.dranerio.home.R.layout.activity_my_work_detail);
      sKeys.put("layout/activity_new_archievement_0", com.dranerio.home.R.layout.activity_new_archievement);
      sKeys.put("layout/activity_order_0", com.dranerio.home.R.layout.activity_order);
      sKeys.put("layout-sw600dp/activity_pinyin_classroom_play_0", com.dranerio.home.R.layout.activity_pinyin_classroom_play);
      sKeys.put("layout/activity_pinyin_classroom_play_0", com.dranerio.home.R.layout.activity_pinyin_classroom_play);
      sKeys.put("layout-sw600dp/activity_read_detail_0", com.dranerio.home.R.layout.activity_read_detail);
      sKeys.put("layout/activity_read_detail_0", com.dranerio.home.R.layout.activity_read_detail);
      sKeys.put("layout/activity_recently_read_0", com.dranerio.home.R.layout.activity_recently_read);
      sKeys.put("layout-sw600dp/activity_recently_read_0", com.dranerio.home.R.layout.activity_recently_read);
      sKeys.put("layout/activity_record_0", com.dranerio.home.R.layout.activity_record);
      sKeys.put("layout-sw600dp/activity_recording_speak_0", com.dranerio.home.R.layout.activity_recording_speak);
      sKeys.put("layout/activity_recording_speak_0", com.dranerio.home.R.layout.activity_recording_speak);
      sKeys.put("layout/activity_register_info_0", com.dranerio.home.R.layout.activity_register_info);
      sKeys.put("layout-sw600dp/activity_register_info_0", com.dranerio.home.R.layout.activity_register_info);
      sKeys.put("layout/activity_renewal_0", com.dranerio.home.R.layout.activity_renewal);
      sKeys.put("layout-sw600dp/activity_renewal_0", com.dranerio.home.R.layout.activity_renewal);
      sKeys.put("layout-sw600dp/activity_revise_info_0", com.dranerio.home.R.layout.activity_revise_info);
      sKeys.put("layout/activity_revise_info_0", com.dranerio.home.R.layout.activity_revise_info);
      sKeys.put("layout/activity_setting_0", com.dranerio.home.R.layout.activity_setting);
      sKeys.put("layout-sw600dp/activity_setting_0", com.dranerio.home.R.layout.activity_setting);
      sKeys.put("layout/activity_star_data_0", com.dranerio.home.R.layout.activity_star_data);
      sKeys.put("layout-sw600dp/activity_star_data_0", com.dranerio.home.R.layout.activity_star_data);
      sKeys.put("layout/activity_test_audio_0", com.dranerio.home.R.layout.activity_test_audio);
      sKeys.put("layout-sw600dp/activity_test_word_archivement_0", com.dranerio.home.R.layout.activity_test_word_archivement);
      sKeys.put("layout/activity_test_word_archivement_0", com.dranerio.home.R.layout.activity_test_word_archivement);
      sKeys.put("layout/activity_typing_0", com.dranerio.home.R.layout.activity_typing);
      sKeys.put("layout-sw600dp/activity_typing_0", com.dranerio.home.R.layout.activity_typing);
      sKeys.put("layout-sw600dp/activity_typing_achievement_0", com.dranerio.home.R.layout.activity_typing_achievement);
      sKeys.put("layout/activity_typing_achievement_0", com.dranerio.home.R.layout.activity_typing_achievement);
      sKeys.put("layout/activity_typing_detail_0", com.dranerio.home.R.layout.activity_typing_detail);
      sKeys.put("layout/activity_video_0", com.dranerio.home.R.layout.activity_video);
      sKeys.put("layout/activity_word_test_0", com.dranerio.home.R.layout.activity_word_test);
      sKeys.put("layout/adv_setting_activity_0", com.dranerio.home.R.layout.adv_setting_activity);
      sKeys.put("layout-sw600dp/base_title_bar_0", com.dranerio.home.R.layout.base_title_bar);
      sKeys.put("layout/base_title_bar_0", com.dranerio.home.R.layout.base_title_bar);
      sKeys.put("layout/dialog_activity_0", com.dranerio.home.R.layout.dialog_activity);
      sKeys.put("layout/dialog_gif_dialog_0", com.dranerio.home.R.layout.dialog_gif_dialog);
      sKeys.put("layout/dialog_guide_video_dialog_0", com.dranerio.home.R.layout.dialog_guide_video_dialog);
      sKeys.put("layout/dialog_wx_share_0", com.dranerio.home.R.layout.dialog_wx_share);
      sKeys.put("layout-sw600dp/fragment_game_0", com.dranerio.home.R.layout.fragment_game);
      sKeys.put("layout/fragment_game_0", com.dranerio.home.R.layout.fragment_game);
      sKeys.put("layout/fragment_happy_pinyin_0", com.dranerio.home.R.layout.fragment_happy_pinyin);
      sKeys.put("layout/fragment_home_0", com.dranerio.home.R.layout.fragment_home);
      sKeys.put("layout-sw600dp/fragment_mine_0", com.dranerio.home.R.layout.fragment_mine);
      sKeys.put("layout/fragment_mine_0", com.dranerio.home.R.layout.fragment_mine);
      sKeys.put("layout/fragment_read_detail_0", com.dranerio.home.R.layout.fragment_read_detail);
      sKeys.put("layout-sw600dp/fragment_read_detail_0", com.dranerio.home.R.layout.fragment_read_detail);
      sKeys.put("layout-sw600dp/fragment_record_0", com.dranerio.home.R.layout.fragment_record);
      sKeys.put("layout/fragment_record_0", com.dranerio.home.R.layout.fragment_record);
      sKeys.put("layout/fragment_record_detail_0", com.dranerio.home.R.layout.fragment_record_detail);
      sKeys.put("layout-sw600dp/fragment_test_word_0", com.dranerio.home.R.layout.fragment_test_word);
      sKeys.put("layout/fragment_test_word_0", com.dranerio.home.R.layout.fragment_test_word);
      sKeys.put("layout-sw600dp/fragment_typing_0", com.dranerio.home.R.layout.fragment_typing);
      sKeys.put("layout/fragment_typing_0", com.dranerio.home.R.layout.fragment_typing);
      sKeys.put("layout/fragment_typing_detail_0", com.dranerio.home.R.layout.fragment_typing_detail);
      sKeys.put("layout-sw600dp/head_home_top_0", com.dranerio.home.R.layout.head_home_top);
      sKeys.put("layout/head_home_top_0", com.dranerio.home.R.layout.head_home_top);
      sKeys.put("layout/item_action_key_0", com.dranerio.home.R.layout.item_action_key);
      sKeys.put("layout-sw600dp/item_action_key_0", com.dranerio.home.R.layout.item_action_key);
      sKeys.put("layout/item_article_0", com.dranerio.home.R.layout.item_article);
      sKeys.put("layout-sw600dp/item_article_0", com.dranerio.home.R.layout.item_article);
      sKeys.put("layout/item_cloze_test_detail_0", com.dranerio.home.R.layout.item_cloze_test_detail);
      sKeys.put("layout-sw600dp/item_cloze_test_detail_0", com.dranerio.home.R.layout.item_cloze_test_detail);
      sKeys.put("layout-sw600dp/item_game_obfuscation_0", com.dranerio.home.R.layout.item_game_obfuscation);
      sKeys.put("layout/item_game_obfuscation_0", com.dranerio.home.R.layout.item_game_obfuscation);
      sKeys.put("layout-sw600dp/item_happy_pinyin_0", com.dranerio.home.R.layout.item_happy_pinyin);
      sKeys.put("layout/item_happy_pinyin_0", com.dranerio.home.R.layout.item_happy_pinyin);
      sKeys.put("layout/item_keyboard_row_0", com.dranerio.home.R.layout.item_keyboard_row);
      sKeys.put("layout-sw600dp/item_level_0", com.dranerio.home.R.layout.item_level);
      sKeys.put("layout/item_level_0", com.dranerio.home.R.layout.item_level);
      sKeys.put("layout-sw600dp/item_level_footer_0", com.dranerio.home.R.layout.item_level_footer);
      sKeys.put("layout/item_level_footer_0", com.dranerio.home.R.layout.item_level_footer);
      sKeys.put("layout-sw600dp/item_level_progress_0", com.dranerio.home.R.layout.item_level_progress);
      sKeys.put("layout/item_level_progress_0", com.dranerio.home.R.layout.item_level_progress);
      sKeys.put("layout-sw600dp/item_ordinary_key_0", com.dranerio.home.R.layout.item_ordinary_key);
      sKeys.put("layout/item_ordinary_key_0", com.dranerio.home.R.layout.item_ordinary_key);
      sKeys.put("layout-sw600dp/item_pinyin_classroom_0", com.dranerio.home.R.layout.item_pinyin_classroom);
      sKeys.put("layout/item_pinyin_classroom_0", com.dranerio.home.R.layout.item_pinyin_classroom);
      sKeys.put("layout/item_read_detail_0", com.dranerio.home.R.layout.item_read_detail);
      sKeys.put("layout-sw600dp/item_read_detail_0", com.dranerio.home.R.layout.item_read_detail);
      sKeys.put("layout-sw600dp/item_word_test_button_0", com.dranerio.home.R.layout.item_word_test_button);
      sKeys.put("layout/item_word_test_button_0", com.dranerio.home.R.layout.item_word_test_button);
      sKeys.put("layout/layout_title_bar_right_text_0", com.dranerio.home.R.layout.layout_title_bar_right_text);
      sKeys.put("layout/view_pinyin_keyboard_0", com.dranerio.home.R.layout.view_pinyin_keyboard);
      sKeys.put("layout-sw600dp/view_shared_bottom_0", com.dranerio.home.R.layout.view_shared_bottom);
      // Last entry. The tags in this map and the tag strings in the switch methods must stay
      // identical, since a view tagged with a string found only in one of them is handled by
      // getLayoutId but rejected by getDataBinder, or the other way round.
      sKeys.put("layout/view_shared_bottom_0", com.dranerio.home.R.layout.view_shared_bottom);
    }
  }
}
