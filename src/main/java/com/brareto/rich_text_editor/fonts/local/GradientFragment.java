/*
 * Grid of text gradient presets that turns a tapped preset into text styles for the hosting
 * RichTextCallback. Locally built presets fill the grid first; server pages are then appended,
 * starting with page 1 on view creation and then one page per load-more. Load-more stops once the
 * returned page index reaches the total page count. A tap either applies a preset's ready-made
 * style list or builds one style from its fill, stroke and shadow fields. It needs its context to
 * be a RichTextCallback and a rich text to exist, otherwise the grid is never set up.
 */
package com.brareto.rich_text_editor.fonts.local;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.android.anima.model.ShotImageTextStyle;
import com.google.gson.Gson;
import com.syrira.common.download.exception.ApiException;
import com.syrira.common.rx.observer.ApiObserver;
import com.syrira.common.utils.util.DimenUtils;
import com.brareto.network.Http;
import com.brareto.network.optional.FormParams;
import com.brareto.network.template.result.MainResult;
import com.brareto.rich_text_editor.R;
import com.brareto.rich_text_editor.adapter.GradientAdapter;
import com.brareto.rich_text_editor.binding.RefreshListBindingBase;
import com.brareto.rich_text_editor.bean.GradientItem;
import com.brareto.rich_text_editor.callback.RichTextCallback;
import com.brareto.rich_text_editor.net.VariousInterface;
import com.brareto.rich_text_editor.utils.ListUtils;
import com.brareto.rich_text_editor.utils.RichTextGradients;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

public class GradientFragment extends Fragment {


    private RefreshListBindingBase binding;
    private RichTextCallback callback;

    private GradientAdapter adapter;
    /**
     * Next server page to request; starts at 1 and is incremented before each load-more request.
     */
    private int page = 1;

    /**
     * Leaves adapter null when there is no callback, which makes onViewCreated skip click binding
     * and loading; with no rich text the host activity is finished instead.
     */
    private void initData() {
        if (callback == null) {
            return;
        }
        if (callback.getRichText()==null){
            getActivity().finish();
            return;
        }
        adapter = new GradientAdapter();
        // Two columns per row, scrolling vertically.
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, GridLayoutManager.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter);



