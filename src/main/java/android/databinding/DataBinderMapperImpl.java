/*
 * Maps between layout ids, view tag strings and binding classes for 77 bound layouts, and from
 * numeric binding ids to property names. getLayoutId turns a root view's tag, such as
 * "layout/activity_main_0", into a layout id. getDataBinder takes an id back, checks that the view
 * carries exactly that layout's tag, and constructs the matching binding class around the view.
 * Both switches list the same layouts and must be edited together: a layout present in only one of
 * them either never gets an id for its tag or cannot be bound. convertBrIdToString reads the name
 * table held in InnerBrLookup. No instance state is kept, so the methods can be called in any
 * order.
 */
package android.databinding;

import android.view.View;

import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.databinding.AboutMeActivityBinding;
import com.ixleria.shuangyu.databinding.ActiveDetailActivityBinding;
import com.ixleria.shuangyu.databinding.ActivityCategoryExerciseBinding;
import com.ixleria.shuangyu.databinding.ActivityCategoryExplainIncisivelyBinding;
import com.ixleria.shuangyu.databinding.ActivityCategoryPictureBookBinding;
import com.ixleria.shuangyu.databinding.ActivityCategoryReadRepeatBinding;
import com.ixleria.shuangyu.databinding.ActivityClockInBinding;
import com.ixleria.shuangyu.databinding.ActivityClockedPeopleBinding;
import com.ixleria.shuangyu.databinding.ActivityGrowRecordBinding;
import com.ixleria.shuangyu.databinding.ActivityLexileCertificateBinding;
import com.ixleria.shuangyu.databinding.ActivityLexileEvalBinding;
import com.ixleria.shuangyu.databinding.ActivityLexilePracticeBinding;
import com.ixleria.shuangyu.databinding.ActivityLexilePracticeResultBinding;
import com.ixleria.shuangyu.databinding.ActivityLookRecordBinding;
import com.ixleria.shuangyu.databinding.ActivityMainBinding;
import com.ixleria.shuangyu.databinding.ActivityPersonWorkBinding;
import com.ixleria.shuangyu.databinding.ActivityProductDetailBinding;
import com.ixleria.shuangyu.databinding.ActivityProductFilterBinding;
import com.ixleria.shuangyu.databinding.ActivityRecommandMoreBinding;
import com.ixleria.shuangyu.databinding.ActivityRecordCompletionBinding;
import com.ixleria.shuangyu.databinding.ActivityWebviewBrowserBinding;
import com.ixleria.shuangyu.databinding.AdDialogBinding;
import com.ixleria.shuangyu.databinding.BabyAgeDialogBinding;
import com.ixleria.shuangyu.databinding.BindLibraryDialogBinding;
import com.ixleria.shuangyu.databinding.BookFilterDialogBinding;
import com.ixleria.shuangyu.databinding.ClockSuccessDialogBinding;
import com.ixleria.shuangyu.databinding.CommonTitlebarBinding;
import com.ixleria.shuangyu.databinding.CustomNoticeDialogBinding;
import com.ixleria.shuangyu.databinding.ForgetConfirmBinding;
import com.ixleria.shuangyu.databinding.ForgetPasswdActivityBinding;
import com.ixleria.shuangyu.databinding.FragmentEnPictureBookBinding;
import com.ixleria.shuangyu.databinding.FragmentExerciseCommonBinding;
import com.ixleria.shuangyu.databinding.FragmentLexilePracticeBinding;
import com.ixleria.shuangyu.databinding.FragmentLexilePracticeResultBinding;
import com.ixleria.shuangyu.databinding.FragmentPictureBookCommonBinding;
import com.ixleria.shuangyu.databinding.FragmentReadBookCompletionBinding;
import com.ixleria.shuangyu.databinding.FragmentReadRepeatCommonBinding;
import com.ixleria.shuangyu.databinding.FragmentTabBookShelvesBinding;
import com.ixleria.shuangyu.databinding.FragmentTabFindBinding;
import com.ixleria.shuangyu.databinding.FragmentTabMeBinding;
import com.ixleria.shuangyu.databinding.ItemAllReadingBinding;
import com.ixleria.shuangyu.databinding.ItemBabyAgeBinding;
import com.ixleria.shuangyu.databinding.ItemClockedHorBinding;
import com.ixleria.shuangyu.databinding.ItemClockedPeopleBinding;
import com.ixleria.shuangyu.databinding.ItemDocTextBinding;
import com.ixleria.shuangyu.databinding.ItemExerciseTextBinding;
import com.ixleria.shuangyu.databinding.ItemFilterColorSelectBinding;
import com.ixleria.shuangyu.databinding.ItemFilterLexileSelectBinding;
import com.ixleria.shuangyu.databinding.ItemFilterThemeSelectBinding;
import com.ixleria.shuangyu.databinding.ItemGrowRecordBinding;
import com.ixleria.shuangyu.databinding.ItemGrowRecordHeaderBinding;
import com.ixleria.shuangyu.databinding.ItemLexileHistoryBinding;
import com.ixleria.shuangyu.databinding.ItemLexilePracticeBinding;
import com.ixleria.shuangyu.databinding.ItemPictureRecommandBookBinding;
import com.ixleria.shuangyu.databinding.ItemProductDetailEwordBinding;
import com.ixleria.shuangyu.databinding.ItemReadHistoryBookBinding;
import com.ixleria.shuangyu.databinding.ItemReadHistoryDateBinding;
import com.ixleria.shuangyu.databinding.ItemRecommandBinding;
import com.ixleria.shuangyu.databinding.LexileCertShareDialogBinding;
import com.ixleria.shuangyu.databinding.LexileLevelDialogBinding;
import com.ixleria.shuangyu.databinding.LoginActivityBinding;
import com.ixleria.shuangyu.databinding.MyWorkActivityBinding;
import com.ixleria.shuangyu.databinding.NoticeDialogBinding;
import com.ixleria.shuangyu.databinding.PersonalInfoActivityBinding;
import com.ixleria.shuangyu.databinding.PhoneBindActivityBinding;
import com.ixleria.shuangyu.databinding.PhoneLoginActivityBinding;
import com.ixleria.shuangyu.databinding.ProductFilterDialogBinding;
import com.ixleria.shuangyu.databinding.RegisterActivityBinding;
import com.ixleria.shuangyu.databinding.RegisterConfirmBinding;
import com.ixleria.shuangyu.databinding.RegisterProtocolActivityBinding;
import com.ixleria.shuangyu.databinding.SettingActivityBinding;
import com.ixleria.shuangyu.databinding.ShareDialogBinding;
import com.ixleria.shuangyu.databinding.UpdateDialogBinding;
import com.ixleria.shuangyu.databinding.UpdateNicknameActivityBinding;
import com.ixleria.shuangyu.databinding.UpdatePwdActivityBinding;
import com.ixleria.shuangyu.databinding.WonderfulActiveActivityBinding;
import com.ixleria.shuangyu.databinding.WonderfulActiveItemBinding;

