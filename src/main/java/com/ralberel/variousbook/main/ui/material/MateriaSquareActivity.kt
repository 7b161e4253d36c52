/*
 * Shows a two-level tab screen: the top tabs pick a type value, and MaterialSquareViewModel loads
 * that type's sub-tags asynchronously. The callback rebuilds the ViewPager with one MsItemFragment
 * per tag and binds the sub-tab row with TabLayoutMediator. currentType is state shared by the
 * request and the fragment factory.
 */
package com.ralberel.variousbook.main.ui.material

import android.content.Intent
import androidx.activity.viewModels
import com.ralberel.variousbook.common.ui.BaseActivity
import com.ralberel.variousbook.main.R
import com.ralberel.variousbook.main.binding.BaseTabPagerBinding
import com.ralberel.variousbook.main.vm.MaterialSquareViewModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.brareto.architecture.extens.setOnThrottledClick

class MateriaSquareActivity : BaseActivity<BaseTabPagerBinding>() {

    private val viewModel by viewModels<MaterialSquareViewModel>()

    /**
     * Starts at refreshType to match the first top tab, which is selected by default.
     */
    private var currentType: Int = MaterialSquareViewModel.refreshType

    override fun getLayoutId(): Int {
        return R.layout.main_ms_act_enter
    }

    override fun initView() {
        attachBaseVMEvent(viewModel)
        binding.ivBack.setOnThrottledClick {
            finish()
        }
        binding.ivSearch.setOnThrottledClick {
            startActivity(Intent(this@MateriaSquareActivity, MsSearchActivity::class.java))
        }
    }

    override fun initData() {
        val tabTypes = arrayOf(
            "视频素材",
            "图片素材"
        )
        for (i in tabTypes.indices) {
            binding.tabTagLayout.addTab(binding.tabTagLayout.newTab().setText(tabTypes[i]))
        }
        binding.tabTagLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab?)   {
               tab?.let {
                   // Position 0 maps to refreshType and any other position to loadMoreType, so
                   // only the two tabs added above are expected.
                   currentType = if (it.position==0) MaterialSquareViewModel.refreshType else MaterialSquareViewModel.loadMoreType
                   refreshSubTagList()
               }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // TabLayout selects the first added tab before the listener exists, so onTabSelected never
        // fires for it and this call does the initial load.
        refreshSubTagList()
    }

    private fun refreshSubTagList(){
        viewModel.loadMaterialSquareTags(currentType){ data->
            binding.viewPager.adapter = FragmentFactoryAdapter(
                this.supportFragmentManager, this.lifecycle,data.size
            ){
                // Reads currentType when each page fragment is created and passes the tag's id and
                // its is3Colum flag.
                MsItemFragment.newInstance(currentType,data[it].id,data[it].is3Colum())
            }
            // A new mediator is attached on every reload, and it rebuilds the sub-tabs from the
            // new adapter. Its names come from the same data list as the pages.
            TabLayoutMediator(
                binding.tabSubLayout,
                binding.viewPager,
                true,
                true
            ) { tab, position ->
                tab.setText(data[position].name)
            }.attach()
        }
    }
}
