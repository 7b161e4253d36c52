/*
 * Dialog that lists voice roles in tabs and passes the role picked in any tab to a
 * RoleSelectListener, then closes. On bind it loads the sort types from the server; setupTabs
 * builds one page per type after an optional favourites page, gives each page this dialog as its
 * audio player and styles the tab titles. Page fragments send preview paths back through onResult,
 * which drives the shared AudioPlayer, and destroying the dialog stops playback.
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
import com.brareto.speech.ModuleAppUtil;
import com.brareto.speech.R;
import com.brareto.speech.audiomix.PathListener;
import com.brareto.speech.bean.VoiceRole;
import com.brareto.speech.bean.VoiceSortType;
import com.brareto.speech.databinding.BaseTabBinding;
import com.brareto.speech.image.AudioPlayer;
import com.brareto.speech.multivoice.VoiceRoleFragment;
import com.brareto.speech.multivoice.VoiceRoleListFragment;
import com.brareto.speech.net.ApiCombine;
import com.brareto.ui.dialog.BindingDialogFragment;
import com.brareto.ui.tabs.TitledFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows voice roles in tabs: an optional favourites tab first, then one tab per sort type. Role
 * previews come back through onResult.
 */
public class VoiceActorDialog extends BindingDialogFragment<BaseTabBinding> implements PathListener {
    public interface RoleSelectListener {
        void onRoleSelected(VoiceRole role);
    }
    /**
     * Handed unchanged to each page fragment created in setupTabs.
     */
    VoiceRole voiceRole;
    RoleSelectListener listener;
    private String currentPath;
    private TitledFragmentPagerAdapter pagerAdapter;
    private List<Pair<String, Fragment>> pages;

    private void initData() {
        ApiCombine.create(getLifecycle())
                .getVoiceRoleTypes("1", 1, 100, 0)
                .subscribe(new MainDataSubscriber<List<VoiceSortType>>() {
                    @Override
                    protected void onResult(List<VoiceSortType> voiceSortTypes) {
                        // A null list leaves the pager empty.
                        if (voiceSortTypes != null) {
                            setupTabs(voiceSortTypes);
                        }
                    }
                });
    }

    private void initView() {
        binding.cancelText.setOnClickListener(this::onCloseClicked);
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * Favourites and sort-type pages report a pick the same way: the listener, if set, is told
     * before the dialog closes.
     */
    private void onFavoriteRoleChosen(VoiceRole voiceRole) {
        if (listener != null) {
            listener.onRoleSelected(voiceRole);
        }
        dismiss();
    }

    private void onRoleChosen(VoiceRole voiceRole) {
        if (listener != null) {
            listener.onRoleSelected(voiceRole);
        }
        dismiss();
    }

    /**
     * Fields are set directly rather than through arguments, so only instances made here have the
     * role and listener.
     */
    public static VoiceActorDialog newInstance(VoiceRole voiceRole, RoleSelectListener listener) {
        VoiceActorDialog dialog = new VoiceActorDialog();
        dialog.voiceRole = voiceRole;
        dialog.listener = listener;
        return dialog;
    }

    private void updateTabStyle(XTabLayout.Tab tab, boolean isSelected) {
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView tabTextView = customView.findViewById(R.id.tv_item_home_topic_tag);

            // 选中项文字大小大 (15dp)，未选中项文字大小小 (13dp)
            tabTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, isSelected ? 15 : 13);

            // 选中项透明度高 (1.0)，未选中项透明度低 (0.95)
            tabTextView.setAlpha(isSelected ? 1.0f : 0.95f);

            // 选中项使用粗体，未选中项使用正常字体
            tabTextView.setTypeface(isSelected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tabTextView.setSelected(isSelected);
        }
    }

