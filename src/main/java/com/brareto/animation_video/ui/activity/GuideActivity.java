/*
 * Shows a vertical list of guide entries whose videos play automatically as the user scrolls, plus
 * a thumbnail panel that slides in to jump to an entry. One network call fills both adapters with
 * the same list, so a position means the same entry in each. On every scroll, the listener finds
 * the most visible row, starts its player, stores its tag in playingIndex and rewinds and pauses
 * the others. Opening the panel highlights playingIndex, and onPause pauses every attached player.
 */
package com.brareto.animation_video.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.brareto.animation_video.R;
import com.brareto.animation_video.adapter.GuideAdapter;
import com.brareto.animation_video.adapter.GuideDirectionAdapter;
import com.brareto.animation_video.binding.PanelBinding;
import com.brareto.animation_video.model.response.ResponseGuide;
import com.brareto.animation_video.net.AnimVideoInterface;
import com.brareto.animation_video.net.NetConvert;
import com.brareto.network.Http;
import com.brareto.network.template.result.MainListSubscriber;

import java.util.List;

public class GuideActivity extends AppCompatActivity {

    private VideoView videoView;
    private GuideAdapter pageAdapter;
    private GuideDirectionAdapter thumbAdapter;
    private LinearLayoutManager layoutManager;
    private PanelBinding binding;

    private int selectedPosition = -1;
    private int lastPosition = -1;
    private List<ResponseGuide> guides;
    /**
     * Position of the row whose video was started last, taken from that row's tag, and highlighted
     * when the panel opens.
     */
    private int playingIndex = 0;

    private void onBackClicked(View v) {
        finish();
    }

    private void slideThumbPanel(boolean show) {
        if (show) {
            binding.container.setVisibility(View.VISIBLE);
            // The highlight is set before the panel slides in, so it shows on entry.
            thumbAdapter.setSelectedPosition(playingIndex);
        }
        // RELATIVE_TO_PARENT values are fractions of the parent width: 1 means one full width to
        // the right, so showing slides the panel in from the right edge and hiding slides it back
        // out.
        float fromX = show ? 1f : 0f;
        float toX = show ? 0f : 1f;
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX, Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
        animation.setDuration(300);
        animation.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.accelerate_decelerate_interpolator));
        binding.container.startAnimation(animation);
        if (!show) {
            // When hiding, the panel is set GONE right after its animation starts.
            binding.container.setVisibility(View.GONE);
        }
    }

    private void initData() {
        Http.create(AnimVideoInterface.class, getLifecycle())
                .getGuideList("26")
                .compose(NetConvert.getTransformDataToList())
                .subscribe(new MainListSubscriber<ResponseGuide>() {
                    @Override
                    protected void onResult(List<ResponseGuide> list) {
                        // The same list goes to both adapters, so thumbnail positions equal list
                        // positions, which the thumbnail click handler relies on.
                        guides = list;
                        if (thumbAdapter != null) {
                            thumbAdapter.addData(guides);
                        }
                        if (pageAdapter != null) {
                            pageAdapter.addData(guides);
                        }
                    }
                });
    }

    private void initView() {
        binding.icon.setOnClickListener(this::onBackClicked);
        videoView = new VideoView(this);
        layoutManager = new LinearLayoutManager(this);
        binding.list.setLayoutManager(layoutManager);
        pageAdapter = new GuideAdapter();
        binding.list.setAdapter(pageAdapter);
        binding.list.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Playback is recomputed on every scroll callback, not only when scrolling stops.
                updatePlayback(recyclerView);
            }

            /**
             * 找出可见面积最大的子视图并播放其视频，其余暂停。
             */
            private void updatePlayback(RecyclerView rv) {
                RecyclerView.LayoutManager manager = rv.getLayoutManager();
                if (manager == null) {
                    return;
                }
                Pair<Rect, View> mostVisible = null;
                // Picks the child with the tallest visible part; the strict comparison keeps the
                // earlier child on ties, so two rows each showing 300 px choose the first.
                for (int i = 0; i <= manager.getChildCount(); i++) {
                    View child = manager.getChildAt(i);
                    if (child != null) {
                        Rect rect = new Rect();
                        // Fills rect with the part of the child that is visible, in the child's
                        // own coordinates; its height measures how much of the row shows.
                        child.getLocalVisibleRect(rect);
                        if (mostVisible == null || mostVisible.first.height() < rect.height()) {
                            mostVisible = Pair.create(rect, child);
                        }
                    }
                }
                for (int i = 0; i <= manager.getChildCount(); i++) {
                    View child = manager.getChildAt(i);
                    if (child != null) {
                        FrameLayout layout = child.findViewById(R.id.player_container);
                        // Rows whose player container is GONE have no video to control and are
                        // skipped.
                        if (layout.getVisibility() == View.GONE) {
                            continue;
                        }
                        VideoView videoPlayer = child.findViewById(R.id.video_player);
                        if (mostVisible != null && mostVisible.second == child) {
                            // Starting only when not already playing keeps repeated scroll events
                            // from restarting the current video.
                            if (videoPlayer.getVisibility() == View.VISIBLE && !videoPlayer.isPlaying()) {
                                // The row's tag must hold an Integer position, or this cast
                                // throws.
                                playingIndex = (int) child.getTag();
                                videoPlayer.start();
                            }

                        } else {
                            if (videoPlayer.getVisibility() == View.VISIBLE) {
                                // The other rows are rewound to 0 and paused, so scrolling back to
                                // a row plays it from the start.
                                videoPlayer.seekTo(0);
                                videoPlayer.pause();
                            }
                        }
                    }
                }
            }
        });
        binding.emptyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same button opens or closes the panel depending on its current visibility.
                if (binding.container.getVisibility() == View.GONE) {
                    slideThumbPanel(true);
                } else {
                    slideThumbPanel(false);
                }
            }
        });

        // 缩略图面板关闭
        binding.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the panel itself only closes it.
                if (binding.container.getVisibility() == View.VISIBLE) {
                    slideThumbPanel(false);
                }
            }
        });
        thumbAdapter = new GuideDirectionAdapter();
        thumbAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (binding.list != null) {
                    // The thumbnail position is used directly as the list position; the two match
                    // because both adapters got the same data.
                    binding.list.smoothScrollToPosition(position);
                    slideThumbPanel(false);
                }
            }
        });
        binding.gridList.setLayoutManager(new LinearLayoutManager(this));
        binding.gridList.setAdapter(thumbAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.anim_video_act_guide);
        initView();
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 暂停可见视频项
        if (binding.list == null) return;
        RecyclerView.LayoutManager lm = binding.list.getLayoutManager();
        if (lm == null) return;
        // All attached rows are paused here without rewinding, unlike in the scroll pass.
        for (int i = 0; i < lm.getChildCount(); i++) {
            View child = lm.getChildAt(i);
            if (child != null) {
                View maybe = child.findViewById(R.id.video_player);
                // The instanceof check also skips children that have no video_player view.
                if (maybe instanceof VideoView) {
                    ((VideoView) maybe).pause();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
