/*
 * Lists voice roles in tabs: a favorites tab, then one tab per sort type fetched from the server.
 * bindView closes the dialog when there is no MultiVoiceResult; otherwise it loads the sort types.
 * setupTabs then builds the pages with the current role id, the pager, custom tab views and a
 * listener that restyles tabs on selection. Picking a role on any page reports it to the listener
 * and closes the dialog. The dialog is also each page's PathListener, so voice previews go through
 * onResult and the shared AudioPlayer, which is paused and stopped on destroy.
 */
package com.brareto.speech.dialog;

import android.graphics.Typeface;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.androidkun.xtablayout.XTabLayout;
import com.brareto.network.template.result.MainDataSubscriber;
import com.brareto.speech.R;
import com.brareto.speech.audiomix.PathListener;
import com.brareto.speech.bean.MultiVoiceResult;
import com.brareto.speech.bean.VoiceRole;
import com.brareto.speech.bean.VoiceSortType;
import com.brareto.speech.databinding.BaseTabBinding;
import com.brareto.speech.image.AudioPlayer;
import com.brareto.speech.net.ApiCombine;
import com.brareto.speech.multivoice.VoiceRoleFragment;
import com.brareto.speech.multivoice.VoiceRoleListFragment;
import com.brareto.ui.dialog.BindingDialogFragment;
import com.brareto.ui.tabs.TitledFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

//播音员选择弹窗
public class VoiceActorDialog2 extends BindingDialogFragment<BaseTabBinding> implements PathListener {
    /**
     * Package-private, and set only by newInstance.
     */
    VoiceActorDialog.RoleSelectListener selectionListener;
    private List<Pair<String, Fragment>> tabPages;
    private TitledFragmentPagerAdapter pagerAdapter;
    /**
     * Supplies the current role id that every page receives.
     */
    MultiVoiceResult multiVoiceResult;
    /**
     * The last path given to onResult, used to tell a repeated press from a new voice.
     */
    private String currentPath;


    private void initData() {
        ApiCombine.create(getLifecycle())
                .getVoiceRoleTypes("1", 1, 100, 0)
                .subscribe(new MainDataSubscriber<List<VoiceSortType>>() {
                    @Override
                    protected void onResult(List<VoiceSortType> result) {
                        // A null result leaves the dialog without tabs.
                        if (result != null) {
                            setupTabs(result);
                        }
                    }
                });
    }

    private void initView() {
        binding.cancelText.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Picks from either kind of page go to the same listener and close the dialog; a
     * selectionListener lost on recreation is skipped.
     */
    private void onFavoriteRoleSelected(VoiceRole item) {
        if (selectionListener != null) {
            selectionListener.onRoleSelected(item);
        }
        dismiss();
    }

    private void onSortRoleSelected(VoiceRole item) {
        if (selectionListener != null) {
            selectionListener.onRoleSelected(item);
        }
        dismiss();
    }

    public static VoiceActorDialog2 newInstance(MultiVoiceResult multiVoiceResult, VoiceActorDialog.RoleSelectListener listener) {
        VoiceActorDialog2 dialog = new VoiceActorDialog2();
        dialog.multiVoiceResult = multiVoiceResult;
        dialog.selectionListener = listener;
        return dialog;
    }

    private void updateTabStyle(XTabLayout.Tab tabItem, boolean isSelected) {
        View customView = tabItem.getCustomView();
        if (customView != null) {
            TextView tabText = customView.findViewById(R.id.tv_item_home_topic_tag);
            tabText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isSelected ? 15.0F : 13.0F);
            tabText.setAlpha(isSelected ? 1.0F : 0.95F);
            tabText.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tabText.setSelected(isSelected);
        }
    }

    private void setupTabs(List<VoiceSortType> sortTypes) {
        // Reuses or clears the page list, so a second call does not add duplicate pages.
        if (tabPages == null) {
            tabPages = new ArrayList<>();
        } else {
            tabPages.clear();
        }

        // Only the id is set on this role. It is passed to every page as the current role.
        VoiceRole selectedRole = new VoiceRole();
        selectedRole.setId(multiVoiceResult.getVoiceRoleId());

        VoiceRoleListFragment favoriteFragment = VoiceRoleListFragment.newInstance(selectedRole, this::onFavoriteRoleSelected);
        favoriteFragment.setVoicePlayer(this);
        tabPages.add(new Pair("收藏", favoriteFragment));

        for (VoiceSortType sortType : sortTypes) {
            VoiceRoleFragment sortFragment = VoiceRoleFragment.newInstance(sortType, selectedRole, this::onSortRoleSelected);
            sortFragment.setPlayer(this);
            tabPages.add(new Pair(sortType.getName(), sortFragment));
        }

        // More than five sort types means seven or more tabs with favorites, so the tab row
        // switches to scrolling.
        if (sortTypes.size() > 5) {
            binding.tabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE);
        }