/**
 * Holds no fields; every answer comes from constant tables written into the lookup methods and
 * InnerBrLookup. The int switch in getDataBinder and the String switch in getLayoutId each cover
 * the same 77 layouts, one case per layout. Adding a bound layout therefore means a new import, a
 * new case in each switch, and matching tag strings in both.
 */
class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Nothing to set up: with no fields, every instance returns identical results and a single
   * instance can serve any number of lookups.
   */
  public DataBinderMapperImpl() {
  }

  /**
   * Builds the binding for a single root view. The layoutId picks the case, and the view's tag
   * must then equal that layout's "layout/<name>_0" string before the binding is constructed. A
   * missing tag throws RuntimeException and any other tag throws IllegalArgumentException. An id
   * matching no case skips the switch and returns null, so callers must handle a null result as
   * well as these exceptions.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Each R.layout value used as a label must be a compile-time constant and differ from every
    // other label, or the switch does not compile. Every case ends in return or throw, so control
    // never falls through into the next layout's block.
    switch(layoutId) {
      // Each case is wrapped in braces so its local tag variable is scoped to that block; without
      // them the 77 declarations of tag would clash in the single scope the switch body shares.
      case R.layout.about_me_activity: {
        // The tag is read once into a local so the null test, the equality test and the error
        // message all see the same object.
        final Object tag = view.getTag();
        // Checked before the equality test so a view with no tag at all gets its own message; the
        // equals call alone would return false for null and report it as an invalid tag with
        // "Received: null".
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        // The literal is the receiver of equals, so any tag object can be passed as the argument.
        // A tag that is not a String, such as an Integer 5, fails the comparison, and
        // concatenation shows it as "Received: 5". Matching is exact and case-sensitive, so
        // "layout/about_me_activity_1" is refused.
        if(!"layout/about_me_activity_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for about_me_activity is invalid. Received: " + tag);
        }
        // A new binding is constructed on every call, with the view and bindingComponent passed on
        // as received; nothing is cached, so two calls with the same view yield two distinct
        // binding objects.
        return new AboutMeActivityBinding(bindingComponent, view);
      }
      // Same three steps as the case above. A view tagged "layout/about_me_activity_0" lands here
      // only if the caller passed this layout's id, and it then fails the equals check. A
      // mismatched id and view therefore surface as an IllegalArgumentException naming
      // active_detail_activity rather than as a binding of the wrong class.
      case R.layout.active_detail_activity: {
        final Object tag = view.getTag();
        if(tag == null) {
          // IllegalArgumentException is itself a RuntimeException, so a caller catching
          // RuntimeException around getDataBinder catches both the missing-tag and the wrong-tag
          // failure.
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/active_detail_activity_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for active_detail_activity is invalid. Received: " + tag);
        }
        return new ActiveDetailActivityBinding(bindingComponent, view);
      }
      // Like every case, this one accepts a single tag string ending in "_0"; a view tagged
      // "layout/activity_category_exercise_1" is refused even though the layout name in it
      // matches.
      case R.layout.activity_category_exercise: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_category_exercise_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_category_exercise is invalid. Received: " + tag);
        }
        return new ActivityCategoryExerciseBinding(bindingComponent, view);
      }
      // The comparison does not ignore case: a view tagged
      // "Layout/activity_category_explain_incisively_0", with a capital L, throws here although
      // every other character matches.
      case R.layout.activity_category_explain_incisively: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_category_explain_incisively_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_category_explain_incisively is invalid. Received: " + tag);
        }
        return new ActivityCategoryExplainIncisivelyBinding(bindingComponent, view);
      }
      // No trimming is done before the comparison, so a tag such as
      // "layout/activity_category_picture_book_0" followed by a trailing space fails and the
      // message shows the tag with that space included.
      case R.layout.activity_category_picture_book: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_category_picture_book_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_category_picture_book is invalid. Received: " + tag);
        }
        return new ActivityCategoryPictureBookBinding(bindingComponent, view);
      }
      // The layout name appears twice in each case, once in the tag literal and once in the error
      // message; when editing a case, both must change together so the message names the layout
      // actually being checked.
      case R.layout.activity_category_read_repeat: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_category_read_repeat_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_category_read_repeat is invalid. Received: " + tag);
        }
        return new ActivityCategoryReadRepeatBinding(bindingComponent, view);
      }
      // activity_clock_in and activity_clocked_people share a prefix, but their tags differ after
      // "activity_clock", so equals keeps them apart. A clocked-people view passed with this id is
      // refused rather than bound as a clock-in layout.
      case R.layout.activity_clock_in: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_clock_in_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_clock_in is invalid. Received: " + tag);
        }
        return new ActivityClockInBinding(bindingComponent, view);
      }
      case R.layout.activity_clocked_people: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_clocked_people_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_clocked_people is invalid. Received: " + tag);
        }
        return new ActivityClockedPeopleBinding(bindingComponent, view);
      }
      // activity_grow_record, item_grow_record and item_grow_record_header each get their own id
      // and tag; a view tagged "layout/item_grow_record_0" handed in with this id fails here,
      // since only the activity tag passes.
      case R.layout.activity_grow_record: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_grow_record_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_grow_record is invalid. Received: " + tag);
        }
        return new ActivityGrowRecordBinding(bindingComponent, view);
      }
      // activity_lexile_certificate and lexile_cert_share_dialog both contain "cert" but are
      // separate cases; only the exact string "layout/activity_lexile_certificate_0" reaches the
      // constructor below.
      case R.layout.activity_lexile_certificate: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_lexile_certificate_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_lexile_certificate is invalid. Received: " + tag);
        }
        return new ActivityLexileCertificateBinding(bindingComponent, view);
      }
      case R.layout.activity_lexile_eval: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_lexile_eval_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_lexile_eval is invalid. Received: " + tag);
        }
        return new ActivityLexileEvalBinding(bindingComponent, view);
      }
      // A prefix is not enough: "layout/activity_lexile_practice_result_0" begins with this
      // layout's tag text but is a different string. It therefore fails this check and is accepted
      // only by the activity_lexile_practice_result case below.
      case R.layout.activity_lexile_practice: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_lexile_practice_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_lexile_practice is invalid. Received: " + tag);
        }
        return new ActivityLexilePracticeBinding(bindingComponent, view);
      }
      // The result layout's id leads here and nowhere else, so a practice view tagged
      // "layout/activity_lexile_practice_0" passed with this id throws instead of being bound to
      // the result class.
      case R.layout.activity_lexile_practice_result: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_lexile_practice_result_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_lexile_practice_result is invalid. Received: " + tag);
        }
        return new ActivityLexilePracticeResultBinding(bindingComponent, view);
      }
      case R.layout.activity_look_record: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_look_record_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_look_record is invalid. Received: " + tag);
        }
        return new ActivityLookRecordBinding(bindingComponent, view);
      }
      // Without the equality check, an activity_main id paired with a root view from another
      // layout would be handed straight to the ActivityMainBinding constructor; the check turns
      // that mismatch into an exception here instead.
      case R.layout.activity_main: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_main_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        return new ActivityMainBinding(bindingComponent, view);
      }
      // activity_person_work and my_work_activity both contain "work" but are distinct layouts
      // with distinct tags; neither accepts a view tagged for the other.
      case R.layout.activity_person_work: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_person_work_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_person_work is invalid. Received: " + tag);
        }
        return new ActivityPersonWorkBinding(bindingComponent, view);
      }
      case R.layout.activity_product_detail: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_product_detail_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_product_detail is invalid. Received: " + tag);
        }
        return new ActivityProductDetailBinding(bindingComponent, view);
      }
      // activity_product_filter and product_filter_dialog have similar names but separate ids and
      // tags; a view tagged "layout/product_filter_dialog_0" fails here and is accepted only under
      // the dialog's own id.
      case R.layout.activity_product_filter: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_product_filter_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_product_filter is invalid. Received: " + tag);
        }
        return new ActivityProductFilterBinding(bindingComponent, view);
      }
      case R.layout.activity_recommand_more: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_recommand_more_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_recommand_more is invalid. Received: " + tag);
        }
        return new ActivityRecommandMoreBinding(bindingComponent, view);
      }
      // activity_record_completion and fragment_read_book_completion both end in "completion", yet
      // each id accepts only its own full tag string.
      case R.layout.activity_record_completion: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_record_completion_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_record_completion is invalid. Received: " + tag);
        }
        return new ActivityRecordCompletionBinding(bindingComponent, view);
      }
      case R.layout.activity_webview_browser: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/activity_webview_browser_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for activity_webview_browser is invalid. Received: " + tag);
        }
        return new ActivityWebviewBrowserBinding(bindingComponent, view);
      }
      // Layouts whose names end in _dialog go through exactly the same checks as the others; the
      // switch draws no distinction by name, only by id and exact tag.
      case R.layout.ad_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/ad_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for ad_dialog is invalid. Received: " + tag);
        }
        return new AdDialogBinding(bindingComponent, view);
      }
      case R.layout.baby_age_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/baby_age_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for baby_age_dialog is invalid. Received: " + tag);
        }
        return new BabyAgeDialogBinding(bindingComponent, view);
      }
      case R.layout.bind_library_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/bind_library_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for bind_library_dialog is invalid. Received: " + tag);
        }
        return new BindLibraryDialogBinding(bindingComponent, view);
      }
      case R.layout.book_filter_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/book_filter_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for book_filter_dialog is invalid. Received: " + tag);
        }
        return new BookFilterDialogBinding(bindingComponent, view);
      }
      case R.layout.clock_success_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/clock_success_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for clock_success_dialog is invalid. Received: " + tag);
        }
        return new ClockSuccessDialogBinding(bindingComponent, view);
      }
      // Nothing marks this layout as special: it is matched, checked and bound exactly like the
      // others, so it must likewise have a root view tagged "layout/common_titlebar_0".
      case R.layout.common_titlebar: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/common_titlebar_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for common_titlebar is invalid. Received: " + tag);
        }
        return new CommonTitlebarBinding(bindingComponent, view);
      }
      case R.layout.custom_notice_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/custom_notice_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for custom_notice_dialog is invalid. Received: " + tag);
        }
        return new CustomNoticeDialogBinding(bindingComponent, view);
      }
      // Every tag literal is "layout/" plus the layout's name plus "_0", so forget_confirm's tag
      // is "layout/forget_confirm_0". Each case shown follows this rule, and getLayoutId uses the
      // identical strings.
      case R.layout.forget_confirm: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/forget_confirm_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for forget_confirm is invalid. Received: " + tag);
        }
        return new ForgetConfirmBinding(bindingComponent, view);
      }
      case R.layout.forget_passwd_activity: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/forget_passwd_activity_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for forget_passwd_activity is invalid. Received: " + tag);
        }
        return new ForgetPasswdActivityBinding(bindingComponent, view);
      }
      // fragment_en_picture_book, fragment_picture_book_common and activity_category_picture_book
      // all contain "picture_book", but each case compares the whole tag, so none accepts
      // another's view.
      case R.layout.fragment_en_picture_book: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_en_picture_book_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_en_picture_book is invalid. Received: " + tag);
        }
        return new FragmentEnPictureBookBinding(bindingComponent, view);
      }
      case R.layout.fragment_exercise_common: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_exercise_common_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_exercise_common is invalid. Received: " + tag);
        }
        return new FragmentExerciseCommonBinding(bindingComponent, view);
      }
      case R.layout.fragment_lexile_practice: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_lexile_practice_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_lexile_practice is invalid. Received: " + tag);
        }
        return new FragmentLexilePracticeBinding(bindingComponent, view);
      }
      case R.layout.fragment_lexile_practice_result: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_lexile_practice_result_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_lexile_practice_result is invalid. Received: " + tag);
        }
        return new FragmentLexilePracticeResultBinding(bindingComponent, view);
      }
      case R.layout.fragment_picture_book_common: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_picture_book_common_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_picture_book_common is invalid. Received: " + tag);
        }
        return new FragmentPictureBookCommonBinding(bindingComponent, view);
      }
      case R.layout.fragment_read_book_completion: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_read_book_completion_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_read_book_completion is invalid. Received: " + tag);
        }
        return new FragmentReadBookCompletionBinding(bindingComponent, view);
      }
      case R.layout.fragment_read_repeat_common: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_read_repeat_common_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_read_repeat_common is invalid. Received: " + tag);
        }
        return new FragmentReadRepeatCommonBinding(bindingComponent, view);
      }
      case R.layout.fragment_tab_book_shelves: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_tab_book_shelves_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_tab_book_shelves is invalid. Received: " + tag);
        }
        return new FragmentTabBookShelvesBinding(bindingComponent, view);
      }
      case R.layout.fragment_tab_find: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_tab_find_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_tab_find is invalid. Received: " + tag);
        }
        return new FragmentTabFindBinding(bindingComponent, view);
      }
      case R.layout.fragment_tab_me: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/fragment_tab_me_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for fragment_tab_me is invalid. Received: " + tag);
        }
        return new FragmentTabMeBinding(bindingComponent, view);
      }
      // Names beginning with item_ get no special handling here; as with every other prefix, only
      // the id and the exact tag decide the outcome.
      case R.layout.item_all_reading: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_all_reading_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_all_reading is invalid. Received: " + tag);
        }
        return new ItemAllReadingBinding(bindingComponent, view);
      }
      case R.layout.item_baby_age: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_baby_age_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_baby_age is invalid. Received: " + tag);
        }
        return new ItemBabyAgeBinding(bindingComponent, view);
      }
      case R.layout.item_clocked_hor: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_clocked_hor_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_clocked_hor is invalid. Received: " + tag);
        }
        return new ItemClockedHorBinding(bindingComponent, view);
      }
      // item_clocked_people shares its name ending with activity_clocked_people, yet the tags
      // differ from the start ("layout/item_" against "layout/activity_"), so neither view passes
      // the other's check.
      case R.layout.item_clocked_people: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_clocked_people_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_clocked_people is invalid. Received: " + tag);
        }
        return new ItemClockedPeopleBinding(bindingComponent, view);
      }
      case R.layout.item_doc_text: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_doc_text_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_doc_text is invalid. Received: " + tag);
        }
        return new ItemDocTextBinding(bindingComponent, view);
      }
      case R.layout.item_exercise_text: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_exercise_text_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_exercise_text is invalid. Received: " + tag);
        }
        return new ItemExerciseTextBinding(bindingComponent, view);
      }
      // item_filter_color_select, item_filter_lexile_select and item_filter_theme_select differ
      // only in the middle word; equals compares every character, so each id accepts only its own
      // tag.
      case R.layout.item_filter_color_select: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_filter_color_select_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_filter_color_select is invalid. Received: " + tag);
        }
        return new ItemFilterColorSelectBinding(bindingComponent, view);
      }
      case R.layout.item_filter_lexile_select: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_filter_lexile_select_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_filter_lexile_select is invalid. Received: " + tag);
        }
        return new ItemFilterLexileSelectBinding(bindingComponent, view);
      }
      case R.layout.item_filter_theme_select: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_filter_theme_select_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_filter_theme_select is invalid. Received: " + tag);
        }
        return new ItemFilterThemeSelectBinding(bindingComponent, view);
      }
      case R.layout.item_grow_record: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_grow_record_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_grow_record is invalid. Received: " + tag);
        }
        return new ItemGrowRecordBinding(bindingComponent, view);
      }
      // The header layout has its own id and tag: a view tagged "layout/item_grow_record_0" passed
      // with this id throws, and the reverse pairing throws in the item_grow_record case.
      case R.layout.item_grow_record_header: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_grow_record_header_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_grow_record_header is invalid. Received: " + tag);
        }
        return new ItemGrowRecordHeaderBinding(bindingComponent, view);
      }
      case R.layout.item_lexile_history: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_lexile_history_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_lexile_history is invalid. Received: " + tag);
        }
        return new ItemLexileHistoryBinding(bindingComponent, view);
      }
      case R.layout.item_lexile_practice: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_lexile_practice_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_lexile_practice is invalid. Received: " + tag);
        }
        return new ItemLexilePracticeBinding(bindingComponent, view);
      }
      case R.layout.item_picture_recommand_book: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_picture_recommand_book_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_picture_recommand_book is invalid. Received: " + tag);
        }
        return new ItemPictureRecommandBookBinding(bindingComponent, view);
      }
      case R.layout.item_product_detail_eword: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_product_detail_eword_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_product_detail_eword is invalid. Received: " + tag);
        }
        return new ItemProductDetailEwordBinding(bindingComponent, view);
      }
      // item_read_history_book and item_read_history_date differ only in the last word, and equals
      // compares the whole string, so each id accepts only its own tag.
      case R.layout.item_read_history_book: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_read_history_book_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_read_history_book is invalid. Received: " + tag);
        }
        return new ItemReadHistoryBookBinding(bindingComponent, view);
      }
      case R.layout.item_read_history_date: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_read_history_date_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_read_history_date is invalid. Received: " + tag);
        }
        return new ItemReadHistoryDateBinding(bindingComponent, view);
      }
      case R.layout.item_recommand: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/item_recommand_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for item_recommand is invalid. Received: " + tag);
        }
        return new ItemRecommandBinding(bindingComponent, view);
      }
      // share_dialog's tag text appears as the tail of this one
      // ("layout/lexile_cert_share_dialog_0" ends with "share_dialog_0"), yet the strings differ,
      // so neither case accepts the other's view.
      case R.layout.lexile_cert_share_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/lexile_cert_share_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for lexile_cert_share_dialog is invalid. Received: " + tag);
        }
        return new LexileCertShareDialogBinding(bindingComponent, view);
      }
      case R.layout.lexile_level_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/lexile_level_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for lexile_level_dialog is invalid. Received: " + tag);
        }
        return new LexileLevelDialogBinding(bindingComponent, view);
      }
      // A view tagged "layout/phone_login_activity_0" fails here even though it ends with
      // "login_activity_0"; only the full string "layout/login_activity_0" passes.
      case R.layout.login_activity: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/login_activity_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for login_activity is invalid. Received: " + tag);
        }
        return new LoginActivityBinding(bindingComponent, view);
      }
      case R.layout.my_work_activity: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/my_work_activity_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for my_work_activity is invalid. Received: " + tag);
        }
        return new MyWorkActivityBinding(bindingComponent, view);
      }
      case R.layout.notice_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/notice_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for notice_dialog is invalid. Received: " + tag);
        }
        return new NoticeDialogBinding(bindingComponent, view);
      }
      case R.layout.personal_info_activity: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/personal_info_activity_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for personal_info_activity is invalid. Received: " + tag);
        }
        return new PersonalInfoActivityBinding(bindingComponent, view);
      }
      case R.layout.phone_bind_activity: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/phone_bind_activity_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for phone_bind_activity is invalid. Received: " + tag);
        }
        return new PhoneBindActivityBinding(bindingComponent, view);
      }
      case R.layout.phone_login_activity: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/phone_login_activity_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for phone_login_activity is invalid. Received: " + tag);
        }
        return new PhoneLoginActivityBinding(bindingComponent, view);
      }
      case R.layout.product_filter_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/product_filter_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for product_filter_dialog is invalid. Received: " + tag);
        }
        return new ProductFilterDialogBinding(bindingComponent, view);
      }
      // Three register layouts have separate ids and tags. A view tagged
      // "layout/register_protocol_activity_0" sent with this id fails, even though both strings
      // start with "layout/register_" and end with "activity_0".
      case R.layout.register_activity: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/register_activity_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for register_activity is invalid. Received: " + tag);
        }
        return new RegisterActivityBinding(bindingComponent, view);
      }
      case R.layout.register_confirm: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/register_confirm_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for register_confirm is invalid. Received: " + tag);
        }
        return new RegisterConfirmBinding(bindingComponent, view);
      }
      case R.layout.register_protocol_activity: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/register_protocol_activity_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for register_protocol_activity is invalid. Received: " + tag);
        }
        return new RegisterProtocolActivityBinding(bindingComponent, view);
      }
      case R.layout.setting_activity: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/setting_activity_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for setting_activity is invalid. Received: " + tag);
        }
        return new SettingActivityBinding(bindingComponent, view);
      }
      case R.layout.share_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/share_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for share_dialog is invalid. Received: " + tag);
        }
        return new ShareDialogBinding(bindingComponent, view);
      }
      case R.layout.update_dialog: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/update_dialog_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for update_dialog is invalid. Received: " + tag);
        }
        return new UpdateDialogBinding(bindingComponent, view);
      }
      // update_dialog, update_nickname_activity and update_pwd_activity each need their own exact
      // tag; sharing the "update_" start does not let one id accept another's view.
      case R.layout.update_nickname_activity: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/update_nickname_activity_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for update_nickname_activity is invalid. Received: " + tag);
        }
        return new UpdateNicknameActivityBinding(bindingComponent, view);
      }
      case R.layout.update_pwd_activity: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/update_pwd_activity_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for update_pwd_activity is invalid. Received: " + tag);
        }
        return new UpdatePwdActivityBinding(bindingComponent, view);
      }
      // wonderful_active_activity and wonderful_active_item are separate cases, so a view tagged
      // for one passed with the other's id throws.
      case R.layout.wonderful_active_activity: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/wonderful_active_activity_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for wonderful_active_activity is invalid. Received: " + tag);
        }
        return new WonderfulActiveActivityBinding(bindingComponent, view);
      }
      // The last case. Any layoutId not listed above, including a layout that gets a getLayoutId
      // entry but no case here, leaves the switch and reaches the null return below.
      case R.layout.wonderful_active_item: {
        final Object tag = view.getTag();
        if(tag == null) {
          throw new RuntimeException("view must have a tag");
        }
        if(!"layout/wonderful_active_item_0".equals(tag)) {
          throw new IllegalArgumentException("The tag for wonderful_active_item is invalid. Received: " + tag);
        }
        return new WonderfulActiveItemBinding(bindingComponent, view);
      }
    }
    // Reached only when layoutId matched no case. An unknown id is reported as null rather than
    // thrown, unlike a known id paired with a bad tag, which throws.
    return null;
  }

  /**
   * Overload for several root views bound as one layout. Every layoutId, known or not, gets null,
   * and the views array is never read, so a null or empty array behaves the same as a full one.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  /**
   * Reverse of getDataBinder's tag check: returns the R.layout value for an exact tag match, or 0
   * when the tag is null or unknown, so 0 alone cannot tell those two apart. Because both methods
   * use identical strings, a returned id passed with the same view passes getDataBinder's check.
   * For example, "layout/activity_main_0" gives R.layout.activity_main, and getDataBinder then
   * builds ActivityMainBinding for that view.
   */
  @Override
  public int getLayoutId(String tag) {
    // A switch on a null String throws NullPointerException, so null is turned away first and
    // answered with 0, the same value as an unrecognized tag.
    if (tag == null) {
      return 0;
    }
    // A String switch matches by equals, so the comparison is exact and case-sensitive. The cases
    // are in no particular order, which does not affect the result, because each tag string
    // appears only once and duplicate labels would not compile.
    switch(tag) {
      // Each tag maps to the layout whose name sits between "layout/" and "_0":
      // "layout/my_work_activity_0" gives R.layout.my_work_activity, which getDataBinder accepts
      // for a view carrying that same tag.
      case "layout/my_work_activity_0":
        return R.layout.my_work_activity;
      case "layout/item_product_detail_eword_0":
        return R.layout.item_product_detail_eword;
      case "layout/forget_passwd_activity_0":
        return R.layout.forget_passwd_activity;
      case "layout/ad_dialog_0":
        return R.layout.ad_dialog;
      case "layout/activity_look_record_0":
        return R.layout.activity_look_record;
      case "layout/common_titlebar_0":
        return R.layout.common_titlebar;
      case "layout/activity_product_filter_0":
        return R.layout.activity_product_filter;
      case "layout/activity_webview_browser_0":
        return R.layout.activity_webview_browser;
      case "layout/item_recommand_0":
        return R.layout.item_recommand;
      case "layout/activity_lexile_eval_0":
        return R.layout.activity_lexile_eval;
      case "layout/wonderful_active_item_0":
        return R.layout.wonderful_active_item;
      case "layout/item_picture_recommand_book_0":
        return R.layout.item_picture_recommand_book;
      case "layout/notice_dialog_0":
        return R.layout.notice_dialog;
      case "layout/item_clocked_people_0":
        return R.layout.item_clocked_people;
      // "layout/item_grow_record_0" and "layout/item_grow_record_header_0" are separate labels;
      // the shorter one does not match the longer tag, so each returns its own layout.
      case "layout/item_grow_record_0":
        return R.layout.item_grow_record;
      case "layout/item_read_history_book_0":
        return R.layout.item_read_history_book;
      case "layout/item_read_history_date_0":
        return R.layout.item_read_history_date;
      case "layout/activity_recommand_more_0":
        return R.layout.activity_recommand_more;
      case "layout/update_dialog_0":
        return R.layout.update_dialog;
      // "layout/item_lexile_practice_0" maps to the item layout; the activity and fragment tags
      // with the same "lexile_practice" core have their own labels and return different ids.
      case "layout/item_lexile_practice_0":
        return R.layout.item_lexile_practice;
      case "layout/lexile_level_dialog_0":
        return R.layout.lexile_level_dialog;
      case "layout/baby_age_dialog_0":
        return R.layout.baby_age_dialog;
      case "layout/clock_success_dialog_0":
        return R.layout.clock_success_dialog;
      case "layout/custom_notice_dialog_0":
        return R.layout.custom_notice_dialog;
      case "layout/item_filter_lexile_select_0":
        return R.layout.item_filter_lexile_select;
      case "layout/item_filter_theme_select_0":
        return R.layout.item_filter_theme_select;
      case "layout/forget_confirm_0":
        return R.layout.forget_confirm;
      // Only this exact string yields R.layout.phone_login_activity; "layout/login_activity_0" has
      // its own label further down and returns a different id.
      case "layout/phone_login_activity_0":
        return R.layout.phone_login_activity;
      case "layout/item_baby_age_0":
        return R.layout.item_baby_age;
      case "layout/activity_person_work_0":
        return R.layout.activity_person_work;
      case "layout/register_activity_0":
        return R.layout.register_activity;
      // about_me_activity is the first case in getDataBinder but sits midway here; position in
      // either switch carries no meaning, only the label's value does.
      case "layout/about_me_activity_0":
        return R.layout.about_me_activity;
      case "layout/activity_clocked_people_0":
        return R.layout.activity_clocked_people;
      case "layout/item_grow_record_header_0":
        return R.layout.item_grow_record_header;
      case "layout/share_dialog_0":
        return R.layout.share_dialog;
      case "layout/activity_product_detail_0":
        return R.layout.activity_product_detail;
      case "layout/phone_bind_activity_0":
        return R.layout.phone_bind_activity;
      case "layout/lexile_cert_share_dialog_0":
        return R.layout.lexile_cert_share_dialog;
      case "layout/active_detail_activity_0":
        return R.layout.active_detail_activity;
      // "layout/activity_lexile_practice_result_0" returns the result layout, not
      // activity_lexile_practice; the shorter tag has its own label further down.
      case "layout/activity_lexile_practice_result_0":
        return R.layout.activity_lexile_practice_result;
      case "layout/activity_main_0":
        return R.layout.activity_main;
      case "layout/activity_category_read_repeat_0":
        return R.layout.activity_category_read_repeat;
      case "layout/item_filter_color_select_0":
        return R.layout.item_filter_color_select;
      case "layout/item_doc_text_0":
        return R.layout.item_doc_text;
      case "layout/activity_category_picture_book_0":
        return R.layout.activity_category_picture_book;
      case "layout/setting_activity_0":
        return R.layout.setting_activity;
      case "layout/fragment_picture_book_common_0":
        return R.layout.fragment_picture_book_common;
      case "layout/activity_clock_in_0":
        return R.layout.activity_clock_in;
      case "layout/item_clocked_hor_0":
        return R.layout.item_clocked_hor;
      case "layout/fragment_read_repeat_common_0":
        return R.layout.fragment_read_repeat_common;
      case "layout/fragment_tab_me_0":
        return R.layout.fragment_tab_me;
      case "layout/item_all_reading_0":
        return R.layout.item_all_reading;
      case "layout/register_protocol_activity_0":
        return R.layout.register_protocol_activity;
      case "layout/update_pwd_activity_0":
        return R.layout.update_pwd_activity;
      case "layout/fragment_read_book_completion_0":
        return R.layout.fragment_read_book_completion;
      case "layout/fragment_tab_find_0":
        return R.layout.fragment_tab_find;
      case "layout/activity_category_explain_incisively_0":
        return R.layout.activity_category_explain_incisively;
      case "layout/product_filter_dialog_0":
        return R.layout.product_filter_dialog;
      case "layout/activity_record_completion_0":
        return R.layout.activity_record_completion;
      case "layout/item_lexile_history_0":
        return R.layout.item_lexile_history;
      case "layout/item_exercise_text_0":
        return R.layout.item_exercise_text;
      case "layout/bind_library_dialog_0":
        return R.layout.bind_library_dialog;
      case "layout/activity_category_exercise_0":
        return R.layout.activity_category_exercise;
      // The reverse of the pairing above: only the tag without "_result" maps to
      // R.layout.activity_lexile_practice.
      case "layout/activity_lexile_practice_0":
        return R.layout.activity_lexile_practice;
      case "layout/book_filter_dialog_0":
        return R.layout.book_filter_dialog;
      case "layout/activity_lexile_certificate_0":
        return R.layout.activity_lexile_certificate;
      case "layout/fragment_lexile_practice_result_0":
        return R.layout.fragment_lexile_practice_result;
      case "layout/fragment_exercise_common_0":
        return R.layout.fragment_exercise_common;
      case "layout/fragment_en_picture_book_0":
        return R.layout.fragment_en_picture_book;
      case "layout/login_activity_0":
        return R.layout.login_activity;
      case "layout/register_confirm_0":
        return R.layout.register_confirm;
      case "layout/personal_info_activity_0":
        return R.layout.personal_info_activity;
      case "layout/fragment_lexile_practice_0":
        return R.layout.fragment_lexile_practice;
      case "layout/wonderful_active_activity_0":
        return R.layout.wonderful_active_activity;
      case "layout/activity_grow_record_0":
        return R.layout.activity_grow_record;
      case "layout/update_nickname_activity_0":
        return R.layout.update_nickname_activity;
      // The last listed tag. If a tag is added here but not to getDataBinder, its id leads that
      // method to return null; if it is added there but not here, the tag is answered with 0.
      case "layout/fragment_tab_book_shelves_0":
        return R.layout.fragment_tab_book_shelves;
      // Any tag not listed, such as "layout/activity_main_1" or plain "activity_main", breaks out
      // to the 0 below rather than throwing.
      default:
        break;
    }
    // Not-found answer for unknown tags, the same value the null guard returns.
    return 0;
  }

  /**
   * Turns a numeric binding id into its property name. The id is used directly as an index into
   * InnerBrLookup.sKeys, so id 0 gives "_all" and id 1 gives "activeAdapter". An id outside the array gives
   * null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Both bounds are checked. sKeys has 67 entries, so 66 gives "viewModel", while 67 or -1 would
    // otherwise throw ArrayIndexOutOfBoundsException and instead reach the null below.
    if (localId >= 0 && localId < InnerBrLookup.sKeys.length) {
        return (InnerBrLookup.sKeys[localId]);
    }
    return null;
  }

  /**
   * Keeping the array in a nested class means it is initialized only when that class is first
   * touched. In the code shown that happens only in convertBrIdToString, so the layout lookups
   * never load it.
   */
  private static class InnerBrLookup {
    /**
     * Each entry's position is its id, so inserting or removing a name shifts every later id by
     * one and makes existing ids resolve to different names. The names are in ascending character
     * order: "_all" sorts before the letters, and "registerBean" (49) precedes "registerbean" (50)
     * because capital letters sort before lower-case ones.
     */
    static String[] sKeys = new String[] {
      "_all",
      "activeAdapter",
      "activeBean",
      "activity",
      "appProductImage",
      "babyAgeEntity",
      "bean",
      "bookLexileEntity",
      "btnEnable",
      "categoryEntity",
      "categoryThemeEntity",
      "clientName",
      "clockedUser",
      "codeStr",
      "colorFilterSelect",
      "completedVolume",
      "date",
      "downloadStatus",
      "errorImageResId",
      "ewordEntity",
      "exerciseEntity",
      "exerciseStatus",
      "explainStatus",
      "fragment",
      "headImg",
      "lexile",
      "lexileFoilEntity",
      "lexileHistoryDataEntity",
      "lexileHistoryEntity",
      "libraryId",
      "listener",
      "login",
      "mineBean",
      "museum",
      "nickNameBean",
      "nikeName",
      "optionEntity",
      "perusal",
      "phone",
      "pictureBookStatus",
      "placeholder",
      "position",
      "productDetailEntity",
      "productEntity",
      "productId",
      "productImage",
      "productName",
      "productStatusEntity",
      "readRepeatStatus",
      "registerBean",
      "registerbean",
      "selected",
      "selectedStatus",
      "settingBean",
      "sex",
      "showOrder",
      "signTime",
      "signType",
      "sustainDay",
      "textEntity",
      "themeColorList",
      "updatePwdBean",
      "userId",
      "userInfoBean",
      "valicode",
      "versionBean",
      "viewModel"
    };
  }
}