    private void setupTabs(List<VoiceSortType> voiceSortTypes) {
        // Reusing the list keeps repeated calls from adding the pages again.
        if ( pages == null) {
            pages = new ArrayList<>();
        }else {
           pages.clear();
        }
        VoiceRoleListFragment fragment = VoiceRoleListFragment.newInstance(voiceRole, this::onFavoriteRoleChosen);
        fragment.setVoicePlayer(this);
        // When favourites are hidden, page and tab index i maps to sort type i; when shown, sort
        // type i sits at index i + 1.
        boolean showFavorites = !ModuleAppUtil.isFavoriteHidden();
        if (showFavorites) {
            pages.add(new Pair<>("收藏", fragment));
        }
        for (VoiceSortType type : voiceSortTypes) {
            VoiceRoleFragment voiceRoleFragment = VoiceRoleFragment.newInstance(type, voiceRole, this::onRoleChosen);
            voiceRoleFragment.setPlayer(this);
            pages.add(new Pair<>(type.getName(), voiceRoleFragment));
        }

        int count = voiceSortTypes.size();
        // Counts sort types only, e.g. six types switch the tab bar to scrolling, while five types
        // plus favourites stay fixed.
        if (count > 5) {
            binding.tabLayout.setTabMode(XTabLayout.MODE_SCROLLABLE);
        }
        // The pager is attached only while the host activity is still alive, since it uses the
        // child fragment manager.
        if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
            pagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager(), this.pages);
            binding.viewPager.setAdapter(pagerAdapter);
            // With n sort types there are at most n + 1 pages, so a limit of n keeps every page
            // alive from any position.
            binding.viewPager.setOffscreenPageLimit(voiceSortTypes.size());
            binding.tabLayout.setupWithViewPager(binding.viewPager);
            XTabLayout.Tab firstTab = binding.tabLayout.getTabAt(0);
            if (firstTab != null) {
                // The favourites tab gets its custom view here because the loop below only covers
                // sort-type tabs.
                if (showFavorites) {
                    firstTab.setText("收藏");
                    firstTab.setCustomView(createTagView("收藏"));
                }

                View firstTabCustomView = firstTab.getCustomView();
                if (firstTabCustomView != null) {
                    // Tags number the favourites tab 0 and the sort-type tabs from 0 as well, so a
                    // tag of 0 alone does not tell the two apart.
                    firstTabCustomView.setTag(0);
                }
                if (firstTab.getCustomView() != null) {
                    firstTab.getCustomView().setSelected(true);
                    updateTabStyle(firstTab, true);
                }
                firstTab.select();
            }

            for (int i = 0; i < voiceSortTypes.size(); i++) {
                // Skips the favourites tab when it is present, following the index mapping above.
                XTabLayout.Tab tab = binding.tabLayout.getTabAt(!showFavorites ? i : i + 1);
                VoiceSortType type = voiceSortTypes.get(i);
                if (tab != null && type != null) {
                    tab.setText(type.getName());
                    tab.setCustomView(createTagView(type.getName()));
                    View tabCustomView = tab.getCustomView();
                    if (tabCustomView != null) {
                        tabCustomView.setTag(i);
                    }
                    // This runs after the first tab's handling above, so the first sort-type tab
                    // is styled and selected last.
                    if (i == 0) {
                        if (tab.getCustomView() != null) {
                            tab.getCustomView().setSelected(true);
                            updateTabStyle(tab, true);
                        }
                        tab.select();
                    }
                }
            }
            // Added after the initial selection, so later selection changes restyle tabs through
            // updateTabStyle.
            binding.tabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(XTabLayout.Tab tab) {
                    if (tab != null) {
                        updateTabStyle(tab, true);
                    }
                }

                @Override
                public void onTabUnselected(XTabLayout.Tab tab) {
                    if (tab != null) {
                        updateTabStyle(tab, false);
                    }
                }

                @Override
                public void onTabReselected(XTabLayout.Tab tab) {

                }
            });
        }
    }

    @Override
    protected void bindView() {
        initView();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ts_dialog_voice_actor;
    }

    @Override
    public void onResult(String path) {
        // The same path toggles pause and resume, and plays
        // from the start if resume returns false. A different path starts fresh.
        if (currentPath != null && currentPath.equals(path)) {
            if (AudioPlayer.getInstance().isPlaying()) {
                AudioPlayer.getInstance().pause();
            }else {
                boolean resumed = AudioPlayer.getInstance().resume();
                if (!resumed) {
                    AudioPlayer.getInstance().play(path);
                }
            }
        }else {
            AudioPlayer.getInstance().play(path);
        }
        // Recorded on every call, so the next call with the same path toggles instead of
        // restarting.
        currentPath = path;
    }

    public View createTagView(String name) {
        // Inflated without a parent; the tab layout attaches it through setCustomView.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ts_item_vc_role_tag_selector, null);
        ((TextView) view.findViewById(R.id.tv_item_home_topic_tag)).setText(name);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pauses and then stops the shared player so a preview does not keep playing after the
        // dialog is gone.
        AudioPlayer.getInstance().pause();
        AudioPlayer.getInstance().stop();
    }
}