        // Pager setup is skipped when the activity is finishing or destroyed, because the response
        // can arrive after that. The pages then never attach.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            pagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), tabPages);
            binding.viewPager.setAdapter(pagerAdapter);
            // With n sort types there are n + 1 pages, so a limit of n keeps every page other than
            // the current one alive.
            binding.viewPager.setOffscreenPageLimit(sortTypes.size());
            binding.tabLayout.setupWithViewPager(binding.viewPager);

            // setupWithViewPager has already created one tab per page. Each tab's text is now
            // replaced by a custom view.
            XTabLayout.Tab favoriteTab = binding.tabLayout.getTabAt(0);
            if (favoriteTab != null) {
                favoriteTab.setText("收藏");
                favoriteTab.setCustomView(this.createTabView("收藏"));
                if (favoriteTab.getCustomView() != null) {
                    favoriteTab.getCustomView().setTag(0);
                }

                if (favoriteTab.getCustomView() != null) {
                    favoriteTab.getCustomView().setSelected(true);
                    updateTabStyle(favoriteTab, true);
                }

                favoriteTab.select();
            }

            // tab 0 is the favorites page, sort types follow from tab 1
            int index = 0;
            for (int count = sortTypes.size(); index < count; ++index) {
                XTabLayout.Tab sortTab = binding.tabLayout.getTabAt(index + 1);
                VoiceSortType sortType = sortTypes.get(index);
                if (sortTab != null && sortType != null) {
                    sortTab.setText(sortType.getName());
                    sortTab.setCustomView(this.createTabView(sortType.getName()));
                    if (sortTab.getCustomView() != null) {
                        // The tag is the sort type's index, so the favorites tab and the first
                        // sort tab both carry 0.
                        sortTab.getCustomView().setTag(index);
                    }

                    // The first sort tab is styled and selected after the favorites tab, so it
                    // ends up current whenever sort types exist. With an empty list, favorites
                    // stays current.
                    if (index == 0) {
                        if (sortTab.getCustomView() != null) {
                            sortTab.getCustomView().setSelected(true);
                            updateTabStyle(sortTab, true);
                        }

                        sortTab.select();
                    }
                }
            }

            // Added after the initial selection, so the earlier select calls do not reach it.
            // Their styling was done by hand above.
            binding.tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
                public void onTabSelected(XTabLayout.Tab tab) {
                    if (tab != null) {
                        updateTabStyle(tab, true);
                    }

                }

                public void onTabUnselected(XTabLayout.Tab tab) {
                    if (tab != null) {
                        updateTabStyle(tab, false);
                    }

                }

                public void onTabReselected(XTabLayout.Tab tab) {

                }
            });
        }

    }

    protected void bindView() {
        // An instance recreated by the system has no voice result or listener, so it closes.
        if (multiVoiceResult == null) {
            dismiss();
            return;
        }
        this.initView();
        this.initData();
    }

    protected int getLayoutId() {
        return R.layout.ts_dialog_voice_actor;
    }

    @Override
    public void onResult(String path) {
        // same voice toggles pause/resume, another voice starts playing
        if (currentPath != null && currentPath.equals(path)) {
            if (AudioPlayer.getInstance().isPlaying()) {
                AudioPlayer.getInstance().pause();
            } else {
                // When resume reports failure, playback restarts from the same path.
                if (!AudioPlayer.getInstance().resume()) {
                    AudioPlayer.getInstance().play(path);
                }
            }
        } else {
            AudioPlayer.getInstance().play(path);
        }
        // Recorded in every branch, so the next call with the same path toggles.
        currentPath = path;
    }

    public View createTabView(String name) {
        // Inflated without a parent. The text view id is the same one that updateTabStyle looks
        // up.
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.ts_item_vc_role_tag_selector, null);
        TextView textView = tabView.findViewById(R.id.tv_item_home_topic_tag);
        textView.setText(name);
        return tabView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pauses and then stops the shared player, so a preview does not keep playing after the
        // dialog is gone.
        AudioPlayer.getInstance().pause();
        AudioPlayer.getInstance().stop();
    }
}
