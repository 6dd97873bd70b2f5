/*
 * Resolves data-binding classes for this module's 43 layouts. Two tables agree entry by entry:
 * layoutIds maps each R.layout id to a local index 1 to 43, and LayoutTagMap maps each root tag
 * string back to its R.layout id. getDataBinder looks up the index, checks that the view's root
 * tag equals the single accepted variant string, and constructs the matching binding class;
 * layouts it does not own give null, so the four mappers from collectDependencies can answer
 * instead. Adding a layout means a new entry in both tables plus a new switch case.
 */
package com.zalriren.beatly;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import music.videomaker.editor.tempo.vinkle.beat.vunkle.effect.R;

import binding.ActivityAboutBinding;
import binding.ActivityAeEditorBinding;
import binding.ActivityExportProgressBinding;
import binding.ActivityExportSuccessBinding;
import binding.ActivityFeedbackBinding;
import binding.ActivityGifAdWebviewBinding;
import binding.ActivityGoogleVipBinding;
import binding.ActivityGoogleVipRetentionBinding;
import binding.ActivityLanguageBinding;
import binding.ActivityLocalMusicBinding;
import binding.ActivityMainBinding;
import binding.ActivityMusicBinding;
import binding.ActivityPhotoCropBinding;
import binding.ActivityPrivacyPolicyBinding;
import binding.ActivityRateUsBinding;
import binding.ActivitySearchBinding;
import binding.ActivityStartPageBinding;
import binding.ActivityTeamOfServiceBinding;
import binding.ActivityTemplateCreatorBinding;
import binding.ActivityTemplatePreviewBinding;
import binding.ActivityVideoCropBinding;
import binding.ActivityVideoPlayBinding;
import binding.ActivityWorksBinding;
import binding.ActivityWorksManagerBinding;
import binding.DialogDeletaAllTipsBinding;
import binding.DialogDeleteTipsBinding;
import binding.DialogRequestPermissionBinding;
import binding.FragmentMaterialBinding;
import binding.FragmentWorksBinding;
import binding.ItemGoogleVipBinding;
import binding.ItemLanguageBinding;
import binding.ItemLocalMusicBinding;
import binding.ItemMaterialBinding;
import binding.ItemMusicBinding;
import binding.ItemMusicLeftBinding;
import binding.ItemMusicListBinding;
import binding.ItemSearchHistoryBinding;
import binding.ItemSettingBinding;
import binding.ItemSettingVipBinding;
import binding.ItemTemplatePreviewBinding;
import binding.ItemWorksBinding;
import binding.LayoutMusicBinding;
import binding.LayoutSettingBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keyed by R.layout id, valued by local index; read by the two getDataBinder overloads.
     */
    public static final SparseIntArray layoutIds;

    /**
     * Reverse lookup used by getLayoutId, built when this nested class is first used rather than
     * with the outer class.
     */
    public static class LayoutTagMap {
        public static final HashMap<String, Integer> tagToLayoutId;

        static {
            // Initial capacity 43 matches the number of entries put below.
            HashMap<String, Integer> hashMap = new HashMap<>(43);
            tagToLayoutId = hashMap;
            // Each key is the exact string getDataBinder compares against in the matching case, so
            // a spelling change must be made in both places.
            hashMap.put("layout/activity_about_0", Integer.valueOf(R.layout.activity_about));
            tagToLayoutId.put("layout/activity_ae_editor_0", Integer.valueOf(R.layout.activity_ae_editor));
            tagToLayoutId.put("layout/activity_export_progress_0", Integer.valueOf(R.layout.activity_export_progress));
            tagToLayoutId.put("layout/activity_export_success_0", Integer.valueOf(R.layout.activity_export_success));
            tagToLayoutId.put("layout/activity_feedback_0", Integer.valueOf(R.layout.activity_feedback));
            tagToLayoutId.put("layout/activity_gif_ad_webview_0", Integer.valueOf(R.layout.activity_gif_ad_webview));
            tagToLayoutId.put("layout/activity_google_vip_0", Integer.valueOf(R.layout.activity_google_vip));
            tagToLayoutId.put("layout/activity_google_vip_retention_0", Integer.valueOf(R.layout.activity_google_vip_retention));
            tagToLayoutId.put("layout/activity_language_0", Integer.valueOf(R.layout.activity_language));
            tagToLayoutId.put("layout/activity_local_music_0", Integer.valueOf(R.layout.activity_local_music));
            tagToLayoutId.put("layout/activity_main_0", Integer.valueOf(R.layout.activity_main));
            tagToLayoutId.put("layout/activity_music_0", Integer.valueOf(R.layout.activity_music));
            tagToLayoutId.put("layout/activity_photo_crop_0", Integer.valueOf(R.layout.activity_photo_crop));
            tagToLayoutId.put("layout/activity_privacy_policy_0", Integer.valueOf(R.layout.activity_privacy_policy));
            tagToLayoutId.put("layout/activity_rate_us_0", Integer.valueOf(R.layout.activity_rate_us));
            tagToLayoutId.put("layout/activity_search_0", Integer.valueOf(R.layout.activity_search));
            tagToLayoutId.put("layout/activity_start_page_0", Integer.valueOf(R.layout.activity_start_page));
            tagToLayoutId.put("layout/activity_team_of_service_0", Integer.valueOf(R.layout.activity_team_of_service));
            tagToLayoutId.put("layout/activity_template_creator_0", Integer.valueOf(R.layout.activity_template_creator));
            tagToLayoutId.put("layout/activity_template_preview_0", Integer.valueOf(R.layout.activity_template_preview));
            tagToLayoutId.put("layout/activity_video_crop_0", Integer.valueOf(R.layout.activity_video_crop));
            tagToLayoutId.put("layout/activity_video_play_0", Integer.valueOf(R.layout.activity_video_play));
            tagToLayoutId.put("layout/activity_works_0", Integer.valueOf(R.layout.activity_works));
            tagToLayoutId.put("layout/activity_works_manager_0", Integer.valueOf(R.layout.activity_works_manager));
            tagToLayoutId.put("layout/dialog_deleta_all_tips_0", Integer.valueOf(R.layout.dialog_deleta_all_tips));
            tagToLayoutId.put("layout/dialog_delete_tips_0", Integer.valueOf(R.layout.dialog_delete_tips));
            tagToLayoutId.put("layout/dialog_request_permission_0", Integer.valueOf(R.layout.dialog_request_permission));
            tagToLayoutId.put("layout/fragment_material_0", Integer.valueOf(R.layout.fragment_material));
            tagToLayoutId.put("layout/fragment_works_0", Integer.valueOf(R.layout.fragment_works));
            tagToLayoutId.put("layout/item_google_vip_0", Integer.valueOf(R.layout.item_google_vip));
            tagToLayoutId.put("layout/item_language_0", Integer.valueOf(R.layout.item_language));
            tagToLayoutId.put("layout/item_local_music_0", Integer.valueOf(R.layout.item_local_music));
            tagToLayoutId.put("layout/item_material_0", Integer.valueOf(R.layout.item_material));
            tagToLayoutId.put("layout/item_music_0", Integer.valueOf(R.layout.item_music));
            tagToLayoutId.put("layout/item_music_left_0", Integer.valueOf(R.layout.item_music_left));
            tagToLayoutId.put("layout/item_music_list_0", Integer.valueOf(R.layout.item_music_list));
            tagToLayoutId.put("layout/item_search_history_0", Integer.valueOf(R.layout.item_search_history));
            tagToLayoutId.put("layout/item_setting_0", Integer.valueOf(R.layout.item_setting));
            tagToLayoutId.put("layout/item_setting_vip_0", Integer.valueOf(R.layout.item_setting_vip));
            tagToLayoutId.put("layout/item_template_preview_0", Integer.valueOf(R.layout.item_template_preview));
            tagToLayoutId.put("layout/item_works_0", Integer.valueOf(R.layout.item_works));
            tagToLayoutId.put("layout/layout_music_0", Integer.valueOf(R.layout.layout_music));
            // Last of the 43 keys; every key ends in _0, the only variant getDataBinder accepts.
            tagToLayoutId.put("layout/layout_setting_0", Integer.valueOf(R.layout.layout_setting));
        }
    }

    /**
     * Holds no state; every lookup uses the static tables.
     */
    public DataBinderMapperImpl() {
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray(43);
        layoutIds = sparseIntArray;
        // Indices begin at 1 because SparseIntArray.get returns 0 for an absent key, and
        // getDataBinder reads 0 as a layout this module does not own.
        sparseIntArray.put(R.layout.activity_about, 1);
        sparseIntArray.put(R.layout.activity_ae_editor, 2);
        sparseIntArray.put(R.layout.activity_export_progress, 3);
        sparseIntArray.put(R.layout.activity_export_success, 4);
        sparseIntArray.put(R.layout.activity_feedback, 5);
        sparseIntArray.put(R.layout.activity_gif_ad_webview, 6);
        sparseIntArray.put(R.layout.activity_google_vip, 7);
        sparseIntArray.put(R.layout.activity_google_vip_retention, 8);
        sparseIntArray.put(R.layout.activity_language, 9);
        sparseIntArray.put(R.layout.activity_local_music, 10);
        sparseIntArray.put(R.layout.activity_main, 11);
        sparseIntArray.put(R.layout.activity_music, 12);
        sparseIntArray.put(R.layout.activity_photo_crop, 13);
        sparseIntArray.put(R.layout.activity_privacy_policy, 14);
        sparseIntArray.put(R.layout.activity_rate_us, 15);
        sparseIntArray.put(R.layout.activity_search, 16);
        sparseIntArray.put(R.layout.activity_start_page, 17);
        sparseIntArray.put(R.layout.activity_team_of_service, 18);
        sparseIntArray.put(R.layout.activity_template_creator, 19);
        sparseIntArray.put(R.layout.activity_template_preview, 20);
        sparseIntArray.put(R.layout.activity_video_crop, 21);
        sparseIntArray.put(R.layout.activity_video_play, 22);
        sparseIntArray.put(R.layout.activity_works, 23);
        sparseIntArray.put(R.layout.activity_works_manager, 24);
        sparseIntArray.put(R.layout.dialog_deleta_all_tips, 25);
        sparseIntArray.put(R.layout.dialog_delete_tips, 26);
        sparseIntArray.put(R.layout.dialog_request_permission, 27);
        sparseIntArray.put(R.layout.fragment_material, 28);
        sparseIntArray.put(R.layout.fragment_works, 29);
        sparseIntArray.put(R.layout.item_google_vip, 30);
        sparseIntArray.put(R.layout.item_language, 31);
        sparseIntArray.put(R.layout.item_local_music, 32);
        sparseIntArray.put(R.layout.item_material, 33);
        sparseIntArray.put(R.layout.item_music, 34);
        sparseIntArray.put(R.layout.item_music_left, 35);
        sparseIntArray.put(R.layout.item_music_list, 36);
        sparseIntArray.put(R.layout.item_search_history, 37);
        sparseIntArray.put(R.layout.item_setting, 38);
        sparseIntArray.put(R.layout.item_setting_vip, 39);
        sparseIntArray.put(R.layout.item_template_preview, 40);
        sparseIntArray.put(R.layout.item_works, 41);
        sparseIntArray.put(R.layout.layout_music, 42);
        // Highest index; a new layout would take 44 and need case 44 below, or it falls to default
        // and yields null.
        sparseIntArray.put(R.layout.layout_setting, 43);
    }

    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        ArrayList arrayList = new ArrayList(4);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.chad.library.DataBinderMapperImpl());
        arrayList.add(new com.sysalor.common.DataBinderMapperImpl());
        arrayList.add(new com.zalriren.common.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.activity_main gives 11, while an id from another module gives
        // SparseIntArray's default of 0.
        int localizedLayoutId = layoutIds.get(layoutId);
        // Checked before the tag, so a foreign layout returns null even when its view has no tag.
        if (localizedLayoutId <= 0) {
            return null;
        }
        Object tag = view.getTag();
        // An owned layout whose root view lacks a tag cannot be matched to a variant, so it fails
        // with RuntimeException instead of returning null.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Each case accepts exactly one tag string and otherwise throws IllegalArgumentException
        // quoting the received tag; equals is called on the literal, so a non-String tag simply
        // fails the comparison.
        switch (localizedLayoutId) {
            // Index 1 is what layoutIds stores for R.layout.activity_about; a view tagged
            // layout/activity_about_0 gets ActivityAboutBinding, while a tag such as
            // layout/activity_about_1 throws.
            case 1:
                if ("layout/activity_about_0".equals(tag)) {
                    return new ActivityAboutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
            // Index 2, stored for R.layout.activity_ae_editor.
            case 2:
                if ("layout/activity_ae_editor_0".equals(tag)) {
                    return new ActivityAeEditorBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_ae_editor is invalid. Received: " + tag);
            // Index 3, stored for R.layout.activity_export_progress.
            case 3:
                if ("layout/activity_export_progress_0".equals(tag)) {
                    return new ActivityExportProgressBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_export_progress is invalid. Received: " + tag);
            // Index 4, for R.layout.activity_export_success; its tag differs from index 3 only in
            // the middle word, so the full string must match.
            case 4:
                if ("layout/activity_export_success_0".equals(tag)) {
                    return new ActivityExportSuccessBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_export_success is invalid. Received: " + tag);
            // Index 5, for R.layout.activity_feedback.
            case 5:
                if ("layout/activity_feedback_0".equals(tag)) {
                    return new ActivityFeedbackBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
            // Index 6, for R.layout.activity_gif_ad_webview.
            case 6:
                if ("layout/activity_gif_ad_webview_0".equals(tag)) {
                    return new ActivityGifAdWebviewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_gif_ad_webview is invalid. Received: " + tag);
            // Index 7, for R.layout.activity_google_vip; the retention layout at index 8 has its
            // own longer tag, and neither accepts the other's.
            case 7:
                if ("layout/activity_google_vip_0".equals(tag)) {
                    return new ActivityGoogleVipBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_google_vip is invalid. Received: " + tag);
            // Index 8, for R.layout.activity_google_vip_retention.
            case 8:
                if ("layout/activity_google_vip_retention_0".equals(tag)) {
                    return new ActivityGoogleVipRetentionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_google_vip_retention is invalid. Received: " + tag);
            // Index 9, for R.layout.activity_language.
            case 9:
                if ("layout/activity_language_0".equals(tag)) {
                    return new ActivityLanguageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_language is invalid. Received: " + tag);
            // Index 10, for R.layout.activity_local_music.
            case 10:
                if ("layout/activity_local_music_0".equals(tag)) {
                    return new ActivityLocalMusicBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_local_music is invalid. Received: " + tag);
            // Index 11, for R.layout.activity_main.
            case 11:
                if ("layout/activity_main_0".equals(tag)) {
                    return new ActivityMainBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
            // Index 12, for R.layout.activity_music.
            case 12:
                if ("layout/activity_music_0".equals(tag)) {
                    return new ActivityMusicBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_music is invalid. Received: " + tag);
            // Index 13, for R.layout.activity_photo_crop.
            case 13:
                if ("layout/activity_photo_crop_0".equals(tag)) {
                    return new ActivityPhotoCropBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_photo_crop is invalid. Received: " + tag);
            // Index 14, for R.layout.activity_privacy_policy.
            case 14:
                if ("layout/activity_privacy_policy_0".equals(tag)) {
                    return new ActivityPrivacyPolicyBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_privacy_policy is invalid. Received: " + tag);
            // Index 15, for R.layout.activity_rate_us.
            case 15:
                if ("layout/activity_rate_us_0".equals(tag)) {
                    return new ActivityRateUsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_rate_us is invalid. Received: " + tag);
            // Index 16, for R.layout.activity_search.
            case 16:
                if ("layout/activity_search_0".equals(tag)) {
                    return new ActivitySearchBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
            // Index 17, for R.layout.activity_start_page.
            case 17:
                if ("layout/activity_start_page_0".equals(tag)) {
                    return new ActivityStartPageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_start_page is invalid. Received: " + tag);
            // Index 18, for R.layout.activity_team_of_service.
            case 18:
                if ("layout/activity_team_of_service_0".equals(tag)) {
                    return new ActivityTeamOfServiceBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_team_of_service is invalid. Received: " + tag);
            // Index 19, for R.layout.activity_template_creator.
            case 19:
                if ("layout/activity_template_creator_0".equals(tag)) {
                    return new ActivityTemplateCreatorBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_template_creator is invalid. Received: " + tag);
            // Index 20, for R.layout.activity_template_preview; item_template_preview is a
            // separate entry at index 40.
            case 20:
                if ("layout/activity_template_preview_0".equals(tag)) {
                    return new ActivityTemplatePreviewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_template_preview is invalid. Received: " + tag);
            // Index 21, for R.layout.activity_video_crop.
            case 21:
                if ("layout/activity_video_crop_0".equals(tag)) {
                    return new ActivityVideoCropBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_video_crop is invalid. Received: " + tag);
            // Index 22, for R.layout.activity_video_play.
            case 22:
                if ("layout/activity_video_play_0".equals(tag)) {
                    return new ActivityVideoPlayBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_video_play is invalid. Received: " + tag);
            // Index 23, for R.layout.activity_works; fragment_works at 29 and item_works at 41
            // carry their own tags.
            case 23:
                if ("layout/activity_works_0".equals(tag)) {
                    return new ActivityWorksBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_works is invalid. Received: " + tag);
            // Index 24, for R.layout.activity_works_manager.
            case 24:
                if ("layout/activity_works_manager_0".equals(tag)) {
                    return new ActivityWorksManagerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_works_manager is invalid. Received: " + tag);
            // Index 25, for R.layout.dialog_deleta_all_tips; the tag, message and binding class
            // all keep that spelling.
            case 25:
                if ("layout/dialog_deleta_all_tips_0".equals(tag)) {
                    return new DialogDeletaAllTipsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_deleta_all_tips is invalid. Received: " + tag);
            // Index 26, for R.layout.dialog_delete_tips.
            case 26:
                if ("layout/dialog_delete_tips_0".equals(tag)) {
                    return new DialogDeleteTipsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_delete_tips is invalid. Received: " + tag);
            // Index 27, for R.layout.dialog_request_permission.
            case 27:
                if ("layout/dialog_request_permission_0".equals(tag)) {
                    return new DialogRequestPermissionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_request_permission is invalid. Received: " + tag);
            // Index 28, for R.layout.fragment_material; item_material at index 33 is separate.
            case 28:
                if ("layout/fragment_material_0".equals(tag)) {
                    return new FragmentMaterialBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_material is invalid. Received: " + tag);
            // Index 29, for R.layout.fragment_works.
            case 29:
                if ("layout/fragment_works_0".equals(tag)) {
                    return new FragmentWorksBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_works is invalid. Received: " + tag);
            // Index 30, for R.layout.item_google_vip.
            case 30:
                if ("layout/item_google_vip_0".equals(tag)) {
                    return new ItemGoogleVipBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_google_vip is invalid. Received: " + tag);
            // Index 31, for R.layout.item_language.
            case 31:
                if ("layout/item_language_0".equals(tag)) {
                    return new ItemLanguageBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_language is invalid. Received: " + tag);
            // Index 32, for R.layout.item_local_music.
            case 32:
                if ("layout/item_local_music_0".equals(tag)) {
                    return new ItemLocalMusicBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_local_music is invalid. Received: " + tag);
            // Index 33, for R.layout.item_material.
            case 33:
                if ("layout/item_material_0".equals(tag)) {
                    return new ItemMaterialBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_material is invalid. Received: " + tag);
            // Index 34, for R.layout.item_music; item_music_left at 35 and item_music_list at 36
            // share its prefix, but each compares its full tag.
            case 34:
                if ("layout/item_music_0".equals(tag)) {
                    return new ItemMusicBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_music is invalid. Received: " + tag);
            // Index 35, for R.layout.item_music_left.
            case 35:
                if ("layout/item_music_left_0".equals(tag)) {
                    return new ItemMusicLeftBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_music_left is invalid. Received: " + tag);
            // Index 36, for R.layout.item_music_list.
            case 36:
                if ("layout/item_music_list_0".equals(tag)) {
                    return new ItemMusicListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_music_list is invalid. Received: " + tag);
            // Index 37, for R.layout.item_search_history.
            case 37:
                if ("layout/item_search_history_0".equals(tag)) {
                    return new ItemSearchHistoryBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_search_history is invalid. Received: " + tag);
            // Index 38, for R.layout.item_setting.
            case 38:
                if ("layout/item_setting_0".equals(tag)) {
                    return new ItemSettingBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_setting is invalid. Received: " + tag);
            // Index 39, for R.layout.item_setting_vip.
            case 39:
                if ("layout/item_setting_vip_0".equals(tag)) {
                    return new ItemSettingVipBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_setting_vip is invalid. Received: " + tag);
            // Index 40, for R.layout.item_template_preview.
            case 40:
                if ("layout/item_template_preview_0".equals(tag)) {
                    return new ItemTemplatePreviewBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_template_preview is invalid. Received: " + tag);
            // Index 41, for R.layout.item_works.
            case 41:
                if ("layout/item_works_0".equals(tag)) {
                    return new ItemWorksBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_works is invalid. Received: " + tag);
            // Index 42, for R.layout.layout_music.
            case 42:
                if ("layout/layout_music_0".equals(tag)) {
                    return new LayoutMusicBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_music is invalid. Received: " + tag);
            // Index 43, the last, for R.layout.layout_setting.
            case 43:
                if ("layout/layout_setting_0".equals(tag)) {
                    return new LayoutSettingBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for layout_setting is invalid. Received: " + tag);
            // Reached only by an index stored in layoutIds that has no case; with indices 1 to 43
            // all covered, none currently does.
            default:
                return null;
        }
    }

    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Only the first view's tag is checked, and only for a non-empty array of an owned layout;
        // for example, an owned layout with views[0] untagged throws.
        if (views != null && views.length != 0 && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Every path that does not throw returns null, whatever the tags say, since no case here
        // builds a binding from several root views.
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public int getLayoutId(String tag) {
        Integer id;
        // A null tag and an unknown tag both give 0; for example, layout/item_works_0 returns
        // R.layout.item_works, while layout/item_works_1 returns 0.
        if (tag == null || (id = LayoutTagMap.tagToLayoutId.get(tag)) == null) {
            return 0;
        }
        return id.intValue();
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 has a name; every other id maps to null.
        return localId == 0 ? "_all" : null;
    }
}