        // Local presets go in before any server page, so network results always appear after them.
        ArrayList<GradientItem> gradientList = RichTextGradients.buildGradientItems();
        adapter.addData(gradientList);

        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter advances before the request, so each load-more asks for the
                // following page.
                page++;
                loadGradients(page);
                // Ends the load-more indicator after 500 ms, whatever the request returns.
                refreshLayout.finishLoadMore(500);
            }
        });
        // Only load-more is active; pull-to-refresh is switched off.
        binding.refreshLayout.setEnableRefresh(false);
    }

    private void loadGradients(int pageIndex) {
        FormParams params = new FormParams();
        params.put("page_index", "" + pageIndex);
        Http.create(VariousInterface.class).getGradientList(params)
                .subscribe(new ApiObserver<MainResult<ArrayList<GradientItem>>>() {
                    @Override
                    public void onNext(MainResult<ArrayList<GradientItem>> mainResult) {
                        // Empty pages add nothing, but the last-page check below still runs.
                        if (mainResult.data.size() > 0) {
                            adapter.addData(mainResult.data);
                        }
                        // On the last page, for example page_index 3 with total_page 3, load-more
                        // is disabled; when the rich text supports set-all, a blank 60 dp footer
                        // is also appended to the grid.
                        if (mainResult.page_index >= mainResult.total_page) {
                            binding.refreshLayout.setEnableLoadMore(false);
                            if (callback.getRichText().isSupportSetAll()) {
                                View footView = new View(getContext());
                                footView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.dp2px(60f)));
                                adapter.setFooterView(footView);
                            }
                        }
                    }

                    @Override
                    public void onApiError(ApiException e) {

                    }
                });

    }

    private void bindItemClick() {
        adapter.setListener((s, gradientItem) -> {
            applyGradient(s, gradientItem);
        });
    }

    /**
     * The key "-1" applies the item's whole word_style list with type 16; any other key builds one
     * style from the item's fields and applies it with type 11. A null item does nothing in either
     * case.
     */
    private void applyGradient(String s, GradientItem gradientItem) {
        if ("-1".equals(s)) {
            if (gradientItem != null) {
                if (!ListUtils.isListEmpty(gradientItem.getWord_style())) {
                    ShotImageTextStyle style = gradientItem.getWord_style().get(0);
                    // Only the first style in the list carries the serialized preset.
                    style.setGradientItemJson(new Gson().toJson(gradientItem));
                    callback.applyStyles(gradientItem.getWord_style(), 16);
                }
            }
        } else if (gradientItem != null) {
            ShotImageTextStyle shotImageTextStyle = new ShotImageTextStyle();
            // 设置渐变背景
            if (!TextUtils.isEmpty(gradientItem.getLocal_content_img())) {
                shotImageTextStyle.setShaderPath(gradientItem.getLocal_content_img());
                // The shader type comes from is_single and is set only together with a shader
                // image.
                shotImageTextStyle.setShaderType(gradientItem.getIs_single());
            }
            // 设置纯色
            if (!TextUtils.isEmpty(gradientItem.getText_color())) {
                shotImageTextStyle.setColor(gradientItem.getText_color());
            }
            // 设置描边
            if (!TextUtils.isEmpty(gradientItem.getStroke_color())) {
                shotImageTextStyle.setBorderColor(gradientItem.getStroke_color());
                // Stroke width is scaled by 1.5, so a width of 2 becomes 3.
                shotImageTextStyle.setBorderWidth(gradientItem.getStroke_width() * 1.5f);
            }
            // When both a stroke colour and a stroke image are present, both are set; the width is
            // written twice with the same value.
            if (!TextUtils.isEmpty(gradientItem.getLocal_stroke_img())) {
                shotImageTextStyle.setBorderShaderImg(gradientItem.getLocal_stroke_img());
                shotImageTextStyle.setBorderType(gradientItem.getStroke_type());
                shotImageTextStyle.setBorderWidth(gradientItem.getStroke_width() * 1.5f);
            }
            // 设置阴影
            if (!TextUtils.isEmpty(gradientItem.getProjection_type()) && !TextUtils.isEmpty(gradientItem.getProjection_color())) {
                int dx = 0;
                int dy = 0;
                float shadowRadius = 0;
                // Preset offsets and blur are: "1" gives 8,8 with radius 8; "2" gives 6,6 with a
                // near-zero radius; "3" gives 0,0 with radius 16. Any other type keeps 0,0 and
                // radius 0 but is still stored.
                switch (gradientItem.getProjection_type()) {
                    case "1":
                        dx = 8;
                        dy = 8;
                        shadowRadius = 8;
                        break;
                    case "2":
                        dx = 6;
                        dy = 6;
                        shadowRadius = 0.1f;
                        break;
                    case "3":
                        dx = 0;
                        dy = 0;
                        shadowRadius = 16;
                        break;
                }
                shotImageTextStyle.setShadowType(gradientItem.getProjection_type());
                shotImageTextStyle.setShadowDx(dx);
                shotImageTextStyle.setShadowDy(dy);
                shotImageTextStyle.setShadowRadius(shadowRadius);
                shotImageTextStyle.setShadowColor(gradientItem.getProjection_color());
                shotImageTextStyle.setShadowAlpha(gradientItem.getProjection_opacity());

            }
            // The whole preset is kept as JSON on the style next to the derived fields.
            shotImageTextStyle.setGradientItemJson(new Gson().toJson(gradientItem));
            callback.applyStyle(shotImageTextStyle, 11);
        }
    }

    public static GradientFragment newInstance() {
        return new GradientFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement RichTextCallback, or this cast throws ClassCastException.
        callback = (RichTextCallback) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.rich_text_fragment_gradient, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run first because it creates the adapter that the click binding and the
        // loading use.
        initData();
        if (adapter == null) {
            return;
        }
        bindItemClick();
        // Requests page 1, appending after the local presets already in the grid.
        loadGradients(page);
    }
}
